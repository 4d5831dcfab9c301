package app.action;

import app.lookup3.BandSyncManager;

/**
 * The stress step of a data sync, after sleep and activity; its callback asks for the stress and
 * sleep records of the sync range.
 */
public class StressSyncTask extends QuickTask {
    public StressSyncTask(BandSyncManager session) {
        super(session);
    }
}
