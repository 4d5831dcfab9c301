package app.protocol;

import app.lookup3.BandSyncManager;

/**
 * The session's settings side (the one-value settings it sends, BandSyncManager.sendSetting).
 */
public class SettingsHandler {
    public final BandSyncManager session;

    public SettingsHandler(BandSyncManager session) {
        this.session = session;
    }
}
