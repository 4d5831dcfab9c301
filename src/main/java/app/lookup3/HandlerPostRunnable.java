/*
 * Runs on a worker thread started by ReinstallRunnable and hops back to the UI by posting a
 * ThreadLaunchRunnable.
 */
package app.lookup3;

public class HandlerPostRunnable implements Runnable
{
    public final ReinstallRunnable r;

    public HandlerPostRunnable(final ReinstallRunnable r) {
        this.r = r;
    }

    @Override
    public void run() {
        this.r.listener.owner.handler.postToUi(new ThreadLaunchRunnable(this));
    }
}
