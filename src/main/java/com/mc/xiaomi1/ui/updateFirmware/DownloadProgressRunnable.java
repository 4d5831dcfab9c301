/*
 * Main-thread task that moves the download progress dialog to one whole percent value.
 */
package com.mc.xiaomi1.ui.updateFirmware;

public class DownloadProgressRunnable implements Runnable {
    public final FirmwareDownloadHandler handler;
    public final int progress;

    public DownloadProgressRunnable(FirmwareDownloadHandler firmwareHandler, int currentProgress) {
        this.handler = firmwareHandler;
        this.progress = currentProgress;
    }

    @Override
    public void run() {
        // The dialog starts indeterminate. The first progress task switches it to a determinate
        // bar and clears the shared downloading flag, so every later task skips this step.
        if (FirmwareDownloadHandler.isDownloading(this.handler)) {
            this.handler.dialog.setIndeterminate(false);
            FirmwareDownloadHandler.setDownloading(this.handler, false);
        }
        this.handler.dialog.setProgress(this.progress);
    }
}
