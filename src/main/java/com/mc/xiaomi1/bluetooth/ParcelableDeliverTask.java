/*
 * Reads workout settings from a parcelable intent extra and starts a workout session of the
 * settings' sport type when a ByteTables comparison matches. An action broadcast follows whenever
 * the settings were present.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.WorkoutSettings;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

class ParcelableDeliverTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    public ParcelableDeliverTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        WorkoutSettings settings = null;
        // A failure while unparcelling is printed and leaves settings null, which ends the run
        // before any broadcast.
        try {
            settings = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(settings == null) {
            return;
        }

        // The session starts only when the refreshed table value equals what readByteQ returns for
        // 114; otherwise only the broadcast below is sent.
        if(new ByteTables().refresh(handler.service.getApplicationContext()) == ByteTables.readByteQ(114)) {
            int type = settings.getSportType();
            MediaActionHelper.getInstance().startWorkoutSession(
                    handler.service.getApplicationContext(), type, settings);
        }
        AppUtils.sendAction(handler.service.getApplicationContext(),"da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
    }
}
