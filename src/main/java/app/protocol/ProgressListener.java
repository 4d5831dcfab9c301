package app.protocol;

/**
 * Receives the result code of a request.
 */
public interface ProgressListener {
    void onValueChanged(int value);
}
