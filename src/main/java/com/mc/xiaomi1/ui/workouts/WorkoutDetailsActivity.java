package com.mc.xiaomi1.ui.workouts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;

import app.lookup16.NumberAxisFormatter;
import app.plugin.AppUtils;
import app.tables20.RunkeeperUploader;
import app.tables20.StravaSync;

/**
 * The details of a workout: the workout comes under the "workout" extra as a putTransientObject
 * key ("edit" to open it for editing). Shows its name and its exercises; the exercise rows, their
 * heart charts and the workout uploads are shared with the workouts page.
 */
public class WorkoutDetailsActivity extends InsetsBaseActivity implements ActivityHost {
    public Workout workout;
    public SnackbarHelper snackbar;

    public static SnackbarHelper getSnackbar(WorkoutDetailsActivity activity) {
        return activity.snackbar;
    }

    public static void setSnackbar(WorkoutDetailsActivity activity, SnackbarHelper snackbar) {
        activity.snackbar = snackbar;
    }

    /**
     * The shown snackbar takes the new message; its duration stays the one it was shown with.
     */
    public static void updateSnackbarText(WorkoutDetailsActivity activity, String message, int duration) {
        if (activity.snackbar != null) {
            activity.snackbar.setMessage(message);
        }
    }

    /**
     * Styles a heart chart of a workout: no legend or description, x along the bottom, heart
     * rate on the left from 0 to the user's maximum heart rate.
     */
    public static void setupHeartChart(Context context, Workout workout, LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        YAxis y = chart.getAxisLeft();
        y.setAxisMinimum(0f);
        int maxHeart = UserPreferences.getInstance(context).getMaxHeartRate();
        if (maxHeart > 0) {
            y.setAxisMaximum(maxHeart);
        }
        y.setDrawGridLines(false);
        y.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        y.setValueFormatter(new NumberAxisFormatter(0));
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Shows the workout's exercises in the container, one row each.
     */
    public static void showExercises(ActivityHost host, Workout workout, ViewGroup container, View emptyView) {
        loadExercises(host, workout, container, emptyView);
    }

    /**
     * Builds the exercise rows anew: the container is emptied, the rows are built on the host's
     * UI thread.
     */
    public static void loadExercises(ActivityHost host, Workout workout, ViewGroup container, View emptyView) {
        if (workout == null || container == null || host.getContext() == null) {
            return;
        }
        container.removeAllViews();
        new Thread(new LoadExercisesRunnable(workout, host, host.getContext(), emptyView, container)).start();
    }

    /**
     * Uploads the workout to Strava.
     */
    public static void launchSyncOne(Context context, Workout workout) {
        new StravaSync().uploadWorkout(context, workout);
    }

    /**
     * Uploads the workout to RunKeeper.
     */
    public static void launchSyncTwo(Context context, Workout workout) {
        new RunkeeperUploader().upload(context, workout);
    }

    /**
     * The third, fourth and fifth workout services' uploaders are not in the first commit: their
     * uploads are not sent.
     */
    public static void launchSyncThree(Context context, Workout workout) {
    }

    public static void launchSyncFour(Context context, Workout workout) {
    }

    public static void launchSyncFive(Context context, Workout workout) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        Object item = getIntent() == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("workout"));
        if (!(item instanceof Workout)) {
            finish();
            return;
        }
        this.workout = (Workout) item;
        setContentView(R.layout.activity_workout_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String name = this.workout.getDisplayName(this, false);
        getSupportActionBar().setTitle(name);
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        ((TextView) findViewById(R.id.textViewWorkoutName)).setText(name);
        showExercises(this, this.workout, (ViewGroup) findViewById(R.id.workoutExercises), findViewById(R.id.exercises_container));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        return null;
    }
}
