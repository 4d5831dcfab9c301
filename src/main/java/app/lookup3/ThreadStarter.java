/*
 * Starts a new thread running ThreadRunner, so the sync step runs off the caller's thread.
 */
package app.lookup3;

public class ThreadStarter implements Runnable {
    public final CallbackTask callbackTask;

    public ThreadStarter(CallbackTask callbackTask) {
        this.callbackTask = callbackTask;
    }

    @Override
    public void run() {
        new Thread(new ThreadRunner(this)).start();
    }
}
