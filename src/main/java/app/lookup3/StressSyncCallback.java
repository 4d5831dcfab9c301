package app.lookup3;

import app.action.TaskCallback;

/**
 * Ends the data sync chain: once the stress step is through, the sleep of the sync range and
 * the stress since the last stored value are asked for (the stress request then goes on with
 * the workouts). A failed step ends the sync.
 */
public class StressSyncCallback extends TaskCallback {
    public final int stressStart;
    public final int end;
    public final int sleepStart;

    public StressSyncCallback(BandSyncManager session, int stressStart, int end, int sleepStart) {
        super(session);
        this.stressStart = stressStart;
        this.end = end;
        this.sleepStart = sleepStart;
    }

    @Override
    public void onStart() {
        host.syncSleep(sleepStart, end, null);
        host.syncStress(stressStart, end);
    }

    @Override
    public void onError(Exception e) {
        host.progress.setSyncing(false);
        host.abortSync();
    }
}
