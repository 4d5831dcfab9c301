package app.action;

import app.lookup3.BandSyncManager;

/**
 * The pairing step for a band that has no key yet; its callback marks the connection ready.
 * force is set when the pairing was asked for in the last minute or by the preference.
 */
public class PairTask extends QuickTask {
    public final boolean force;

    public PairTask(BandSyncManager session, boolean force) {
        super(session);
        this.force = force;
    }
}
