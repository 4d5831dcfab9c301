/*
 * Runnable that uploads the page after the one a finished UploadCallback covered, reusing its
 * uploader, name, sequence base and record list.
 */
package app.bridge;

public class RetryRunnable implements Runnable {
    public final UploadCallback callback;

    public RetryRunnable(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        UploadCallback uploadCallback = this.callback;
        UsageUploader.uploadFor(uploadCallback.uploader, uploadCallback.name, uploadCallback.sequence,
                uploadCallback.records, (short) (uploadCallback.page + 1));
    }
}
