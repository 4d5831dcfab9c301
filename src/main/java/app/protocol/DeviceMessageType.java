package app.protocol;

/**
 * Message kinds paired with their integer codes; no constant uses codes 4–19.
 */
public enum DeviceMessageType {
    APP_DELIVERY(0),
    DEVICE_REGISTRATION(1),
    DEVICE_UNREGISTRATION(2),
    APP_STOP(3),
    FILEREQUEST_DELIVERY(20);

    public final int code;

    DeviceMessageType(int type) {
        code = type;
    }

    /**
     * Builds a new array on every call, in declaration order, so a caller can modify it without
     * affecting other callers.
     */
    public static DeviceMessageType[] getAllTypes() {
        return new DeviceMessageType[]{
                APP_DELIVERY,
                DEVICE_REGISTRATION,
                DEVICE_UNREGISTRATION,
                APP_STOP,
                FILEREQUEST_DELIVERY
        };
    }
}
