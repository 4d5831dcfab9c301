/*
 * Holds one reading's level, quality and time, and picks the newest reading from a list. newest
 * sorts by getTimeMillis, which reads small values as seconds and 0 as the current time.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TimedReading {
    public int level = 0;
    public int quality = -3;
    public long timeMillis;

    /**
     * Returns null for a null or empty list; otherwise the caller's list is left sorted latest
     * first.
     */
    public static TimedReading newest(ArrayList results) {
        if (results == null || results.isEmpty()) {
            return null;
        }
        Collections.sort(results, new Comparator<TimedReading>() {
            @Override
            public int compare(TimedReading lhs, TimedReading rhs) {
                return Long.compare(rhs.getTimeMillis(), lhs.getTimeMillis());
            }
        });
        return (TimedReading) results.get(0);
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * 1,500,000,000 is below 1e11, so it is returned as 1,500,000,000,000 ms. An unset time reads
     * as the current clock, so it sorts as the newest.
     */
    public long getTimeMillis() {
        long time = this.timeMillis;
        // Values below 1e11 are taken as seconds
        return time == 0 ? System.currentTimeMillis() : time < 100000000000L ? 1000 * time : time;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public void setTimeMillis(long timeMs) {
        this.timeMillis = timeMs;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
