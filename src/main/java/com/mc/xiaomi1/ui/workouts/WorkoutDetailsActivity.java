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
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

import app.lookup16.NumberAxisFormatter;
import app.model3.SplitRecord;
import app.plugin.AppUtils;
import app.tables20.RunkeeperUploader;
import app.tables20.StravaSync;

/**
 * The details of a workout: the workout comes under the "workout" extra as a putTransientObject
 * key ("edit" to open it for editing). Shows its name and its exercises; the exercise rows, their
 * heart charts and the workout uploads are shared with the workouts page. It is a workout map
 * screen (BaseWorkoutActivity): the map engines fill its charts and figures through the static
 * show*Chart methods below and read its pages and heart samples.
 */
public class WorkoutDetailsActivity extends BaseWorkoutActivity implements ActivityHost {
    public SnackbarHelper snackbar;

    /**
     * The screen's pages when it shows them in a pager; page 1 is the map, where a drawn track
     * starts its replay. Null while the screen shows its one page.
     */
    public ViewPager2 pager;

    /** The workout's heart samples, which colour the track and the replay; null until loaded. */
    public List<Heart> heartSamples;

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
     * Fills the chart with the distance covered along the workout: one point a split, the minutes
     * since the workout's start on x, the distance so far in the user's unit on y. The map
     * engines call it off the main thread: the line is built here and set on the main thread.
     */
    public static void showDistanceChart(Activity activity, Workout workout, LineChart chart, List splits, boolean animate) {
        List<Entry> entries = new ArrayList<>();
        if (splits != null) {
            for (Object item : splits) {
                SplitRecord split = (SplitRecord) item;
                entries.add(new Entry(minutesSinceStart(workout, split.getTimestamp()), (float) split.getDistanceInUnits(activity)));
            }
        }
        fillWorkoutChart(activity, chart, entries, activity.getString(R.string.settings_miband2_display_distance), ContextCompat.getColor(activity, R.color.distance), 0, animate);
    }

    /**
     * Fills the chart with the speed of each split in km/h or mph; splits whose speed is beyond
     * the sport's limit (getSpeed gives -1) are left out.
     */
    public static void showSpeedChart(Activity activity, Workout workout, LineChart chart, List splits, boolean animate) {
        List<Entry> entries = new ArrayList<>();
        if (splits != null) {
            for (Object item : splits) {
                SplitRecord split = (SplitRecord) item;
                float speed = split.getSpeed(activity, workout.getSportType());
                if (speed >= 0) {
                    entries.add(new Entry(minutesSinceStart(workout, split.getTimestamp()), speed));
                }
            }
        }
        fillWorkoutChart(activity, chart, entries, activity.getString(R.string.workout_current_speed), ContextCompat.getColor(activity, R.color.workoutPaceGreen), 1, animate);
    }

    /**
     * Fills the chart with the altitude of the track's GPS points, in metres or in feet as
     * GPS.formatAltitude shows it; points without a fix are left out.
     */
    public static void showAltitudeChart(Activity activity, Workout workout, LineChart chart, List<GPS> gpsPoints, boolean animate) {
        boolean feet = UserPreferences.getInstance(activity).getSteps() == 1;
        List<Entry> entries = new ArrayList<>();
        if (gpsPoints != null) {
            for (GPS gps : gpsPoints) {
                if (gps.isUnavailable()) {
                    continue;
                }
                entries.add(new Entry(minutesSinceStart(workout, gps.getTime()), (float) (feet ? gps.altitude * 3.28084d : gps.altitude)));
            }
        }
        fillWorkoutChart(activity, chart, entries, activity.getString(R.string.altitude), ContextCompat.getColor(activity, R.color.workoutPaceOrange), 0, animate);
    }

    /**
     * Shows the fastest and the slowest split speed (elevation is what Workout.getExtremes gives
     * for the splits) in the screen's speed rows, in km/h or mph. Runs on the main thread; a
     * screen without these views (root or the rows absent) is left as it is.
     */
    public static void showElevationChart(Activity activity, View root, Workout workout, double[] elevation) {
        if (root == null || elevation == null || elevation.length < 2) {
            return;
        }
        boolean miles = UserPreferences.getInstance(activity).getSteps() != 0;
        String unit = activity.getString(miles ? R.string.unit_mile_h : R.string.unit_km_h);
        double factor = miles ? 0.621371d : 1d;
        TextView fastest = root.findViewById(R.id.textViewSpeedFastest);
        if (fastest != null) {
            fastest.setText(AppUtils.formatTwoDecimals(elevation[0] * factor) + " " + unit);
        }
        TextView slowest = root.findViewById(R.id.textViewSpeedSlowest);
        if (slowest != null) {
            slowest.setText(AppUtils.formatTwoDecimals(elevation[1] * factor) + " " + unit);
        }
    }

    /**
     * Shows the track's total climb and descent (the pair Workout.computeHeartRateRange keeps in
     * the summary: ElevationTracker's gain and loss in metres) in the climb and descend rows, in
     * metres or feet, and makes the rows visible. Runs on the main thread; a screen without the
     * rows is left as it is.
     */
    public static void showHeartRateChart(Activity activity, View root, Workout workout, int[] gainLoss) {
        if (root == null || gainLoss == null || gainLoss.length < 2) {
            return;
        }
        boolean feet = UserPreferences.getInstance(activity).getSteps() == 1;
        String unit = activity.getString(feet ? R.string.unit_feet : R.string.unit_m);
        double factor = feet ? 3.28084d : 1d;
        TextView climb = root.findViewById(R.id.textViewClimb);
        if (climb != null) {
            climb.setText(Math.round(gainLoss[0] * factor) + " " + unit);
        }
        TextView descend = root.findViewById(R.id.textViewDescend);
        if (descend != null) {
            descend.setText(Math.round(gainLoss[1] * factor) + " " + unit);
        }
        for (View row : new View[]{root.findViewById(R.id.relativeClimb), root.findViewById(R.id.relativeDescend)}) {
            if (row != null) {
                row.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Minutes from the workout's start to the time, the x of the workout charts. */
    private static float minutesSinceStart(Workout workout, long time) {
        return (time - workout.getStartTime()) / 60000f;
    }

    /**
     * Styles a workout chart like the heart charts (no legend or description, minutes along the
     * bottom, values on the left) and gives it one line of the entries, on the main thread; with
     * no entries the chart is cleared and shows its no-data text.
     */
    private static void fillWorkoutChart(Activity activity, final LineChart chart, List<Entry> entries, String label, int color, final int fractionDigits, final boolean animate) {
        final LineData data;
        if (entries.isEmpty()) {
            data = null;
        } else {
            LineDataSet set = new LineDataSet(entries, label);
            set.setColor(color);
            set.setLineWidth(2f);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            set.setDrawFilled(true);
            set.setFillColor(color);
            set.setHighlightEnabled(false);
            data = new LineData(set);
        }
        final int textColor = ContextCompat.getColor(activity, R.color.primaryTextColor);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chart.getDescription().setEnabled(false);
                chart.getLegend().setEnabled(false);
                chart.setDrawGridBackground(false);
                chart.setPinchZoom(false);
                chart.setDoubleTapToZoomEnabled(false);
                XAxis x = chart.getXAxis();
                x.setPosition(XAxis.XAxisPosition.BOTTOM);
                x.setDrawGridLines(false);
                x.setTextColor(textColor);
                x.setValueFormatter(new NumberAxisFormatter(0));
                YAxis y = chart.getAxisLeft();
                y.setDrawGridLines(false);
                y.setTextColor(textColor);
                y.setValueFormatter(new NumberAxisFormatter(fractionDigits));
                chart.getAxisRight().setEnabled(false);
                if (data == null) {
                    chart.clear();
                    return;
                }
                chart.setData(data);
                if (animate) {
                    chart.animateX(600);
                }
                chart.invalidate();
            }
        });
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
