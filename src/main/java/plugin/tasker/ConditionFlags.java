/*
 * Captures three Tasker setting-host capabilities from one bundle: variable return sets
 * alarmEnabled, on-fire variable replacement sets repeatEnabled, and synchronous execution sets
 * silentMode.
 */
package plugin.tasker;

import android.os.Bundle;

import net.dinglisch.android.tasker.TaskerPlugin;

public final class ConditionFlags {
    public final boolean alarmEnabled;
    public final boolean repeatEnabled;
    public final boolean silentMode;

    public ConditionFlags(Bundle bundle) {
        this.alarmEnabled = TaskerPlugin.Setting.hostSupportsVariableReturn(bundle);
        this.repeatEnabled = TaskerPlugin.Setting.hostSupportsOnFireVariableReplacement(bundle);
        this.silentMode = TaskerPlugin.Setting.hostSupportsSynchronousExecution(bundle);
    }
}
