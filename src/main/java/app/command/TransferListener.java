/*
 * Callbacks for a transfer's progress against a total, its completion, or its failure with a code.
 */
package app.command;

public interface TransferListener {
    void onComplete();

    void onError(int code, String message);

    void onProgress(int progress, int total);
}
