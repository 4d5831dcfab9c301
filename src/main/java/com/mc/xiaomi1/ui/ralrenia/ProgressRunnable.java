/*
 * Applies one percentage to the fetch dialog on the handler's thread; the shared done flag makes
 * only the first run switch the dialog from indeterminate to determinate.
 */
package com.mc.xiaomi1.ui.ralrenia;

public class ProgressRunnable implements Runnable {
    public final FetchTask task;
    public final boolean[] done;
    public final int progress;

    public ProgressRunnable(FetchTask task, boolean[] done, int progress) {
        this.task = task;
        this.done = done;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (done[0]) {
            task.dialog.setIndeterminate(false);
            done[0] = false;
        }
        task.dialog.setProgress(progress);
    }
}
