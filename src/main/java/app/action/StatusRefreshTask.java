package app.action;

import app.lookup3.BandSyncManager;

/**
 * The status refresh step; the battery level is read by ModeTask (requestStatus) and the device status by FetchDeviceStatus (queryStatus).
 */
public class StatusRefreshTask extends QuickTask {
    public StatusRefreshTask(BandSyncManager session) {
        super(session);
    }
}
