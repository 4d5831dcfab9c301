package app.action;

import app.lookup3.BandSyncManager;

/**
 * The last step of the basic settings chain.
 */
public class FinalSettingsTask extends QuickTask {
    public FinalSettingsTask(BandSyncManager session) {
        super(session);
    }
}
