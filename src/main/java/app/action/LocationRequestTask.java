package app.action;

import app.lookup3.BandSyncManager;

/**
 * The step before location sharing starts; its callback starts the location service.
 */
public class LocationRequestTask extends QuickTask {
    public LocationRequestTask(BandSyncManager session) {
        super(session);
    }
}
