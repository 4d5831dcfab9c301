/*
 * Builds a snackbar on the activity's root view with the message and duration of one SnackbarTask,
 * adds a Hide action and shows it. It then stores it as the activity's SnackbarHelper, so later
 * messages can reuse or replace it.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;

public class SnackbarRunnable implements Runnable {
    public final SnackbarTask task;

    public SnackbarRunnable(SnackbarTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Without a root view nothing is built, and the activity keeps its current helper.
        if (this.task.activity.findViewById(R.id.rootView) == null) {
            return;
        }

        final View rootView = this.task.activity.findViewById(R.id.rootView);
        final Snackbar snackbar = Snackbar.make(rootView, this.task.message, this.task.duration);

        snackbar.setAction(R.string.hide, new SnackbarDismissClick(this, snackbar));

        // The new helper replaces the old one, so showSnack and later SnackbarTask checks apply to
        // this snackbar.
        RalreniaActivity.setSnackHelper(this.task.activity, new SnackbarHelper(snackbar));
        RalreniaActivity.getSnackHelper(this.task.activity).show();
    }
}
