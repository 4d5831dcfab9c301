package app.action;

import app.lookup3.BandSyncManager;

/**
 * The heart rate step of the setup chain; the heart settings are sent by
 * BandSyncManager.syncHeartSettings on a new pairing.
 */
public class HeartRateSettingsTask extends QuickTask {
    public HeartRateSettingsTask(BandSyncManager session) {
        super(session);
    }
}
