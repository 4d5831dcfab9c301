/*
 * Receives a transfer's progress counts, its failure and its completion.
 */
package app.io;

public interface TransferCallback {
    void onProgress(int sent, int total);
    void onError(int mode, String msg);
    void onComplete();
}
