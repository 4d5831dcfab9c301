/*
 * Pairs a Calendar with a one-byte zone code counted in quarter hours. encodeOffset turns a
 * calendar's zone into such a code. decodeOffsetMillis turns a code back into milliseconds, and
 * zoneFor wraps that value in a TimeZone. usesNetworkTime, true when a watch is connected, decides
 * which offset is encoded and which kind of zone is built.
 */
package app.tables6;

import android.content.Context;

import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarTime {

    public Calendar calendar;
    /**
     * Quarter-hour zone code, as made by encodeOffset and read by decodeOffsetMillis.
     */
    public byte zoneOffset;

    public CalendarTime(Calendar calendar, byte zoneOffset) {
        this.calendar = calendar;
        this.zoneOffset = zoneOffset;
    }

    public static int getDstSavings() {
        return Calendar.getInstance().getTimeZone().getDSTSavings();
    }

    /**
     * Decodes a zone code counted in quarter hours into an offset in milliseconds.
     */
    public static int decodeOffsetMillis(int encoded) {
        if (encoded == Byte.MIN_VALUE) {
            // This code falls back to UTC+8
            return 8 * 60 * 60 * 1000;
        }

        // Example: 22 gives 2*15 + 5*60 = 330 minutes, then 19,800,000 ms; -22 gives the negative.
        // After the multiply the variable holds milliseconds.
        int sign = (encoded < 0) ? -1 : 1;
        encoded = Math.abs(encoded);
        int minutes = (encoded % 4) * 15;
        minutes += (encoded / 4) * 60;
        minutes *= 60 * 1000;
        minutes *= sign;

        return minutes;
    }

    public static byte encodeOffset(Context context, Calendar calendar) {
        int timezoneOffsetSecs;
        // With a watch connected, the offset at the calendar's instant, including daylight saving,
        // is used; otherwise only the raw offset.
        if (usesNetworkTime(context)) {
            UserPreferences.getInstance(context);
            TimeZone timeZone = calendar.getTimeZone();
            timezoneOffsetSecs = timeZone.getOffset(calendar.getTimeInMillis()) / 1000;
        } else {
            timezoneOffsetSecs = calendar.getTimeZone().getRawOffset() / 1000;
        }
        int offset = timezoneOffsetSecs / 60; // mins
        int sign = (offset < 0) ? -1 : 1;
        offset = Math.abs(offset);
        int minutes = offset % 60;
        // Example: +330 minutes is 5 hours 30 minutes, so 5*4 + 2 = 22; leftover minutes below 15
        // are truncated.
        int quarters = offset / 60;

        quarters *= 4;
        quarters += minutes / 15;

        quarters *= sign;

        return (byte) quarters;
    }

    public static TimeZone zoneFor(byte zoneCode, boolean utc) {
        final int intZoneCode = decodeOffsetMillis(zoneCode);
        // A fixed zone with no daylight saving, giving every date the same offset.
        if (utc) {
            return new TimeZone() {
                private int rawOffset = intZoneCode;
                @Override
                public int getRawOffset() {
                    return rawOffset;
                }

                @Override
                public boolean useDaylightTime() {
                    return false;
                }

                @Override
                public boolean inDaylightTime(Date date) {
                    return false;
                }

                @Override
                public void setRawOffset(int i) {
                    rawOffset = i;
                }

                @Override
                public int getOffset(int era, int year, int month, int day, int dow, int millis) {
                    return rawOffset;
                }
            };
        } else {
            TimeZone t = TimeZone.getDefault();
            t.setRawOffset(intZoneCode);
            return t;
        }
    }

    public static boolean usesNetworkTime(Context context) {
        if (BackupManager.isWatchConnected(context)) {
            return true;
        } else {
            return false;
        }
    }

    public CalendarTime(Context context, long millis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        zoneOffset = encodeOffset(context, calendar);
    }

    /**
     * Keeps the given code as is instead of deriving it from the calendar, which stays in the
     * default zone.
     */
    public CalendarTime(Context context, long millis, byte zoneCode) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        zoneOffset = zoneCode;
    }

    public CalendarTime(Context context,
                        int year, byte month, byte day,
                        byte hour, byte minute, byte second,
                        byte zoneCode, @Deprecated int legacyOffsetMillis) {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Months arrive 1-based, and Calendar months are 0-based.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        boolean useUt = usesNetworkTime(context);
        TimeZone zone = zoneFor(zoneCode, useUt);
        calendar.setTimeZone(zone);

        if (!useUt) {
            // Without a watch connected, the time shifts by the legacy offset in whole minutes, so
            // 3,600,000 ms adds 60 minutes.
            calendar.add(Calendar.MINUTE, legacyOffsetMillis / 60000);
        }

        // Clears the milliseconds carried over from the current time that getInstance started
        // with.
        calendar.set(Calendar.MILLISECOND, 0);

        zoneOffset = zoneCode;
    }

    @Override
    public CalendarTime clone() {
        return new CalendarTime(this);
    }

    public CalendarTime(CalendarTime src) {
        // A null source leaves calendar null and zoneOffset zero. Otherwise the calendar is
        // cloned, so the copy changes independently.
        if (src != null) {
            this.calendar = (Calendar)src.calendar.clone();
            this.zoneOffset = src.zoneOffset;
        }
    }
}
