/*
 * Result listener handed to the band data request in WorkoutSyncRunnable; onResult ignores every
 * index and value it receives.
 */
package com.mc.xiaomi1.bluetooth;

import app.protocol.ResultListener;

public class ProgressCallback implements ResultListener {
    public final WorkoutSyncRunnable parent;

    public ProgressCallback(WorkoutSyncRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int index, Object value) {
    }
}
