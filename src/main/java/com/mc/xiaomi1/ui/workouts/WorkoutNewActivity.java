/*
 * A screen whose start button hands the stored workout settings back to the caller. onCreate sets
 * up the toolbar and wires the button to startWorkout. startWorkout reads WorkoutSettings from the
 * UserPreferences instance and overrides the sport type when the launching intent carries a
 * nonnegative one. It then saves the preferences and returns the settings as the "workout" extra
 * with RESULT_OK. The static helpers map RUNNER_DISTANCES to spinner labels and positions by array
 * index, so the label list, the index lookup and the position lookup stay aligned. The four
 * seconds fields are written through static setters that take the target instance.
 */
package com.mc.xiaomi1.ui.workouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.plugin.AppUtils;

/**
 * Starts a new workout: answers RESULT_OK with the workout's settings under "workout" (the
 * stored workout settings, with the sport of the "ff21e5a6-c53e-48dd-8369-1512f9e092a1" extra
 * when one is given); the main screen then begins it. The assistance timers picked on the screen
 * are kept in seconds.
 */
public class WorkoutNewActivity extends InsetsBaseActivity {
    // The runner assistance announces each of these distances, in metres; 0 is off.
    public static final int[] RUNNER_DISTANCES = {0, 500, 1000, 2000, 5000};

    /**
     * Each of these stays 0 until its setter is called on this instance.
     */
    public int timerSeconds;
    public int intervalSeconds;
    public int restSeconds;
    public int thresholdSeconds;

    /**
     * The instance to change is a parameter, not this, so a null activity throws
     * NullPointerException.
     */
    public static void setTimerSeconds(WorkoutNewActivity activity, int seconds) {
        activity.timerSeconds = seconds;
    }

    public static void setIntervalSeconds(WorkoutNewActivity activity, int seconds) {
        activity.intervalSeconds = seconds;
    }

    public static void setRestSeconds(WorkoutNewActivity activity, int seconds) {
        activity.restSeconds = seconds;
    }

    public static void setThresholdSeconds(WorkoutNewActivity activity, int seconds) {
        activity.thresholdSeconds = seconds;
    }

    /**
     * The labels of the runner assistance distances, in RUNNER_DISTANCES order.
     */
    public static List<String> buildRunnerAssistanceOptions(Context context) {
        // Labels are added in array order, so list position i stands for RUNNER_DISTANCES[i], the
        // same index that distanceToSpinnerIndex returns and spinnerToDistance reads.
        ArrayList<String> options = new ArrayList<>();
        for (int distance : RUNNER_DISTANCES) {
            if (distance == 0) {
                options.add("-");
            } else if (distance < 1000) {
                // Distances under a kilometre stay in metres, e.g. 500 gives "500 m".
                options.add(distance + " m");
            } else {
                // Float division keeps fractions; 2000 becomes 2.0f, which is formatted by
                // AppUtils.formatOneDecimal and followed by " km".
                options.add(AppUtils.formatOneDecimal(distance / 1000f) + " km");
            }
        }
        return options;
    }

    /**
     * The spinner position of a distance; an unknown distance throws, so the spinner keeps its
     * item.
     */
    public static int distanceToSpinnerIndex(int distance) {
        // A linear scan of the array; its values are distinct, so at most one matches, e.g. 2000
        // gives 3.
        for (int i = 0; i < RUNNER_DISTANCES.length; i++) {
            if (RUNNER_DISTANCES[i] == distance) {
                return i;
            }
        }
        // Any value not in the array, such as 1500, throws, so callers must catch
        // IllegalArgumentException.
        throw new IllegalArgumentException("No runner distance " + distance);
    }

    public static int spinnerToDistance(Spinner spinner, int position) {
        // Positions outside the array, including the spinner's -1 for no selection, fall back to
        // 0, the "-" entry.
        if (position < 0 || position >= RUNNER_DISTANCES.length) {
            return 0;
        }
        return RUNNER_DISTANCES[position];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_workout_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar, so this order must stay.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.workout_new_title));
        // One colour is used for both the status bar and the toolbar, so the two match.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // The button is the only path that sets a result; leaving by up or back gives the caller
        // RESULT_CANCELED.
        findViewById(R.id.buttonWorkoutStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWorkout();
            }
        });
    }

    public void startWorkout() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        WorkoutSettings session = preferences.getWorkoutSettings();
        // A missing intent or missing extra yields -1, which keeps the stored sport type.
        int sportType = getIntent() == null ? -1 : getIntent().getIntExtra("ff21e5a6-c53e-48dd-8369-1512f9e092a1", -1);
        // 0 counts as a real sport type; only negative values mean none was given.
        if (sportType >= 0) {
            session.setSportType(sportType);
        }
        // Preferences are saved before the result is set, so they persist whatever the caller does
        // with the result.
        preferences.save(getApplicationContext());
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra and fails with ClassCastException
        // if WorkoutSettings is not Parcelable.
        data.putExtra("workout", (android.os.Parcelable) session);
        // setResult has to come before finish for the result to reach the caller.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
