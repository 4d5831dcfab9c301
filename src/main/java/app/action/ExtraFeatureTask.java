package app.action;

import app.lookup3.BandSyncManager;

/**
 * The extra-feature step of the setup chain, taken only when the band reports extra features; the features themselves are registered at the end of the chain.
 */
public class ExtraFeatureTask extends QuickTask {
    public ExtraFeatureTask(BandSyncManager session) {
        super(session);
    }
}
