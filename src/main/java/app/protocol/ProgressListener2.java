/*
 * Receives a progress timestamp and a sequence number through separate callbacks.
 */
package app.protocol;

public interface ProgressListener2 {

    void onTimestamp(long timestamp);

    void onSequence(int sequence);
}
