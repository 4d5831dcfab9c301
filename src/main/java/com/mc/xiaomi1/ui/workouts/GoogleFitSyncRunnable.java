/*
 * Syncs the workout off the calling thread, taking the activity and workout from the first step
 * and the stored Boolean from the result callback.
 */
package com.mc.xiaomi1.ui.workouts;

import app.healthsync.HealthSyncManager;

public class GoogleFitSyncRunnable implements Runnable {
    GoogleFitResultCallback resultCallback;

    public GoogleFitSyncRunnable(GoogleFitResultCallback googleFitResultCallback) {
        this.resultCallback = googleFitResultCallback;
    }

    public void run() {
        HealthSyncManager healthSyncManager = HealthSyncManager.getInstance();
        GoogleFitCheckRunnable googleFitCheckRunnable = this.resultCallback.checkRunnable;
        // Both false flags are fixed, and only the last argument varies: it carries the Boolean
        // first given to GoogleFitCheckRunnable.
        healthSyncManager.syncWorkout(googleFitCheckRunnable.activity, googleFitCheckRunnable.workout, false, false, this.resultCallback.connected);
    }
}
