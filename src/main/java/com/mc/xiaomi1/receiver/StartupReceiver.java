/*
 * Starts BaseService on the main thread after a delay when this receiver fires. Nothing is
 * scheduled when broadcasts are ignored, startup is disabled or notification permission is not
 * granted.
 */
package com.mc.xiaomi1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;

import app.pedometer.StepDatabase;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (ApplicationMC.ignoreBroadcasts) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        int delay = 5000;
        if (preferences != null) {
            if (preferences.isDisabled()) {
                // The migration runs before the startup check, so it happens even when startup is
                // off.
                StepDatabase.getInstance(context).migrate(context);
            }
            if (!preferences.isStartupEnabled()) {
                return;
            }
            // The delay is languageId seconds, so 3 gives 3000 ms; without preferences it stays at
            // 5000 ms.
            delay = preferences.getLanguageId() * 1000;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; without that grant nothing is scheduled.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Failures from starting the service are caught and printed, not
                            // rethrown.
                            BaseService.start(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
