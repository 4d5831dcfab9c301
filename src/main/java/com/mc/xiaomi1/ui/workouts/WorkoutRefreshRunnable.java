/*
 * Rebuilds the fragment's current workout from WorkoutSessionHelper and posts WorkoutViewRefresher
 * to the fragment's UI thread. If a workout exists, it then updates the average speed, reads the
 * step delta and latest heart rate, and posts DistanceRefreshRunnable with them. Both posted
 * runnables read the fragment, root view, showExercises flag and preferences held here.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import app.plugin.AppUtils;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

public class WorkoutRefreshRunnable implements Runnable {
    public WorkoutRefreshRunnable(WorkoutsFragment workoutsFragment, View view, boolean show, UserPreferences preferences) {
        fragment = workoutsFragment;
        rootView = view;
        showExercises = show;
        prefs = preferences;
    }

    public final WorkoutsFragment fragment;
    public final View rootView;
    public final boolean showExercises;
    public final UserPreferences prefs;

    @Override
    public void run() {
        // The distance is read from the old workout before createCurrentWorkout replaces it, so
        // the value is not lost; 1250.7 is kept as 1250.
        final int distance;

        if (fragment.currentWorkout != null)
            distance = (int) fragment.currentWorkout.getDistance();
        else
            distance = 0;

        fragment.currentWorkout = WorkoutSessionHelper.getInstance().createCurrentWorkout(fragment.getContext());
        // The current exercise is the workout's last one (none when it has no exercises).
        WorkoutsFragment.setCurrentExercise(fragment, fragment.currentWorkout == null ? null : fragment.currentWorkout.getSummary().getSummary().getLastItem());

        // Carry the previous distance over to the recreated workout
        if (distance > 0)
            fragment.currentWorkout.setDistance(distance);

        // The view refresher is posted before the null check, so the exercise section is refreshed
        // even when no workout was created.
        AppUtils.runOnFragmentUiSafe(fragment, new WorkoutViewRefresher(WorkoutRefreshRunnable.this));
        if (fragment.currentWorkout == null)
            return;

        fragment.currentWorkout.refreshAverageSpeed(fragment.getContext(), true);

        final int stepDelta = WorkoutSessionHelper.getInstance().getStepDelta(fragment.getContext(), System.currentTimeMillis());
        final int heartRate = StatsRepository.instance.getLatestHeartRate();

        AppUtils.runOnFragmentUiSafe(fragment, new DistanceRefreshRunnable(WorkoutRefreshRunnable.this, heartRate, stepDelta));
    }
}
