package app.action;

import java.util.List;

import app.frame.DetailRecord;
import app.lookup3.BandSyncManager;

/**
 * One workout detail record of a sync; once it is done the next one of the list follows
 * (BandSyncManager.syncDetails), and the last one ends the workout sync.
 */
public class DetailTask extends QuickTask {
    public final DetailRecord record;
    public final List remaining;

    public DetailTask(BandSyncManager session, DetailRecord record, List remaining) {
        super(session);
        this.record = record;
        this.remaining = remaining;
    }

    @Override
    public void onComplete() {
        if (!cancelled && nextTask == null) {
            session.syncDetails(remaining, callback);
            return;
        }
        super.onComplete();
    }
}
