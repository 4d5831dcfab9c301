/*
 * Posted to the main looper by WorkoutComparisonTask, so showDiffs writes the comparison results
 * into the row on the UI thread.
 */
package com.mc.xiaomi1.ui.workouts;

public class DiffViewsUpdater implements Runnable {

    public final WorkoutComparisonTask task;

    public DiffViewsUpdater(WorkoutComparisonTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.showDiffs(task.view, task.workout);
    }
}
