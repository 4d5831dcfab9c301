/*
 * Runs on the main thread for a workout with fewer than two GPS points. It fills the elevation
 * summary from the given extremes, then hides the altitude container, the altitude chart and the
 * climb and descend rows. Each view is null-checked first, because the renderer passes views it
 * looked up with findViewById, and a layout may lack them.
 */
package app.workout.map;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

public class HideChartsRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final double[] elevation;
    private final View view;
    private final LineChart chart;

    public HideChartsRunnable(WorkoutTrackRenderer mapController, double[] elevation, View view, LineChart chart) {
        this.renderer = mapController;
        this.elevation = elevation;
        this.view = view;
        this.chart = chart;
    }

    @Override
    public void run() {
        WorkoutDetailsActivity.showElevationChart(renderer.activity, renderer.activity.findViewById(R.id.workoutDetailsRoot), renderer.workout, elevation);

        if (view != null) {
            view.setVisibility(View.GONE);
        }

        if (chart != null) {
            chart.setVisibility(View.GONE);
        }

        View v2 = renderer.activity.findViewById(R.id.relativeClimb);
        if (v2 != null) {
            v2.setVisibility(View.GONE);
        }

        View v3 = renderer.activity.findViewById(R.id.relativeDescend);
        if (v3 != null) {
            v3.setVisibility(View.GONE);
        }
    }
}
