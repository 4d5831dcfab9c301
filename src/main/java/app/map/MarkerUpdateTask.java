/*
 * Moves the replay marker to a new position with a new title and snippet, then reopens its info
 * window so the new text shows. Marker calls belong on the main thread.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;

public class MarkerUpdateTask implements Runnable {
    public final AnimationTask task;
    public final String title;
    public final String snippet;
    public final LatLng position;

    public MarkerUpdateTask(AnimationTask task, String title, String snippet, LatLng position) {
        this.task = task;
        this.title = title;
        this.snippet = snippet;
        this.position = position;
    }

    @Override
    public void run() {
            task.marker.setTitle(title);
            task.marker.setSnippet(snippet);
            task.marker.setPosition(position);
            task.marker.showInfoWindow();
    }

}
