package app.protocol;

import app.lookup3.BandSyncManager;

/**
 * The session's media side (the phone's player as the band controls it).
 */
public class MediaHandler {
    public final BandSyncManager session;

    public MediaHandler(BandSyncManager session) {
        this.session = session;
    }
}
