package app.wearable2;

/**
 * Finds the image key of a screen family. The keys and segment headers of the bands are not in the
 * first commit and none is made up: no family is ready, and asking for a key fails, so an image that
 * needs one is not made (the callers catch the failure and send none).
 */
public class CipherFactory {
    private final DeviceModel model;
    private final boolean altKey;

    private CipherFactory(DeviceModel model, boolean altKey) {
        this.model = model;
        this.altKey = altKey;
    }

    public static CipherFactory forModel(DeviceModel model, boolean altKey) {
        return new CipherFactory(model, altKey);
    }

    public static CipherKey create(DeviceModel model, boolean altKey) {
        return forModel(model, altKey).getKey();
    }

    /** Whether the key of this family is on the phone. */
    public boolean isReady() {
        return false;
    }

    public CipherKey getKey() {
        throw new IllegalStateException("No image key for " + model + (altKey ? " (alternate)" : ""));
    }
}
