/*
 * Runs after the delay set by WorkoutViewRefresher and, only if the fragment still has a root
 * view, hands TapHintRunnable to the fragment's UI thread to show the tap hint.
 */
package com.mc.xiaomi1.ui.workouts;

import app.plugin.AppUtils;

public class HintScheduleRunnable implements Runnable {
    public HintScheduleRunnable(WorkoutViewRefresher refresher) {
        this.viewRefresher = refresher;
    }

    public final WorkoutViewRefresher viewRefresher;

    @Override
    public void run() {
        if (WorkoutsFragment.getRootView(viewRefresher.refreshRunnable.fragment) == null)
            return;

        AppUtils.runOnFragmentUi(viewRefresher.refreshRunnable.fragment, new TapHintRunnable(HintScheduleRunnable.this));
    }
}
