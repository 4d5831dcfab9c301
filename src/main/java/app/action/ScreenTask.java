package app.action;

import app.lookup3.BandSyncManager;

/**
 * The screen step of the setup chain; the display timeout is sent by IntervalTask.
 */
public class ScreenTask extends QuickTask {
    public ScreenTask(BandSyncManager session) {
        super(session);
    }
}
