package map;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import org.osmdroid.util.GeoPoint;

import java.util.List;

/**
 * The live map of the workouts page while a workout runs: a map fragment put into the page's
 * map container, the workout's track drawn from its GPS points and extended by each new fix.
 * The implementations are the app's map controllers (Google Maps and OpenStreetMap).
 */
public abstract class WorkoutSessionTracker {

    /** The map fragment once attached, else null. */
    public abstract Fragment getFragment();

    /**
     * Adds the map fragment to the page (its child fragment manager); onReady runs once the map
     * can be drawn on.
     */
    public abstract void attach(Fragment fragment, Runnable onReady);

    /** True once the attached map can be drawn on. */
    public abstract boolean isReady();

    /** True while a map is attached and shows a track or can show one. */
    public abstract boolean isActive();

    /** Removes the drawn track and markers from the map. */
    public abstract void detach();

    /**
     * Draws the track of the given GPS points; map objects are made on the handler's thread.
     */
    public abstract void update(Context context, Handler handler, List points);

    /** Extends the track by one fix and keeps the whole track in view. */
    public abstract void onLocation(Context context, GeoPoint point);

    /** Stops following the workout: the track stays, no more points are added. */
    public abstract void stop();

    /** Drops the map fragment and everything drawn. */
    public abstract void stopAll();
}
