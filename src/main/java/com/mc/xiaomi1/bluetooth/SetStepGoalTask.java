/*
 * Stores the intent's value extra as the user's weight in kilograms, rounded to the nearest whole
 * number.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

class SetStepGoalTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    SetStepGoalTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        double weight = intent.getDoubleExtra("value", 0.0D);
        // Zero, negative and missing values are ignored; a positive value such as 72.6 is stored
        // as 73.
        if (weight > 0.0D) {
            UserPreferences.getInstance(handler.service.getApplicationContext())
                    .setWeightKg((int) Math.round(weight));
        }
    }
}
