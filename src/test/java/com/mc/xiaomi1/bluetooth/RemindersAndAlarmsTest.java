package com.mc.xiaomi1.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.xiaomi.helper.AlarmHelper;
import com.xiaomi.helper.RingtoneService;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * Reminders and alarms as the system runs them: the band service arms the reminders' alarms when it
 * starts (after a boot too; for a new user the built-in ones), a reminder switched on in its list is
 * armed, its alarm going off (RemindReceiver) holds the reminder for the band, an alarm switched on
 * in the alarms screen gets its smart-wake check armed and re-armed while it runs, and the wake-up
 * alarm is armed at start and starts its ringtone when it goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndAlarmsTest {

    private Application app;
    private UserPreferences prefs;
    private BaseService service;
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        app = AppHost.prepareBandService();
        // settings saved by earlier tests stay in the database the process keeps open
        NotifyDbTest.forgetDb();
        prefs = new Gson().fromJson("{}", UserPreferences.class);
        UserPreferences.setInstance(prefs);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        UserPreferences.instance = null;
    }

    /** Starts the band service as the system does and lets RemindReceiver find it running. */
    private void startService() {
        service = Robolectric.buildService(BaseService.class, new Intent(app, BaseService.class)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BaseService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    /** The alarm set for this action, or null once the wait is over. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String action, long waitMillis) throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long end = System.currentTimeMillis() + waitMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                    return alarm;
                }
            }
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static Reminder reminder(String label, int repeatType, long start) {
        Reminder reminder = new Reminder("com.mc.xiaomi1", label);
        reminder.setRepeatType(repeatType);
        reminder.setStartTime(start);
        reminder.setEndTime(start + 3_600_000L);
        return reminder;
    }

    @Test
    public void serviceStartArmsTheRemindersAnUnpaidUserMayHave() throws Exception {
        long dentistAt = (System.currentTimeMillis() / 60_000 + 180) * 60_000;
        prefs.getReminders().put("dentist", reminder("Dentist", 1, dentistAt));
        prefs.getReminders().put("water", reminder("Water", 0, dentistAt));
        startService();
        // the start-up work arms the reminders a few seconds after the service starts
        ShadowAlarmManager.ScheduledAlarm dentist = alarmFor("reminder dentist", 30_000);
        assertNotNull("the one-time reminder was not armed", dentist);
        assertEquals(dentistAt, dentist.getTriggerAtMs());
        assertEquals(RemindReceiver.class.getName(), shadowOf(dentist.operation).getSavedIntent().getComponent().getClassName());
        assertNull("a repeating reminder is for paid users", alarmFor("reminder water", 500));
    }

    @Test
    public void reminderAlarmHoldsTheReminderForTheBand() throws Exception {
        prefs.getReminders().put("dentist", reminder("Dentist", 1, System.currentTimeMillis() + 3_600_000L));
        startService();
        // the alarm scheduleReminders arms for it goes off
        service.getReminderIntent("dentist").send();
        // with no band connected the sender asks for a reconnect; the reminder stays pending
        // until the band syncs (retryPendingReminder)
        long end = System.currentTimeMillis() + 10_000;
        while (service.pendingReminderKey == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("dentist", service.pendingReminderKey);
    }

    @Test
    public void reminderSwitchedOnInTheListIsArmed() throws Exception {
        long dentistAt = (System.currentTimeMillis() / 60_000 + 180) * 60_000;
        prefs.getReminders().put("dentist", reminder("Dentist", 1, dentistAt));
        startService();
        // what the switch of the reminder's row sends (the start-up work arms reminders only
        // after 5 s, so an earlier alarm is this one's)
        app.sendBroadcast(new Intent("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a").putExtra("reminderID", "dentist"));
        ShadowAlarmManager.ScheduledAlarm dentist = alarmFor("reminder dentist", 3_000);
        assertNotNull("the switched-on reminder was not armed", dentist);
        assertEquals(dentistAt, dentist.getTriggerAtMs());
    }

    @Test
    public void alarmSwitchedOnInTheAlarmsScreenArmsItsSmartWakeCheck() throws Exception {
        startService();
        AlarmRecord alarm = AlarmHelper.getInstance().getAlarmByType(prefs, 1);
        alarm.setTimeMillis(System.currentTimeMillis() + 5 * 3_600_000L);
        alarm.setRepeatMask(0b1111111);
        alarm.setSnoozeMinutes(30);
        alarm.setVibrate(true);
        alarm.setActive(true);
        long ring = alarm.getNextAlarmMillis();
        // what the alarms screen's switch sends (the start-up work arms alarms only after 5 s)
        app.sendBroadcast(new Intent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04").putExtra("alarmNumber", 1));
        ShadowAlarmManager.ScheduledAlarm check = alarmFor("smartAlarmPost1", 3_000);
        assertNotNull("no smart-wake check was armed", check);
        assertEquals("the check starts the smart window before the ring", ring - 30 * 60_000L, check.getTriggerAtMs());
        assertEquals(6001, shadowOf(check.operation).getSavedIntent().getIntExtra("type", 0));
    }

    @Test
    public void smartWakeCheckGoingOffChecksAgainInTwoMinutes() throws Exception {
        startService();
        long before = System.currentTimeMillis();
        // the check alarm scheduleSmartAlarms arms for the first alarm goes off
        BaseService.getSmartAlarmIntent(app, 1).send();
        ShadowAlarmManager.ScheduledAlarm next = alarmFor("smartAlarmPost1", 3_000);
        assertNotNull("the smart-wake check was not armed again", next);
        assertTrue(next.getTriggerAtMs() >= before + 120_000L && next.getTriggerAtMs() <= System.currentTimeMillis() + 120_000L);
    }

    @Test
    public void autoSnoozeOfAFiredReminderIsForPaidUsers() throws Exception {
        // a one-time reminder set to snooze by itself (rbe) every 10 minutes
        Reminder dentist = new Gson().fromJson("{\"rbe\":true}", Reminder.class);
        dentist.setPackageName("com.mc.xiaomi1");
        dentist.setLabel("Dentist");
        dentist.setStartTime(System.currentTimeMillis() + 3_600_000L);
        dentist.setEndTime(System.currentTimeMillis() + 7_200_000L);
        dentist.setSnoozeSeconds(600);
        prefs.getReminders().put("dentist", dentist);
        startService();
        service.getReminderIntent("dentist").send();
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        // (the start-up work may have armed it at its own time meanwhile)
        ShadowAlarmManager.ScheduledAlarm armed = alarmFor("reminder dentist", 0);
        assertTrue("an unpaid user's reminder was snoozed", armed == null || armed.getTriggerAtMs() == dentist.getStartTime());
    }

    @Test
    public void newUsersBuiltInReminderStillToComeTodayIsArmed() throws Exception {
        // a zone without daylight saving in which it is now between 12:00 and 12:01
        long minuteOfDay = System.currentTimeMillis() / 60_000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - minuteOfDay) * 60_000, "noon"));
        UserPreferences.instance = null;
        startService();
        String walk = null;
        String water = null;
        for (Map.Entry<String, Reminder> entry : UserPreferences.getInstance(app).getReminders().entrySet()) {
            if (entry.getValue().getLabel().equals(app.getString(R.string.reminder_default_afternoon_walk))) walk = entry.getKey();
            if (entry.getValue().getLabel().equals(app.getString(R.string.reminder_default_drink_water))) water = entry.getKey();
        }
        ShadowAlarmManager.ScheduledAlarm walkAlarm = alarmFor("reminder " + walk, 30_000);
        assertNotNull("the afternoon walk was not armed", walkAlarm);
        Calendar halfPastFour = Calendar.getInstance();
        halfPastFour.set(Calendar.HOUR_OF_DAY, 16);
        halfPastFour.set(Calendar.MINUTE, 30);
        halfPastFour.set(Calendar.SECOND, 0);
        halfPastFour.set(Calendar.MILLISECOND, 0);
        assertEquals("today at 16:30, to the minute", halfPastFour.getTimeInMillis(), walkAlarm.getTriggerAtMs() / 60_000 * 60_000);
        assertNull("the drink-water reminder of 9:30 has passed", alarmFor("reminder " + water, 500));
    }

    @Test
    public void serviceStartArmsTheWakeUpAlarmWithItsSmartWakeCheck() throws Exception {
        AlarmRecord wakeUp = prefs.getWakeUpAlarm();
        wakeUp.setTimeMillis(System.currentTimeMillis() + 5 * 3_600_000L);
        wakeUp.setRepeatMask(0b1111111);
        wakeUp.setDuration(20);
        wakeUp.setVibrate(true);
        wakeUp.setActive(true);
        long ring = wakeUp.getNextAlarm();
        startService();
        // the start-up work arms the wake-up alarm some 11 s after the service starts
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor("reminderWakeup", 40_000);
        assertNotNull("the wake-up alarm was not armed", alarm);
        assertEquals(ring, alarm.getTriggerAtMs());
        assertEquals("the band is woken 80 s before", ring - 80_000L, alarmFor("reminderLatency", 0).getTriggerAtMs());
        ShadowAlarmManager.ScheduledAlarm check = alarmFor("smartAlarmPost17", 0);
        assertNotNull("no smart-wake check was armed for the wake-up alarm", check);
        assertEquals(ring - 30 * 60_000L, check.getTriggerAtMs());
    }

    @Test
    public void wakeUpAlarmGoingOffStartsItsRingtone() throws Exception {
        AlarmRecord wakeUp = prefs.getWakeUpAlarm();
        wakeUp.setTimeMillis(System.currentTimeMillis());
        wakeUp.setRingtone("content://settings/system/alarm_alert");
        wakeUp.setVibrate(true);
        wakeUp.setActive(true);
        startService();
        shadowOf(app).clearStartedServices();
        service.getWakeUpIntent(false).send();
        // the ringtone starts first; then the band is woken (with no band it waits for it)
        Intent ringtone = null;
        long end = System.currentTimeMillis() + 10_000;
        while (ringtone == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && RingtoneService.class.getName().equals(started.getComponent().getClassName())) {
                ringtone = started;
            } else if (started == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("no ringtone was started", ringtone);
        assertEquals("content://settings/system/alarm_alert", ringtone.getStringExtra("ringtone"));
        assertEquals(app.getString(R.string.wakeup), ringtone.getStringExtra("notificationTitle"));
    }
}
