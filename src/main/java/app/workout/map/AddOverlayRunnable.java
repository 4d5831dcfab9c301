package app.workout.map;

import app.mapoverlay.MapMarker;

public class AddOverlayRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final MapMarker marker;
    
    public AddOverlayRunnable(WorkoutTrackRenderer mapController, MapMarker marker) {
        this.renderer = mapController;
        this.marker = marker;
    }

    @Override
    public void run() {
        // Runs on the main thread; the controller's map must be non-null by then.
        renderer.mapController.map.getOverlays().add(marker);
    }
}
