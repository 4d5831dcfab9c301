package app.bitstream;

/**
 * What a device's capability state starts from before the band has reported its own.
 */
public class DeviceDefaults {

    /**
     * The settings buffer of a band that has sent none: 256 zero bytes, the buffer size
     * DeviceFeatureFlags starts with, so every setting read from it is 0.
     */
    public static final byte[] settingsBuffer = new byte[256];
}
