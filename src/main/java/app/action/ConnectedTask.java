package app.action;

import app.lookup3.BandSyncManager;

/**
 * The step run once a connection is ready, after the status, time and battery requests went out.
 */
public class ConnectedTask extends QuickTask {
    public ConnectedTask(BandSyncManager session) {
        super(session);
    }
}
