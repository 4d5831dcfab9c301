/*
 * Passes the heart-rate range the renderer computed off the main thread to
 * WorkoutDetailsActivity.showHeartRateChart, which then runs on the main thread with the workout
 * details root view.
 */
package app.workout.map;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

public class ShowHeartRateRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final int[] heartRates;

    public ShowHeartRateRunnable(WorkoutTrackRenderer mapController, int[] heartRates) {
        this.renderer = mapController;
        this.heartRates = heartRates;
    }

    @Override
    public void run() {
        WorkoutDetailsActivity.showHeartRateChart( renderer.activity, renderer.activity.findViewById(R.id.workoutDetailsRoot), renderer.workout, heartRates);
    }
}
