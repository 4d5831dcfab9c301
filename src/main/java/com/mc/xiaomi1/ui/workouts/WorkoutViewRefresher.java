/*
 * Fills the current-workout screen from the workout that WorkoutRefreshRunnable just rebuilt,
 * running as a SafeRunnable on the fragment's UI thread. It recomputes calories, labels the
 * exercise section for strength or other workouts, and lists the exercises when asked. Unless
 * heart rate is off, it also writes the average heart rate, the steps line and the calorie card.
 * It then schedules the tap hint through HintScheduleRunnable, TapHintRunnable and
 * HintShownRunnable.
 */
package com.mc.xiaomi1.ui.workouts;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.SharedPrefs;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.modelX.Workout;

public class WorkoutViewRefresher extends SafeRunnable {
    public WorkoutViewRefresher(WorkoutRefreshRunnable refresh) {
        refreshRunnable = refresh;
    }

    public final WorkoutRefreshRunnable refreshRunnable;

    @Override
    public void execute() {
        WorkoutsFragment.refreshCalories(refreshRunnable.fragment);

        final Button addExercise = refreshRunnable.rootView.findViewById(R.id.buttonAddExercise);
        final ImageView icon = refreshRunnable.rootView.findViewById(R.id.imageViewExercisesIcon);
        final TextView title = refreshRunnable.rootView.findViewById(R.id.textViewExercisesTitle);

        // The three views are looked up together and only the title is null-checked, so the button
        // and icon must exist in any layout that has the title. Strength workouts get the
        // add-exercise label, exercises title and exercise icon; all others get the note labels.
        if (title != null) {
            if (Workout.isStrengthWorkout(refreshRunnable.fragment.currentWorkout)) {
                addExercise.setText(R.string.workout_add_exercise);
                title.setText(R.string.exercises);
                icon.setImageResource(R.drawable.exercise);
            } else {
                addExercise.setText(R.string.workout_add_note);
                title.setText(R.string.notes);
                icon.setImageResource(R.drawable.wake_up_custom);
            }
        }

        // The exercise list is rebuilt only when the refresh was created with showExercises set,
        // passing the workoutExercises group and the exercises_container view.
        if (refreshRunnable.showExercises) {
            WorkoutDetailsActivity.showExercises(refreshRunnable.fragment,
                    refreshRunnable.fragment.currentWorkout,
                    (ViewGroup) refreshRunnable.rootView.findViewById(R.id.workoutExercises),
                    refreshRunnable.rootView.findViewById(R.id.exercises_container));
        }

        // When the workout's heart rate is off, the heart rate, steps and card values are left untouched
        // and the hint is never scheduled.
        if (refreshRunnable.prefs.getWorkoutSettings().isHeartRateOff())
            return;

        ((TextView) refreshRunnable.rootView.findViewById(R.id.textViewWCHeartRateAvg)).setText(refreshRunnable.fragment.getString(R.string.workout_current_avg_heart_rate_short) + " " + String.valueOf(refreshRunnable.fragment.currentWorkout.getAvgHeartRate()));
        ((TextView) refreshRunnable.rootView.findViewById(R.id.textViewWCSteps)).setText(refreshRunnable.fragment.getString(R.string.workout_current_steps) + " " + String.valueOf(refreshRunnable.fragment.currentWorkout.ensureActiveSeconds(refreshRunnable.fragment.getContext())));
        // Card slot 9 gets the calories.
        refreshRunnable.fragment.setCardValue(9, String.valueOf(refreshRunnable.fragment.currentWorkout.getCalories(refreshRunnable.fragment.getContext())));

        // Show the tap hint once, a few seconds after the view was filled
        if (!SharedPrefs.getInstance().getBoolean2(refreshRunnable.fragment.getContext(), "950230e5-51ef-4003-b3bb-47b0a314397b"))
            new Handler(Looper.getMainLooper()).postDelayed(new HintScheduleRunnable(WorkoutViewRefresher.this), 4000);
    }
}
