/*
 * Plays one on-off step of a vibration pattern: it sends timed-mode command 2, then a PatternStep
 * waits pattern[index] ms, sends command 1 and runs the supplied follow-up.
 */
package app.lookup3;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class PatternRunner extends ValueCallback {
    public final int[] pattern;
    public final int index;

    public PatternRunner(int[] pattern, int index) {
        this.pattern = pattern;
        this.index = index;
    }

    @Override
    public void accept(Object o) {
        // The argument must be a Runnable, or a ClassCastException is thrown.
        dispatch((Runnable) o);
    }

    public void dispatch(Runnable callback) {
        BleConnectionManager.getInstance().getTimedMode().sendCommand(BleConnectionManager.getInstance().getTimedMode().createCommand(2), new PatternStep(this, callback));
    }
}
