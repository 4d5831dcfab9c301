/*
 * Dismisses the snackbar it was created with when the hide action is tapped; SnackbarRunnable
 * creates one of these for each snackbar it shows.
 */
package app.config6;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DismissClickListener implements View.OnClickListener {
    public final SnackbarRunnable owner;
    public final Snackbar snackbar;

    public DismissClickListener(final SnackbarRunnable owner, final Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(final View view) {
        this.snackbar.dismiss();
    }
}
