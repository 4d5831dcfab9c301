/*
 * Main-thread failure handler for a DownloadTask: it closes the progress dialog, shows an error
 * toast and runs the optional failure callback.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.app.Activity;
import android.widget.Toast;

public class DownloadFailureRunnable implements Runnable {
    public final DownloadTask task;

    public DownloadFailureRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only an Activity context can be finishing, so any other context always gets the toast
        // and callback.
        if (task.context instanceof Activity) {
            Activity activity = (Activity) task.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // In silent mode the dialog is not touched, but the toast still appears.
        if (!task.silent && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        Toast.makeText(task.context, "Unable to download file", Toast.LENGTH_LONG).show();
        if (task.onFailure != null) {
            task.onFailure.run();
        }
    }
}
