/*
 * Adds an already built marker to the renderer's map overlays when run; the renderer posts it to
 * the main-thread handler so overlay changes happen on that thread.
 */
package app.workout.map;

import org.osmdroid.views.overlay.Marker;

public class AddOverlayRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final Marker marker;
    
    public AddOverlayRunnable(WorkoutTrackRenderer mapController, Marker marker) {
        this.renderer = mapController;
        this.marker = marker;
    }

    @Override
    public void run() {
        renderer.mapController.map.getOverlays().add(marker);
    }
}
