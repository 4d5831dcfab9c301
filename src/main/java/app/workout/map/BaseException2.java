package app.workout.map;

/**
 * Told once an OsmMapFragment's map is shown and can be drawn on.
 */
public interface BaseException2 {
    void onReady();
}
