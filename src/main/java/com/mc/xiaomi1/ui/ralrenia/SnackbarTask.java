/*
 * Runs on the main thread when postMessage's 10 ms delay ends and works out how the message
 * reaches the screen. A message can get a new snackbar at once, reuse the open one, or wait for
 * the open one to close. SnackbarRunnable does the building.
 */
package com.mc.xiaomi1.ui.ralrenia;

public class SnackbarTask implements Runnable {
    public final RalreniaActivity activity;
    public final String message;
    public final int duration;

    public SnackbarTask(RalreniaActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        SnackbarRunnable snackbarRunnable = new SnackbarRunnable(this);

        // With no helper or a dismissed one, a new snackbar is built at once. With one still open,
        // isDurationOf decides: if it matches, showSnack swaps the text into the open snackbar; if
        // not, the open one is dismissed and SnackbarRunnable builds the new one. For example, an
        // open -1 snackbar followed by another -1 message just changes text.
        if (RalreniaActivity.getSnackHelper(this.activity) == null || RalreniaActivity.getSnackHelper(this.activity).isDismissed() || RalreniaActivity.getSnackHelper(this.activity).isDurationOf(this.duration)) {
            if (RalreniaActivity.getSnackHelper(this.activity) == null || RalreniaActivity.getSnackHelper(this.activity).isDismissed()) {
                snackbarRunnable.run();
            } else {
                RalreniaActivity.showSnackMessage(this.activity, this.message, this.duration);
            }
        } else {
            RalreniaActivity.getSnackHelper(this.activity).dismissWith(snackbarRunnable);
        }
    }
}
