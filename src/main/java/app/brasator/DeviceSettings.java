package app.brasator;

import app.tables2.ExerciseMode;

/**
 * Which sports the band starts need the phone's location (the workout's track): the outdoor
 * ones, where the phone records the route.
 */
public class DeviceSettings {
    public static final DeviceSettings policy = new DeviceSettings();

    /**
     * The sport is the band's sport code (ExerciseMode codes): outdoor run, riding, walk and open
     * water swim need location, indoor sports do not.
     */
    public boolean requiresBackgroundLocation(int sport) {
        return sport == ExerciseMode.OUTDOOR.code
                || sport == ExerciseMode.RIDING.code
                || sport == ExerciseMode.WALK.code
                || sport == ExerciseMode.OPEN_WATER_SWIM.code;
    }
}
