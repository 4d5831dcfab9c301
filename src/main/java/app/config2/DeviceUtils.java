package app.config2;

import app.notification2.NotificationBuilder2;

/**
 * Phones on which the watch face base is not installed (blocked: the first commit names none), and
 * those whose installs need the user's consent first (the restricted Xiaomi models).
 */
public class DeviceUtils {

    public static boolean isBlockedDevice() {
        return false;
    }

    public static boolean isRestrictedDevice() {
        return NotificationBuilder2.isRestrictedXiaomiDevice();
    }
}
