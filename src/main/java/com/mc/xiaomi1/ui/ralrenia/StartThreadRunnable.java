/*
 * Runs on its own thread after a non-silent fetch and starts the upload with the task's completion
 * callback.
 */
package com.mc.xiaomi1.ui.ralrenia;

public class StartThreadRunnable implements Runnable {
    public final FetchTask task;

    public StartThreadRunnable(FetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WatchfaceUploadActivity.startUpload(task.activity, task.onDone);
    }
}
