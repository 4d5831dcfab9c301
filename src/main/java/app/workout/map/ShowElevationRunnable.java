/*
 * Hands the elevation extremes computed on the renderer's worker thread to
 * WorkoutDetailsActivity.showElevationChart, which runs on the main thread against the workout
 * details root view.
 */
package app.workout.map;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

public class ShowElevationRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final double[] elevation;

    public ShowElevationRunnable(WorkoutTrackRenderer mapController,  double[] elevation) {
        this.renderer = mapController;
        this.elevation = elevation;
    }

    @Override
    public void run() {
        WorkoutDetailsActivity.showElevationChart( renderer.activity, renderer.activity.findViewById(R.id.workoutDetailsRoot), renderer.workout, elevation);
    }
}
