/*
 * Starts a workout sync through the connection's mode after sending a workouts_sync_started
 * message through AppUtils. With no connected device it returns early, first sending a failed
 * message unless the silent extra is true.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import app.plugin.AppUtils;

import app.tables6.CalendarTime;

public class WorkoutSyncRunnable2 implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public WorkoutSyncRunnable2(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean silentMode = intent.getBooleanExtra("silent", false);
        boolean miFitLoop = intent.getBooleanExtra("miFitMode", false);

        UserPreferences.getInstance(handler.service.getApplicationContext());
        // The null check runs before isConnected, so a missing connection cannot throw here.
        if (BaseService.getConnection(handler.service) == null || !BaseService.getConnection(handler.service).isConnected()) {
            if (!silentMode) {
                Intent sInt = AppUtils.newIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
                sInt.putExtra("message", handler.service.getString(R.string.failed));
                AppUtils.sendIntent(handler.service.getApplicationContext(), sInt);
            }
            return;
        }

        // A missing startSync extra reads as 0 and selects the branch that reads the weekly time
        // from SettingsStore. If that time is also 0, it falls back to the current clock.
        long dateAndTime = intent.getLongExtra("startSync", 0);
        if (dateAndTime == 0) {
            long timeOffset = SettingsStore.instance.getWeeklyTime();
            if (timeOffset == 0) timeOffset = System.currentTimeMillis();
        } else {
            if (miFitLoop) {
                CalendarTime.getDstSavings();
            }
        }

        // This message uses the same action id as the failure message, but with the started
        // string.
        Intent sInt = AppUtils.newIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        sInt.putExtra("message", handler.service.getString(R.string.workouts_sync_started));
        AppUtils.sendIntent(handler.service.getApplicationContext(), sInt);

        // startWorkoutSync is called with false, and only after the started message has been sent.
        BaseService.getConnection(handler.service).mode.startWorkoutSync(false);
    }
}
