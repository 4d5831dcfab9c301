/*
 * Starts a sync step when this task starts. The sync manager gets the delay, the step value and a
 * starter; the starter later runs syncStress with stepKind and stepValue on a new thread. An error
 * clears the syncing flag and aborts the sync.
 */
package app.lookup3;

import app.action.TaskCallback;

public class CallbackTask extends TaskCallback {
    public final BandSyncManager syncManager;
    public final int stepKind;
    public final int stepValue;
    public final int syncDelay;

    public CallbackTask(BandSyncManager bandSyncManager, int stepKind, int stepValue, int syncDelay) {
        this.syncManager = bandSyncManager;
        this.stepKind = stepKind;
        this.stepValue = stepValue;
        this.syncDelay = syncDelay;
    }

    @Override
    public void onStart() {
        Runnable starter = new ThreadStarter(this);
        // When syncSleep returns false, the step is not left to the manager: syncing is marked off
        // and the step starts at once.
        if (!this.syncManager.syncSleep(this.syncDelay, this.stepValue, starter)) {
            this.syncManager.progress.setSyncing(false);
            starter.run();
        }
    }

    @Override
    public void onError(Exception e) {
        this.syncManager.progress.setSyncing(false);
        this.syncManager.abortSync();
    }
}
