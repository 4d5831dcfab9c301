/*
 * Checks the AppUtils date helpers under a fixed Berlin time zone and US locale: day and week
 * bounds (including a 23-hour DST day), calendar-day counts, ISO 8601 writing and parsing, and
 * duration and clock-time formatting. setUp saves the JVM defaults and tearDown restores them, so
 * cases that change the locale do not affect later code.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateFormat;

import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Days, weeks, ISO times and durations as AppUtils computes and writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsDatesTest {

    /**
     * Hold the JVM defaults found before each case, restored after it because TimeZone and Locale
     * defaults are process-wide.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Builds a local instant from a 1-based month, converted to Calendar's 0-based month; clear()
     * zeroes the milliseconds, so results compare exactly.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dayRunsFromLocalMidnightToItsLastMillisecondAlsoOnADstDay() {
        // 31 March 2024 has 23 hours in Berlin.
        long noon = at(2024, 3, 31, 12, 0);
        assertEquals(at(2024, 3, 31, 0, 0), AppUtils.startOfDay(noon));
        // On the 23-hour day, end minus start is 23 * 3600000 - 1 ms, which shows the end is
        // computed from the calendar rather than by adding 24 hours.
        assertEquals(23 * 3600000L - 1, AppUtils.endOfDay(noon) - AppUtils.startOfDay(noon));
        assertTrue(AppUtils.isSameDay(AppUtils.startOfDay(noon), AppUtils.endOfDay(noon)));
        // One millisecond past the end of the day is the next local midnight, which belongs to
        // another day.
        assertFalse(AppUtils.isSameDay(noon, AppUtils.endOfDay(noon) + 1));
    }

    @Test
    public void weekStartsOnTheLocalesFirstWeekday() {
        // 15 May 2024 is a Wednesday: the US week begins Sunday 12 May and the German week Monday
        // 13 May, ending one millisecond before Monday 20 May.
        long wednesday = at(2024, 5, 15, 10, 0);
        assertEquals(at(2024, 5, 12, 0, 0), AppUtils.startOfWeek(wednesday));
        Locale.setDefault(Locale.GERMANY);
        assertEquals(at(2024, 5, 13, 0, 0), AppUtils.startOfWeek(wednesday));
        assertEquals(at(2024, 5, 20, 0, 0) - 1, AppUtils.endOfWeek(wednesday));
    }

    @Test
    public void daysAreCountedAsCalendarDays() {
        // 23:00 to 01:00 the next day is only two hours but one calendar day apart;
        // countDaysBetween counts the days inclusively, so the same day gives 1, and reversed
        // arguments from 3 May back to 1 May give 3.
        assertEquals(1, AppUtils.daysBetween(at(2024, 5, 1, 23, 0), at(2024, 5, 2, 1, 0)));
        assertEquals(1, AppUtils.countDaysBetween(at(2024, 5, 1, 8, 0), at(2024, 5, 1, 20, 0)));
        assertEquals(3, AppUtils.countDaysBetween(at(2024, 5, 3, 8, 0), at(2024, 5, 1, 20, 0)));
    }

    @Test
    public void notificationTimeIsTheGivenClockTimeOnThatDay() {
        // The date of the given instant is kept and its clock time is replaced by 07:30, even
        // though that is earlier than 18:45.
        assertEquals(at(2024, 5, 1, 7, 30), AppUtils.computeNotificationTime(at(2024, 5, 1, 18, 45), 7, 30));
    }

    @Test
    public void isoTimesAreWrittenInUtcAndReadWithAnyZone() throws ParseException {
        assertEquals("1970-01-01T00:00:00Z", AppUtils.formatIsoDate(0L));
        long utc = AppUtils.parseDateTime("2024-03-01T08:05:09Z");
        assertEquals("2024-03-01T08:05:09Z", AppUtils.formatIsoDate(utc));
        // +01:00 is one hour ahead of UTC, so the same wall time is an hour earlier as an instant;
        // the fraction .5 adds 500 ms.
        assertEquals(utc - 3600000L, AppUtils.parseDateTime("2024-03-01T08:05:09+01:00"));
        assertEquals(utc + 500, AppUtils.parseDateTime("2024-03-01T08:05:09.5Z"));
        // Without a zone the time is local: Berlin is UTC+1 in March.
        assertEquals(utc - 3600000L, AppUtils.parseDateTime("2024-03-01T08:05:09"));
    }

    @Test(expected = ParseException.class)
    public void unreadableIsoTimeIsRefused() throws ParseException {
        // Text that is not an ISO time must raise ParseException, not return a value.
        AppUtils.parseDateTime("yesterday");
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        Context context = RuntimeEnvironment.getApplication();
        // 65 gives 1:05, a negative value gets a leading minus, and 3725 = 1 h 2 min 5 s gains an
        // hour field. In the three-argument form the third flag pads the leading field to two
        // digits and the second forces the hour field; 90000 ms gives 01:30.
        assertEquals("1:05", AppUtils.formatDuration(context, 65));
        assertEquals("-0:05", AppUtils.formatDuration(context, -5));
        assertEquals("1:02:05", AppUtils.formatDuration(context, 3725));
        assertEquals("7:30", AppUtils.formatSleepDuration(context, 450));
        assertEquals("1:02:05", AppUtils.formatDuration(3725, false, true));
        assertEquals("2:05", AppUtils.formatDuration(125, false, false));
        assertEquals("02:05", AppUtils.formatDuration(125, false, true));
        assertEquals("0:01:05", AppUtils.formatDuration(65, true, true));
        assertEquals("01:30", AppUtils.formatElapsedTime(context, 90000L));
    }

    @Test
    public void clockTimesFollowThePhonesTwentyFourHourSetting() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.set24HourTimeFormat(true);
        assertTrue(DateFormat.is24HourFormat(context));
        // 570 minutes after midnight is 9:30, padded to 09:30 in 24-hour mode and shown as 9:30 AM
        // otherwise.
        assertEquals("09:30", AppUtils.formatTimeOfDay(context, 570));
        ShadowSettings.set24HourTimeFormat(false);
        assertEquals("9:30 AM", AppUtils.formatTimeOfDay(context, 570));
    }
}
