/*
 * Adds a marker from the given options to the workout map and records it in the shared markers
 * list, so the next replay removes it.
 */
package app.map;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerAddTask implements Runnable {
    public final AnimationTask task;
    public final MarkerOptions options;

    public MarkerAddTask(AnimationTask task, MarkerOptions options) {
        this.task = task;
        this.options = options;
    }

    @Override
    public void run() {
        task.mapHelper.markers.add(task.mapHelper.workoutMap.addMarker(options) );
    }

}
