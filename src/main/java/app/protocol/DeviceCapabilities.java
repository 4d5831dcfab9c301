package app.protocol;

/**
 * The workout capabilities the band reported: whether live workout data may carry the extended
 * fields.
 */
public class DeviceCapabilities {
    public boolean extendedData;

    public DeviceCapabilities(boolean extendedData) {
        this.extendedData = extendedData;
    }

    public boolean supportsExtendedData() {
        return extendedData;
    }
}
