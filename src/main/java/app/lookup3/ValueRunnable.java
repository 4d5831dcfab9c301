/*
 * A Runnable that can also receive a value through accept.
 */
package app.lookup3;

public interface ValueRunnable extends Runnable {
    void accept(Object value);
}
