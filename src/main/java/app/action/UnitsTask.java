package app.action;

import app.lookup3.BandSyncManager;

/**
 * The units step of the setup chain; the unit choice goes to the band with the user info (UserInfoSyncTask).
 */
public class UnitsTask extends QuickTask {
    public UnitsTask(BandSyncManager session) {
        super(session);
    }
}
