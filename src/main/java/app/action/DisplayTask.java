package app.action;

import app.lookup3.BandSyncManager;

/**
 * The display step of the setup chain; the display timeout is sent by IntervalTask.
 */
public class DisplayTask extends QuickTask {
    public DisplayTask(BandSyncManager session) {
        super(session);
    }
}
