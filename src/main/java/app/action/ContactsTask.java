package app.action;

import app.lookup3.BandSyncManager;

/**
 * The contacts step of the setup chain; the contacts themselves go to the band through SyncFeature once the features are registered.
 */
public class ContactsTask extends QuickTask {
    public ContactsTask(BandSyncManager session) {
        super(session);
    }
}
