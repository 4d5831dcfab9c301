/*
 * Runs on the main thread after WorkoutSaveTask has computed the distance. It writes the formatted
 * distance into the row's distance field, then calls loadStats so the comparison figures follow
 * from the updated workout.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.util.Locale;

public class DistanceTextUpdater implements Runnable {

    public final WorkoutSaveTask task;

    public DistanceTextUpdater(WorkoutSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UserPreferences userPref = UserPreferences.getInstance(task.adapter.getContext());
        task.textView.setText(AppUtils.formatDistanceValue((int) task.workout.getDistance(), userPref.getSteps(), task.adapter.getContext(), Locale.getDefault()));
        task.adapter.loadStats(task.rowView, task.adapter.getContext(), task.workout, task.position);
    }
}
