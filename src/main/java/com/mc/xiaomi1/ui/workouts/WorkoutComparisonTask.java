/*
 * Runs on a background thread started by WorkoutListAdapter.loadStats. It fills the workout's
 * comparison stats from other workouts of the same sport type in the adapter's full list, then
 * posts DiffViewsUpdater to the main-thread handler so the row shows the results. The user's range
 * mode picks the method: mode 0 copies stats from one later entry. Modes 1 to 3 add up active
 * seconds, average heart rate, calories and distance over capped sets of matching entries and pass
 * the totals with their count to setReferenceStats. The Workout object is changed here and read
 * later on the main thread.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

public class WorkoutComparisonTask implements Runnable {

    public final WorkoutListAdapter adapter;
    public final int position;
    public final Workout workout;
    public final Context context;
    public final Handler handler;
    public final View view;

    public WorkoutComparisonTask(WorkoutListAdapter workoutListAdapter, int position, Workout workout, Context context, Handler handler, View view) {
        this.adapter = workoutListAdapter;
        this.position = position;
        this.workout = workout;
        this.context = context;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        UserPreferences userPref = UserPreferences.getInstance(adapter.getContext());
        // Only positions before the last get stats. With 10 workouts, positions 0 to 8 compare and
        // 9 does not, and a single workout never does.
        if (position < adapter.getWorkouts().size() - 1) {
            if (userPref.getRangeMode() == 0) {
                // Compare with the next older workout of the same type
                for (int i = position + 1; i < adapter.getWorkouts().size(); i++) {
                    Workout compareWith = adapter.getWorkouts().get(i);
                    // The first entry after this position with the same sport type wins; if none
                    // matches, nothing is copied.
                    if (compareWith.getSportType() == workout.getSportType()) {
                        workout.copyStatsFrom(compareWith, context);
                        break;
                    }
                }
            } else if (userPref.getRangeMode() == 1) {
                // Aggregate over the first 5 workouts of the same type in the list
                int steps = 0;
                int hrtRate = 0;
                int cal = 0;
                int distance = 0;
                int count = 0;
                // Scanning starts at index 0, so entries before this position and the workout
                // itself count when their type matches. For a run with types [run, walk, run,
                // run], count ends at 3.
                for (int i = 0; i < adapter.getWorkouts().size(); i++) {
                    if (count >= 5) {
                        break;
                    }
                    Workout compareWith = adapter.getWorkouts().get(i);
                    if (compareWith.getSportType() == workout.getSportType()) {
                        steps += compareWith.getActiveSeconds();
                        hrtRate += compareWith.getAvgHeartRate();
                        cal += compareWith.getCalories(context);
                        distance += compareWith.getDistance();
                        count++;
                    }
                }
                // Totals and count are passed as they are; no division happens here.
                workout.setReferenceStats(steps, hrtRate, cal, distance, count);
            } else if (userPref.getRangeMode() == 2) {
                int steps = 0;
                int hrtRate = 0;
                int cal = 0;
                int distance = 0;
                int count = 0;
                for (int i = 0; i < adapter.getWorkouts().size(); i++) {
                    // Mode 2 also requires the same week and stops after 7 matches.
                    if (count >= 7) {
                        break;
                    }
                    Workout compareWith = adapter.getWorkouts().get(i);
                    if (compareWith.getSportType() == workout.getSportType() && compareWith.isSameWeek(workout)) {
                        steps += compareWith.getActiveSeconds();
                        hrtRate += compareWith.getAvgHeartRate();
                        cal += compareWith.getCalories(context);
                        distance += compareWith.getDistance();
                        count++;
                    }
                }
                workout.setReferenceStats(steps, hrtRate, cal, distance, count);
            } else if (userPref.getRangeMode() == 3) {
                int steps = 0;
                int hrtRate = 0;
                int cal = 0;
                int distance = 0;
                int count = 0;
                for (int i = 0; i < adapter.getWorkouts().size(); i++) {
                    // Mode 3 requires the same month and stops after 31 matches.
                    if (count >= 31) {
                        break;
                    }
                    Workout compareWith = adapter.getWorkouts().get(i);
                    if (compareWith.getSportType() == workout.getSportType() && compareWith.isSameMonth(workout)) {
                        steps += compareWith.getActiveSeconds();
                        hrtRate += compareWith.getAvgHeartRate();
                        cal += compareWith.getCalories(context);
                        distance += compareWith.getDistance();
                        count++;
                    }
                }
                workout.setReferenceStats(steps, hrtRate, cal, distance, count);
            }
        }
        // Posted in every case, even when no mode matched or the position was last, so the row
        // always reaches showDiffs.
        handler.post(new DiffViewsUpdater(this));
    }
}
