package plugin.tasker;

import android.os.Bundle;

import wm.BundleFlagReader;

/**
 * Holds one flag, read once from the bundle at construction.
 */
public final class AlternateFlag {
    public final boolean active;

    public AlternateFlag(Bundle bundle) {
        this.active = BundleFlagReader.FlagReader.isActive(bundle);
    }
}
