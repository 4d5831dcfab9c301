/*
 * Single-method callback that takes any value as an Object, so callers cast it to the type they
 * expect.
 */
package app.session;

public interface ValueConsumer {
    void accept(Object value);
}
