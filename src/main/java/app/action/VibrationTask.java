package app.action;

import app.lookup3.BandSyncManager;

/**
 * The vibration step of the setup chain; the patterns themselves are played by the phone
 * (BandSyncManager.setNotifyVibration).
 */
public class VibrationTask extends QuickTask {
    public final boolean enabled;

    public VibrationTask(BandSyncManager session, boolean enabled) {
        super(session);
        this.enabled = enabled;
    }
}
