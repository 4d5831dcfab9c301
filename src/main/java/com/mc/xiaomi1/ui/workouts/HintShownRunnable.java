package com.mc.xiaomi1.ui.workouts;

import app.analytics.SharedPrefs;

/**
 * Runs once the tap hint has been displayed and stores the flag that stops it from being scheduled
 * again.
 */
public class HintShownRunnable implements Runnable {
    public HintShownRunnable(TapHintRunnable tapHintRunnable) {
        this.tapHint = tapHintRunnable;
    }

    public final TapHintRunnable tapHint;

    @Override
    public void run() {
        // Marks the tap hint as shown so it is not scheduled again
        SharedPrefs.getInstance().putBoolean(tapHint.hintScheduler.viewRefresher.refreshRunnable.fragment.getContext(), "950230e5-51ef-4003-b3bb-47b0a314397b", true);
    }
}
