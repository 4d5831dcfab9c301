package app.action;

import app.lookup3.BandSyncManager;

/**
 * The display timeout step; it keeps the timeout it was built with.
 */
public class IntervalTask extends QuickTask {
    public final int interval;

    public IntervalTask(BandSyncManager session, int interval) {
        super(session);
        this.interval = interval;
    }
}
