package app.protocol;

/**
 * Both checks always return true. Band search matches this app's bands by their Xiaomi
 * address or name, not by the model names of the device list.
 */
public class FeatureFlags {

    public static boolean isSupported() {
        return true;
    }

    public static boolean isAvailable() {
        return true;
    }

    public static boolean useModelNameMatching() {
        return app.config2.Constants.alwaysFalse();
    }

    // The log report for support carries the saved workout files (files/workouts) too.
    public static boolean includeWorkoutFiles() {
        return true;
    }
}
