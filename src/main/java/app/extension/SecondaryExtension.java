package app.extension;

import app.lookup3.BandSyncManager;

/**
 * The second notification extension of the band, set up once the band reported it.
 */
public class SecondaryExtension {
    public final BandSyncManager session;

    public SecondaryExtension(BandSyncManager session) {
        this.session = session;
    }
}
