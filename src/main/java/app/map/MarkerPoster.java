package app.map;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Puts a workout's track line and its markers on the Google workout map; runs on the main
 * thread. The markers are kept so a replay can remove them.
 */
public class MarkerPoster implements Runnable {
    public final WorkoutMapTask task;
    public final PolylineOptions line;
    public final List<MarkerOptions> markersOptions;

    public MarkerPoster(WorkoutMapTask task, PolylineOptions line, List<MarkerOptions> markersOptions) {
        this.task = task;
        this.line = line;
        this.markersOptions = markersOptions;
    }

    @Override
    public void run() {
        MapHelper helper = task.helper;
        if (helper.workoutMap == null) {
            return;
        }
        helper.routePolyline = helper.workoutMap.addPolyline(line);
        for (MarkerOptions options : markersOptions) {
            helper.markers.add(helper.workoutMap.addMarker(options));
        }
    }
}
