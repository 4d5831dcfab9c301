/*
 * Records whether the Tasker host, per the bundle, supports variable return for conditions.
 */
package plugin.tasker;

import android.os.Bundle;

import net.dinglisch.android.tasker.TaskerPlugin;

public final class StateFlag {
    public final boolean enabled;

    public StateFlag(Bundle bundle) {
        this.enabled = TaskerPlugin.Condition.hostSupportsVariableReturn(bundle);
    }
}
