/*
 * Moves timestamps whose hour is 21 or later to the 01 hour of the next day, reading the hour in
 * UTC when type is 0 and in the default zone otherwise.
 */
package app.audio;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeAdjust {
    public static long adjustTimestamp(long timestamp, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        if (type == 0) {
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // Minutes and seconds are kept, so 22:45 becomes 01:45 the next day; earlier times come
        // back unchanged.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 21) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 1);
        }
        return calendar.getTimeInMillis();
    }
}
