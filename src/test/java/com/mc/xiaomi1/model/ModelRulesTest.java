/*
 * Exercises rules of the model classes: vibration pattern parsing, hex parser sections,
 * quick-reply options, notification rule keyword and time filters, next-trigger times of reminders
 * and alarms, and round trips through a Parcel or a copy. Robolectric supplies the Parcel and
 * Calendar behaviour these rely on. Time tests first call useZoneWhereItIsNoon, so now is just
 * after 12:00 and hours 9 and 15 fall before and after it. Expected times come from at, todayAt
 * and firstRing rather than constants. The default zone is process-wide, so it is saved before
 * each test and restored after.
 */
package com.mc.xiaomi1.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the settings model classes that are in the build. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start and not from the
     * end of the written data, rebuilds a new object, and then recycles the parcel.
     */
    static <T> T throughParcel(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    @Test
    public void vibrationPatternReadsItsDurations() {
        VibrationPattern pattern = new VibrationPattern();
        pattern.setText("200, x,100,300");
        // The non-numeric "x" is dropped and the spaces are tolerated, leaving three durations.
        assertArrayEquals(new int[]{200, 100, 300}, pattern.getPattern());
        // 200 + 100 + 300 gives the length 600, and the test expects the delay to equal that same
        // sum.
        assertEquals(600, pattern.getLength());
        assertEquals(600, pattern.getDelay());
        assertFalse(pattern.hasInitialPause());
        pattern.setText("0,500");
        // A first duration of 0 counts as an initial pause.
        assertTrue(pattern.hasInitialPause());
    }

    @Test
    public void vibrationPatternNeedsTextAndTheSwitch() {
        VibrationPattern pattern = VibrationPattern.createDefault();
        // The default pattern has no text, so hasPattern is false; it needs both text and the
        // enabled switch.
        assertFalse(pattern.hasPattern());
        pattern.setText("100");
        assertTrue(pattern.hasPattern());
        pattern.setEnabled(false);
        assertFalse(pattern.hasPattern());
    }

    @Test
    public void vibrationPatternKeepsItsValuesThroughParcelJsonAndClone() {
        VibrationPattern pattern = new VibrationPattern();
        pattern.setText("50,50");
        pattern.setEnabled(false);
        pattern.setNotifyType(7);

        VibrationPattern parcelled = throughParcel(pattern, VibrationPattern.CREATOR);
        assertEquals("50,50", parcelled.getText());
        assertFalse(parcelled.isEnabled());
        // getType returns the value set with setNotifyType.
        assertEquals(7, parcelled.getType());

        VibrationPattern decoded = VibrationPattern.fromString(VibrationPattern.encode(pattern));
        assertEquals("50,50", decoded.getText());
        assertEquals(7, decoded.getType());
        // An empty string decodes to no pattern at all, null rather than an empty one.
        assertNull(VibrationPattern.fromString(""));

        VibrationPattern copy = pattern.clone();
        copy.setText("1");
        // The clone is independent: changing its text leaves the original's text as it was.
        assertEquals("50,50", pattern.getText());
    }

    @Test
    public void hexParserKeepsOneSectionPerIdAndJoinsTitles() {
        HexParser parser = new HexParser(3, "name", "code", "text");
        parser.addSection(new IntValueCallback(1, "first", null));
        // A second section with id 1 is dropped, so "again" never appears in the joined titles.
        parser.addSection(new IntValueCallback(1, "again", null));
        parser.addSection(new IntValueCallback(2, "second", null));
        // Titles are joined with single spaces in the order the sections were added.
        assertEquals("first second", parser.joinSectionTitles());

        HexParser back = throughParcel(parser, HexParser.CREATOR);
        assertEquals(parser, back);
        assertEquals("name", back.getName());
        assertEquals("code", back.getCode());
        assertEquals("first second", back.joinSectionTitles());

        parser.clearSections();
        // With no sections the join is an empty string.
        assertEquals("", parser.joinSectionTitles());
    }

    @Test
    public void quickReplyModesKeepTheirSettings() {
        Option option = new Option("Custom");
        option.setLevel(2);
        option.setCount(3);
        assertEquals(Arrays.asList("Custom", 2, 3), Arrays.asList(option.getText(), option.getLevel(), option.getCount()));
        // A default Option has empty text, not null.
        assertEquals("", new Option().getText());
    }

    private TimeZone savedZone;

    @Before
    public void saveZone() {
        savedZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Makes the default zone one without daylight saving in which it is now between 12:00 and
     * 12:01, so the times below lie hours away from now and from midnight.
     */
    private static void useZoneWhereItIsNoon() {
        // Minutes since midnight UTC, 0 to 1439; example: at 15:20 UTC it is 920.
        long minuteOfDay = System.currentTimeMillis() / 60_000 % 1440;
        // The offset is 720 minus that many minutes: for 920 it is -200 minutes, -3:20, so the
        // local time is 12:00. Offsets range from +12:00 down to -11:59, and the seconds within
        // the current minute remain, so local time is 12:00:00 to 12:00:59.
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - minuteOfDay) * 60_000, "noon"));
    }

    /** hour:minute on the day that is days from today. */
    private static long at(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Days are added before the hour is set, so negative values give past days and the date
        // rolls over months and years.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Calendar todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(at(0, hour, minute));
        return calendar;
    }

    /** The first hour:minute from now on a day of the mask (bit 1 Monday ... bit 64 Sunday; 0 any day). */
    private static long firstRing(int mask, int hour, int minute) {
        // The loop ends on the first matching day; for any mask with a bit among the low seven
        // bits it stops within eight days.
        for (int days = 0; ; days++) {
            Calendar day = todayAt(hour, minute);
            day.add(Calendar.DAY_OF_YEAR, days);
            // Maps Calendar's days to mask bits: Monday (2) gives (2+5)%7 = 0, bit 1; Thursday (5)
            // gives bit 8; Saturday (7) gives bit 32; Sunday (1) gives 6, bit 64.
            int bit = 1 << ((day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            // A time earlier than now on today's date is skipped, so a 9:00 ring after noon moves
            // to the next allowed day.
            if (day.getTimeInMillis() >= System.currentTimeMillis() && (mask == 0 || (mask & bit) != 0)) {
                return day.getTimeInMillis();
            }
        }
    }

    @Test
    public void ruleKeywordListsDecideWhichTextsPass() {
        NotificationRule rule = new NotificationRule("org.example.chat", "Chat");
        // Each list applies only once its switch is on.
        assertTrue(rule.matchesKeyword("lunch?") && rule.matchesAllowed("lunch?") && rule.passesExclusions("lunch?"));

        rule.setFilterByKeyword(true);
        rule.setTextFilter("Urgent invoice");
        // The filter's words are matched ignoring case, and one word is enough: "URGENT" matches
        // here and "invoice" in the next line.
        assertTrue(rule.matchesKeyword("Ann: URGENT, call me"));
        assertTrue(rule.matchesKeyword("your invoice is ready"));
        assertFalse(rule.matchesKeyword("lunch?"));

        // setWakeupEnabled switches on the allowed-keyword check.
        rule.setWakeupEnabled(true);
        assertFalse("an empty allow list lets nothing through", rule.matchesAllowed("lunch?"));
        rule.getAllowedKeywords().add("Boss");
        assertTrue(rule.matchesAllowed("from boss: lunch?"));
        assertFalse(rule.matchesAllowed("from ann: lunch?"));

        // setRequireReply switches on the blocked-keyword check.
        rule.setRequireReply(true);
        assertTrue("an empty block list blocks nothing", rule.passesExclusions("lunch?"));
        rule.getBlockedKeywords().add("Missed CALL");
        // The blocked keyword "Missed CALL" matches "missed call" regardless of case.
        assertFalse(rule.passesExclusions("You have a missed call"));
        assertTrue(rule.passesExclusions("You have a message"));
    }

    @Test
    public void ruleAppliesOnlyInItsTimeWindowAndOnItsDays() {
        useZoneWhereItIsNoon();
        NotificationRule rule = new NotificationRule("org.example.chat");
        rule.setStartCalendar(todayAt(13, 0));
        rule.setEndCalendar(todayAt(18, 0));
        // The rule starts as always active, so the 13:00 to 18:00 window, which excludes noon, is
        // ignored.
        assertTrue("an always active rule ignores its window", rule.isActiveNow());
        rule.setAlwaysActive(false);
        // Noon lies before 13:00, so with the window in force the rule is off.
        assertFalse(rule.isActiveNow());
        rule.setStartCalendar(todayAt(22, 0));
        rule.setEndCalendar(todayAt(6, 0));
        // 22:00 to 06:00 spans midnight but leaves out noon.
        assertFalse(rule.isActiveNow());
        rule.setStartCalendar(todayAt(20, 0));
        rule.setEndCalendar(todayAt(14, 0));
        // 20:00 to 14:00 covers 00:00 to 14:00, which includes noon.
        assertTrue("a window over midnight holds both sides of it", rule.isActiveNow());
        assertTrue("the new rule's window is 08:00 to 23:00", new NotificationRule("org.example.mail").isActiveNow());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = today == Calendar.SATURDAY || today == Calendar.SUNDAY;
        // The off flags isDayAllowed reads on Saturday and Sunday, and those of the five other days.
        NotificationRule weekdays = new NotificationRule("org.example.mail");
        weekdays.setSundayOff(true);
        weekdays.setTuesdayOff(true);
        // Sunday and Tuesday off make the rule allowed only on weekdays; the result depends on the
        // real day the test runs.
        assertEquals(!weekend, weekdays.isDayAllowed());
        NotificationRule weekends = new NotificationRule("org.example.mail");
        weekends.setRingOnly(true);
        weekends.setQuietHoursOn(true);
        weekends.setWeekendOff(true);
        weekends.setMondayOff(true);
        weekends.setSaturdayOff(true);
        // The five other off flags make the rule allowed only on Saturday and Sunday.
        assertEquals(weekend, weekends.isDayAllowed());
    }

    @Test
    public void reminderNextTimeFollowsItsRepeatType() {
        useZoneWhereItIsNoon();
        Reminder once = new Reminder("com.mc.xiaomi1", "Dentist");
        once.setStartTime(at(3, 9, 0));
        assertFalse(once.isRepeating());
        // A one-time reminder's next trigger is its start time, three days ahead at 9:00.
        assertEquals(at(3, 9, 0), once.getNextTrigger());
        assertFalse(once.isDisabled());
        // 10 s after its start a one-time reminder is due, unless a snooze of it is still pending.
        once.setStartTime(System.currentTimeMillis() - 11_000);
        assertTrue(once.isDue());
        assertTrue(once.isDisabled());
        once.setSnoozeSeconds(600);
        // updateNextAlarm sets a pending snooze 600 s ahead, which stops the reminder counting as
        // due.
        once.updateNextAlarm();
        assertFalse(once.isDue());

        Reminder daily = new Reminder("com.mc.xiaomi1", "Pills");
        daily.setRepeatType(0);
        daily.setStartTime(at(-5, 9, 0));
        daily.setEndTime(at(-5, 21, 0));
        assertTrue(daily.isRepeating());
        // Start 9:00 five days ago; today's 9:00 has passed at noon, so the next trigger is
        // tomorrow at 9:00.
        assertEquals(at(1, 9, 0), daily.getNextTrigger());
        daily.setStartTime(at(-5, 15, 0));
        // A 15:00 start is still ahead today, so it is today's 15:00.
        assertEquals(at(0, 15, 0), daily.getNextTrigger());
        daily.setDisabled(true);
        // A disabled repeating reminder has no next trigger, shown as 0.
        assertEquals(0, daily.getNextTrigger());

        Reminder weekly = new Reminder("com.mc.xiaomi1", "Gym");
        weekly.setRepeatType(3);
        weekly.setMonday(true);
        weekly.setThursday(true);
        weekly.setEndTime(at(-5, 21, 0));
        for (int hour : new int[]{9, 15}) {
            weekly.setStartTime(at(-5, hour, 0));
            // Repeat type 3 rings on the chosen weekdays; the mask 1 | 8 is Monday and Thursday in
            // firstRing's bits, and hours 9 and 15 check a passed and a coming time today.
            assertEquals("Monday and Thursday at " + hour, firstRing(1 | 8, hour, 0), weekly.getNextTrigger());
        }
        // Type 2 turns on every day.
        weekly.setRepeatType(2);
        weekly.setStartTime(at(-5, 9, 0));
        // With type 2 every day counts, so the passed 9:00 moves to tomorrow.
        assertEquals(at(1, 9, 0), weekly.getNextTrigger());

        Reminder monthly = new Reminder("com.mc.xiaomi1", "Rent");
        monthly.setRepeatType(4);
        Calendar fifth = todayAt(9, 0);
        fifth.add(Calendar.MONTH, -2);
        // The start is the 5th at 9:00, two months back; only the day of the month matters.
        fifth.set(Calendar.DATE, 5);
        monthly.setStartTime(fifth.getTimeInMillis());
        monthly.setEndTime(at(-5, 21, 0));
        Calendar expected = todayAt(9, 0);
        expected.set(Calendar.DATE, 5);
        // This month's 5th at 9:00 if still ahead, else next month's; on the 5th itself 9:00 has
        // already passed at noon, so it is next month.
        if (expected.getTimeInMillis() < System.currentTimeMillis()) {
            expected.add(Calendar.MONTH, 1);
        }
        assertEquals(expected.getTimeInMillis(), monthly.getNextTrigger());
    }

    @Test
    public void reminderRepeatsInsideItsWindowEverySnoozeInterval() {
        useZoneWhereItIsNoon();
        Reminder water = new Reminder("com.mc.xiaomi1", "Water");
        water.setRepeatType(0);
        water.setStartTime(at(-1, 9, 0));
        water.setEndTime(at(-1, 18, 0));
        water.setSnoozeSeconds(1800);
        // 09:00 and every half hour after: 12:30 is the first one after noon.
        assertEquals(at(0, 12, 30), water.getNextTrigger());
        // Passing true skips what is left of today's window.
        assertEquals("dismissed for today: tomorrow's start", at(1, 9, 0), water.computeNextTrigger(true));
        long before = System.currentTimeMillis();
        long snoozed = water.updateNextAlarm();
        // The snooze is now plus 1800 s, bounded by the times before and after the call.
        assertTrue(snoozed >= before + 1_800_000 && snoozed <= System.currentTimeMillis() + 1_800_000);
        assertEquals(snoozed, water.getNextAlarm());
        water.setDisabled(false);
        // Re-enabling clears the snooze time that updateNextAlarm stored.
        assertEquals("a toggle drops the pending snooze", 0, water.getNextAlarm());

        water.setEndTime(at(-1, 11, 0));
        // A 9:00 to 11:00 window has ended by noon, so the next trigger is tomorrow at 9:00.
        assertEquals("today's window is over", at(1, 9, 0), water.getNextTrigger());
        // Now plus 30 minutes lies past 11:00, so no snooze is set and 0 comes back.
        assertEquals("no snooze past the window's end", 0, water.updateNextAlarm());

        water.setStartTime(at(-1, 22, 0));
        water.setEndTime(at(-1, 6, 0));
        // 22:00 to 06:00 leaves noon outside the window, so the next trigger is tonight's 22:00.
        assertEquals("a night window starts tonight", at(0, 22, 0), water.getNextTrigger());
        water.setSnoozeSeconds(0);
        // With a zero snooze interval there is no snooze end time.
        assertEquals(0, water.getSnoozeUntil());
    }

    @Test
    public void alarmRingsOnTheNextChosenDayAtItsTime() {
        useZoneWhereItIsNoon();
        AlarmRecord todayOnly = new AlarmRecord(1);
        // setDayOfWeekMask turns a date into the mask bit of its weekday, so todayOnly and
        // inTwoDays each get a one-day mask.
        todayOnly.setDayOfWeekMask(at(0, 0, 0));
        AlarmRecord inTwoDays = new AlarmRecord(1);
        inTwoDays.setDayOfWeekMask(at(2, 0, 0));
        // Masks tested: 0 (one-time), every day, Monday and Friday, Saturday and Sunday, and the
        // two one-day masks.
        int[] masks = {0, 0b1111111, 1 | 16, 32 | 64, todayOnly.getRepeatMask(), inTwoDays.getRepeatMask()};
        for (int mask : masks) {
            for (int hour : new int[]{9, 15}) {
                AlarmRecord alarm = new AlarmRecord(1);
                // Only the time of day counts, not the date.
                alarm.setTimeMillis(at(-3, hour, 30));
                alarm.setRepeatMask(mask);
                alarm.setActive(true);
                assertEquals("mask " + mask + " at " + hour, firstRing(mask, hour, 30), alarm.computeNextTrigger(false));
            }
        }
        todayOnly.setTimeMillis(at(0, 9, 30));
        todayOnly.setActive(true);
        // Today's 9:30 has passed and only today's weekday is allowed, so the ring is seven days
        // ahead.
        assertEquals("today's ring has passed: next week", at(7, 9, 30), todayOnly.computeNextTrigger(false));
        inTwoDays.setTimeMillis(at(0, 15, 30));
        inTwoDays.setActive(true);
        assertEquals(at(2, 15, 30), inTwoDays.computeNextTrigger(false));

        // The band gets the hour and minute; unset (0:00) they are read from the alarm time.
        AlarmRecord band = new AlarmRecord();
        // Passing hour and minute 0 makes both be read from the time in milliseconds, 6:45 here.
        band.setTime(at(0, 6, 45), 0, 0);
        assertEquals(Arrays.asList(6, 45), Arrays.asList(band.getHour(), band.getMinute()));
        band.setTime(at(0, 6, 45), 7, 5);
        // Non-zero hour and minute are kept as given, overriding the time.
        assertEquals(Arrays.asList(7, 5), Arrays.asList(band.getHour(), band.getMinute()));
    }

    @Test
    public void oneTimeAlarmSwitchesOffOnceItHasRung() {
        useZoneWhereItIsNoon();
        AlarmRecord once = new AlarmRecord(1);
        once.setTimeMillis(at(0, 15, 30));
        once.setVibrate(true);
        once.setActive(true);
        assertEquals(at(0, 15, 30), once.computeNextTrigger(false));
        assertEquals(at(0, 15, 30), once.getNextAlarmMillis());
        // Marking a 9:30 ring, already past at noon, switches the one-time alarm off, and both
        // next-time getters then give 0.
        once.setNextRingMillis(at(0, 9, 30));
        assertFalse(once.isActive());
        assertEquals(0, once.getNextAlarmMillis());
        assertEquals(0, once.computeNextTrigger(false));

        AlarmRecord daily = new AlarmRecord(1);
        daily.setTimeMillis(at(0, 9, 30));
        daily.setRepeatMask(0b1111111);
        daily.setVibrate(true);
        daily.setActive(true);
        daily.setNextRingMillis(at(0, 9, 30));
        assertTrue(daily.isActive());
        // A repeating alarm that rang today at 9:30 stays active and next rings tomorrow at 9:30.
        assertEquals(at(1, 9, 30), daily.getNextAlarmMillis());
        daily.setActive(false);
        assertEquals(0, daily.getNextAlarmMillis());
    }

    @Test
    public void rulesRemindersAndAlarmsKeepTheirValuesThroughAParcel() {
        NotificationRule rule = new NotificationRule("org.example.chat", "Chat");
        rule.setFilterByKeyword(true);
        rule.setTextFilter("urgent");
        rule.getBlockedKeywords().add("spam");
        rule.getPackageFilter().add(new ChannelInfo("chats"));
        rule.getIdFilter().add(7);
        rule.setAlwaysActive(false);
        rule.setStartCalendar(todayAt(21, 15));
        VibrationPattern pattern = new VibrationPattern();
        pattern.setText("100,200");
        rule.setDefaultAction(pattern);
        rule.setIgnoreDoNotDisturb(true);
        // callPending is a field set directly; the copy is expected to keep it.
        rule.callPending = true;
        NotificationRule copy = rule.copy();
        assertEquals(Arrays.asList("org.example.chat", "Chat", true, "urgent", Arrays.asList("spam"), false),
                Arrays.asList(copy.getPackageName(), copy.getLabel(), copy.isFilterByKeyword(), copy.getTextFilter(),
                        copy.getBlockedKeywords(), copy.isAlwaysActive()));
        assertEquals(Arrays.asList(new ChannelInfo("chats")), copy.getPackageFilter());
        assertEquals(Arrays.asList(7), copy.getIdFilter());
        assertEquals(todayAt(21, 15).getTimeInMillis(), copy.getStartCalendar().getTimeInMillis());
        assertEquals("100,200", copy.getDefaultAction().getText());
        assertTrue(copy.isIgnoreDoNotDisturb() && copy.isCallPending());
        copy.getBlockedKeywords().add("ads");
        // The copy has its own list: adding to its blocked keywords leaves the original's list
        // unchanged.
        assertEquals(Arrays.asList("spam"), rule.getBlockedKeywords());

        Reminder reminder = new Reminder("com.mc.xiaomi1", "Gym");
        reminder.setLabel2("Gym time");
        reminder.setStartTime(1_700_000_000_000L);
        reminder.setEndTime(1_700_003_600_000L);
        reminder.setSnoozeSeconds(900);
        reminder.setRepeatType(3);
        reminder.setFriday(true);
        reminder.setNote("bring shoes");
        reminder.setRepeatCount(2);
        reminder.setDeviceSlot(4);
        reminder.setAppReminderIndex(6);
        Reminder back = throughParcel(reminder, Reminder.CREATOR);
        // The value set with setLabel2 is read back through getLabel3, and Monday, never set,
        // comes back false.
        assertEquals(Arrays.asList("Gym", "Gym time", 1_700_000_000_000L, 1_700_003_600_000L, 900, 3, true, false,
                        "bring shoes", 2, 4, 6),
                Arrays.asList(back.getLabel(), back.getLabel3(), back.getStartTime(), back.getEndTime(),
                        back.getSnoozeSeconds(), back.getRepeatType(), back.isFriday(), back.isMonday(), back.getNote(),
                        back.getRepeatCount(), back.getDeviceSlot(), back.getAppReminderIndex()));
        // Equal next triggers show that the fields used to compute it survive the parcel.
        assertEquals(reminder.getNextTrigger(), back.getNextTrigger());

        AlarmRecord alarm = new AlarmRecord(17);
        alarm.setTime(1_700_000_000_000L, 6, 45);
        alarm.setRepeatMask(1 | 2 | 4 | 8 | 16);
        alarm.setSnoozeMinutes(10);
        alarm.setDuration(20);
        alarm.setPosition(3);
        alarm.setNote("gym");
        alarm.setRingtone("content://media/internal/audio/1");
        alarm.setSynced(true);
        AlarmRecord alarmBack = throughParcel(alarm, AlarmRecord.CREATOR);
        // The mask 1 | 2 | 4 | 8 | 16 comes back as 31 (Monday to Friday); the test expects
        // isSmartWakeUp true after setDuration(20) and isChanged false after setSynced(true).
        assertEquals(Arrays.asList(17, 1_700_000_000_000L, 6, 45, 31, 10, true, 3, "gym", "content://media/internal/audio/1", false),
                Arrays.asList(alarmBack.getNumber(), alarmBack.getTime(), alarmBack.getHour(), alarmBack.getMinute(),
                        alarmBack.getRepeatMask(), alarmBack.getSnoozeMinutes(), alarmBack.isSmartWakeUp(),
                        alarmBack.getPosition(), alarmBack.getNote(), alarmBack.getRingtone(), alarmBack.isChanged()));
    }
}
