/*
 * Transfer callback for completion, errors with code and message, and current-of-total progress.
 */
package app.command;

public interface TransferListener2 {
    void onComplete();

    void onError2(int code, String message);

    void onProgress(int current, int total);
}
