package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.analytics.SharedPrefs;
import app.config2.PlayServicesHelper;
import app.map.MapHelper;
import app.workout.map.WorkoutMapController;
import location.ChoiceItem;

/**
 * Base of the screens that show a workout on a map. It holds the workout, the map (Google Maps
 * when Play services are there, osmdroid otherwise) and the state of the map's loading and of the
 * route replay, which the map classes read and write.
 */
public abstract class BaseWorkoutActivity extends InsetsBaseActivity {

    /** The workout shown. */
    public Workout workout;

    /** The map the workout is drawn on; set by prepareActivity. */
    public ChoiceItem mapView;

    /** The map is part of a details screen; false on the standalone full-screen map. */
    public boolean embeddedMode = true;

    /** The track is being drawn (set when the map's loading starts). */
    public boolean mapLoading;

    /** The track is drawn and the map zoomed to it. */
    public boolean finished;

    /** Altitude is shown with the workout's points (the "workoutDetailsShowAltitudeGraphs" setting). */
    public boolean showAltitude;

    /** A route replay was started. */
    public boolean isAnimating;

    /** The thread that plays the route replay. */
    public Thread animationThread;

    /** The replay's progress along the route, where it last moved the camera. */
    public int animationStep;

    /** Milliseconds between two replay steps; 0 until the first replay computes it. */
    public int animationDelay;

    /** The replay delay the user chose by slowing it down; 0 when none was chosen. */
    public int savedDelay;

    /**
     * Chooses the map engine and prepares it. Called in onCreate before the layout is set.
     */
    public void prepareActivity() {
        if (PlayServicesHelper.checkPlayAvailability(this, false)) {
            mapView = new MapHelper();
        } else {
            mapView = new WorkoutMapController();
        }
        mapView.initMapsSdk(this);
        showAltitude = SharedPrefs.getInstance().getBoolean2(this, "workoutDetailsShowAltitudeGraphs");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A replay still running would keep drawing on a map that is gone.
        if (animationThread != null && animationThread.isAlive()) {
            animationThread.interrupt();
        }
    }
}
