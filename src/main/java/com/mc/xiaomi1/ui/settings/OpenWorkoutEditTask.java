/*
 * Runs after a successful result and closes the settings activity. When the result code is 2 and
 * the referenced workout exists, it first opens the workout detail screen in edit mode.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.Intent;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

public class OpenWorkoutEditTask implements Runnable {
    public final ResultTask task;

    public OpenWorkoutEditTask(ResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Skips everything, including finish, when the activity is already going away. This check
        // matters because the task runs 500 ms after ResultTask posted it.
        if (!this.task.parent.activity.isFinishing() && !this.task.parent.activity.isDestroyed()) {
            if (this.task.resultCode == 2) {
                // A missing id extra defaults to 0. If the DAO finds no workout, the activity
                // simply finishes.
                long workoutId = this.task.data.getLongExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", 0L);
                Workout w = NotifyDb.getInstance().getWorkoutDao().get(workoutId);

                if (w != null) {
                    Intent intent = new Intent(this.task.parent.activity, WorkoutDetailsActivity.class);
                    // The workout is handed over by the key that putTransientObject returns, and
                    // only that string goes into the intent.
                    String uuid = UserPreferences.getInstance(this.task.parent.activity.getApplicationContext()).putTransientObject(w);
                    intent.putExtra("workout", uuid);
                    intent.putExtra("edit", true);
                    this.task.parent.activity.startActivity(intent);
                }
            }

            this.task.parent.activity.finish();
        }
    }
}
