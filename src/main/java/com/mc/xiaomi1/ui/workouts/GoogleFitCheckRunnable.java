/*
 * First step of a three-stage chain. It receives a Boolean, asks HealthSyncManager for its logged
 * state, and passes itself and that Boolean to GoogleFitResultCallback, which later reads the
 * activity and workout back from here.
 */
package com.mc.xiaomi1.ui.workouts;

import androidx.fragment.app.FragmentActivity;

import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.healthsync.HealthSyncManager;

public class GoogleFitCheckRunnable extends ValueCallback {
    FragmentActivity activity;
    Workout workout;

    public GoogleFitCheckRunnable(FragmentActivity fragmentActivity, Workout workout2) {
        this.activity = fragmentActivity;
        this.workout = workout2;
    }

    @Override
    public void accept(Object obj) {
        // The cast throws unless the value is a Boolean.
        checkGoogleFit((Boolean) obj);
    }

    public void checkGoogleFit(Boolean bool) {
        HealthSyncManager.getInstance().sendLoggedState(this.activity, new GoogleFitResultCallback(this, bool));
    }
}
