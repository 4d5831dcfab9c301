/*
 * Adds a marker at a GPS fix with a given icon, title and snippet to the workout map. The marker
 * is kept in MapHelper's markers list, so the next animateWorkoutRoute removes it with the rest.
 */
package app.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mc.xiaomi1.modelX.GPS;

public class StyledMarkerTask implements Runnable {
    public final AnimationTask task;
    public final GPS gps;
    public final BitmapDescriptor icon;
    public final String title;
    public final String snippet;

    public StyledMarkerTask(AnimationTask task, GPS gps, BitmapDescriptor icon, String title, String snippet) {
        this.task = task;
        this.gps = gps;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public void run() {
        // Anchor (0.5, 0.5) puts the icon's centre on the fix. z 300 draws these markers below
        // flag markers (500) and the replay's start marker (1001).
        task.mapHelper.markers.add( task.mapHelper.workoutMap.addMarker(
                new MarkerOptions().position(new LatLng((double)gps.getLatitude(), (double)gps.getLongitude()))
                                                                        .icon(icon)
                                                                        .title(title)
                                                                        .snippet(snippet)
                                                                        .zIndex(300.0f)
                                                                        .anchor(0.5f, 0.5f)) );

    }

}
