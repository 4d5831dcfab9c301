/*
 * Pairs a time value with a count, with no checks on either.
 */
package app.model3;

public class TimedCount {
    public long time;
    public int count;

    public TimedCount(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
