/*
 * Formats second counts as clock strings: formatHms as hh:mm:ss and formatClock as mm:ss, with
 * hours folded into minutes.
 */
package app.tables21;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormat {

    public static String formatHms(long secs) {
        if (secs < 0) {
            return "00:00:00";
        }
        // Hours are not capped, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
        int h = (int) (secs / 3600L);
        secs = secs - h * 3600;
        int m = (int) (secs / 60L);
        secs = secs - m * 60;
        int s = (int) secs;
        return String.format("%1$02d:%2$02d:%3$02d", h,
                m, s);
    }

    public static String formatClock(long seconds) {
        if (seconds < 0) {
            return "00:00";
        }
        DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar c = df.getCalendar();
        // Seconds become epoch milliseconds read in a GMT calendar, and hours are then added to
        // minutes, so 3725 gives "62:05".
        c.setTimeInMillis(seconds * 1000L);
        int h = c.get(Calendar.HOUR_OF_DAY) + (((int) seconds / 86400000 / 1000) * 24);
        int m = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);

        if (h > 0) {
            m += h * 60;
        }

        return String.format("%1$02d:%2$02d", m,
                s);
    }


}
