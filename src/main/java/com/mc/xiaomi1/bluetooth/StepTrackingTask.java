/*
 * Builds a workout record from intent extras and hands it, together with the current connection,
 * to WorkoutSessionHelper to be saved.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.xiaomi.helper.WorkoutSessionHelper;

class StepTrackingTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    StepTrackingTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int sportType = intent.getIntExtra("type", 0);
        // Missing start and end times default to 0, as does a missing sport type; all the values
        // are passed on unchanged.
        long startTime = intent.getLongExtra("startDateTime", 0L);
        long endTime = intent.getLongExtra("endDateTime", 0L);
        boolean stepScale = intent.getBooleanExtra("stepLengthEnabled", false);
        // stepLength is passed as the factor even when stepLengthEnabled is false.
        double stepScaleFactor = intent.getDoubleExtra("stepLength", 0.0);
        WorkoutSessionHelper.getInstance().saveWorkout(
                BaseService.getConnection(handler.service),
                sportType, startTime, endTime, stepScale, stepScaleFactor);
    }
}
