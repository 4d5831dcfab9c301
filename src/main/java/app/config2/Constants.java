/*
 * Holds the fixed strings the app's parts share: intent actions, a maps package name and the steps
 * export file name. Feature switches are methods, so callers read them at run time. The nested
 * Texts class builds most actions by appending a suffix to its PREFIX. SERVICE_ACTION,
 * ACTION_COMMAND and ACTION_WORKOUT_SAVE are written out in full, so changing PREFIX does not
 * change them.
 */
package app.config2;

import com.mc.xiaomi1.ApplicationMC;

import config.ScoreCalculator;

/**
 * Fixed names the app shares between its parts: the actions of its own intents, package names and
 * the flags that switch whole features.
 */
public final class Constants {

    /**
     * Written out in full rather than built from Texts.PREFIX, so a sender's action must match
     * this text exactly.
     */
    public static final String SERVICE_ACTION = "com.mc.xiaomi1.action.SERVICE";
    /**
     * Same text as Texts.PREFIX + "COMMAND", but a separate literal; Texts.getCommandAction
     * returns this field, so both stay equal only while the two spellings agree.
     */
    public static final String ACTION_COMMAND = "com.mc.xiaomi1.action.COMMAND";
    /** Asks the app to save the running workout (GlobalMainReceiver). */
    public static final String ACTION_WORKOUT_SAVE = "com.mc.xiaomi1.action.WORKOUT_SAVE";
    /**
     * A fixed English literal, not a string resource, so it is not translated.
     */
    public static final String UNSUPPORTED_MESSAGE = "Not supported by this device";
    /**
     * NAVIGATION_SOURCE refers to this field, so changing the package here changes both.
     */
    public static final String mapsPackageName = "com.google.android.apps.maps";
    /** Source app of navigation notifications: the maps app. */
    public static final String NAVIGATION_SOURCE = mapsPackageName;

    // The file name (without extension) a steps export is saved under.
    public static final String defaultExportFileName = "Steps";

    /**
     * Always returns true, so any check built on it always takes the same branch.
     */
    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Always returns false; it is the opposite of alwaysTrue.
     */
    public static boolean alwaysFalse() {
        return false;
    }

    /**
     * The lite app offers only the first four smart alarms.
     */
    public static boolean isLimitedMode() {
        // Reads the app flavour on each call; in the full app this returns false.
        return ApplicationMC.isLiteApp();
    }

    /**
     * The password of the update check. None is built into this app, so the server cannot
     * authenticate it.
     */
    public static String getText() {
        return "";
    }

    /**
     * Base of the help page addresses: the app's server.
     */
    public static String getUuidFirst() {
        // Calls ScoreCalculator.getBaseUrl on each call and keeps no copy, so a change there shows
        // here at once.
        return ScoreCalculator.getBaseUrl();
    }

    /**
     * Actions other apps (automation tools) send to the service, and texts built into intents.
     */
    public static final class Texts {
        /**
         * Every Texts action except getCommandAction is this prefix plus an upper-case suffix; for
         * example, getRefreshAction gives "com.mc.xiaomi1.action.REFRESH".
         */
        private static final String PREFIX = "com.mc.xiaomi1.action.";

        /**
         * Unlike the actions, this and getWakeUpText are plain short texts with no prefix.
         */
        public static String getTextLowerD() {
            return "d";
        }

        public static String getWakeUpText() {
            return "wake_up";
        }

        public static String getButtonEventPrefix() {
            // Ends with an underscore, so it is the start of a family of actions, not a complete
            // action.
            return PREFIX + "BUTTON_";
        }

        public static String getCommandAction() {
            // Returns the outer ACTION_COMMAND field rather than PREFIX + "COMMAND"; the text is
            // the same.
            return ACTION_COMMAND;
        }

        public static String getRefreshAction() {
            return PREFIX + "REFRESH";
        }

        public static String getHeartMonitorOnAction() {
            // The ON and OFF actions come in pairs with matching suffixes; renaming one side of a
            // pair breaks that symmetry.
            return PREFIX + "HEART_MONITOR_ON";
        }

        public static String getHeartMonitorOffAction() {
            return PREFIX + "HEART_MONITOR_OFF";
        }

        public static String getQuietModeOnAction() {
            return PREFIX + "QUIET_MODE_ON";
        }

        public static String getQuietModeOffAction() {
            return PREFIX + "QUIET_MODE_OFF";
        }

        public static String getQuietModeToggleAction() {
            // Unlike the ON and OFF pair above it, TOGGLE names no target state.
            return PREFIX + "QUIET_MODE_TOGGLE";
        }

        public static String getButtonModeOnAction() {
            return PREFIX + "BUTTON_MODE_ON";
        }

        public static String getButtonModeOffAction() {
            return PREFIX + "BUTTON_MODE_OFF";
        }

        public static String getSleepingTimeOnAction() {
            return PREFIX + "SLEEPING_TIME_ON";
        }

        public static String getSleepingTimeOffAction() {
            return PREFIX + "SLEEPING_TIME_OFF";
        }

        public static String getFindBandAction() {
            return PREFIX + "FIND_BAND";
        }

        public static String getMediaAction() {
            return PREFIX + "MEDIA";
        }

        public static String getWorkoutPauseAction() {
            return PREFIX + "WORKOUT_PAUSE";
        }

        public static String getConnectAction() {
            return PREFIX + "CONNECT";
        }

        public static String getConnectedAction() {
            // CONNECTED and DISCONNECTED are separate from CONNECT and RECONNECT; the names differ
            // only by their suffix, so a typo changes which action is meant.
            return PREFIX + "CONNECTED";
        }

        public static String getDisconnectedAction() {
            return PREFIX + "DISCONNECTED";
        }

        public static String getReconnectAction() {
            return PREFIX + "RECONNECT";
        }

        public static String getModeResetAction() {
            return PREFIX + "MODE_RESET";
        }

        public static String getModeNapAction() {
            return PREFIX + "MODE_NAP";
        }

        public static String getNapFinishedAction() {
            return PREFIX + "NAP_FINISHED";
        }

        public static String getSyncSettingsAction() {
            return PREFIX + "SYNC_SETTINGS";
        }

        public static String getRecomputeAction() {
            return PREFIX + "RECOMPUTE";
        }

        public static String getRecomputeDoneAction() {
            return PREFIX + "RECOMPUTE_DONE";
        }

        public static String getAlarmOnAction() {
            return PREFIX + "ALARM_ON";
        }

        public static String getAlarmOffAction() {
            return PREFIX + "ALARM_OFF";
        }

        public static String getProfileAction() {
            return PREFIX + "PROFILE";
        }

        public static String getWeatherRefreshAction() {
            return PREFIX + "WEATHER_REFRESH";
        }

        public static String getWeatherAction() {
            return PREFIX + "WEATHER";
        }

        public static String getPhoneLostStartAction() {
            return PREFIX + "PHONE_LOST_START";
        }

        public static String getPhoneLostStopAction() {
            return PREFIX + "PHONE_LOST_STOP";
        }

        public static String getFeatureOnAction() {
            return PREFIX + "FEATURE_ON";
        }

        public static String getFeatureOffAction() {
            return PREFIX + "FEATURE_OFF";
        }

        public static String getBackupAction() {
            return PREFIX + "BACKUP";
        }
    }
}
