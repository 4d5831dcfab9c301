/*
 * Saves a new steps goal from the "stepsGoal" extra and then syncs settings to the device. The
 * default 0 and any negative value are ignored, and so is any goal when there is no connection, so
 * the preference changes only when a sync follows it.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

public class StepsGoalRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public StepsGoalRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int steps = intent.getIntExtra("stepsGoal", 0);
        if (BaseService.getConnection(handler.service) != null && steps > 0) {
            UserPreferences.getInstance(handler.service.getApplicationContext()).setStepsGoal(steps);
            BaseService.getConnection(handler.service).syncSettings(true);
        }
    }
}
