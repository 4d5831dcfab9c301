/*
 * Builds the split data and the distance, speed and altitude charts on the calling thread. Any
 * view visibility change and the climb and heart figures are posted to the main looper. The branch
 * depends on whether there is a usable GPS track.
 */
package app.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

import java.util.List;

import app.model3.SplitRecord;

/**
 * Fills the workout screen's charts beside the Google map, on its own thread: distance and speed
 * per split, and with two or more GPS points the altitude chart, the climb figures and the heart
 * rate range; with fewer the altitude and climb views are hidden (the osmdroid map's renderer
 * does the same).
 */
public class ChartLoader implements Runnable {
    public final WorkoutMapTask task;
    public final List<GPS> gpsData;
    public final LineChart distanceChart;
    public final LineChart speedChart;
    public final View altitudeContainer;
    public final LineChart altitudeChart;

    public ChartLoader(WorkoutMapTask task, List<GPS> gpsData, LineChart distanceChart, LineChart speedChart, View altitudeContainer, LineChart altitudeChart) {
        this.task = task;
        this.gpsData = gpsData;
        this.distanceChart = distanceChart;
        this.speedChart = speedChart;
        this.altitudeContainer = altitudeContainer;
        this.altitudeChart = altitudeChart;
    }

    @Override
    public void run() {
        final BaseWorkoutActivity activity = task.activity;
        final Workout workout = task.workout;
        Handler main = new Handler(Looper.getMainLooper());
        // A track needs a non-null list with at least two points; a single point counts as no
        // track.
        boolean hasTrack = gpsData != null && gpsData.size() >= 2;
        // With a track, splits come from the workout; otherwise intervals are built from the track
        // points loaded from storage.
        List splits = hasTrack ? SplitRecord.buildSplits(activity, workout)
                : SplitRecord.buildIntervals(workout.loadTrackPoints(activity), UserPreferences.getInstance(activity), workout);
        // A null chart is skipped, so a layout without that chart still works.
        if (distanceChart != null) {
            WorkoutDetailsActivity.showDistanceChart(activity, workout, distanceChart, splits, true);
        }
        if (speedChart != null) {
            WorkoutDetailsActivity.showSpeedChart(activity, workout, speedChart, splits, true);
        }
        // The extremes are computed in both branches and are read by the posted runnables, which
        // is why the result is final.
        final double[] elevation = workout.getExtremes(activity, splits, workout.getSportType());
        if (hasTrack) {
            if (altitudeContainer != null) {
                // Changing visibility is posted to the main thread, while the chart itself is
                // filled on this thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        altitudeContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (altitudeChart != null) {
                WorkoutDetailsActivity.showAltitudeChart(activity, workout, altitudeChart, gpsData, true);
            }
            // The heart rate range is computed here, off the main thread, and only its display is
            // posted.
            final int[] heartRates = workout.computeHeartRateRange(activity, gpsData, false);
            main.post(new Runnable() {
                @Override
                public void run() {
                    View root = activity.findViewById(R.id.workoutDetailsRoot);
                    WorkoutDetailsActivity.showElevationChart(activity, root, workout, elevation);
                    WorkoutDetailsActivity.showHeartRateChart(activity, root, workout, heartRates);
                }
            });
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    WorkoutDetailsActivity.showElevationChart(activity, activity.findViewById(R.id.workoutDetailsRoot), workout, elevation);
                    // findViewById may return null for a view missing from the layout, so each
                    // view is checked before it is hidden.
                    for (View view : new View[]{altitudeContainer, altitudeChart, activity.findViewById(R.id.relativeClimb), activity.findViewById(R.id.relativeDescend)}) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
