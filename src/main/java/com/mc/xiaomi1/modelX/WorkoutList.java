/*
 * A WorkoutRecord that sums a list of workout records. The list constructor copies the list and
 * takes steps and calories from helper sums over it. The time-based constructors start from the
 * empty list and then set time, steps and calories directly, replacing those sums.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;

import com.mc.xiaomi1.modelXHelper.DayStore;
import com.xiaomi.helper.DayStatsHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkoutList extends WorkoutRecord {

    public static final List EMPTY = new ArrayList();
    public final List workouts;

    public WorkoutList(List stepsAndCaloriesRecords) {
        this.workouts = new ArrayList<>(stepsAndCaloriesRecords);

        this.steps = DayStore.INSTANCE.sumSteps(stepsAndCaloriesRecords);
        this.calories = DayStatsHelper.sumWorkoutCalories(stepsAndCaloriesRecords);


    }

    public WorkoutList() {
        this(EMPTY);
    }

    public WorkoutList(long time, int steps) {
        this(EMPTY);
        this.time = time;
        this.steps = steps;
    }

    public WorkoutList(long time, int steps, int calories) {
        this(time, steps); // reuse constructor call
        this.calories = calories;
    }

    @Override
    public int getCalories(Context ctx, boolean checkForCalories) {
        // A positive stored calorie count wins; otherwise calories are estimated from steps. For
        // example, calories 0 with 2000 steps returns caloriesForSteps(ctx, 2000).
        return calories > 0 ? calories : caloriesForSteps(ctx, this.steps);
    }



    public WorkoutList(long timestamp, List<WorkoutRecord> records) {
        this(records);
        this.time = timestamp;
    }
}
