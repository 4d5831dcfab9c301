/*
 * Reads an instant's calendar fields in UTC and rebuilds the same wall-clock time in the default
 * zone, returning its epoch millis. With a UTC+2 default zone, 12:00 UTC becomes 12:00 local, two
 * hours earlier than the input.
 */
package app.protocol;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtils {
    public static long convertUtcToLocal(long utcMillis) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(utcMillis);
        Calendar instance2 = Calendar.getInstance(TimeZone.getDefault());
        // Fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE,
        // SECOND and MILLISECOND; a local time inside a daylight-saving gap is shifted by the
        // lenient Calendar.
        instance2.set(1, instance.get(1));
        instance2.set(2, instance.get(2));
        instance2.set(5, instance.get(5));
        instance2.set(11, instance.get(11));
        instance2.set(12, instance.get(12));
        instance2.set(13, instance.get(13));
        instance2.set(14, instance.get(14));
        return instance2.getTimeInMillis();
    }
}
