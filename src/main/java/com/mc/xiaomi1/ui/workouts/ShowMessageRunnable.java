/*
 * Shows a message in the activity's snackbar, either reusing the current one or replacing it.
 */
package com.mc.xiaomi1.ui.workouts;

public class ShowMessageRunnable implements Runnable {
    WorkoutDetailsActivity activity;
    int duration;
    String message;

    public ShowMessageRunnable(WorkoutDetailsActivity workoutDetailsActivity, String str, int i) {
        this.activity = workoutDetailsActivity;
        this.message = str;
        this.duration = i;
    }

    public void run() {
        ShowSnackbarRunnable showSnackbarRunnable = new ShowSnackbarRunnable(this);
        // If no snackbar is stored or it is dismissed, a new one is shown at once. If a visible
        // one matches the duration, only its text is replaced. Otherwise the visible one is
        // dismissed, with ShowSnackbarRunnable handed to dismissWith.
        if (WorkoutDetailsActivity.getSnackbar(this.activity) == null || WorkoutDetailsActivity.getSnackbar(this.activity).isDismissed() || WorkoutDetailsActivity.getSnackbar(this.activity).isDurationOf(this.duration)) {
            if (WorkoutDetailsActivity.getSnackbar(this.activity) != null && !WorkoutDetailsActivity.getSnackbar(this.activity).isDismissed()) {
                WorkoutDetailsActivity.updateSnackbarText(this.activity, this.message, this.duration);
                return;
            }
            showSnackbarRunnable.run();
            return;
        }
        WorkoutDetailsActivity.getSnackbar(this.activity).dismissWith(showSnackbarRunnable);
    }
}
