/*
 * Link listener that carries the arguments of one uploaded page so that a successful send can
 * queue the next page; start, progress and error events do nothing, so a failed page ends the
 * chain.
 */
package app.bridge;

import java.util.List;

import app.protocol.LinkController;

public class UploadCallback implements LinkController.LinkListener {
    public final UsageUploader uploader;
    public final short page;
    public final List records;
    public final String name;
    public final short sequence;

    public UploadCallback(UsageUploader uploader, short page, List records, String name, short sequence) {
        this.uploader = uploader;
        this.page = page;
        this.records = records;
        this.name = name;
        this.sequence = sequence;
    }

    // Sends the next page after a short delay, or schedules a sync once the last page is done.
    @Override
    public void onSuccess() {
        // Pages hold ten records, so the last page index is (size-1)/10: 25 records give 2, and an
        // empty list gives 0.
        if (this.page >= (this.records.size() - 1) / 10) {
            if (UsageUploader.cachedEventsOf(this.uploader) == null) {
                this.uploader.scheduleSync(100L);
            }
            return;
        }
        UsageUploader.handlerOf(this.uploader).postDelayed(new RetryRunnable(this), 200L);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onError(int i) {
    }
}
