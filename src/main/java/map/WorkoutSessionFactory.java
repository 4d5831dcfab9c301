package map;

/**
 * Picks the live map of the workouts page: Google Maps where Play services are there, else
 * OpenStreetMap. The two map controllers (app.map.MapHelper, app.workout.map.WorkoutMapController)
 * are not built yet, so no live map is made and the page shows the workout without it (the
 * page treats a null session as "no map").
 */
public class WorkoutSessionFactory {

    public static WorkoutSessionTracker create(boolean playServicesAvailable) {
        return null;
    }
}
