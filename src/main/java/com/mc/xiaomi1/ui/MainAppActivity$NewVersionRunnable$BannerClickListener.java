/*
 * Click handler for the new-version banner: it posts an UpdateDialogRunnable to the activity's UI
 * thread, and that runnable builds the update dialog from the data in the owning
 * NewVersionRunnable.
 */
package com.mc.xiaomi1.ui;

import android.view.View;

public class MainAppActivity$NewVersionRunnable$BannerClickListener implements View.OnClickListener {
    public final MainAppActivity$NewVersionRunnable newVersionRunnable;

    public MainAppActivity$NewVersionRunnable$BannerClickListener(MainAppActivity$NewVersionRunnable newVersionRunnable) {
        this.newVersionRunnable = newVersionRunnable;
    }

    public void onClick(View v) {
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // queues it.
        this.newVersionRunnable.mainActivity.runOnUiThread(new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable(this));
    }
}
