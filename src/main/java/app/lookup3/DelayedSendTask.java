/*
 * Completion callback for a raw payload send. It waits 1.6 seconds on the main looper, then
 * resubmits the rule as a retry through DelayedSendRunnable.
 */
package app.lookup3;

import android.os.Handler;
import android.os.Looper;

public class DelayedSendTask implements Runnable {
    public final SendTask sendTask;

    public DelayedSendTask(SendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        // Re-submit as a retry after 1.6 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedSendRunnable(this), 1600L);
    }
}
