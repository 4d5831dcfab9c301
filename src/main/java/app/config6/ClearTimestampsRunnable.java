/*
 * Cancel action for the heart-monitor confirmation dialog; it zeroes both timestamps on the shared
 * toggle listener.
 */
package app.config6;

public class ClearTimestampsRunnable implements Runnable {
    public final HeartMonitorToggleListener listener;

    public ClearTimestampsRunnable(HeartMonitorToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.lastPromptTime = 0L;
        listener.lastToggleTime = 0L;
    }
}
