/*
 * Blocks the calling thread in onStart for up to durationMillis. onStop, called from another
 * thread, ends the wait early by counting down the latch.
 */
package app.tables3;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WaitAction implements Action {

    public long durationMillis;

    public WaitAction(long durationMillis) {
        this.durationMillis = durationMillis;
    }
    /**
     * Transient so it is left out when the action is serialized; onStart creates a new latch each
     * time.
     */
    public transient CountDownLatch latch;

    @Override
    public void onStart(Context context) {
        this.latch = new CountDownLatch(1);
        // A caught interrupt ends the wait early and leaves the thread's interrupt flag cleared.
        try {
            latch.await(durationMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Interrupted while waiting
        }
    }
    public long getDuration() {
        return durationMillis;
    }

    public String toString() {
        return "WaitAction - duration = " + this.durationMillis;
    }

    @Override
    public void onStop() {
        // Counts down only when a wait was started and not yet released.
        if(latch != null && latch.getCount() > 0l)
            try { latch.countDown(); } catch (Exception e) { }
    }
}
