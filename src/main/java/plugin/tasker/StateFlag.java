package plugin.tasker;

import android.os.Bundle;

import wm.BundleFlagReader;

/**
 * Holds one flag, read once from the bundle at construction.
 */
public final class StateFlag {
    public final boolean enabled;

    public StateFlag(Bundle bundle) {
        this.enabled = BundleFlagReader.SingleFlagReader.isEnabled(bundle);
    }
}
