/*
 * Records, from a Tasker host bundle, whether the host supports event request-query data
 * pass-through.
 */
package plugin.tasker;

import android.os.Bundle;

import net.dinglisch.android.tasker.TaskerPlugin;

public final class AlternateFlag {
    public final boolean active;

    public AlternateFlag(Bundle bundle) {
        this.active = TaskerPlugin.Event.hostSupportsRequestQueryDataPassThrough(bundle);
    }
}
