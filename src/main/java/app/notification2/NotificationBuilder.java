/*
 * Builds the app's persistent notification from user preferences, the BLE connection state and the
 * day's stats. buildNotification is the entry point. It resolves the theme and the title, then
 * asks buildWorkoutViews or buildStatusViews for a RemoteViews layout plus a text summary,
 * depending on whether a workout is running. It then overlays connection, heart-rate, steps and
 * theme details, and wraps the views in a NotificationCompat builder. If anything in that path
 * throws, a plain text-only notification is built instead. The caller receives a two-element array
 * of the Notification and the RemoteViews, and either one may be null.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import common.CommonUtils;
import app.plugin.AppUtils;
import app.tables.WeatherIcons;
import app.tables.WeatherManager;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

import java.util.Date;
import java.util.Locale;

public class NotificationBuilder {

    /**
     * Supplies the day stats and the progress-icon bitmaps. Channel setup, channel id and the
     * battery small icon come from NotificationBuilder2.getInstance() instead, so two instances
     * may be involved.
     */
    public final NotificationBuilder2 helper;

    /**
     * Stores the helper as given with no null check, and buildNotification dereferences it before
     * its try block.
     */
    public NotificationBuilder(NotificationBuilder2 helper) {
        this.helper = helper;
    }

    /**
     * Costruisce la notifica persistente con i dati correnti.
     * In modalità workout usa il layout del workout, altrimenti il layout di stato
     * (batteria, meteo, pulsanti).
     *
     * @param context         context
     * @param bleManager      connessione al dispositivo, può essere null
     * @param statusBarPrefix titolo da mostrare al posto di quello calcolato, può essere null
     * @return [Notification (null se non costruibile), RemoteViews]
     */
    public Object[] buildNotification(Context context,
                                      BleConnectionManager bleManager,
                                      String statusBarPrefix) {
        // Runs before any resource string is read below, so every label in this build comes after
        // it.
        AppUtils.applySavedLocale(context);

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Notification theme 1 selects the black-on-white flags and theme 2 the white-on-black
        // flags. Any other value leaves both false, which the view builders treat as the grey
        // default theme.
        boolean BWTheme = false;
        boolean WBTheme = false;
        if (userPreferences.getNotificationTheme() == 1) {
            WBTheme = false;
            BWTheme = true;
        } else if (userPreferences.getNotificationTheme() == 2)
            WBTheme = true;

        // --- Build the content intent ---
        Class launcherActivity = AppUtils.getLauncherActivityClass(context);
        // This content intent reopens the launcher activity through the MAIN/LAUNCHER pair.
        // Request code 26 keeps it apart from the other activity PendingIntents built with the
        // same intent shape in buildWorkoutViews.
        Intent launchStandby = CommonUtils.createIntent(context, launcherActivity);

        launchStandby.setAction(Intent.ACTION_MAIN);
        launchStandby.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 26, launchStandby, CommonUtils.pendingIntentFlags());

        // --- Resolve status bar title ---
        String statusBarTitle = context.getString(R.string.app_name_short);
        // Title precedence is: running workout (paused or running text), then switch mode 3, then
        // the BLE branch. In the BLE branch an enabled notification profile wins over the
        // connection-state text. With no manager, or a state outside 0 to 2, the short app name
        // stays.
        if (userPreferences.isWorkoutRunning()) {
            // Workout takes priority over the other titles
            statusBarTitle = userPreferences.getWorkoutSession().isPaused() ? context.getString(R.string.main_bottom_workout_paused) : context.getString(R.string.main_bottom_workout_running);
        } else if (userPreferences.getSwitchMode() == 3) {
            String[] switchLabels = context.getResources().getStringArray(R.array.switch_mode);
            // The length check keeps a shorter switch_mode array from throwing. In that case the
            // default title is kept.
            if (switchLabels.length >= 4) statusBarTitle = switchLabels[3];
        } else if (bleManager != null) {
            if (userPreferences.isNotificationProfileEnabled()) {
                statusBarTitle = ProfileStore.INSTANCE.getActiveProfile().getDisplayName();
            } else if (bleManager.getEffectiveState() == 1) {
                statusBarTitle = context.getString(R.string.notification_status_watch_connected);
            } else if (bleManager.getEffectiveState() == 2) {
                statusBarTitle = context.getString(R.string.notification_status_watch_connecting);
            } else if (bleManager.getEffectiveState() == 0) {
                statusBarTitle = context.getString(R.string.notification_status_watch_disconnected);
            }
        }

        // --- Build day stats ---
        String contentText = "";
        // Both stay null if a view builder throws. The catch path then returns a null views
        // element alongside the minimal notification.
        RemoteViews views = null;
        Notification notification = null;

        // Computed outside the try, so a failure here is not caught by the fallback below and
        // propagates to the caller.
        NotificationBuilder2.DayStats stats = this.helper.buildDayStats(context);

        try {
            if (userPreferences.isWorkoutRunning()) {

                // Element 0 is the layout and element 1 the summary text. The summary is only
                // shown by the catch fallback, as the content text of the minimal notification.
                Object[] result = buildWorkoutViews(context, bleManager, userPreferences, launcherActivity,
                        stats.steps, stats.heartRate, stats.battery, WBTheme, BWTheme);
                views = (RemoteViews) result[0];
                contentText = (String) result[1];

            } else {
                // Element 2 of the returned array, the step count, is not read here.
                Object[] result = buildStatusViews(context, bleManager, userPreferences, launcherActivity,
                        stats.steps, stats.calories, stats.heartRate, stats.battery, WBTheme, BWTheme);
                views = (RemoteViews) result[0];
                contentText = (String) result[1];
            }

            // --- Apply BLE connection state overlays ---
            int currentBleState = -1;
            if (bleManager != null) {

                // Stays -1 with no manager, and that value is still passed to getBatteryIconRes
                // further down.
                currentBleState = bleManager.getEffectiveState();

                // Connected and connecting both show the active icon; only state 0 swaps in the
                // disabled icon. Any other state leaves the layout's default visibility.
                if (currentBleState == 1) { // Connected
                    views.setViewVisibility(R.id.icon, View.VISIBLE);
                    views.setViewVisibility(R.id.iconDisabled, View.GONE);
                } else if (currentBleState == 2) { // Connecting
                    views.setViewVisibility(R.id.icon, View.VISIBLE);
                    views.setViewVisibility(R.id.iconDisabled, View.GONE);
                } else if (currentBleState == 0) { // Disconnected
                    views.setViewVisibility(R.id.icon, View.GONE);
                    views.setViewVisibility(R.id.iconDisabled, View.VISIBLE);
                }
            }

            // --- Apply status bar title ---
            if (statusBarPrefix != null && !statusBarPrefix.isEmpty()) {
                statusBarTitle = statusBarPrefix;

            }
            views.setTextViewText(R.id.title, statusBarTitle);
            if (userPreferences.isNotificationBigLayout()) {
                // Only the title text grows in the big layout; the other text sizes are left as
                // the layout defines them.
                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_SP, 16);
            }
            // --- Apply notification theme tint ---
            if (WBTheme) {
                // Only the shared views are tinted here; the mode-specific views were already
                // themed by buildStatusViews or buildWorkoutViews. The default theme gets no
                // override, so the layout's own colors remain.
                views.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.white));
                views.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.white));
                views.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.steps);
                views.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.white));
                AppUtils.setTextColor(views, R.id.textViewNotificationActivityScore, ContextCompat.getColor(context, R.color.white));
            } else if (BWTheme) {
                views.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.black));
                views.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.notificationTextDefault));
                views.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.notif_steps);
                views.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.notificationTextDefault));
                AppUtils.setTextColor(views, R.id.textViewNotificationActivityScore, ContextCompat.getColor(context, R.color.notificationTextDefault));
            }

            // --- Content click intent ---
            views.setOnClickPendingIntent(R.id.icon, contentIntent);
            // The launch intent is bound to the connection icon and the center container. The
            // button click targets were set separately by the view builders.
            views.setOnClickPendingIntent(R.id.containerCenter, contentIntent);

            // --- Heart rate ---
            int hr = stats.heartRate;
            // A heart rate of 0 or below hides the value, both heart icons and the separator. When
            // positive, the icon shown depends on whether heart monitoring is enabled.
            if (hr > 0) {
                views.setTextViewText(R.id.textViewNotificationHeart, String.valueOf(hr));
                if (userPreferences.isHeartMonitorEnabled()) {
                    views.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                    views.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.VISIBLE);
                    views.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                }
                views.setViewVisibility(R.id.textViewNotificationHeart, View.VISIBLE);
                views.setViewVisibility(R.id.separatorNotificationHeart, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                views.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                views.setViewVisibility(R.id.textViewNotificationHeart, View.GONE);
                views.setViewVisibility(R.id.separatorNotificationHeart, View.GONE);
            }

            // The activity-score views are always hidden in this layout, even though the theme
            // block above may have recolored the score text.
            views.setViewVisibility(R.id.imageViewNotificationActivityScore, View.GONE);
            views.setViewVisibility(R.id.textViewNotificationActivityScore, View.GONE);
            views.setViewVisibility(R.id.separatorNotificationActivityScore, View.GONE);

            // --- Steps / Calories display ---
            int kcal = 0;
            // With a workout running, the calorie figure is read from getStepCount on the BLE
            // manager rather than from the day stats, and it falls back to 0 with no manager. The
            // same kcal value is then passed to calculateProgressPercent below, so in steps mode
            // calculateProgressPercent always receives 0.
            if (userPreferences.getNotificationStatsMode() == 1) {
                // Stats mode 1 shows formatted calories in the steps slot; any other mode shows
                // the raw step count. kcal keeps its value for the progress call below.
                kcal = userPreferences.isWorkoutRunning()
                        ? (bleManager != null ? bleManager.getStepCount() : 0)
                        : stats.calories;

                views.setTextViewText(R.id.textViewNotificationSteps, CommonUtils.formatCalories(kcal, userPreferences.getCaloriesUnit(), context, Locale.getDefault()));
            } else {
                views.setTextViewText(R.id.textViewNotificationSteps, String.valueOf(stats.steps));
            }

            // --- Progress icon ---
            if (userPreferences.isWorkoutRunning()) {
                // In workout mode the progress value is drawn against a fixed maximum of 100, so
                // calculateProgressPercent is expected to return a percentage; outside a workout the raw
                // step count is drawn against the steps goal.
                int progress = WorkoutSessionHelper.getInstance().calculateProgressPercent(bleManager, stats.steps, kcal);
                // Example outside a workout: 6000 steps against a goal of 8000 gives the helper
                // 6000 and 8000. Inside a workout the helper gets the percentage and 100.
                views.setImageViewBitmap(R.id.imageViewNotificationSteps, helper.createProgressIcon(context, progress, 100));
            } else {
                views.setImageViewBitmap(R.id.imageViewNotificationSteps, helper.createProgressIcon(context, stats.steps, userPreferences.getStepsGoal()));
            }

            // BUILD NOTIFICATION
            NotificationBuilder2.getInstance().createNotificationChannel(context, userPreferences);

            // The channel is created first so the channel id used here exists before the
            // notification is posted.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationBuilder2.channelId(userPreferences))
                    .setCustomContentView(views);

            // Below Android 12 (S) the decorated style is always applied. From S onward it is
            // dropped only when the big layout is on, in which case the same views also serve as
            // the expanded content.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !userPreferences.isNotificationBigLayout())
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            if (userPreferences.isNotificationBigLayout()) builder.setCustomBigContentView(views);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && userPreferences.isNotificationOngoing()) {
                // The ongoing flag is set only on S and later; on older versions this builder
                // never sets it.
                builder.setOngoing(true);
            }
            // Battery color tint
            if (stats.battery > 0 && stats.battery <= 10) {
                builder.setColor(ContextCompat.getColor(context, R.color.backgroundNotificationBatteryLow));
                builder.setColorized(true);
            } else if (userPreferences.getNotificationColorMode() == 1) {
                builder.setColor(userPreferences.getNotificationColor());
                builder.setColorized(true);
            }
            // Small icon
            if (userPreferences.getNotificationIconMode() == 1) {
                // Icon mode 1 uses the trasp drawable and mode 2 the running drawable. Every other
                // mode picks a battery icon from the connection state (-1 without a manager) and
                // the battery level.
                builder.setSmallIcon(R.drawable.trasp);
            } else if (userPreferences.getNotificationIconMode() == 2) {
                builder.setSmallIcon(R.drawable.running);
            } else {
                builder.setSmallIcon(NotificationBuilder2.getInstance().getBatteryIconRes(currentBleState, stats.battery));
            }
            // Priority and visibility based on workout and preferences
            if (!userPreferences.isWorkoutRunning() && !userPreferences.isNotificationAlwaysVisible()) {
                // Minimum priority applies only when no workout is running and the always-visible
                // preference is off. Otherwise the notification gets default priority and public
                // lock-screen visibility.
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            // Asks the system to show the notification at once when it backs a foreground service,
            // instead of allowing the deferral newer Android versions may apply.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

            notification = builder.build();

        } catch (Exception e) {
            // Fallback minimal notification for safety

            NotificationBuilder2.getInstance().createNotificationChannel(context, userPreferences);

            // The fallback uses only plain title, text and icon fields, so it does not depend on
            // the custom layout. contentText is empty here if the failure came before a view
            // builder returned.
            NotificationCompat.Builder minBuilder = new NotificationCompat.Builder(context, NotificationBuilder2.channelId(userPreferences))
                    .setContentTitle(statusBarTitle)
                    .setSmallIcon(R.drawable.running)
                    .setContentIntent(contentIntent)
                    .setContentText(contentText);
            // The running icon from the chain above is kept unless icon mode 1 asks for the trasp
            // one. Mode 2 and the battery icon are not honored in the fallback.
            if (userPreferences.getNotificationIconMode() == 1) {
                minBuilder.setSmallIcon(R.drawable.trasp);
            } else {
                minBuilder.setSmallIcon(R.drawable.running);
            }

            if (!userPreferences.isWorkoutRunning() && !userPreferences.isNotificationAlwaysVisible()) {
                minBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            } else {
                minBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                minBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            minBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
            try {
                // If even the minimal build fails, the error is swallowed and notification stays
                // null.
                notification = minBuilder.build();
            } catch (Exception ignored) {
            }
        }

        // When the try failed after the views were created, the partly configured views are still
        // returned next to the fallback notification.
        return new Object[]{notification, views};
    }

    /**
     * Build data for the normal (status) mode notification.
     * Includes HR, steps/calories, battery, weather, and button controls.
     */
    public final Object[] buildStatusViews(
            Context context,
            BleConnectionManager bleManager,
            UserPreferences userPreferences,
            Class launcherActivity,
            int steps,
            int calories,
            int heartRate,
            int battery,
            boolean WBTheme,
            boolean BWTheme) {

        // 1) CALCOLI
        String subText = "";
        // Example with steps mode, 4200 steps, battery 80 and battery shown: the text reads 4200,
        // the steps label, " - 80% ", then the battery label. Calories mode swaps the first part
        // for the formatted calories.
        if (userPreferences.getNotificationStatsMode() == 1) { // CALORIES
            String cals = CommonUtils.formatCalories(calories, userPreferences.getCaloriesUnit(), context,
                    Locale.getDefault());

            StringBuilder sb = new StringBuilder();
            sb.append(cals);

            if (!userPreferences.isNotificationBatteryHidden()) {
                sb.append(" - ").append(battery).append("% ").append(context.getString(R.string.battery));
            }

            subText = sb.toString();
        } else { // STEPS
            StringBuilder sb = new StringBuilder();
            sb.append(steps).append(" ").append(context.getString(R.string.steps));

            if (!userPreferences.isNotificationBatteryHidden()) {
                sb.append(" - ").append(battery).append("% ").append(context.getString(R.string.battery));
            }

            subText = sb.toString();
        }

        // The heart rate goes in front, for example 72, the bpm label, " - ", then the text above.
        // buildWorkoutViews appends it at the end instead.
        if (heartRate > 0) {
            String bpmFormat = context.getString(R.string.heart_bpm);
            subText = heartRate + " " + bpmFormat + " - " + subText;
        }

        // 2) RemoteViews per notifica normale
        RemoteViews mView;
        // The tiny layout choice also sets the per-button width (30 versus 40 dp) used for the
        // padding at the end of this method.
        if (userPreferences.isNotificationTiny()) {
            mView = new RemoteViews(context.getPackageName(), R.layout.notification_decorated_tiny);
        } else {
            mView = new RemoteViews(context.getPackageName(), R.layout.notification_decorated);
        }

        // 3) Battery + Weather
        mView.setTextViewText(R.id.textViewNotificationBattery, String.valueOf(battery + "%"));

        // Levels map to five icons: 1 to 15, 16 to 30, 31 to 60, 61 to 80, and above 80. A value
        // of 0 or below matches none, and the layout's default image stays.
        if (battery > 0 && battery <= 15) {
            mView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery10);
        } else if (battery > 15 && battery <= 30) {
            mView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery25);
        } else if (battery > 30 && battery <= 60) {
            mView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery50);
        } else if (battery > 60 && battery <= 80) {
            mView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery75);
        } else if (battery > 80) {
            mView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery100);
        }

        // visibilità batteria / meteo
        if (userPreferences.isNotificationBatteryHidden()) {
            mView.setViewVisibility(R.id.imageViewNotificationBattery, View.GONE);
            mView.setViewVisibility(R.id.textViewNotificationBattery, View.GONE);
        }
        // Weather is shown only when it is not hidden, not disabled and the stored JSON is
        // non-empty. All three icon variants are made visible here, and the theme block below
        // hides the two that do not match.
        if (!userPreferences.isNotificationWeatherHidden() && !userPreferences.isWeatherDisabled() && !userPreferences.getCurrentWeatherJson().isEmpty()) {

            mView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.VISIBLE);
            mView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.VISIBLE);
            mView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.VISIBLE);
            mView.setViewVisibility(R.id.textViewNotificationWeather, View.VISIBLE);

            try {
                CurrentWeather weatherObj = new GsonBuilder()
                        .serializeSpecialFloatingPointValues()
                        .create()
                        .fromJson(userPreferences.getCurrentWeatherJson(), CurrentWeather.class);

                // The temperature is rounded, for example 21.6 gives 22. If it lands outside the
                // stored minimum and maximum (say a maximum of 21), WeatherManager supplies the
                // value shown instead.
                int temp = Math.round(weatherObj.weather.temperature.getTemp());
                if ((temp < weatherObj.weather.temperature.getMinTemp())
                        || (temp > weatherObj.weather.temperature.getMaxTemp())) {
                    temp = WeatherManager.getInstance().adjustTemperature(userPreferences, temp, weatherObj);
                }

                mView.setTextViewText(R.id.textViewNotificationWeather, String.valueOf(temp) + "°");
                // All three variants get the same icon resource for the current condition id. Only
                // their visibility differs by theme.
                mView.setImageViewResource(R.id.imageViewNotificationWeatherBlack,
                        WeatherIcons.getIconRes(userPreferences, weatherObj.weather.currentCondition.getWeatherId()));
                mView.setImageViewResource(R.id.imageViewNotificationWeatherWhite,
                        WeatherIcons.getIconRes(userPreferences, weatherObj.weather.currentCondition.getWeatherId()));
                mView.setImageViewResource(R.id.imageViewNotificationWeatherGrey,
                        WeatherIcons.getIconRes(userPreferences, weatherObj.weather.currentCondition.getWeatherId()));

            } catch (Exception e) {
                // Any failure while parsing or reading the weather, including missing nested
                // fields, hides the whole weather group instead of showing stale values.
                mView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
                mView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
                mView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
                mView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
            }
        } else {
            mView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            mView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            mView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
            mView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
        }

        //---------------------------------------------------
        // 4) Tema notifica (WB / BW / default)
        //---------------------------------------------------
        if (WBTheme) {
            // Tema bianco su sfondo nero
            mView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            // The white-on-black theme keeps only the white weather icon. When weather was hidden
            // above, these calls leave everything hidden.
            mView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);

            mView.setTextColor(R.id.textViewNotificationWeather,
                    ContextCompat.getColor(context, R.color.white));
            mView.setTextColor(R.id.textViewNotificationBattery,
                    ContextCompat.getColor(context, R.color.white));

            // In heart-button modes 1 and 2 the icon reflects whether heart monitoring is on. In
            // any other mode the enabled icon is always shown.
            if (userPreferences.getHeartButtonMode() == 1 || userPreferences.getHeartButtonMode() == 2) {
                if (userPreferences.isHeartMonitorEnabled()) {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
                } else {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor_disabled);
                }
            } else {
                mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
            }
            mView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force);
            mView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_white);
            // Switch mode 3 shows the silence-mode icon; every other mode shows the normal-mode
            // icon.
            if (userPreferences.getSwitchMode() != 3) {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.ic_normal_mode);
            } else {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.ic_silence_mode);
            }

            if (userPreferences.isButtonActionDisabled()) {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw_disabled);
            } else {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw);
            }
            try {
                // Full opacity (255) for the white-on-black icons. Failures while queuing these
                // alpha calls are ignored, so the icons keep their default opacity.
                mView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 255);
                mView.setInt(R.id.notificationBtnProfile, "setAlpha", 255);
                mView.setInt(R.id.notificationBtnAction, "setAlpha", 255);
                mView.setInt(R.id.notificationBtnMode, "setAlpha", 255);
                mView.setInt(R.id.notificationBtnHeart, "setAlpha", 255);
            } catch (Exception e) {
            }

        } else if (BWTheme) {
            // Tema nero su sfondo bianco
            mView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
            // The black-on-white theme keeps only the black weather icon and dims the buttons to
            // alpha 160 below.
            mView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);

            mView.setTextColor(R.id.textViewNotificationWeather,
                    ContextCompat.getColor(context, R.color.notificationTextDefault));
            mView.setTextColor(R.id.textViewNotificationBattery,
                    ContextCompat.getColor(context, R.color.notificationTextDefault));

            if (userPreferences.getHeartButtonMode() == 1 || userPreferences.getHeartButtonMode() == 2) {
                if (userPreferences.isHeartMonitorEnabled()) {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
                } else {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled);
                }
            } else {
                mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
            }
            mView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_black);
            mView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles);
            if (userPreferences.getSwitchMode() != 3) {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode);
            } else {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode);
            }

            if (userPreferences.isButtonActionDisabled()) {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled);
            } else {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button);
            }
            try {
                mView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 160);
                mView.setInt(R.id.notificationBtnProfile, "setAlpha", 160);
                mView.setInt(R.id.notificationBtnAction, "setAlpha", 160);
                mView.setInt(R.id.notificationBtnMode, "setAlpha", 160);
                mView.setInt(R.id.notificationBtnHeart, "setAlpha", 160);
            } catch (Exception e) {
            }

        } else {
            // Tema di default (grigio)
            mView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
            // The grey theme keeps only the grey weather icon, sets no text colors and applies no
            // alpha, so the layout defaults apply.
            mView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);

            if (userPreferences.getHeartButtonMode() == 1 || userPreferences.getHeartButtonMode() == 2) {
                if (userPreferences.isHeartMonitorEnabled()) {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
                } else {
                    mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled_grey);
                }
            } else {
                mView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
            }
            mView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_grey);
            mView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_grey);
            if (userPreferences.getSwitchMode() != 3) {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode_grey);
            } else {
                mView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode_grey);
            }

            if (userPreferences.isButtonActionDisabled()) {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled_grey);
            } else {
                mView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_grey);
            }
        }

        // HR monitor click
        Intent intentHR;
        // Heart-button modes 1 and 2 broadcast one action. Any other mode broadcasts a different
        // action and adds the fromNotification extra.
        if (userPreferences.getHeartButtonMode() != 1 && userPreferences.getHeartButtonMode() != 2) {
            intentHR = CommonUtils.createBroadcastIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intentHR.putExtra("fromNotification", true);
        } else {
            intentHR = CommonUtils.createBroadcastIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
        }

        // Each broadcast uses its own request code (23, 24, 32, 36, 53, 44) so the system keeps
        // the PendingIntents separate. The flags come from CommonUtils.pendingIntentFlags().
        PendingIntent btnHeartIntent = PendingIntent.getBroadcast(context, 23, intentHR, CommonUtils.pendingIntentFlags());
        PendingIntent btnToggleModeIntent = PendingIntent.getBroadcast(context, 24, CommonUtils.createBroadcastIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606"), CommonUtils.pendingIntentFlags());
        PendingIntent btnToggleActionIntent = PendingIntent.getBroadcast(context, 32, CommonUtils.createBroadcastIntent("8d055475-0959-4f27-9b1d-3539a2313c63"), CommonUtils.pendingIntentFlags());
        PendingIntent btnWatchReconnectIntent = PendingIntent.getBroadcast(context, 36, CommonUtils.createBroadcastIntent("86f46e25-85cd-4766-9064-c1a73f9e4766"), CommonUtils.pendingIntentFlags());
        PendingIntent btnProfileIntent = PendingIntent.getBroadcast(context, 53, CommonUtils.createBroadcastIntent("5e99213c-085d-4359-bc2a-9337d6820748"), CommonUtils.pendingIntentFlags());
        PendingIntent clickWeatherIntent = PendingIntent.getBroadcast(context, 44, CommonUtils.createBroadcastIntent("eb01aa07-770b-4f1c-b945-88d9ceb72e7f"), CommonUtils.pendingIntentFlags());

        mView.setOnClickPendingIntent(R.id.notificationBtnHeart, btnHeartIntent);
        mView.setOnClickPendingIntent(R.id.notificationBtnMode, btnToggleModeIntent);
        mView.setOnClickPendingIntent(R.id.notificationBtnAction, btnToggleActionIntent);
        mView.setOnClickPendingIntent(R.id.notificationBtnBTReconnect, btnWatchReconnectIntent);
        mView.setOnClickPendingIntent(R.id.notificationBtnProfile, btnProfileIntent);
        // clicca sul meteo
        mView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherBlack, clickWeatherIntent);
        mView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherWhite, clickWeatherIntent);
        mView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherGrey, clickWeatherIntent);
        mView.setOnClickPendingIntent(R.id.textViewNotificationWeather, clickWeatherIntent);

        // 6) Visibilità pulsanti
        int m = 0;
        if (userPreferences.isNotificationHeartButtonHidden()) {
            mView.setViewVisibility(R.id.notificationBtnHeart, View.GONE);
        } else {
            mView.setViewVisibility(R.id.notificationBtnHeart, View.VISIBLE);
            if (userPreferences.isNotificationTiny()) {
                m += 30;
            } else {
                m += 40;
            }
        }

        if (userPreferences.isNotificationActionButtonHidden()) {
            mView.setViewVisibility(R.id.notificationBtnAction, View.GONE);
        } else {
            mView.setViewVisibility(R.id.notificationBtnAction, View.VISIBLE);
            if (userPreferences.isNotificationTiny()) {
                m += 30;
            } else {
                m += 40;
            }
        }

        if (userPreferences.isNotificationModeButtonHidden()) {
            mView.setViewVisibility(R.id.notificationBtnMode, View.GONE);
        } else {
            mView.setViewVisibility(R.id.notificationBtnMode, View.VISIBLE);
            if (userPreferences.isNotificationTiny()) {
                m += 30;
            } else {
                m += 40;
            }
        }

        // Unlike the three buttons above, the reconnect and profile buttons are shown only when
        // their preference is on, not hidden when it is off.
        if (!userPreferences.isNotificationReconnectButtonShown()) {
            mView.setViewVisibility(R.id.notificationBtnBTReconnect, View.GONE);
        } else {
            mView.setViewVisibility(R.id.notificationBtnBTReconnect, View.VISIBLE);
            if (userPreferences.isNotificationTiny()) {
                m += 30;
            } else {
                m += 40;
            }
        }

        if (!userPreferences.isNotificationProfileEnabled()) {
            mView.setViewVisibility(R.id.notificationBtnProfile, View.GONE);
        } else {
            mView.setViewVisibility(R.id.notificationBtnProfile, View.VISIBLE);
            if (userPreferences.isNotificationTiny()) {
                m += 30;
            } else {
                m += 40;
            }
        }

        int bigTextMargin = 0;

        // From Android 12 (S) onward the top margin applies only with the big layout. Below S it
        // always applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (userPreferences.isNotificationBigLayout()) {
                bigTextMargin = userPreferences.getNotificationTopMargin();
            }
        } else {
            bigTextMargin = userPreferences.getNotificationTopMargin();
        }

        // The reserved button width is padded on the left or the right of the center container,
        // matching the side where the buttons sit. The top padding carries the margin computed
        // above.
        if (userPreferences.isNotificationButtonsLeft()) {
            mView.setViewPadding(R.id.containerCenter,
                    CommonUtils.dpToPx(context, m),
                    CommonUtils.dpToPx(context, bigTextMargin),
                    0, 0);
        } else {
            mView.setViewPadding(R.id.containerCenter,
                    0,
                    CommonUtils.dpToPx(context, bigTextMargin),
                    CommonUtils.dpToPx(context, m),
                    0);
        }

        // Return order: [views, subText, steps]
        return new Object[]{mView, subText, steps};
    }

    /**
     * Build data for the workout mode notification.
     * Shows elapsed time + step/HR summary + stop/pause buttons.
     */
    public final Object[] buildWorkoutViews(
                Context context,
                BleConnectionManager bleManager,
                UserPreferences userPreferences,
                Class launcherActivity,
                int steps,
                int heartRate,
                int battery,
                boolean WBTheme,
                boolean BWTheme) {

            // Estrai dati workout (tiempo transcurrido y steps)
            int elapsed = (int) ((new Date().getTime() - userPreferences.getWorkoutStartTime()) / 1000L) - userPreferences.getWorkoutSession().getPausedDuration();
            String time = CommonUtils.formatDuration(context, elapsed);
            int stepsTarget = 0;

            // The target comes from the manager's current workout mode. It stays 0 with no manager
            // or no workout, and a negative value is clamped to 0 below.
            if (bleManager != null && bleManager.getMode().workout != null) {
                stepsTarget = bleManager.getMode().workout.steps;
            }

            if (stepsTarget < 0) {
                stepsTarget = 0;
            }

            String subText;

            // Example in steps mode with 105 s elapsed and a target of 5000: the formatted time, "
            // - 5000 ", then the steps label. The heart rate, when positive, is appended after
            // that.
            if (userPreferences.getNotificationStatsMode() == 1) {
                // Modo calorías
                int bleSteps = bleManager != null ? bleManager.getStepCount() : 0;
                // In calories mode the figure passed for formatting is the manager's
                // getStepCount(), or 0 with no manager.
                String probaCalorieString = CommonUtils.formatCalories(bleSteps, userPreferences.getCaloriesUnit(), context, Locale.getDefault());
                subText = time + " - " + probaCalorieString;
            } else {
                // Modo pasos
                subText = time + " - " + stepsTarget + " " + context.getString(R.string.steps);
            }

            if (heartRate > 0) {
                String bpmFormat = context.getString(R.string.heart_bpm);
                subText = subText + " - " + heartRate + " " + bpmFormat;
            }

            // Crear y configurar RemoteViews
            RemoteViews mView = new RemoteViews(context.getPackageName(), R.layout.notification_workout_decorated);
        // The time is fixed when the views are built and only changes when the notification is
        // rebuilt.
        mView.setTextViewText(R.id.textViewNotificationTime, time);

        // Cambiar apariencia según tema
        if (WBTheme) {
            mView.setTextColor(R.id.textViewNotificationTime,
                    ContextCompat.getColor(context, R.color.white));
            mView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_white);
            // While the session is paused the pause button shows a play icon, so the same button
            // resumes.
            if (userPreferences.getWorkoutSession().isPaused()) {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_white);
            } else {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_white);
            }
            mView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.app_repeat);
            try {
                // White-on-black uses full opacity (255) and black-on-white dims to 160, matching
                // the status layout. The grey theme sets no alpha.
                mView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 255);
                mView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 255);
            } catch (Exception e) {
            }
        } else if (BWTheme) {
            mView.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.notificationTextDefault));
            mView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop);
            if (userPreferences.getWorkoutSession().isPaused()) {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play);
            } else {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause);
            }
            mView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
            try {
                mView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 160);
                mView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 160);
            } catch (Exception e) {
            }
        } else {
            // Tema por defecto
            mView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_grey);
            if (userPreferences.getWorkoutSession().isPaused()) {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_grey);
            } else {
                mView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_grey);
            }
            mView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
        }

        // Configurar intent para detener workout
        Intent stop = CommonUtils.createIntent(context, launcherActivity);
        stop.setAction(Intent.ACTION_MAIN);
        stop.addCategory(Intent.CATEGORY_LAUNCHER);
        stop.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        stop.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
        // The stop and pause intents differ only in their extras, which Android does not compare
        // when matching PendingIntents. The distinct request codes 25 and 37 are what keep them
        // separate.
        PendingIntent stopIntent = PendingIntent.getActivity(context, 25, stop, CommonUtils.pendingIntentFlags());

        // Configurar Intent para Pausa/Reanudar
        Intent actionIntent = CommonUtils.createIntent(context, launcherActivity);
        actionIntent.setAction(Intent.ACTION_MAIN);
        actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        actionIntent.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
        PendingIntent pauseIntent = PendingIntent.getActivity(context, 37, actionIntent, CommonUtils.pendingIntentFlags());

        // Configurar pulsantes ID de la notificación
        mView.setOnClickPendingIntent(R.id.notificationBtnWorkoutStop, stopIntent);
        // The third element of the returned array is stepsTarget; buildNotification reads only the
        // first two.
        mView.setOnClickPendingIntent(R.id.notificationBtnWorkoutPause, pauseIntent);

        // Return order: [views, subText, stepsTarget]
        return new Object[]{mView, subText, stepsTarget};
    }

}
