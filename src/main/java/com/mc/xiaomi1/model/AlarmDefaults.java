/*
 * Sets platform-dependent permission flags on a UserPreferences, reports whether any alarms are
 * saved, and returns the shared preferences to a cleared, all-off state. resetAll works on the
 * instance from UserPreferences.getInstance. It clears and reloads stored collections,
 * re-initialises the device manager and logger, turns every sync, alert and wake flag off, and
 * saves once at the end.
 */
package com.mc.xiaomi1.model;

import android.content.Context;

public class AlarmDefaults {

    /** Apply manufacturer/OS-specific defaults. */
    public static void applyDeviceDefaults(Context context, UserPreferences prefs) {
        // An exception partway through is swallowed, so the setters that already ran stay applied
        // and the rest keep their previous values.
        try {
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            // Legacy is true below API 23 or from API 33, and modern only from API 33. For
            // example, SDK 28 leaves both false, while SDK 34 sets both true.
            prefs.setLegacyPermission(sdkVersion < 23 || sdkVersion >= 33);
            prefs.setModernPermissions(sdkVersion >= 33);
            prefs.setLockedOn(android.os.Build.MANUFACTURER.toLowerCase().contains("xiaomi") && sdkVersion < 26);
        } catch (Exception ignored) {
        }
    }

    /** Returns true if the saved list is empty. */
    public static boolean isNoSavedAlarms(Context context) {
        // A null context reports false, the same answer as "alarms exist".
        if (context == null) {
            return false;
        }
        return UserPreferences.getInstance(context).getSavedAlarms().isEmpty();
    }

    /**
     * Clear cached state and reset the related flags.
     */
    public static void resetAll(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);

        try {
            prefs.appSettings.clear();
            prefs.getSortValue.clear();
            prefs.loadFromContext(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            prefs.cachedEntries.clear();

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        prefs.initDeviceManager(context);

        prefs.initLogger(context);

        prefs.setAlertsEnabled(false);
        prefs.setSyncEnabled(false);

        prefs.setWakeEnabled(false);
        prefs.setAutoCheck(false);

        prefs.getPendingItems().clear();

        prefs.setDeviceBound(false);

        prefs.setBackgroundSync(false);

        // Saving comes last so that every reset above is persisted together.
        prefs.save(context);
    }
}
