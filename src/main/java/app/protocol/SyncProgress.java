package app.protocol;

import app.lookup3.BandSyncManager;

/**
 * Which parts of a band sync are running: the data (sleep, activity, stress), the workouts, the
 * GPS tracks and the apps. A sync that was cut off is resumed from the step still marked.
 */
public class SyncProgress {
    public static final int STEP_NONE = -1;
    public static final int STEP_DATA = 1;
    public static final int STEP_WORKOUTS = 4;

    public final BandSyncManager session;
    public boolean syncing;
    public boolean workoutSyncing;
    public boolean appsSyncing;
    public boolean stressSyncing;
    public int gpsSyncs;

    public SyncProgress(BandSyncManager session) {
        this.session = session;
    }

    public synchronized void setSyncing(boolean syncing) {
        this.syncing = syncing;
        if (syncing) {
            this.stressSyncing = true;
            // The session counts a sync as running for two minutes from this mark.
            session.lastTick = System.currentTimeMillis();
        }
    }

    public synchronized void setWorkoutSyncing(boolean syncing) {
        this.workoutSyncing = syncing;
        if (syncing) {
            session.lastTick = System.currentTimeMillis();
        }
    }

    public synchronized void setAppsSyncing(boolean syncing) {
        this.appsSyncing = syncing;
    }

    public synchronized void finishStress() {
        this.stressSyncing = false;
    }

    public synchronized void startGpsSync() {
        this.gpsSyncs++;
    }

    public synchronized void finishGpsSync() {
        if (this.gpsSyncs > 0) {
            this.gpsSyncs--;
        }
    }

    public synchronized boolean isBusy() {
        return syncing || workoutSyncing || appsSyncing || gpsSyncs > 0;
    }

    /**
     * The step to run again after an interrupted sync: the data sync while it is still marked,
     * else the workouts, else none.
     */
    public synchronized int getPendingStep() {
        if (syncing || stressSyncing) {
            return STEP_DATA;
        }
        if (workoutSyncing) {
            return STEP_WORKOUTS;
        }
        return STEP_NONE;
    }
}
