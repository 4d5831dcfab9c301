/*
 * Wraps a Snackbar and registers a callback on it once, in the constructor. That callback records
 * dismissal and runs the optional showAction and dismissAction hooks, which dismissWith and show
 * set or clear.
 */
package com.mc.xiaomi1.ui.helper;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    public final Snackbar snackbar;
    public boolean dismissed;
    public Runnable dismissAction;
    public Runnable showAction;

    public SnackbarHelper(final Snackbar snackbar) {
        this.snackbar = snackbar;
        this.dismissed = false;

        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                if (showAction != null) {
                    showAction.run();
                }
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Set for any dismissal event, whether it comes from dismissWith, a timeout or a
                // swipe.
                dismissed = true;
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }
        });
    }

    public void dismissWith(Runnable action) {
        this.dismissAction = action;
        snackbar.dismiss();
    }

    /**
     * True when both durations are finite, or when they are equal. Example: a LENGTH_LONG snackbar
     * matches LENGTH_SHORT, but an indefinite one matches only LENGTH_INDEFINITE.
     */
    public boolean isDurationOf(int duration) {
        return (snackbar.getDuration() != Snackbar.LENGTH_INDEFINITE && duration != Snackbar.LENGTH_INDEFINITE)
                || snackbar.getDuration() == duration;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setMessage(CharSequence text) {
        snackbar.setText(text);
    }

    public void show() {
        // Clears any earlier hook, so onShown runs an action only if showAction is set again after
        // this call.
        showAction = null;
        snackbar.show();
    }
}
