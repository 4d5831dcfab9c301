/*
 * Static helpers that turn app actions into Firebase Analytics events. Most methods forward to
 * logEvent, either with a fixed name, with a value string, or with a name built from a kind and a
 * view id by viewEventName. logEvent passes each name through eventName before sending, and when
 * Analytics throws it only writes a debug log. The string getters supply fixed event names and
 * preference keys. The "app_helper" SharedPreferences file holds the flags and last values written
 * by storeValue, storeLastResult and saveEmoji. Apart from that file, the only state is the four
 * non-final static event-name fields.
 */
package com.xiaomi.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * The app's usage events: which screens open, which buttons and cards are used, what the ads,
 * purchases, exports and syncs report. Events go to Firebase Analytics under names made of a kind
 * and a view's resource name ("click_buttonAlexaLogin"); the last values of a few of them are kept
 * in the "app_helper" preferences for the screens that show them again.
 */
public class AppHelper {

    /**
     * Used as the logcat tag by logEvent and log.
     */
    public static final String TAG = "AppHelper";
    public static final String PREFS = "app_helper";
    /** Firebase accepts event names of up to 40 characters. */
    public static final int MAX_NAME = 40;

    public static final String EVENT_LOAD = "ad_load";
    public static final String EVENT_AD_SHOWN = "ad_shown";
    /**
     * These four are non-final, so any class can reassign them and later reads see the new value.
     */
    public static String adLoadEvent = "interstitial_load";
    public static String adShownEvent = "interstitial_shown";
    public static String bannerLoadedEvent = "banner_loaded";
    public static String bannerShownEvent = "banner_shown";

    // Event names.

    public static String eventPurchaseStarted() {
        // The fixed names returned by these getters already meet eventName's rules, so they reach
        // Firebase unchanged; e.g. "purchase_started" has 16 characters and starts with a letter.
        return "purchase_started";
    }

    public static String eventPurchaseFailed() {
        return "purchase_failed";
    }

    public static String gpxImportEvent() {
        return "gpx_import";
    }

    public static String gpxExportEvent() {
        return "gpx_export";
    }

    public static String tcxImportEvent() {
        return "tcx_import";
    }

    public static String fitExportEvent() {
        return "fit_export";
    }

    public static String workoutStartEvent() {
        return "workout_start";
    }

    public static String getClickEvent() {
        return "ad_click";
    }

    public static String getErrorEventName() {
        // logError sends every error under this one event, with the message as the value.
        return "error";
    }

    public static String getEventCategory() {
        return "category";
    }

    public static String getEventKey() {
        return "state";
    }

    public static String getLogTag() {
        return "token_refresh_failed";
    }

    public static String getBannerFailure() {
        return "banner_failed";
    }

    public static String getInterstitialFailure() {
        return "interstitial_failed";
    }

    public static String getFileSyncName() {
        return "sync_file";
    }

    public static String getRunKeeperSyncName() {
        return "sync_runkeeper";
    }

    public static String getHeartRateSyncName() {
        return "sync_heart_rate";
    }

    public static String getFindPhoneCode() {
        return "find_phone";
    }

    public static String getFindPhoneKey() {
        return "find_phone_action";
    }

    public static String getSilentPhoneCode() {
        return "silent_phone";
    }

    public static String getSilentPhoneKey() {
        return "silent_phone_action";
    }

    public static String getLastPrompt() {
        return "last_prompt_";
    }

    public static String getLastResultKey() {
        return "last_result";
    }

    public static String getEmojiKey() {
        return "last_emoji";
    }

    public static int successCode() {
        return 1;
    }

    public static int failureCode() {
        return 0;
    }

    public static int unlockMode() {
        return 1;
    }

    public static int extraMode() {
        return 2;
    }

    // Screen kinds.

    public static String getThemeMode() {
        // When these strings are passed to trackScreen, they travel as the screen_view value, not
        // as the event name, so eventName never alters them.
        return "account";
    }

    public static String getStyle() {
        return "band_settings";
    }

    public static String defaultWindowStyle() {
        return "smart_alarm";
    }

    public static String getDisplaySetting() {
        return "display";
    }

    public static String getActivityConfig() {
        return "picture_prompt";
    }

    public static String getDefaultConfig() {
        return "export";
    }

    /**
     * Event names keep letters, digits and "_", start with a letter and are cut to 40 characters,
     * as Firebase requires; other characters become "_".
     */
    public static String eventName(String name) {
        StringBuilder sb = new StringBuilder();
        // Only ASCII letters and digits survive; "_", spaces and non-ASCII letters all become "_",
        // e.g. "café run" gives "caf__run".
        for (char c : name.toCharArray()) {
            sb.append(Character.isLetterOrDigit(c) && c < 128 ? c : '_');
        }
        // An empty name gives "e"; "9km" gives "e9km"; "_x" gives "e_x".
        if (sb.length() == 0 || !Character.isLetter(sb.charAt(0))) {
            sb.insert(0, 'e');
        }
        // The cut comes after the inserted "e", so it counts toward the 40 characters.
        return sb.length() > MAX_NAME ? sb.substring(0, MAX_NAME) : sb.toString();
    }

    /**
     * kind + "_" + the view's resource entry name, or its number when it has no name.
     */
    public static String viewEventName(Context context, String kind, int viewId) {
        String name;
        try {
            // Ids with no resource entry, such as 0 or runtime-generated ids, throw
            // Resources.NotFoundException.
            name = context.getResources().getResourceEntryName(viewId);
        } catch (Resources.NotFoundException e) {
            // The numeric fallback makes, e.g., kind "click" with id 0 become "click_0".
            name = String.valueOf(viewId);
        }
        // The combined name is cut to 40 characters, so after "click_" only 34 characters of the
        // entry name remain.
        return eventName(kind + "_" + name);
    }

    public static void logEvent(Context context, String name) {
        logEvent(context, name, null);
    }

    public static void logEvent(Context context, String name, String value) {
        // A null context or name sends nothing and logs nothing.
        if (context == null || name == null) {
            return;
        }
        Bundle params = new Bundle();
        // With a null value, the event is still sent, with an empty Bundle.
        if (value != null) {
            params.putString(FirebaseAnalytics.Param.VALUE, value);
        }
        try {
            // The sanitised name is what Firebase receives; the log line below shows the raw name.
            FirebaseAnalytics.getInstance(context).logEvent(eventName(name), params);
        } catch (Exception | NoClassDefFoundError e) {
            // Analytics not set up, or its measurement library not in this build: the event is
            // dropped.
            Log.d(TAG, name + " " + e);
        }
    }

    public static void logEventWithValue(Context context, String name, String value) {
        logEvent(context, name, value);
    }

    /**
     * recordEvent, track, trackEvent, sendEvent, markSyncStarted and sendCommand all send the same
     * event as logEvent(context, name); the method used does not change the event.
     */
    public static void recordEvent(Context context, String name) {
        logEvent(context, name);
    }

    public static void track(Context context, String name) {
        logEvent(context, name);
    }

    public static void trackEvent(Context context, String name) {
        logEvent(context, name);
    }

    public static void sendEvent(Context context, String name) {
        logEvent(context, name);
    }

    public static void recordFailure(Context context, String name, String detail) {
        // The detail travels as the value parameter, so failures with the same name are told apart
        // only by it.
        logEvent(context, name, detail);
    }

    public static void logError(Context context, String message) {
        logEvent(context, getErrorEventName(), message);
    }

    public static void reportResult(Context context, int code) {
        // The code is sent as its decimal string, e.g. 0 becomes "0".
        logEvent(context, "purchase_launch", String.valueOf(code));
    }

    public static void markSyncStarted(Context context, String name) {
        logEvent(context, name);
    }

    public static void setMode(Context context, int mode) {
        // Every mode change shares the "mode" event; the int is sent as text.
        logEvent(context, "mode", String.valueOf(mode));
    }

    public static void sendCommand(Context context, String name) {
        logEvent(context, name);
    }

    public static void sendCommandWithValue(Context context, String name, String value) {
        logEvent(context, name, value);
    }

    public static void log(String message) {
        // Writes only to logcat; nothing goes to Firebase.
        Log.i(TAG, message);
    }

    // Screens.

    public static void trackScreen(Context context, String screen) {
        // The screen string becomes the value parameter of the screen_view event.
        logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, screen);
    }

    /**
     * logScreen, applyTheme, applyStyle, applyWindowStyle, applyDisplaySetting, configureActivity
     * and prepare all just call trackScreen; they change no theme, style or window.
     */
    public static void logScreen(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void applyTheme(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void applyStyle(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void applyWindowStyle(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void applyDisplaySetting(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void configureActivity(Context context, String screen) {
        trackScreen(context, screen);
    }

    public static void prepare(Context context, String screen) {
        trackScreen(context, screen);
    }

    // Views used.

    public static void trackClick(Context context, int viewId) {
        // E.g. a view whose entry name is buttonAlexaLogin gives "click_buttonAlexaLogin".
        logEvent(context, viewEventName(context, "click", viewId));
    }

    /**
     * recordClick, logClick, registerClick, trackViewClick, performClickFeedback and showHint all
     * only call trackClick; none gives feedback or shows a hint.
     */
    public static void recordClick(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void logClick(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void registerClick(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void trackViewClick(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void performClickFeedback(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void showHint(Context context, int viewId) {
        trackClick(context, viewId);
    }

    public static void trackAction(Context context, int viewId) {
        // The kind prefix ("action", "card", "feature", "section", "hide", "toggle", "choice")
        // keeps events for the same view id apart.
        logEvent(context, viewEventName(context, "action", viewId));
    }

    public static void recordCardTap(Context context, int viewId) {
        logEvent(context, viewEventName(context, "card", viewId));
    }

    public static void markFeatureUsed(Context context, int viewId) {
        logEvent(context, viewEventName(context, "feature", viewId));
    }

    public static void markSectionOpened(Context context, int viewId) {
        logEvent(context, viewEventName(context, "section", viewId));
    }

    public static void hideItem(Context context, int viewId) {
        logEvent(context, viewEventName(context, "hide", viewId));
    }

    public static void logToggle(Context context, int viewId) {
        logEvent(context, viewEventName(context, "toggle", viewId));
    }

    public static void trackChoice(Context context, int viewId, Object choice) {
        // String.valueOf turns a null choice into the text "null", so it is sent rather than
        // dropped.
        logEvent(context, viewEventName(context, "choice", viewId), String.valueOf(choice));
    }

    public static void trackSelection(Context context, int viewId, Object choice) {
        trackChoice(context, viewId, choice);
    }

    // Values kept for later.

    public static SharedPreferences getPreferences(Context context) {
        // Every helper below reads and writes this one private file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Notes that this key (e.g. a prompt and the choice made in it) has been seen.
     */
    public static void storeValue(Context context, String key) {
        // Only true is ever written, so a key's presence is the signal; reading it with a default
        // of false means the key was never stored.
        getPreferences(context).edit().putBoolean(key, true).apply();
    }

    public static void storeLastResult(Context context, String key, String value) {
        // storeLastResult and saveEmoji both write a string under the caller's key, and a later
        // write to the same key replaces the earlier one.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveEmoji(Context context, String key, String emoji) {
        getPreferences(context).edit().putString(key, emoji).apply();
    }

    // Small helpers.

    public static void showMessage(Context context, String message) {
        // Toast.show needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Rounds to one decimal, e.g. 72.46 to 72.5.
     */
    public static float roundValue(float value) {
        // Math.round on a float returns an int: 724.6 rounds to 725, then dividing by 10 gives
        // 72.5. Halves round up, so -1.25 gives -12.5, which rounds to -12, giving -1.2. Results
        // saturate at Integer.MAX_VALUE / 10 for very large inputs.
        return Math.round(value * 10f) / 10f;
    }

    /**
     * The activity the launcher starts (the manifest's MAIN/LAUNCHER entry or its alias target),
     * or null when the package has none.
     */
    public static Class<?> getLauncherActivityClass(Context context) {
        // Returns null when the package manager gives no launch intent or the intent has no
        // component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component == null) {
            return null;
        }
        try {
            // Loads and initialises the named class; a name that no class has, such as an alias
            // name, ends in ClassNotFoundException and returns null.
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
