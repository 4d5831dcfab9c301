package timepicker;

/**
 * Utility class with methods to convert times and hours to milliseconds
 * and back to hours, minutes and seconds.
 *
 */
public class DurationUtils {

    private static final long MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;

    private static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;
    private static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * MINUTES_PER_HOUR;

    /**
     * Each part is multiplied by a long, so the products cannot overflow int. No range check is
     * made, so minute 90 is accepted. Example: (1, 30, 5) gives 5000 + 1800000 + 3600000 =
     * 5405000.
     */
    public static long toMillis(int hour, int minute, int second) {
        long result = 0;
        result += second * MILLIS_PER_SECOND;
        result += minute * MILLIS_PER_MINUTE;
        result += hour * MILLIS_PER_HOUR;
        return result;
    }

    /**
     * Truncates, so 5405000 ms gives 1.
     */
    public static int toHours(long durationMillis) {
        return (int) (durationMillis / MILLIS_PER_HOUR);
    }

    /**
     * Returns the first part of minutes in a duration. E.g. minutes 95 will be
     * returned 35, as in an hour and 35 minutes.
     */
    public static int toMinutesOfHour(long durationMillis) {
        // Whole hours are removed before dividing, so 5405000 ms gives 30.
        return (int) ((durationMillis - toHours(durationMillis) * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
    }

    /**
     * Minutes in a duration, total. Opposed to {@link #toMinutesOfHour(long)},
     * which only returns the minutes remaining after the full hours.
     */
    public static int toTotalMinutes(long durationMillis) {
        return (int) (durationMillis / MILLIS_PER_MINUTE);
    }

    /**
     * Returns the first part of seconds in a duration. E.g. 3654 seconds will
     * be returned 54, as in 54 seconds behind one hour and 0 minutes.
     */
    public static int toSecondsOfMinute(long durationMillis) {
        // For 5405000 ms, removing 3600000 and 1800000 leaves 5000, which gives 5.
        return (int) ((durationMillis - toHours(durationMillis) * MILLIS_PER_HOUR
                - toMinutesOfHour(durationMillis) * MILLIS_PER_MINUTE) / MILLIS_PER_SECOND);
    }
}
