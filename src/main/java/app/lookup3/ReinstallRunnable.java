/*
 * Passed to sendNamedNotification on the notifyUser path; when run, it starts HandlerPostRunnable
 * on a new thread.
 */
package app.lookup3;

public class ReinstallRunnable implements Runnable
{
    public final FileTransferListener listener;

    public ReinstallRunnable(final FileTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new Thread(new HandlerPostRunnable(this)).start();
    }
}
