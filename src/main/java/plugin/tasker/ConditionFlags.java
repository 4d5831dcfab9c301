package plugin.tasker;

import android.os.Bundle;

import wm.BundleFlagReader;

/**
 * Snapshot of three flags read once from the bundle at construction; later bundle changes are not
 * reflected.
 */
public final class ConditionFlags {
    public final boolean alarmEnabled;
    public final boolean repeatEnabled;
    public final boolean silentMode;

    public ConditionFlags(Bundle bundle) {
        this.alarmEnabled = BundleFlagReader.TripleFlagReader.isAlarmEnabled(bundle);
        this.repeatEnabled = BundleFlagReader.TripleFlagReader.isRepeatEnabled(bundle);
        this.silentMode = BundleFlagReader.TripleFlagReader.isSilentMode(bundle);
    }
}
