/*
 * Receives raw byte arrays through a single onData callback.
 */
package timer;

public interface DataCallback {
    void onData(byte[] data);
}
