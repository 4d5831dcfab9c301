package app.pedometer;

import java.util.Calendar;

/**
 * The day boundaries of the step database: each day's row is keyed by that day's local midnight in
 * milliseconds.
 */
public class PedometerChecker {

    /** Today's local midnight, the key of today's row. */
    public static long getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The next local midnight, when a new day's row is due. */
    public static long getNextAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayDate());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }
}
