/*
 * Runs once the user confirms a delete. It removes the long-pressed item from its workout's
 * summary, stores the workout again through the workout DAO, and then rebuilds the exercise list.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.NotifyDb;

public class DeleteExerciseRunnable implements Runnable {
    ExerciseLongClickListener longClick;

    public DeleteExerciseRunnable(ExerciseLongClickListener exerciseLongClickListener) {
        this.longClick = exerciseLongClickListener;
    }

    public void run() {
        this.longClick.populator.loader.workout.getSummary().getSummary().removeItem(this.longClick.item);
        // The whole workout is stored again so that the shortened item list is written, not only
        // changed in memory.
        NotifyDb.getInstance().getWorkoutDao().insert(this.longClick.populator.loader.workout);
        LoadExercisesRunnable loadExercisesRunnable = this.longClick.populator.loader;
        // Rebuilds the list with the host, workout, container and empty view that the loader built
        // it with.
        WorkoutDetailsActivity.loadExercises(loadExercisesRunnable.host, loadExercisesRunnable.workout, loadExercisesRunnable.container, loadExercisesRunnable.emptyView);
    }
}
