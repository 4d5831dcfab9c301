/*
 * Click handler for the snackbar's hide action: it dismisses the snackbar it was built with, which
 * is the one ShowSnackbarRunnable created and stored.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarDismissListener implements View.OnClickListener {
    Snackbar snackbar;
    ShowSnackbarRunnable showSnackbar;

    public SnackbarDismissListener(ShowSnackbarRunnable showSnackbarRunnable, Snackbar snackbar2) {
        this.showSnackbar = showSnackbarRunnable;
        this.snackbar = snackbar2;
    }

    public void onClick(View view) {
        this.snackbar.dismiss();
    }
}
