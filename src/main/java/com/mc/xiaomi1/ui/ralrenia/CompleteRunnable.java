/*
 * Posted to the main thread after a fetch completes, it closes the progress dialog and passes the
 * stored downloaded file URI to the callback, unless the activity is closing.
 */
package com.mc.xiaomi1.ui.ralrenia;

public class CompleteRunnable implements Runnable {
    public final FetchTask task;

    public CompleteRunnable(FetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.isFinishing() || task.activity.isDestroyed()) {
            return;
        }
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        if (task.callback != null) {
            task.callback.accept(WatchfaceUploadActivity.getDownloadedFileUri(task.activity));
        }
    }
}
