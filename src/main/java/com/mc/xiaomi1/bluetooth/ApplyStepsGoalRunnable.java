/*
 * Stores a progressive steps goal from an intent in UserPreferences and then forces a settings
 * sync over the current connection. Nothing is stored when there is no connection, or when the
 * goal value is zero or negative, which is also the result when the extra is missing.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

public class ApplyStepsGoalRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ApplyStepsGoalRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean progressive = this.intent.getBooleanExtra("stepsGoalProgressive", false);
        int goalValue = this.intent.getIntExtra("stepsGoalProgressiveValue", 0);
        // Both values are written before syncSettings(true), so the sync carries the new goal: a
        // goal of 8000 with progressive true is stored and then synced.
        if (BaseService.getConnection(this.handler.service) != null && goalValue > 0) {
            UserPreferences.getInstance(this.handler.service.getApplicationContext()).setStepsGoalProgressive(progressive);
            UserPreferences.getInstance(this.handler.service.getApplicationContext()).setStepsGoalValue(goalValue);
            BaseService.getConnection(this.handler.service).syncSettings(true);
        }
    }
}
