/*
 * Posted to the UI after the pause, it moves the work back onto a new thread running
 * PreferenceSaveRunnable.
 */
package app.lookup3;

public class DelayedStepRunnable implements Runnable {
    public final DelayedPostRunnable delayed;

    public DelayedStepRunnable(final DelayedPostRunnable r) {
        this.delayed = r;
    }

    @Override
    public void run() {
        new Thread(new PreferenceSaveRunnable(this)).start();
    }
}
