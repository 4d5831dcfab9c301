/*
 * Builds a new snackbar on the activity's root view for a SnackbarMessageTask's message, using its
 * type as the duration, so -1 shows it briefly. It adds a hide action and stores the result as
 * snackbarHolder, where later notices can reuse or replace it.
 */
package app.config6;

import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;

public class SnackbarRunnable implements Runnable {
    public final SnackbarMessageTask task;

    public SnackbarRunnable(final SnackbarMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Does nothing once the activity has no root view.
        if (this.task.activity.findViewById(R.id.rootView) == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(this.task.activity.findViewById(R.id.rootView), this.task.message, this.task.type);
        snackbar.setAction(R.string.hide, new DismissClickListener(this, snackbar));
        this.task.activity.snackbarHolder = new SnackbarHelper(snackbar);
        this.task.activity.snackbarHolder.show();
    }
}
