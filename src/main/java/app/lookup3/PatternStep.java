/*
 * Finishes a pattern step by sleeping for the runner's current entry, then sending timed-mode
 * command 1 with next as its callback.
 */
package app.lookup3;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class PatternStep implements Runnable {
    public final PatternRunner runner;
    public final Runnable next;

    public PatternStep(PatternRunner runner, Runnable next) {
        this.runner = runner;
        this.next = next;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short, but command 1 is still sent; an index past the end
            // of the array throws.
            Thread.sleep(runner.pattern[runner.index]);
        } catch (InterruptedException ignored) {
        }
        BleConnectionManager.getInstance().getTimedMode().sendCommand(BleConnectionManager.getInstance().getTimedMode().createCommand(1), next);
    }
}
