package app.extension;

import app.lookup3.BandSyncManager;

/**
 * The first notification extension of the band (extended notification service), set up once
 * the band reported it; the session drops it on every new connection.
 */
public class PrimaryExtension {
    public final BandSyncManager session;

    public PrimaryExtension(BandSyncManager session) {
        this.session = session;
    }
}
