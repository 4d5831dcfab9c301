/*
 * Click listener for the Hide action on the snackbar that SnackbarRunnable builds; a tap dismisses
 * that snackbar.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarDismissClick implements View.OnClickListener {
    public final SnackbarRunnable runnable;
    public final Snackbar snackbar;

    public SnackbarDismissClick(SnackbarRunnable runnable, Snackbar snackbar) {
        this.runnable = runnable;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        this.snackbar.dismiss();
    }
}
