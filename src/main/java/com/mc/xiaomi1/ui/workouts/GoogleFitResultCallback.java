/*
 * Receives the logged state from HealthSyncManager. When it is true, the workout is synced on a
 * new thread; otherwise GoogleFitActivity is opened instead.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Intent;

import com.mc.xiaomi1.ui.gfit.GoogleFitActivity;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class GoogleFitResultCallback extends ValueCallback {
    GoogleFitCheckRunnable checkRunnable;
    /**
     * The Boolean that the first step received, kept so it can be passed as the last argument of
     * syncWorkout.
     */
    Boolean connected;

    public GoogleFitResultCallback(GoogleFitCheckRunnable googleFitCheckRunnable, Boolean bool) {
        this.checkRunnable = googleFitCheckRunnable;
        this.connected = bool;
    }

    @Override
    public void accept(Object obj) {
        onGoogleFitChecked((Boolean) obj);
    }

    public void onGoogleFitChecked(Boolean bool) {
        // Unboxing throws if the callback delivers null.
        if (bool.booleanValue()) {
            new Thread(new GoogleFitSyncRunnable(this)).start();
        } else {
            this.checkRunnable.activity.startActivity(new Intent(this.checkRunnable.activity, GoogleFitActivity.class));
        }
    }
}
