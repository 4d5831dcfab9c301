/*
 * Takes one snapshot of a Tasker host's capabilities from a bundle: JSON key encoding support,
 * relevant-variables support, and three flag holders, all built from the same bundle at
 * construction.
 */
package plugin.tasker;

import android.os.Bundle;

import net.dinglisch.android.tasker.TaskerPlugin;

public final class PluginState {
    public final boolean jsonMode;
    public final boolean legacyMode;
    public final ConditionFlags primaryFlags;
    public final StateFlag secondaryFlags;
    public final AlternateFlag tertiaryFlags;

    public PluginState(Bundle bundle) {
        this.jsonMode = TaskerPlugin.hostSupportsKeyEncoding(bundle, TaskerPlugin.Encoding.JSON);
        this.legacyMode = TaskerPlugin.hostSupportsRelevantVariables(bundle);
        this.primaryFlags = new ConditionFlags(bundle);
        this.secondaryFlags = new StateFlag(bundle);
        this.tertiaryFlags = new AlternateFlag(bundle);
    }
}
