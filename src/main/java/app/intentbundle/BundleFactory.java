/*
 * Builds Android Bundles that each carry one command, and tells whether a bundle holds one. Every
 * builder starts the same way: it writes the app version code from AppUtils and the password under
 * fixed keys, then adds the keys of its own command. The builders share no state, so they can be
 * called in any order. isCommandBundle accepts a bundle holding any of thirteen command keys, or
 * else both the vibration and version-code keys that buildNotificationBundle writes.
 */
package app.intentbundle;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.plugin.AppUtils;

import com.mc.xiaomi1.model.VibrationPattern;

/**
 * Declared abstract and holding only static methods, so it is used without creating instances.
 */
public abstract class BundleFactory {
    /**
     * Each value goes under the key on its own line, not under the key its parameter name
     * suggests. For example, calls_ignore_time fills ICON, screenTimeout fills
     * DISPLAY_TEXT_ENABLED and timestamp fills ICONBITMAP_PATH. Both vibration patterns are stored
     * as the strings that VibrationPattern.encode returns.
     */
    public static Bundle buildNotificationBundle(Context context, String password, VibrationPattern vibration, VibrationPattern vibrationBefore, int calls_ignore_time, int conversation_persist_time, int screenTimeout, String message, boolean callReject, String callAction, int callAllowTimestamp, String timestamp, int replyTypes, String hourlyChime, boolean caIconTheme) {
        Bundle bundle = new Bundle();
        // Writing the version code here, together with VIBRATION below, is what lets this bundle
        // pass the fallback test in isCommandBundle.
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putString("com.mc.miband.extra.VIBRATION", VibrationPattern.encode(vibration));
        bundle.putString("com.mc.miband.extra.VIBRATIONBEFORE", VibrationPattern.encode(vibrationBefore));
        bundle.putInt("com.mc.miband.extra.ICON", calls_ignore_time);
        bundle.putInt("com.mc.miband.extra.ICON_REPEAT", conversation_persist_time);
        bundle.putInt("com.mc.miband.extra.DISPLAY_TEXT_ENABLED", screenTimeout);
        bundle.putString("com.mc.miband.extra.DISPLAY_TEXT", message);
        bundle.putBoolean("com.mc.miband.extra.DISPLAY_TITLE_ENABLE", callReject);
        bundle.putString("com.mc.miband.extra.DISPLAY_TITLE", callAction);
        bundle.putInt("com.mc.miband.extra.ICONBITMAP_TYPE", callAllowTimestamp);
        bundle.putString("com.mc.miband.extra.ICONBITMAP_PATH", timestamp);
        bundle.putInt("com.mc.miband.extra.TEXT_EFFECT", replyTypes);
        bundle.putString("com.mc.miband.extra.PICTURE_PATH", hourlyChime);
        bundle.putBoolean("com.mc.miband.extra.KEEPSCREEN", caIconTheme);
        return bundle;
    }

    /**
     * Holds one encoded pattern under CUSTOM_VIBRATION. That key alone makes isCommandBundle
     * return true.
     */
    public static Bundle buildCustomVibrationBundle(Context context, String password, VibrationPattern pattern) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putString("com.mc.miband.extra.CUSTOM_VIBRATION", VibrationPattern.encode(pattern));
        return bundle;
    }

    /**
     * Asks for a single heart measurement. The value is fixed at 1, and isCommandBundle only
     * checks that the key exists.
     */
    public static Bundle buildHeartMeasureBundle(Context context, String password) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putInt("com.mc.miband.extra.HEART_MEASURE", 1);
        return bundle;
    }

    /**
     * HEART_MONITOR is stored as a boolean, and isCommandBundle uses containsKey, so a bundle that
     * turns monitoring off still counts as a command. The interval is written as given, with no
     * range check.
     */
    public static Bundle buildHeartMonitorBundle(Context context, String password, boolean actionType, int speed) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putBoolean("com.mc.miband.extra.HEART_MONITOR", actionType);
        bundle.putInt("com.mc.miband.extra.HEART_MONITOR_INTERVAL", speed);
        return bundle;
    }

    /**
     * Marks the end of an incoming call with a true flag and no caller data.
     */
    public static Bundle buildCallEndBundle(Context context, String password) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putBoolean("com.mc.miband.extra.INCOMING_CALL_END", true);
        return bundle;
    }

    /**
     * The number argument goes under INCOMING_CALL_START.name, beside the boolean flag that
     * isCommandBundle looks for.
     */
    public static Bundle buildCallStartBundle(Context context, String password, String number) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putBoolean("com.mc.miband.extra.INCOMING_CALL_START", true);
        bundle.putString("com.mc.miband.extra.INCOMING_CALL_START.name", number);
        return bundle;
    }

    /**
     * Holds only a true RESTORE_DEFAULT_WATCHFACE flag after the common keys.
     */
    public static Bundle buildRestoreWatchfaceBundle(Context context, String password) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putBoolean("com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE", true);
        return bundle;
    }

    /**
     * The int named text is stored unchanged under SWITCH_MODE.
     */
    public static Bundle buildSwitchModeBundle(Context context, String password, int text) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putInt("com.mc.miband.extra.SWITCH_MODE", text);
        return bundle;
    }

    public static Bundle buildPictureBundle(Context context, String password, Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        // A null URI still writes the key, using an empty string. The bundle keeps the same keys
        // and isCommandBundle still recognises it. A non-null URI is stored through toString.
        if (uri == null) {
            bundle.putString("com.mc.miband.extra.PICTURE_URI", "");
        } else {
            bundle.putString("com.mc.miband.extra.PICTURE_URI", uri.toString());
        }
        return bundle;
    }

    public static Bundle buildWatchfaceBundle(Context context, String password, Uri address) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        // Same handling as in buildPictureBundle, but under WATCHFACE_URI.
        if (address == null) {
            bundle.putString("com.mc.miband.extra.WATCHFACE_URI", "");
        } else {
            bundle.putString("com.mc.miband.extra.WATCHFACE_URI", address.toString());
        }
        return bundle;
    }

    /**
     * WORKOUT_START is fixed at 1. Every later value goes under the key on its line, and that
     * order does not follow the parameters. For example, the ninth argument, repeatable, fills
     * TIMER2_ASS before the eighth, positionStart, fills TIMER_ASS_DIST. Callers must match
     * argument positions, not names.
     */
    public static Bundle buildWorkoutStartBundle(Context context, String password, int repeatLimit, int timestamp, boolean allowRouteTransfer, int pin, boolean callType, int positionStart, boolean repeatable, int reverse, boolean x_val, int uniform, boolean timeFrameContent, int inputGradient, boolean form, int id, int value, boolean isGlobal, int username, boolean requirePassword, boolean enabled, boolean interval, boolean name, boolean clean_data, boolean keepSettings, boolean autoProcess, boolean removeUndefinedElements, boolean length, boolean fit_to_screen, boolean executeSuccess, boolean restoreOriginal, boolean percentVisible, boolean appName, boolean status, boolean isGuest, boolean forceExecute, boolean focus_on_text_box, boolean animation, boolean lookupStart, boolean priority, boolean persistConnection, double item_id, boolean max_update_count, boolean filtered_ip_name, boolean fit_state, int splash_duration, boolean autoPauseTts, boolean mipmap_version, int hiddenPath, boolean allowImmutable, boolean download_files, int showCurrencyControls, int shipping_method, boolean hrDevice, int heartHighInterval, int firefox_version) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putInt("com.mc.miband.extra.WORKOUT_START", 1);
        // WORKOUT_TYPE and WORKOUT_MODE take the third and fourth arguments, repeatLimit and
        // timestamp.
        bundle.putInt("com.mc.miband.extra.WORKOUT_TYPE", repeatLimit);
        bundle.putInt("com.mc.miband.extra.WORKOUT_MODE", timestamp);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS", allowRouteTransfer);
        bundle.putInt("com.mc.miband.extra.WORKOUT_RUN_ASS_DIST", pin);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMER_ASS", callType);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMER2_ASS", repeatable);
        bundle.putInt("com.mc.miband.extra.WORKOUT_TIMER_ASS_DIST", positionStart);
        bundle.putInt("com.mc.miband.extra.WORKOUT_TIMER2_ASS_DIST", reverse);
        // The high, low and range heart limits each pair a boolean switch with int values. The
        // range start comes from id and its end from value.
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH", x_val);
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_HIGH_VALUE", uniform);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW", timeFrameContent);
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_LOW_VALUE", inputGradient);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_RANGE", form);
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_RANGE_START", id);
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_RANGE_END", value);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_BUTTON", isGlobal);
        bundle.putInt("com.mc.miband.extra.WORKOUT_BUTTON_ACTION", username);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_PERC", requirePassword);
        // From GPS through HEART_LOW_DISPLAY, the ten booleans follow the parameters from interval
        // to restoreOriginal. enabled sits between requirePassword and interval in the list, but
        // it is written later under IGNORE_NOTIFICATIONS.
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_GPS", interval);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_DISTANCEASSISTANCE_TTS", name);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMERASSISTANCE_TTS", clean_data);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMER2ASSISTANCE_TTS", keepSettings);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMERASSISTANCE_SHOWVALUE", autoProcess);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMER2ASSISTANCE_SHOWVALUE", removeUndefinedElements);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH_TTS", length);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW_TTS", fit_to_screen);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH_DISPLAY", executeSuccess);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW_DISPLAY", restoreOriginal);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_IGNORE_NOTIFICATIONS", enabled);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_VIBRATION_FEEDBACK", focus_on_text_box);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_DISPLAY", percentVisible);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE", appName);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_TTS", status);
        // The slow-pace settings come from allowImmutable, download_files, showCurrencyControls
        // and shipping_method near the end of the list, even though their keys sit among the
        // run-assistance keys.
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW", allowImmutable);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_TTS", download_files);
        bundle.putInt("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_VALUE", showCurrencyControls);
        bundle.putInt("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_REPEAT", shipping_method);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_TIMER_ASS_DISPLAY", isGuest);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_ASS_DISPLAY", forceExecute);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES", animation);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES_DISPLAY", lookupStart);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES_TTS", priority);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_STEP_LENGTH_CUSTOM", persistConnection);
        // The only double in the bundle, stored with putDouble from item_id. It pairs with the
        // STEP_LENGTH_CUSTOM flag above it.
        bundle.putDouble("com.mc.miband.extra.WORKOUT_STEP_LENGTH", item_id);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HEART_DISABLE", max_update_count);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_WITHOUT_APP", filtered_ip_name);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_BAND_LOCK_SCREEN", mipmap_version);
        // fit_state and splash_duration come before mipmap_version in the argument list, but they
        // are written after it.
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_AUTOPAUSE", fit_state);
        bundle.putInt("com.mc.miband.extra.WORKOUT_AUTOPAUSE_SPEED", splash_duration);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_AUTOPAUSE_TTS", autoPauseTts);
        bundle.putInt("com.mc.miband.extra.WORKOUT_START_DELAY", hiddenPath);
        bundle.putBoolean("com.mc.miband.extra.WORKOUT_HR_DEVICE", hrDevice);
        // The last two ints, heartHighInterval and firefox_version, fill the high and low heart
        // interval keys.
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_HIGH_INTERVAL", heartHighInterval);
        bundle.putInt("com.mc.miband.extra.WORKOUT_HEART_LOW_INTERVAL", firefox_version);
        return bundle;
    }

    /**
     * WORKOUT_STOP is fixed at 1, and no other workout key is written.
     */
    public static Bundle buildWorkoutStopBundle(Context context, String password) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.mc.miband.extra.INT_VERSION_CODE", AppUtils.getVersionCode(context));
        bundle.putString("password", password);
        bundle.putInt("com.mc.miband.extra.WORKOUT_STOP", 1);
        return bundle;
    }

    /**
     * A null bundle returns false. Each key test uses containsKey, so the stored value and its
     * type never affect the result.
     */
    public static boolean isCommandBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        if (bundle.containsKey("com.mc.miband.extra.WEATHER_SET")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.PICTURE_URI")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.CUSTOM_VIBRATION")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.WATCHFACE_URI")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_START")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_END")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.SWITCH_MODE")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.HEART_MEASURE")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.HEART_STOP")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.HEART_MONITOR")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.WORKOUT_START")) {
            return true;
        }
        if (bundle.containsKey("com.mc.miband.extra.WORKOUT_STOP")) {
            return true;
        }
        // A bundle with no command key needs both VIBRATION and INT_VERSION_CODE, and
        // buildNotificationBundle writes both. For example, a bundle holding only the version code
        // and password returns false.
        if (!bundle.containsKey("com.mc.miband.extra.VIBRATION")) {
            return false;
        }
        if (!bundle.containsKey("com.mc.miband.extra.INT_VERSION_CODE")) {
            return false;
        }
        return true;
    }
}
