/*
 * Handles plug-in FIRE_SETTING broadcasts and turns each accepted bundle into one command for the
 * rest of the app. onReceive passes the broadcast through a chain of gates (action, a ByteTables
 * status check, the isHeartRateAlert preference, bundle validation, an optional password) and then
 * runs the first else-if branch whose key the bundle contains. Most branches build an intent with
 * AppUtils.createIntent and send it with AppUtils.sendIntent; the weather branch instead goes
 * through BaseService.sendToMain. The UserPreferences singleton is the shared state: the gates
 * read it, and the switch-mode, heart-monitor and weather branches write it before sending. The
 * static helpers apply similar gates to warnings and relayed broadcasts for callers elsewhere.
 */
package com.mc.xiaomi1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.config2.AppConfig;
import app.config2.Constants;

import app.tables.WeatherManager;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import app.tables4.ByteTables;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.VibrationPattern;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.widget.SwitchModeWidget;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

import app.plugin.AppUtils;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;

import app.broadcast.CallManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds no fields: every call reads UserPreferences afresh, and onReceive creates its own
 * ByteTables instance each time.
 */
public final class FireReceiver extends BroadcastReceiver {

    /**
     * Shows the toast only when all three hold: isHeartRateAlert is on, a password is stored, and
     * the supplied password is null or empty. With "abc" stored, an empty argument shows the
     * toast, but "xyz" shows nothing, because only emptiness is tested here, not equality.
     */
    public static void warnPasswordMissing(Context context, String password) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (!preferences.isHeartRateAlert() || TextUtils.isEmpty(preferences.getPassword()) || !TextUtils.isEmpty(password)) {
            return;
        }
        Toast.makeText(context, context.getString(R.string.password_missing), Toast.LENGTH_LONG).show();
    }

    /**
     * The inverse of the preference gate in onReceive: the toast appears only while
     * isHeartRateAlert is off, which is exactly when onReceive drops every command.
     */
    public static void warnTaskerDisabled(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences.isHeartRateAlert()) {
            return;
        }
        Toast.makeText(context, context.getString(R.string.tasker_disabled_warning), Toast.LENGTH_LONG).show();
    }

    /**
     * Two gates in order: the ByteTables status must equal mapCode(11), then isHeartRateAlert must
     * be on. A status mismatch returns before the intent is touched.
     */
    public static void sendBroadcastIfEnabled(Context context, Intent intent) {
        int status = ByteTables.getInstance2().getStatus(context);
        if (status != ByteTables.mapCode(11)) {
            return;
        }

        // This runs before the preference check, so once the status gate passes, the caller's
        // intent loses the relay flag even when the preference then stops the broadcast.
        intent.removeExtra(AppConfig.EXTRA_RELAY_FLAG);

        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences.isHeartRateAlert()) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Uses the same two gates as sendBroadcastIfEnabled but checks the preference first, so the
     * status lookup is skipped while the preference is off. A new intent is built for
     * targetAction, and only that new intent has the relay flag removed.
     */
    public static void forwardBroadcast(Context context, Intent source, String targetAction) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (!preferences.isHeartRateAlert() || ByteTables.getInstance2().getStatus(context) != ByteTables.mapCode(11)) {
            return;
        }

        Intent out = new Intent(targetAction);
        // getExtras returns null for an intent with no extras; the check keeps putExtras from
        // receiving null and leaves the outgoing intent with no extras.
        if (source.getExtras() != null) {
            out.putExtras(source.getExtras());
        }
        out.removeExtra(AppConfig.EXTRA_RELAY_FLAG);
        context.sendBroadcast(out);
    }

    /**
     * Sends a bare intent with only an action, so it is subject to both gates in
     * sendBroadcastIfEnabled.
     */
    public static void sendActionBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        sendBroadcastIfEnabled(context, intent);
    }

    /**
     * Every comma becomes a dot before parsing, so "21,5" gives 21.5, while "1,234.5" becomes
     * "1.234.5", fails and gives 0. A null value throws inside replace and is caught as well, so a
     * missing extra and a real zero both come back as 0.
     */
    public final float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value.replace(",", "."));
        } catch (Exception ignored) {
            return 0f;
        }
    }

    /**
     * No comma handling and no rounding: "12" gives 12, but "12.5", "3,0", "" and null all give 0.
     */
    public final int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * The order of the early returns matters. Cheap checks on the action, status and preference
     * come first; the password is compared only after the bundle has been fetched and accepted as
     * a command bundle.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // This pairing of checkStatus on a fresh instance against readEntryI(82) differs from the
        // getInstance2().getStatus and mapCode(11) pairing in the static helpers. Keep each
        // pairing as written when editing.
        ByteTables lookupTableHelper = new ByteTables();

        int status = lookupTableHelper.checkStatus(context);
        if (status != ByteTables.readEntryI(82)) {
            return;
        }
        if (!userPreferences.isHeartRateAlert()) {
            return;
        }
        // The results of checkIntent and checkBundle are not used here; acceptance below rests
        // only on isCommandBundle.
        LocaleIntentHelper.checkIntent(intent);

        Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        LocaleIntentHelper.checkBundle(bundle);
        // Bundles not recognised by BundleFactory are dropped silently, with no warning or toast.
        if (!BundleFactory.isCommandBundle(bundle)) {
            return;
        }

        // Runs only when a password is stored; otherwise every command bundle is accepted. The
        // match uses equals, so it is exact and case-sensitive. A bundle with no "password" key
        // yields null and is rejected.
        if (!TextUtils.isEmpty(userPreferences.getPassword())) {
            String password = bundle.getString("password");
            if (!userPreferences.getPassword().equals(password)) {
                return;
            }
        }

        // An else-if chain, so at most one command runs per broadcast. A bundle carrying both
        // CUSTOM_VIBRATION and WORKOUT_START only triggers the vibration, so moving a branch
        // changes which key wins.
        if (bundle.containsKey("com.mc.miband.extra.CUSTOM_VIBRATION")) {
            // The pattern is built from the whole bundle. The action is the same one the final
            // else branch uses, but here the payload travels under "customVibration" rather than
            // "app".
            VibrationPattern customVibration = VibrationPattern.fromBundle(bundle);
            Intent intent2 = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent2.putExtra("customVibration", (Serializable) customVibration);
            AppUtils.sendIntent(context, intent2);

        } else if (bundle.containsKey("com.mc.miband.extra.PICTURE_URI")) {
            // A missing or empty string ends the command. If Uri.parse throws, pictureUri stays
            // null and the next check turns that into a silent return.
            String pictureUriText = bundle.getString("com.mc.miband.extra.PICTURE_URI");
            if (TextUtils.isEmpty(pictureUriText)) {
                return;
            }
            Uri pictureUri = null;
            try {
                pictureUri = Uri.parse(pictureUriText);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (pictureUri == null) {
                return;
            }
            Intent intent2 = AppUtils.createIntent("2ffe092c-8f7f-45f5-afc7-9504aee6454f");
            intent2.putExtra("picture", pictureUri);
            AppUtils.sendIntent(context, intent2);

        } else if (bundle.containsKey("com.mc.miband.extra.WATCHFACE_URI")) {
            // Validated the same way as the picture URI. The forceValidFirmware extra is always
            // false on this path.
            String watchfaceUriText = bundle.getString("com.mc.miband.extra.WATCHFACE_URI");
            if (TextUtils.isEmpty(watchfaceUriText)) {
                return;
            }
            Uri watchfaceUri = null;
            try {
                watchfaceUri = Uri.parse(watchfaceUriText);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (watchfaceUri == null) {
                return;
            }
            Intent intent2 = AppUtils.createIntent("c214039c-7da3-4be7-a39c-7138cf1cebda");
            intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", watchfaceUri);
            intent2.putExtra("forceValidFirmware", false);
            AppUtils.sendIntent(context, intent2);

        } else if (bundle.containsKey("com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE")) {
            // Carries no data from the bundle; only the constant force flag is sent.
            Intent intent2 = AppUtils.createIntent("cffdd001-9c96-4da6-9e11-aa3949428eb4");
            intent2.putExtra("force", true);
            AppUtils.sendIntent(context, intent2);
        }else if( bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_START") ) {
            // The caller's name comes from a separate key ending in ".name", not from the
            // INCOMING_CALL_START value itself. An empty or missing name drops the command, and
            // the app's own package name is passed as the call source.
            String caller = bundle.getString("com.mc.miband.extra.INCOMING_CALL_START.name");
            if (TextUtils.isEmpty(caller)) {
                return;
            }
            CallManager.getInstance(context).logAnsweredCall(context, caller, context.getPackageName());

        }else if(bundle.containsKey("com.mc.miband.extra.INCOMING_CALL_END") ) {
            // The end event carries no data from the bundle. Both Date arguments are created at
            // receipt time, so they are equal to within a few milliseconds.
            CallManager.getInstance(context).onCallOffhook(context, 0, "", new Date(), new Date());
        }else if(bundle.containsKey("com.mc.miband.extra.SWITCH_MODE") ) {
            // getInt gives 0 when the key holds a non-int value, so such a bundle stores mode 0.
            // Save errors are swallowed, so the event notification and the widget refresh still go
            // out even if saving failed.
            userPreferences.setSwitchMode(bundle.getInt("com.mc.miband.extra.SWITCH_MODE"));
            try {
                userPreferences.save(context);
            }catch(Exception e){}
            AppUtils.notifyEvent(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
            // An explicit intent to the widget class with the refresh action, so the widget
            // redraws for the new mode.
            Intent intent2 = AppUtils.createIntentFor(context, SwitchModeWidget.class);
            intent2.setAction(AppConfig.getWidgetRefreshAction());
            AppUtils.sendIntent(context, intent2);

        }else if(bundle.containsKey("com.mc.miband.extra.HEART_MEASURE")){
            // A one-shot measurement with no parameters taken from the bundle; only testMode is
            // set.
            Intent intent2 = AppUtils.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intent2.putExtra("testMode", true);
            AppUtils.sendIntent(context, intent2);


        }else if(bundle.containsKey("com.mc.miband.extra.HEART_MONITOR")){

            // A missing interval reads as 0 and is stored as it is. Unlike the switch-mode branch,
            // this save is not wrapped in a try, so it completes before the intent below is built.
            boolean enabled = bundle.getBoolean("com.mc.miband.extra.HEART_MONITOR");
            int interval = bundle.getInt("com.mc.miband.extra.HEART_MONITOR_INTERVAL");
            userPreferences.setHeartMonitorInterval(interval);
            userPreferences.setBluetoothLe(enabled);
            userPreferences.save(context);

            Intent intent2 = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
            // The enabled state is sent as the int 11 or 10, not as a boolean, so the receiving
            // side must compare against these two values.
            if(enabled) {
                intent2.putExtra("enabled", 11);
            }else{
                intent2.putExtra("enabled", 10);
            }
            intent2.putExtra("userPresence", true);
            AppUtils.sendIntent(context, intent2);

        }else if( bundle.containsKey("com.mc.miband.extra.WORKOUT_START") ){

            // While a workout is running, a second start request is ignored rather than replacing
            // the current session.
            if( userPreferences.isWorkoutRunning() ){
                return;
            }

            // Keys missing from the bundle read as 0 or false. An explicit false default, as for
            // WORKOUT_GPS, behaves the same as getBoolean without one.
            int type = bundle.getInt("com.mc.miband.extra.WORKOUT_TYPE");
            int preset = bundle.getInt("com.mc.miband.extra.WORKOUT_MODE");

            boolean gpsMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_GPS", false);
            boolean distanceAssistance = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS");
            int distance = bundle.getInt("com.mc.miband.extra.WORKOUT_RUN_ASS_DIST");
            boolean timer1Assistance = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMER_ASS");
            int timer1 = bundle.getInt("com.mc.miband.extra.WORKOUT_TIMER_ASS_DIST");
            boolean timer2Assistance = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMER2_ASS");
            int timer2 = bundle.getInt("com.mc.miband.extra.WORKOUT_TIMER2_ASS_DIST");
            boolean highHRMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH", false);
            int highHRValue = bundle.getInt("com.mc.miband.extra.WORKOUT_HEART_HIGH_VALUE");
            boolean lowHRMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW", false);
            int lowHRValue = bundle.getInt("com.mc.miband.extra.WORKOUT_HEART_LOW_VALUE");
            boolean targetHRMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_RANGE", false);
            int targetHRLow = bundle.getInt("com.mc.miband.extra.WORKOUT_HEART_RANGE_START");
            int targetHRHigh = bundle.getInt("com.mc.miband.extra.WORKOUT_HEART_RANGE_END");
            boolean highHRPerc = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_PERC");
            boolean gfitSync = bundle.getBoolean("com.mc.miband.extra.WORKOUT_GFIT_SYNC");
            boolean distanceTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_DISTANCEASSISTANCE_TTS");
            boolean timer1TTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMERASSISTANCE_TTS");
            boolean timer2TTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMER2ASSISTANCE_TTS");
            boolean highHRTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH_TTS");
            boolean lowHRTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW_TTS");
            boolean highHRDisplay = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_HIGH_DISPLAY");
            boolean lowHRDisplay = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_LOW_DISPLAY");
            boolean slowPaceMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE");
            boolean slowPaceTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_TTS");
            boolean slowPaceWarn = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW");
            boolean slowPaceWarnTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_TTS");
            // Clamped from below: 120 becomes 180, a missing value (0) becomes 180, and 240 stays
            // 240.
            int slowPaceWarnValue = Math.max(180, bundle.getInt("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_VALUE"));
            int slowPaceWarnRepeat = bundle.getInt("com.mc.miband.extra.WORKOUT_RUN_ASS_PACE_SLOW_REPEAT");
            // Zero, whether missing or explicit, becomes 4; negative values pass through
            // unchanged.
            if (slowPaceWarnRepeat == 0) {
                slowPaceWarnRepeat = 4;
            }
            boolean headphones = bundle.getBoolean("com.mc.miband.extra.WORKOUT_BUTTON");
            int headphoneAction = bundle.getInt("com.mc.miband.extra.WORKOUT_BUTTON_ACTION");
            boolean stravaSync = bundle.getBoolean("com.mc.miband.extra.WORKOUT_STRAVA_SYNC");
            boolean timer1Show = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMERASSISTANCE_SHOWVALUE");
            boolean timer2Show = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMER2ASSISTANCE_SHOWVALUE");
            boolean ignoreNotifications = bundle.getBoolean("com.mc.miband.extra.WORKOUT_IGNORE_NOTIFICATIONS");
            boolean vibrateFeedBack = bundle.getBoolean("com.mc.miband.extra.WORKOUT_VIBRATION_FEEDBACK");
            boolean distanceDisplay = bundle.getBoolean("com.mc.miband.extra.WORKOUT_RUN_ASS_DISPLAY");
            boolean timer1Display = bundle.getBoolean("com.mc.miband.extra.WORKOUT_TIMER_ASS_DISPLAY");
            boolean hrDisplay = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_ASS_DISPLAY");
            boolean hrzMode = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES");
            boolean hrzDisplay = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES_DISPLAY");
            boolean hrzTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_ZONES_TTS");
            boolean customStepSize = bundle.getBoolean("com.mc.miband.extra.WORKOUT_STEP_LENGTH_CUSTOM");
            double customStepSizeValue = bundle.getDouble("com.mc.miband.extra.WORKOUT_STEP_LENGTH");
            boolean hrLock = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HEART_DISABLE");
            boolean withoutApp = bundle.getBoolean("com.mc.miband.extra.WORKOUT_WITHOUT_APP");
            boolean bandLockScreen = bundle.getBoolean("com.mc.miband.extra.WORKOUT_BAND_LOCK_SCREEN");
            boolean autoPausedSpeed = bundle.getBoolean("com.mc.miband.extra.WORKOUT_AUTOPAUSE");
            int autoPausedSpeedValue = bundle.getInt("com.mc.miband.extra.WORKOUT_AUTOPAUSE_SPEED");
            boolean autoPausedSpeedTTS = bundle.getBoolean("com.mc.miband.extra.WORKOUT_AUTOPAUSE_TTS");
            int delay = bundle.getInt("com.mc.miband.extra.WORKOUT_START_DELAY");
            boolean useExternalHR = bundle.getBoolean("com.mc.miband.extra.WORKOUT_HR_DEVICE");


            // pace stays 0 when distance assistance is off or the index lies outside 0 to 16.
            // Indexes 0 to 7 are metric steps, 8 to 15 a mile-based series in metres, and 16 adds
            // 2500 m at the end, so the index order is not sorted by distance.
            int pace = 0;
            if( distanceAssistance ){
                switch( distance ){

                    case 0: pace = 50; break; //50M
                    case 1: pace = 100; break; //100M
                    case 2: pace = 200; break; //200M
                    case 3: pace = 500; break; //500M
                    case 4: pace = 1000; break; //1000M
                    case 5: pace = 2000; break; //2000M
                    case 6: pace = 5000; break; //5000M
                    case 7: pace = 10000; break; //10000M

                    case 8: pace = 80; break;
                    case 9: pace = 161; break;
                    case 10: pace = 322; break;
                    case 11: pace = 804; break;
                    case 12: pace = 1609; break; //1Mi
                    case 13: pace = 3218; break; //2Mi
                    case 14: pace = 8046; break; //5Mi
                    case 15: pace = 16093; break; //10Mi

                    case 16: pace = 2500; break; //2500m

                }
            }
            // Zeroing here keeps timer values the bundle carries from reaching the settings while
            // their assistance flag is off: timer1Assistance false with timer1 = 300 sends 0.
            if( !timer1Assistance ){
                timer1 = 0;
            }
            if( !timer2Assistance ){
                timer2 = 0;
            }

            // Each local value goes to exactly one setter, and the setter names do not follow the
            // variable names (highHRValue goes to setLapTotal, delay to setCalibration). When
            // tracing or adding an option, follow the variable and keep the bundle read and the
            // setter call paired.
            WorkoutSettings workoutSettings = new WorkoutSettings();
            workoutSettings.setSportType(type);
            workoutSettings.setLevel(preset);
            workoutSettings.setHasGps( distanceAssistance );
            workoutSettings.setPace( pace );
            workoutSettings.setHasSplit( timer1Assistance );
            workoutSettings.setTimeoutSeconds( timer1 );
            workoutSettings.setHasLapAuto( timer2Assistance );
            workoutSettings.setIdleSeconds( timer2 );
            workoutSettings.setAutoPaused( gpsMode );
            workoutSettings.setHeartRateAlert( highHRMode );
            workoutSettings.setPauseSetting( lowHRMode );
            workoutSettings.setLapTotal( highHRValue );
            workoutSettings.setSegments( lowHRValue );
            workoutSettings.setTrainingMode( targetHRMode );
            workoutSettings.setHeartRateMin( targetHRLow );
            workoutSettings.setHeartRateMax( targetHRHigh );
            workoutSettings.setAutoStart(highHRPerc);
            workoutSettings.setFavorite( gfitSync );
            workoutSettings.setHasSpeed( distanceTTS );
            workoutSettings.setHasPower( timer1TTS );
            workoutSettings.setHasDistance( timer2TTS );
            workoutSettings.setNightMode( highHRTTS );
            workoutSettings.setFullScreen( lowHRTTS );
            workoutSettings.setSynced( highHRDisplay );
            workoutSettings.setPaused( lowHRDisplay );
            workoutSettings.setHasCadence( slowPaceMode );
            workoutSettings.setHasAltitude( slowPaceTTS );
            workoutSettings.setVibrate( slowPaceWarn );
            workoutSettings.setSound( slowPaceWarnTTS );
            workoutSettings.setWheelCircumference( slowPaceWarnValue );
            workoutSettings.setSampleIntervalSeconds( slowPaceWarnRepeat );
            workoutSettings.setLocal( headphones );
            workoutSettings.setBatteryLevel( headphoneAction );
            workoutSettings.setRecording( stravaSync );
            workoutSettings.setHasTemperature( timer1Show );
            workoutSettings.setHasLap( timer2Show );
            workoutSettings.setAutoLap( ignoreNotifications );
            workoutSettings.setTimed( vibrateFeedBack );
            workoutSettings.setHasHeartRate(distanceDisplay);
            workoutSettings.setHasWheel(timer1Display);
            workoutSettings.setRunning(hrDisplay);
            workoutSettings.setMetricFlag(hrzMode);
            workoutSettings.setSwimming(hrzDisplay);
            workoutSettings.setIndoor(hrzTTS);
            workoutSettings.setAlert(customStepSize);
            workoutSettings.setWeight(customStepSizeValue);
            workoutSettings.setLocked(hrLock);
            workoutSettings.setConnected(withoutApp);
            workoutSettings.setPowerMeter(bandLockScreen);
            workoutSettings.setOffline(autoPausedSpeed);
            workoutSettings.setDistance(autoPausedSpeedValue);
            workoutSettings.setCalibrated(autoPausedSpeedTTS);
            workoutSettings.setCalibration(delay);
            workoutSettings.setDualMode(useExternalHR);


            // Newer Android versions start at once; older ones wait for the requested start delay
            if( Build.VERSION.SDK_INT > 29 ) {
                // On this path nothing waits for the requested delay here; the delay still travels
                // inside the settings through setCalibration.
                final Intent intent2 = AppUtils.createIntent("42d67a72-6ce0-4c9b-bbd6-f400120910a5");
                intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) workoutSettings);
                AppUtils.sendIntent(context, intent2);
            }else{
                (new Handler(context.getMainLooper())).postDelayed(new Runnable(){
                    @Override
                    public void run(){

                        Intent intent2 = AppUtils.createIntent("42d67a72-6ce0-4c9b-bbd6-f400120910a5");
                        intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) workoutSettings);
                        AppUtils.sendIntent(context, intent2);

                    }
                }, delay * 1000);

            }


        }else if( bundle.containsKey("com.mc.miband.extra.WORKOUT_STOP") ){

            // A stop request is ignored when no workout is running. With the screen interactive,
            // the stop goes through stopWorkoutAfterDelay; with it off, the workout ends at once.
            // Both calls get the application context, which outlives this receiver call.
            if( userPreferences.isWorkoutRunning() ){

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if( pm.isInteractive() ){
                    WorkoutSessionHelper.getInstance().stopWorkoutAfterDelay(context.getApplicationContext());
                }else{
                    WorkoutSessionHelper.getInstance().endWorkout(context.getApplicationContext());
                }

            }
        }else if( bundle.containsKey("com.mc.miband.extra.WEATHER_SET") ){

            // Unlike every other branch, the values below come from the intent's own string
            // extras, not from the plug-in bundle. The stored getL8Text JSON is the base object:
            // Gson returns null for null or empty text, and the field accesses below then throw.
            // serializeSpecialFloatingPointValues lets NaN and Infinity be read and written.
            CurrentWeather currentWeather = new GsonBuilder().serializeSpecialFloatingPointValues().create().fromJson(userPreferences.getL8Text(), CurrentWeather.class );
            // Each missing or unparsable extra overwrites the stored field with 0. For example, no
            // "humidity" extra sets humidity to 0 rather than keeping the previous reading.
            float max = parseFloatOrZero(intent.getStringExtra("currentTempMax"));
            currentWeather.weather.temperature.setMaxTemp(max);

            float min = parseFloatOrZero(intent.getStringExtra("currentTempMin"));
            currentWeather.weather.temperature.setMinTemp( min );

            float temp = parseFloatOrZero(intent.getStringExtra("currentTemp"));
            currentWeather.weather.temperature.setTemp( temp );

            int humidity = parseIntOrZero(intent.getStringExtra("humidity"));
            currentWeather.weather.currentCondition.setHumidity( humidity );

            int uvIndex = parseIntOrZero(intent.getStringExtra("UV"));
            currentWeather.weather.currentCondition.setUV( uvIndex );

            int weatherCode = parseIntOrZero(intent.getStringExtra("currentWeatherCode"));
            currentWeather.weather.currentCondition.setWeatherId( weatherCode );

            // The description is taken as given and may be null.
            String descr = intent.getStringExtra("currentWeatherDescr");
            currentWeather.weather.currentCondition.setDescr(descr);

            float windDegress = parseFloatOrZero(intent.getStringExtra("windDegrees"));
            currentWeather.weather.wind.setDeg( windDegress );

            float windSpeed = parseFloatOrZero(intent.getStringExtra("windSpeed"));
            currentWeather.weather.wind.setSpeed( windSpeed );

            // The stored location name changes only when the extra is present, but the raw name,
            // null included, is still put into the service intent below.
            String name = intent.getStringExtra("locationName");
            if( name != null ){
                userPreferences.setLocationName(name);
            }
            // Truncates the current time to the start of its hour, keeping the hour itself.
            // Received at 14:37:12, day 1 gets today 14:00:00 and each later day 14:00:00 on the
            // following date.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            String currentWeatherJson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(currentWeather);
            // Saves the merged current-weather JSON before the forecast is built; the same string
            // is sent to the service below.
            userPreferences.setNameWithTimestamp( currentWeatherJson );
            WeatherForecast weatherForecast = new WeatherForecast();

            DayForecast dayForecast = new DayForecast();
            dayForecast.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day1.max"));
            dayForecast.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day1.min"));
            dayForecast.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day1.weatherCode")));
            dayForecast.weather.currentCondition.setCondition(intent.getStringExtra("day1.weatherDescr"));
            // The single weatherDescr extra fills both the condition and the description.
            dayForecast.weather.currentCondition.setDescr(intent.getStringExtra("day1.weatherDescr"));
            // Dividing by 1000 turns the calendar's milliseconds into whole seconds for the
            // forecast timestamp.
            dayForecast.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast );

            // add on DAY_OF_YEAR rolls into the next month or year, so Dec 31 becomes Jan 1 of the
            // following year. Each of the seven days therefore sits exactly one day after the one
            // before.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast2 = new DayForecast();
            dayForecast2.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day2.max"));
            dayForecast2.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day2.min"));
            dayForecast2.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day2.weatherCode")));
            dayForecast2.weather.currentCondition.setCondition(intent.getStringExtra("day2.weatherDescr"));
            dayForecast2.weather.currentCondition.setDescr(intent.getStringExtra("day2.weatherDescr"));
            dayForecast2.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast2 );

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast3 = new DayForecast();
            dayForecast3.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day3.max"));
            dayForecast3.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day3.min"));
            dayForecast3.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day3.weatherCode")));
            dayForecast3.weather.currentCondition.setCondition(intent.getStringExtra("day3.weatherDescr"));
            dayForecast3.weather.currentCondition.setDescr(intent.getStringExtra("day3.weatherDescr"));
            dayForecast3.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast3 );

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast4 = new DayForecast();
            dayForecast4.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day4.max"));
            dayForecast4.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day4.min"));
            dayForecast4.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day4.weatherCode")));
            dayForecast4.weather.currentCondition.setCondition(intent.getStringExtra("day4.weatherDescr"));
            dayForecast4.weather.currentCondition.setDescr(intent.getStringExtra("day4.weatherDescr"));
            dayForecast4.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast4 );

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast5 = new DayForecast();
            dayForecast5.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day5.max"));
            dayForecast5.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day5.min"));
            dayForecast5.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day5.weatherCode")));
            dayForecast5.weather.currentCondition.setCondition(intent.getStringExtra("day5.weatherDescr"));
            dayForecast5.weather.currentCondition.setDescr(intent.getStringExtra("day5.weatherDescr"));
            dayForecast5.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast5 );

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast6 = new DayForecast();
            dayForecast6.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day6.max"));
            dayForecast6.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day6.min"));
            dayForecast6.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day6.weatherCode")));
            dayForecast6.weather.currentCondition.setCondition(intent.getStringExtra("day6.weatherDescr"));
            dayForecast6.weather.currentCondition.setDescr(intent.getStringExtra("day6.weatherDescr"));
            dayForecast6.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast6 );

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DayForecast dayForecast7 = new DayForecast();
            dayForecast7.forecastTemp.max = parseFloatOrZero(intent.getStringExtra("day7.max"));
            dayForecast7.forecastTemp.min = parseFloatOrZero(intent.getStringExtra("day7.min"));
            dayForecast7.weather.currentCondition.setWeatherId(parseIntOrZero(intent.getStringExtra("day7.weatherCode")));
            dayForecast7.weather.currentCondition.setCondition(intent.getStringExtra("day7.weatherDescr"));
            dayForecast7.weather.currentCondition.setDescr(intent.getStringExtra("day7.weatherDescr"));
            dayForecast7.timestamp = calendar.getTimeInMillis() / 1000;
            weatherForecast.addForecast( dayForecast7 );
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            // Seven entries, day1 through day7, are serialised with the same Gson settings as the
            // current weather and saved before sending.
            String forecastJson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(weatherForecast);
            userPreferences.setForecastJson( forecastJson );

            // Sent through BaseService.sendToMain rather than AppUtils.sendIntent. The extras
            // carry both JSON strings and the location name exactly as received.
            Intent intent2 = AppUtils.createIntent(Constants.SERVICE_ACTION);
            intent2.putExtra( "type", "c1a0a90e-38b3-42ad-b3c5-a91dcffe7833" );
            intent2.putExtra( "485590f4-5ec0-43e2-bb66-ed3ccb00a971", currentWeatherJson );
            intent2.putExtra( "3a8749df-3c7f-4d9c-afa5-8529e21fcccc", forecastJson );
            intent2.putExtra( "c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", name );
            BaseService.sendToMain(context, intent2);


            // Requested after the service message has gone out, so the saved JSON is already in
            // place.
            WeatherManager.getInstance().refreshInBackground(context);

        }else {

            // Reached by any accepted command bundle that has none of the keys above, and it
            // becomes a notification rule.
            VibrationPattern vibration = VibrationPattern.fromString(bundle.getString("com.mc.miband.extra.VIBRATION"));
            VibrationPattern vibrationBefore = VibrationPattern.fromString(bundle.getString("com.mc.miband.extra.VIBRATIONBEFORE"));
            // Several values land under unrelated field names: ICON goes to setFlagsValue,
            // ICON_REPEAT to setRank, TEXT_EFFECT to setPriorityLevel, and PICTURE_PATH to
            // setSoundUri. Go by these pairings, not by the key names.
            int delay = bundle.getInt("com.mc.miband.extra.ICON");
            final int repeat = bundle.getInt("com.mc.miband.extra.ICON_REPEAT");
            boolean isAlarm = bundle.getBoolean("com.mc.miband.extra.KEEPSCREEN");
            // Read as an int and true only for exactly 1; 0, 2 or a missing key all give false.
            boolean speak = bundle.getInt("com.mc.miband.extra.DISPLAY_TEXT_ENABLED") == 1;
            String message = bundle.getString("com.mc.miband.extra.DISPLAY_TEXT");
            boolean speakTitle = bundle.getBoolean("com.mc.miband.extra.DISPLAY_TITLE_ENABLE", false);
            String title = bundle.getString("com.mc.miband.extra.DISPLAY_TITLE");
            int srcDir = bundle.getInt("com.mc.miband.extra.ICONBITMAP_TYPE");
            String sourceFile = bundle.getString("com.mc.miband.extra.ICONBITMAP_PATH");
            int priority = bundle.getInt("com.mc.miband.extra.TEXT_EFFECT");
            final String sound = bundle.getString("com.mc.miband.extra.PICTURE_PATH");


            NotificationRule streamRule = new NotificationRule("net.dinglisch.android.taskerm");
            streamRule.setLabel("Tasker");
            streamRule.setStartRule(vibration);
            streamRule.setEndRule(vibrationBefore);
            // The delay and start hour are fixed at 0 for every rule built here; none of the
            // bundle values reach them.
            streamRule.setDelayMinutes( 0, true );
            streamRule.setStartHour( 0 );
            streamRule.setDualAccount( isAlarm );
            streamRule.setTtsEnabled( speak );
            streamRule.setSubtitle( message );
            // The title and its speak flag are set only when DISPLAY_TITLE_ENABLE is true;
            // otherwise the title from the bundle is ignored.
            if( speakTitle ){
                streamRule.setSpeakEnabled( true );
                streamRule.setTitle( title );
            }
            streamRule.setFlagsValue(delay);
            streamRule.setRank( repeat );
            streamRule.setPriorityLevel(priority);
            streamRule.setSoundUri(sound);


            // Uses the same action as the custom-vibration branch, but the payload goes under
            // "app" as a Parcelable rule.
            Intent intent2 = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent2.putExtra( "app", (Parcelable) streamRule );
            AppUtils.sendIntent(context, intent2);

        }
    }
}
