/*
 * Main-thread success handler for a non-silent DownloadTask: it closes the dialog, reports the
 * watchface as ready to the upload screen, then runs the optional success callback.
 */
package com.mc.xiaomi1.ui.ralrenia;

public class DownloadSuccessRunnable implements Runnable {
    public final DownloadTask task;

    public DownloadSuccessRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        WatchfaceUploadActivity.onWatchfaceReady(task.context, task.watchface);
        if (task.onSuccess != null) {
            task.onSuccess.run();
        }
    }
}
