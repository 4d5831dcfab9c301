package app.map;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Moves the Google workout map's camera over the drawn track and marks the map finished; runs on
 * the main thread after MarkerPoster.
 */
public class CameraPoster implements Runnable {
    public final WorkoutMapTask task;
    public final CameraUpdate movement;

    public CameraPoster(WorkoutMapTask task, CameraUpdate movement) {
        this.task = task;
        this.movement = movement;
    }

    @Override
    public void run() {
        if (task.helper.workoutMap != null) {
            task.helper.workoutMap.moveCamera(movement);
        }
        task.activity.finished = true;
    }
}
