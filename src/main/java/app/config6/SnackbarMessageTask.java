/*
 * Delayed step of showNotice that decides how one message reaches the screen, given the activity's
 * current snackbar. A visible snackbar with a different duration is dismissed first and then
 * replaced. One with the same duration is reused through updateSnackbar. Otherwise
 * SnackbarRunnable makes a new one at once.
 */
package app.config6;

public class SnackbarMessageTask implements Runnable {
    public final BaseFragmentWrapperActivity activity;
    public final String message;
    public final int type;

    public SnackbarMessageTask(final BaseFragmentWrapperActivity activity, final String message, final int type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        final Runnable r = new SnackbarRunnable(this);

        if (this.activity.snackbarHolder != null && !this.activity.snackbarHolder.isDismissed() && !this.activity.snackbarHolder.isDurationOf(this.type)) {
            this.activity.snackbarHolder.dismissWith(r);
            return;
        }
        if (this.activity.snackbarHolder != null && !this.activity.snackbarHolder.isDismissed()) {
            this.activity.updateSnackbar(this.message, this.type);
            return;
        }
        r.run();
    }
}
