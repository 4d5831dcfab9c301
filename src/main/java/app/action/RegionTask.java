package app.action;

import app.lookup3.BandSyncManager;

/**
 * The region step of the setup chain; the language goes to the band through SetLanguage.
 */
public class RegionTask extends QuickTask {
    public RegionTask(BandSyncManager session) {
        super(session);
    }
}
