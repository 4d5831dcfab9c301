/*
 * Posted to the UI by HandlerPostRunnable, it moves the upload off the UI by starting
 * ReloadRunnable on a new thread.
 */
package app.lookup3;

public class ThreadLaunchRunnable implements Runnable
{
    public final HandlerPostRunnable p;

    public ThreadLaunchRunnable(final HandlerPostRunnable p) {
        this.p = p;
    }

    @Override
    public void run() {
        new Thread(new ReloadRunnable(this)).start();
    }
}
