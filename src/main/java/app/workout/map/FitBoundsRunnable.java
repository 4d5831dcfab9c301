/*
 * Zooms the map to the track's bounding box without animation, redraws it and marks the activity
 * finished. On a WorkoutDetailsActivity whose pager shows page 1, it then starts the route
 * animation as an initial run, with the activity's heart samples, no screenshot capture and no
 * completion callback.
 */
package app.workout.map;

import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

import org.osmdroid.util.BoundingBox;

public class FitBoundsRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final BoundingBox box;

    public FitBoundsRunnable(WorkoutTrackRenderer mapController, BoundingBox box) {
        this.renderer = mapController;
        this.box = box;
    }

    @Override
    public void run() {
        renderer.mapController.map.zoomToBoundingBox(box, false);
        renderer.mapController.map.invalidate();
        renderer.activity.finished = true;
        if (renderer.activity instanceof WorkoutDetailsActivity) {
            WorkoutDetailsActivity activity = (WorkoutDetailsActivity) renderer.activity;
            if (activity.pager.getCurrentItem() == 1) {
                renderer.mapController.animateWorkoutRoute(renderer.activity, true, activity.heartSamples, false, null);
            }
        }
    }
}
