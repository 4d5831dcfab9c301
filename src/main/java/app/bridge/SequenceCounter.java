/*
 * Produces sequence numbers 1 through 9999, then 0, then repeats, under a lock.
 */
package app.bridge;

public class SequenceCounter {

    public int value = 0;

    public int next() {
        synchronized (this) {
            value = (value + 1) % 10000;
            return value;
        }
    }
}
