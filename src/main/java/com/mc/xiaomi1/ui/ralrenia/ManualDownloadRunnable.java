/*
 * Main-thread fallback after a failed fetch: it closes the progress dialog, tells the user to
 * download by hand and opens the URL with an ACTION_VIEW intent.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ManualDownloadRunnable implements Runnable {
    public final FetchTask task;
    public final String url;

    public ManualDownloadRunnable(FetchTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        // For a closing activity, the toast and the activity start are both skipped.
        if (task.activity.isFinishing() || task.activity.isDestroyed()) {
            return;
        }

        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        Toast.makeText(task.activity, "Unable to download file, please download manually", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        task.activity.startActivity(intent);
    }
}
