package app.protocol;

/**
 * Both checks always return true.
 */
public class FeatureFlags {

    public static boolean isSupported() {
        return true;
    }

    public static boolean isAvailable() {
        return true;
    }
}
