package app.protocol;

import org.json.JSONObject;

/**
 * The span of one sleep record the band reports as JSON: fallAsleepTime and wakeupTime are epoch
 * seconds. getTtlMillis is the start in milliseconds, getMaxSize the length in minutes, -1 when the
 * record holds no valid span (then no sleep is built from it).
 */
public class RefreshConfig {

    public static final String START_KEY = "fallAsleepTime";
    public static final String END_KEY = "wakeupTime";

    public final long ttlMillis;
    public final int maxSize;

    public RefreshConfig(JSONObject json) {
        long start = json.optLong(START_KEY, 0L);
        long end = json.optLong(END_KEY, 0L);
        this.ttlMillis = start * 1000L;
        if (start <= 0L || end <= start) {
            this.maxSize = -1;
        } else {
            this.maxSize = (int) ((end - start) / 60L);
        }
    }

    /**
     * The key of the start in device time, epoch seconds.
     */
    public static String extraKey() {
        return START_KEY;
    }

    public long getTtlMillis() {
        return ttlMillis;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
