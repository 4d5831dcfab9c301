/*
 * Creates a snackbar on the activity's root view with the requested message and duration and adds
 * a hide action. It then stores the snackbar in the activity, so later messages can update or
 * replace it.
 */
package com.mc.xiaomi1.ui.workouts;

import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;

public class ShowSnackbarRunnable implements Runnable {
    ShowMessageRunnable showMessage;

    public ShowSnackbarRunnable(ShowMessageRunnable showMessageRunnable) {
        this.showMessage = showMessageRunnable;
    }

    public void run() {
        // Without a root view nothing is shown, and the stored snackbar is left unchanged.
        if (this.showMessage.activity.findViewById(R.id.rootView) != null) {
            Snackbar make = Snackbar.make(this.showMessage.activity.findViewById(R.id.rootView), this.showMessage.message, this.showMessage.duration);
            make.setAction(R.string.hide, new SnackbarDismissListener(this, make));
            // The snackbar must be stored before show is called, because show is reached through
            // the stored helper.
            WorkoutDetailsActivity.setSnackbar(this.showMessage.activity, new SnackbarHelper(make));
            WorkoutDetailsActivity.getSnackbar(this.showMessage.activity).show();
        }
    }
}
