/*
 * Waits two seconds on its own thread, then posts a DelayedStepRunnable to the UI through the
 * owning handler.
 */
package app.lookup3;

public class DelayedPostRunnable implements Runnable
{
    public final FileTransferListener listener;

    public DelayedPostRunnable(final FileTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the trace is printed and the post still happens, only
            // sooner.
            Thread.sleep(2000L);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        this.listener.owner.handler.postToUi(new DelayedStepRunnable(this));
    }
}
