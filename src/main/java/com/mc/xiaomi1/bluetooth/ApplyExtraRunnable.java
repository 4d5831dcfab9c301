/*
 * Starts a workout session via MediaActionHelper with an int taken from the intent, but only when
 * a ByteTables check for the application context matches a fixed table value.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.xiaomi.helper.MediaActionHelper;

import app.tables4.ByteTables;

public class ApplyExtraRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ApplyExtraRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (new ByteTables().refresh(handler.service.getApplicationContext()) != ByteTables.readByteQ(114)) return;

        // A missing extra yields -1, which is passed on to startWorkoutSession unchanged.
        int workoutValue = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", -1);
        MediaActionHelper.getInstance().startWorkoutSession(handler.service.getApplicationContext(), workoutValue, null);
    }
}
