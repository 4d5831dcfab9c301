/*
 * Adds the controller's finished track polyline to the map's overlay manager when run on the main
 * thread, ignoring any exception the add throws.
 */
package app.workout.map;

public class AddTrackRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;

    public AddTrackRunnable(WorkoutTrackRenderer mapController) {
        this.renderer = mapController;
    }

    @Override
    public void run() {
        try {
            renderer.mapController.map.getOverlayManager().add(renderer.mapController.track);
        } catch (Exception e24) {
        }
    }
}
