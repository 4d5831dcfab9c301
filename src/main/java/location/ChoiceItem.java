package location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.lookup14.LatLngPoint;

/**
 * A map the app draws on, whichever map engine shows it (Google Maps in app.map.MapHelper,
 * osmdroid in app.workout.map.WorkoutMapController). It holds two maps: the workout map that a
 * workout screen loads into its R.id.map container (loadMap, hasMap, drawTrack,
 * animateWorkoutRoute...), and the live route map that a page attaches into its own fragment
 * (attachMapFragment, isMainMapReady, drawRoute, addRoutePoint...).
 */
public abstract class ChoiceItem {

    /** Prepares the map engine once, before any map is shown. */
    public abstract void initMapsSdk(Activity activity);

    /** Loads the workout map into the screen's R.id.map container; onReady runs once it is shown. */
    public abstract void loadMap(BaseWorkoutActivity activity, Runnable onReady);

    /** The workout map is loaded. */
    public abstract boolean hasMap();

    /** Draws the workout's track (and its charts) on the workout map. */
    public abstract void drawTrack(BaseWorkoutActivity activity, List heartSamples, boolean skipLabels);

    /** Replays the workout's track step by step with a moving marker. */
    public abstract void animateWorkoutRoute(BaseWorkoutActivity activity, boolean showHint, List heartSamples, boolean hideButtons, Runnable onFinished);

    /** Puts a flag marker at the point on the workout map. */
    public abstract void addFlagMarker(BaseWorkoutActivity activity, GPS gps, long time);

    /** Applies the user's map type to the workout map. */
    public abstract void applyMapType(Context context, boolean delayed);

    /** Sets the map type on the workout map. */
    public abstract void setMapType(int mapType);

    /** Shows or hides the map's own controls. */
    public abstract void setMapToolbarEnabled(boolean enabled);

    /** Draws the workout screen into a bitmap; countDownLatchArr[0] is counted down once it is written. */
    public abstract void takeSnapshot(Activity activity, CountDownLatch[] countDownLatchArr, View root, boolean waitLonger);

    /** Adds a live route map into the fragment; onMapReady runs once it is shown. */
    public abstract void attachMapFragment(Fragment fragment, Runnable onMapReady);

    /** The live route map's fragment, or null. */
    public abstract Fragment getMapFragment();

    /** The live route map is shown. */
    public abstract boolean isMainMapReady();

    /** Forgets the live route map's fragment. */
    public abstract void releaseFragment();

    /** Draws the route through the points on the live route map. */
    public abstract void drawRoute(Context context, Handler handler, List points);

    /** Adds a new fix to the live route. */
    public abstract void addRoutePoint(Context context, LatLngPoint point);

    /** A live route is drawn. */
    public abstract boolean hasRoute();

    /** Removes the live route. */
    public abstract void removeRoute();

    /** Removes everything drawn on the live route map. */
    public abstract void clearMap();
}
