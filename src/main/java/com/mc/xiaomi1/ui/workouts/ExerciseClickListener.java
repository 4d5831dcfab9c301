/*
 * Opens the add-exercise screen when an exercise row is tapped, and hands over that row's item and
 * the workout's sport type.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Intent;
import android.view.View;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.workout.SessionItem;

public class ExerciseClickListener implements View.OnClickListener {
    SessionItem item;
    PopulateExercisesRunnable populator;

    public ExerciseClickListener(PopulateExercisesRunnable populateExercisesRunnable, SessionItem sportItem) {
        this.populator = populateExercisesRunnable;
        this.item = sportItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.populator.loader.context, WorkoutAddExerciseActivity.class);
        // The item itself is not put in the intent. It is kept as a transient object in user
        // preferences, and only the value that call returns travels as the extra.
        intent.putExtra("exercise", UserPreferences.getInstance(this.populator.loader.context).putTransientObject(this.item));
        intent.putExtra("wType", this.populator.loader.workout.getSportType());
        // Started through the host for a result, under request code 10080.
        this.populator.loader.host.startActivityForResult(intent, 10080);
    }
}
