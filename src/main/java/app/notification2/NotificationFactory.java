/*
 * Builds the app's ongoing notification as an Android Notification together with the RemoteViews
 * it displays. buildNotification works out the theme flags and the title from UserPreferences and
 * the BLE connection state, reads the day's stats from the helper, then hands off to
 * buildWorkoutViews while a workout runs or to buildCustomViews otherwise. Each of those returns
 * the inflated RemoteViews and a plain summary text. buildNotification then adds the shared parts
 * (connection icon, colors, background, heart rate, value text, progress icon) and wraps the view
 * in a NotificationCompat builder. If any step throws, it falls back to a plain titled
 * notification built from the summary text gathered so far.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.tables.WeatherIcons;
import app.tables.WeatherManager;

import app.plugin.AppUtils;

import common.CommonUtils;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

import java.util.Date;
import java.util.Locale;

/**
 * NotificationFactory — builds the ongoing notification for the current app state.
 *
 * Two custom layouts are used:
 * - Normal watch mode: connection status, heart rate, steps or calories, battery, weather and button toggles.
 * - Workout mode: elapsed workout time, heart rate, steps or calories and pause/stop actions.
 *
 * If the custom layout cannot be built, a basic notification is returned instead.
 */
public class NotificationFactory {

    /*
     * Host holding the cached background bitmap and the shared notification helpers.
     */
    public final NotificationBuilder2 helper;

    /**
     * Stores the host whose cached statusBitmap and helper methods are used throughout
     * buildNotification.
     */
    public NotificationFactory(NotificationBuilder2 helper) {
        this.helper = helper;
    }

    /**
     * Returns a two-element array: slot 0 is the built Notification and slot 1 is the RemoteViews
     * used for it. On the fallback path either slot can be null. The view is null when the
     * exception happened before a layout was returned, and the Notification is null when even the
     * basic build throws. A non-empty deviceName replaces the computed title; a null manager skips
     * the connection-dependent parts.
     */
    public Object[] buildNotification(Context context, BleConnectionManager bleConnectionManager, String deviceName) {

        // ── Shared setup ──────────────────────────────────────────────────────

        // Load the cached background bitmap if it isn't available yet
        if (helper.statusBitmap == null) {
            // Fills the cached bitmap before it is needed further down, where background type 1
            // draws helper.statusBitmap behind the layout.
            helper.refreshBatteryIcon(context);
        }

        // Runs before every string lookup in this method, so the titles and texts below are
        // resolved after this locale step.
        AppUtils.applySavedLocale(context);

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Theme flags: 0 turns white on only for legacy ROM devices, 1 is black and 2 is white.
        // Any other value leaves both flags false, which selects the layout defaults here and the
        // grey icon set in buildCustomViews.
        boolean whiteNotification = false;
        boolean blackNotification = false;

        if (userPreferences.getNotificationTheme() == 0) {
            if (AppUtils.isLegacyRomDevice(context)) {
                whiteNotification = true;
            }
        } else if (userPreferences.getNotificationTheme() == 1) {
            blackNotification = true;
        } else if (userPreferences.getNotificationTheme() == 2) {
            whiteNotification = true;
        }

        // Resolve the launcher activity class that notification taps should open
        Class<?> mainActivity = AppUtils.getLauncherActivityClass(context);

        // PendingIntent for taps on the notification body (open app)
        Intent notificationIntent = CommonUtils.newIntent(context, mainActivity);
        // Main action plus launcher category makes a tap open the launcher activity the way the
        // home screen does.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 26 differs from the 27 used below; PendingIntent matching ignores extras
        // and flags, so without distinct codes the two activity intents would resolve to the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 26, notificationIntent, CommonUtils.getPendingIntentFlags());

        // PendingIntent for taps on the customize-color area of the notification
        Intent actionIntent = CommonUtils.newIntent(context, mainActivity);
        actionIntent.setAction(Intent.ACTION_MAIN);
        actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Clear-top plus single-top brings an existing instance of the activity forward so it can
        // receive the action extra instead of stacking a new copy.
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        actionIntent.putExtra("action", "f3463bef-cf86-4132-8957-ab8deff68793");
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                context, 27, actionIntent, CommonUtils.getPendingIntentFlags());

        // The app's short name is the default title, kept whenever none of the branches below
        // picks another one.
        String title = context.getString(R.string.app_name_short);
        String text = "";
        RemoteViews bigContentView = null;

        // ── Title: selected from workout state, switch mode or connection state ──

        if (userPreferences.isWorkoutRunning()) {
            // ── Workout path ──────────────────────────────────────────────
            if (userPreferences.getWorkoutSession().isPaused()) {
                // While a workout runs, the title shows only paused or running, whatever the
                // connection state.
                title = context.getString(R.string.main_bottom_workout_paused);
            } else {
                title = context.getString(R.string.main_bottom_workout_running);
            }
        } else {
            // ── Normal watch-mode path ────────────────────────────────────
            // Connection states: 1 = connected, 2 = connecting, 0 = disconnected
            if (userPreferences.getSwitchMode() == 3) {
                // Switch mode 3 takes the fourth entry of the switch_mode array as the title; with
                // fewer than four entries the default title stays.
                String[] items = context.getResources().getStringArray(R.array.switch_mode);
                if (items.length >= 4) {
                    title = items[3];
                }
            } else if (bleConnectionManager != null) {
                // An enabled notification profile puts the active profile's name in the title
                // ahead of the connection state. A state outside 0 to 2 keeps the default title.
                if (userPreferences.isNotificationProfileEnabled()) {
                    title = ProfileStore.INSTANCE.getActiveProfile().getDisplayName();
                } else if (bleConnectionManager.getEffectiveState() == 1) {
                    title = context.getString(R.string.notification_status_watch_connected);
                } else if (bleConnectionManager.getEffectiveState() == 2) {
                    title = context.getString(R.string.notification_status_watch_connecting);
                } else if (bleConnectionManager.getEffectiveState() == 0) {
                    title = context.getString(R.string.notification_status_watch_disconnected);
                }
            }
        }

        // ── Shared: gather current stats ──────────────────────────────────

        NotificationBuilder2.DayStats stats = helper.buildDayStats(context);
        // Unpacked once so both view builders and the shared code below work from the same
        // snapshot.
        int steps = stats.steps;
        int calories = stats.calories;
        int heart = stats.heartRate;
        int battery = stats.battery;

        // ── Update the custom notification layout with text, icons, colors, buttons, heart, steps and battery ──

        try {
            if (userPreferences.isWorkoutRunning()) {
                // The workout builder gets no calories value and reads its step and calorie
                // figures from the manager instead. Slot 0 of either result is the RemoteViews and
                // slot 1 is the summary text later reused by the fallback.
                Object[] workoutResult = buildWorkoutViews(
                        context, bleConnectionManager, userPreferences, mainActivity,
                        steps, heart, battery, whiteNotification, blackNotification);
                bigContentView = (RemoteViews) workoutResult[0];
                text = (String) workoutResult[1];
            } else {
                Object[] customResult = buildCustomViews(
                        context, bleConnectionManager, userPreferences, mainActivity,
                        steps, calories, heart, battery, whiteNotification, blackNotification);
                bigContentView = (RemoteViews) customResult[0];
                text = (String) customResult[1];
            }

            // A non-empty title passed by the caller replaces the status title
            if (deviceName != null && !deviceName.isEmpty()) {
                title = deviceName;
            }

            // ── Connection icon ───────────────────────────────────────────

            int connectionState = -1;
            if (bleConnectionManager != null) {
                // connectionState stays -1 when there is no manager; that value still reaches
                // getBatteryIconRes below. States 1 and 2 show the normal icon, 0 shows the
                // disabled one, and any other value keeps the layout's own visibility.
                connectionState = bleConnectionManager.getEffectiveState();
                if (connectionState == 1) {
                    bigContentView.setViewVisibility(R.id.icon, View.VISIBLE);
                    bigContentView.setViewVisibility(R.id.iconDisabled, View.GONE);
                } else if (connectionState == 2) {
                    bigContentView.setViewVisibility(R.id.icon, View.VISIBLE);
                    bigContentView.setViewVisibility(R.id.iconDisabled, View.GONE);
                } else if (connectionState == 0) {
                    bigContentView.setViewVisibility(R.id.icon, View.GONE);
                    bigContentView.setViewVisibility(R.id.iconDisabled, View.VISIBLE);
                }
            }

            // Set after the device-name override, so the view shows the final title.
            bigContentView.setTextViewText(R.id.title, title);

            // ── Text color ────────────────────────────────────────────────

            if (whiteNotification) {
                // White theme uses white text and the plain steps drawable. In the black theme
                // only the title is pure black, while the other texts use notificationTextDefault.
                // With neither flag the layout colors stay.
                bigContentView.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.white));
                bigContentView.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.white));
                bigContentView.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.steps);
                bigContentView.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.white));
                AppUtils.setRemoteTextColor(bigContentView, R.id.textViewNotificationActivityScore, ContextCompat.getColor(context, R.color.white));
            } else if (blackNotification) {
                bigContentView.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.black));
                bigContentView.setTextColor(R.id.textViewNotificationHeart, ContextCompat.getColor(context, R.color.notificationTextDefault));
                bigContentView.setImageViewResource(R.id.imageViewNotificationSteps, R.drawable.notif_steps);
                bigContentView.setTextColor(R.id.textViewNotificationSteps, ContextCompat.getColor(context, R.color.notificationTextDefault));
                AppUtils.setRemoteTextColor(bigContentView, R.id.textViewNotificationActivityScore, ContextCompat.getColor(context, R.color.notificationTextDefault));
            }

            // ── Tap listeners ─────────────────────────────────────────────

            bigContentView.setOnClickPendingIntent(R.id.icon, pendingIntent);
            // The icon and the center container both open the app with the plain launcher intent.
            bigContentView.setOnClickPendingIntent(R.id.containerCenter, pendingIntent);
            // The customize-color area stays tappable only when it isn't hidden and both the theme
            // and the background type are 0 or below; in every other case it is removed from the
            // layout.
            if (!userPreferences.isNotificationCustomizeColorHidden() && userPreferences.getNotificationTheme() <= 0 && userPreferences.getNotificationBackgroundType() <= 0) {
                bigContentView.setOnClickPendingIntent(R.id.containerNotificationCustomizeColor, actionPendingIntent);
            } else {
                bigContentView.setViewVisibility(R.id.containerNotificationCustomizeColor, View.GONE);
            }

            // ── Background image (low-battery color, custom bitmap or none) ──

            if (battery > 0 && battery <= 10) {
                // Battery from 1 to 10 paints the background with a 1×1 solid bitmap of the
                // low-battery color, which takes precedence over the custom bitmap. A battery of 0
                // falls through to the other cases.
                bigContentView.setImageViewBitmap(R.id.notificationContainer,
                        NotificationBuilder2.createSolidBitmap(1, 1,
                                ContextCompat.getColor(context, R.color.backgroundNotificationBatteryLow)));
            } else if (userPreferences.getNotificationBackgroundType() == 1 && helper.statusBitmap != null) {
                bigContentView.setImageViewBitmap(R.id.notificationContainer, helper.statusBitmap);
            } else {
                // Passing null clears any bitmap so the layout shows no background image.
                bigContentView.setImageViewBitmap(R.id.notificationContainer, null);
            }

            // ── Heart rate ────────────────────────────────────────────────

            if (heart > 0) {
                 // A heart value above 0 shows the text, its separator and one of two icons chosen
                 // by whether the heart monitor is enabled. Zero or below hides all four views.
                 bigContentView.setTextViewText(R.id.textViewNotificationHeart, String.valueOf(heart));
                if (userPreferences.isHeartMonitorEnabled()) {
                    bigContentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                    bigContentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.VISIBLE);
                } else {
                    bigContentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.VISIBLE);
                    bigContentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                }
                bigContentView.setViewVisibility(R.id.textViewNotificationHeart, View.VISIBLE);
                bigContentView.setViewVisibility(R.id.separatorNotificationHeart, View.VISIBLE);
            } else {
                bigContentView.setViewVisibility(R.id.imageViewNotificationHeartDisabled, View.GONE);
                bigContentView.setViewVisibility(R.id.imageViewNotificationHeartEnabled, View.GONE);
                bigContentView.setViewVisibility(R.id.textViewNotificationHeart, View.GONE);
                bigContentView.setViewVisibility(R.id.separatorNotificationHeart, View.GONE);
            }

            // ── Steps / Calories display ──────────────────────────────────

            int workoutStep = 0;

            // The activity-score views are hidden on both paths, so nothing here ever shows them.
            bigContentView.setViewVisibility(R.id.imageViewNotificationActivityScore, View.GONE);
            bigContentView.setViewVisibility(R.id.textViewNotificationActivityScore, View.GONE);
            bigContentView.setViewVisibility(R.id.separatorNotificationActivityScore, View.GONE);

            // Value type 1 shows formatted calories: during a workout the figure comes from the
            // manager's getStepCount() (0 without a manager), otherwise from the day's calories.
            // Any other type shows the raw step count. workoutStep keeps the figure shown, and
            // stays 0 for the steps case.
            if (userPreferences.getNotificationValueType() == 1) {
                if (userPreferences.isWorkoutRunning()) {
                    workoutStep = bleConnectionManager != null ? bleConnectionManager.getStepCount() : 0;
                    bigContentView.setTextViewText(R.id.textViewNotificationSteps,
                            CommonUtils.formatCalories(workoutStep, userPreferences.getCaloriesUnit(), context, Locale.getDefault()));
                } else {
                    workoutStep = calories;
                    bigContentView.setTextViewText(R.id.textViewNotificationSteps,
                            CommonUtils.formatCalories(calories, userPreferences.getCaloriesUnit(), context, Locale.getDefault()));
                }
            } else
                bigContentView.setTextViewText(R.id.textViewNotificationSteps, String.valueOf(steps));

            // ── Progress icon ─────────────────────────────────────────────

            if (!userPreferences.isWorkoutRunning())
                bigContentView.setImageViewBitmap(R.id.imageViewNotificationSteps,
                        helper.createProgressIcon(context, steps, userPreferences.getStepsGoal()));
            else {
                // During a workout the progress icon is a percentage drawn against 100, computed
                // from the manager, the day's steps and workoutStep. Outside a workout it is steps
                // against the user's steps goal, for example 5000 of 10000.
                int totalSeconds = WorkoutSessionHelper.getInstance().calculateProgressPercent(
                        bleConnectionManager, steps, workoutStep);
                bigContentView.setImageViewBitmap(R.id.imageViewNotificationSteps,
                        helper.createProgressIcon(context, totalSeconds, 100));
            }

            // ── Build notification ────────────────────────────────────────

            NotificationBuilder2.getInstance().createNotificationChannel(context, userPreferences);
            // The channel is created first because the builder takes its channel id from the same
            // preferences.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, NotificationBuilder2.channelId(userPreferences));
            builder.setContent(bigContentView);

            // Icon type 1 and 2 use fixed drawables. Any other type uses a battery icon picked
            // from connectionState and the battery level.
            if (userPreferences.getNotificationIconType() == 1) {
                builder.setSmallIcon(R.drawable.trasp);
            } else if (userPreferences.getNotificationIconType() == 2) {
                builder.setSmallIcon(R.drawable.running);
            } else {
                builder.setSmallIcon(
                        NotificationBuilder2.getInstance().getBatteryIconRes(connectionState, battery));
            }

            // Workout notifications always use PRIORITY_DEFAULT;
            // normal watch notifications follow the user's high-priority preference
            if (userPreferences.isWorkoutRunning() || userPreferences.isNotificationHighPriority()) {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                // Minimum priority applies only when no workout runs and high priority is off; the
                // two other cases also make the notification publicly visible on the lock screen.
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
            }

            // Show the foreground-service notification immediately
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

            // The RemoteViews is returned alongside the Notification so callers can reuse the same
            // view.
            return new Object[]{builder.build(), bigContentView};

        } catch (Exception E) {

            /*
             * Fallback: if the custom layout cannot be built, produce a basic notification
             * with the title and summary text.
             */
            NotificationBuilder2.getInstance().createNotificationChannel(context, userPreferences);
            // The fallback uses only title, text and the body tap intent, with no custom view.
            // text is still empty if the failure happened before a view builder returned.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, NotificationBuilder2.channelId(userPreferences));
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.running);
            builder.setContentIntent(pendingIntent);
            builder.setContentText(text);

            // The icon choice here ignores the battery option: only type 1 changes it, every other
            // type uses the running drawable.
            if (userPreferences.getNotificationIconType() == 1) {
                builder.setSmallIcon(R.drawable.trasp);
            } else {
                builder.setSmallIcon(R.drawable.running);
            }

            if (userPreferences.isWorkoutRunning() || userPreferences.isNotificationHighPriority()) {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
            }

            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

            Notification notification = null;
            try {
                // A failure here is swallowed, so the caller receives a null Notification instead
                // of an exception.
                notification = builder.build();
            } catch (Exception ignored) {
            }

            return new Object[]{notification, bigContentView};
        }
    }

    /**
     * Inflates and fills the normal-mode layout: summary text, battery, weather, themed button
     * icons, button broadcasts and the padding that makes room for the visible buttons. Returns
     * {RemoteViews, summary text, steps}; buildNotification reads only the first two slots.
     * mainActivity is not used in this method.
     */
    public final Object[] buildCustomViews(Context context, BleConnectionManager bleConnectionManager, UserPreferences userPreferences, Class<?> mainActivity,
                                      int steps, int calories, int heart, int battery,
                                      boolean whiteNotification, boolean blackNotification) {
		String text = "";
		RemoteViews bigContentView = null;
		
		// Example with value type 0, 4200 steps, battery 80 and heart 72: "4200 <steps> - 80%
		// <battery>" becomes "72 <bpm> - 4200 <steps> - 80% <battery>" after the heart prefix
		// below. Hiding the battery drops the battery suffix.
		if (userPreferences.getNotificationValueType() == 1) {
			text = CommonUtils.formatCalories(
					calories, userPreferences.getCaloriesUnit(), context, Locale.getDefault())
					+ (userPreferences.isNotificationBatteryHidden() ? "" : " - " + battery + "% " + context.getString(R.string.battery));
		} else
			text = steps
					+ " "
					+ context.getString(R.string.steps)
					+ (userPreferences.isNotificationBatteryHidden() ? "" : " - " + battery + "% "
							+ context.getString(R.string.battery));
		
		if (heart > 0)
			text = heart + " " + context.getString(R.string.heart_bpm) + " - "
					+ text;


		// Compact mode picks the small layouts. Theme 0 combined with needsPermissionPrompt picks
		// the "_android" variant of either size.
		if (userPreferences.isNotificationCompact()) {
			if (userPreferences.getNotificationTheme() == 0 && AppUtils.needsPermissionPrompt(context))
				bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_small_android);
			else
				bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_small);
		}
		else {
			if (userPreferences.getNotificationTheme() == 0 && AppUtils.needsPermissionPrompt(context))
				bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_android);
			else
				bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
    	}
		
		// The left margin is made of N spaces, where N comes from the preferences; a value of 0 or
		// below gives an empty string.
		StringBuilder initialMargin = new StringBuilder();
		for (int i = 0; i < userPreferences.getNotificationInitialMargin(); i++) {
			initialMargin.append(" ");
		}
		
		bigContentView.setTextViewText(R.id.initialMargin, initialMargin.toString());
		bigContentView.setTextViewText(R.id.textViewNotificationBattery, String.valueOf(battery+"%"));
		
		// Icon buckets: 1–15 battery10, 16–30 battery25, 31–60 battery50, 61–80 battery75, above
		// 80 battery100. A battery of 0 or below sets no icon and keeps the layout's drawable.
		if (battery > 0 && battery <= 15)
			bigContentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery10);
		else if (battery > 15 && battery <= 30)
			bigContentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery25);
		else if (battery > 30 && battery <= 60)
			bigContentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery50);
		else if (battery > 60 && battery <= 80)
			bigContentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery75);
		else if (battery > 80)
			bigContentView.setImageViewResource(R.id.imageViewNotificationBattery, R.drawable.battery100);

			if (userPreferences.isNotificationBatteryHidden()) {
				bigContentView.setViewVisibility(R.id.imageViewNotificationBattery, View.GONE);
				bigContentView.setViewVisibility(R.id.textViewNotificationBattery, View.GONE);
			}


			// Weather is hidden when the user hides it, disables weather, or no stored JSON
			// exists. Otherwise all three themed icons and the text are made visible here, and the
			// theme branches below hide the two icons that don't match.
			if (userPreferences.isNotificationWeatherHidden() || userPreferences.isWeatherDisabled() || userPreferences.getCurrentWeatherJson().isEmpty()) {
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
				bigContentView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
			}
			else {
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.VISIBLE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.VISIBLE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.VISIBLE);
				bigContentView.setViewVisibility(R.id.textViewNotificationWeather, View.VISIBLE);

				try {
					// Parses the stored current-weather JSON into the weather library's
					// CurrentWeather model.
					CurrentWeather currentCondition = new GsonBuilder().serializeSpecialFloatingPointValues().create().fromJson(userPreferences.getCurrentWeatherJson(), CurrentWeather.class);

					// Example: a temperature of 21.6 rounds to 22. If the reported maximum is 21,
					// then 22 lies outside the range and WeatherManager supplies the adjusted
					// value shown instead.
					int t = Math.round(currentCondition.weather.temperature.getTemp());

					// Temperatures outside the reported min/max range are replaced by an adjusted value
					if (t < currentCondition.weather.temperature.getMinTemp() || t > currentCondition.weather.temperature.getMaxTemp()) {
						t = WeatherManager.getInstance().adjustTemperature(userPreferences, t, currentCondition);
					}

					bigContentView.setTextViewText(R.id.textViewNotificationWeather, String.valueOf(t) + "°");
					bigContentView.setImageViewResource(R.id.imageViewNotificationWeatherBlack, WeatherIcons.getIconRes(userPreferences, currentCondition.weather.currentCondition.getWeatherId()));
					bigContentView.setImageViewResource(R.id.imageViewNotificationWeatherWhite, WeatherIcons.getIconRes(userPreferences, currentCondition.weather.currentCondition.getWeatherId()));
					bigContentView.setImageViewResource(R.id.imageViewNotificationWeatherGrey, WeatherIcons.getIconRes(userPreferences, currentCondition.weather.currentCondition.getWeatherId()));
				}
				catch (Exception ignored) {
					// Any parse or lookup failure, including missing nested fields, hides the
					// whole weather group instead of showing partial data.
					bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
					bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
					bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
					bigContentView.setViewVisibility(R.id.textViewNotificationWeather, View.GONE);
				}
			}


			// White theme keeps only the white weather icon, colors the weather and battery text
			// white, and uses the white button drawables.
			if (whiteNotification) {
			bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
				bigContentView.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.white));
				bigContentView.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.white));


				// Heart button modes 1 and 2 show the icon as enabled or disabled from the
				// heart-monitor setting. Other modes always show the enabled icon.
				if (userPreferences.getNotificationHeartButtonMode() == 1 || userPreferences.getNotificationHeartButtonMode() == 2) {
					if (userPreferences.isHeartMonitorEnabled())
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
					else
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor_disabled);
				} else {
					bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.heart_monitor);
				}

				bigContentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force);
				bigContentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_white);

				// Switch mode 3 selects the second mode-button icon; every other mode uses the
				// first.
				if (userPreferences.getSwitchMode() != 3)
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.ic_normal_mode);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.ic_silence_mode);

				if (userPreferences.isActionButtonDisabled())
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw_disabled);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_buttonw);

				try {
					// White-theme buttons are fully opaque (255 of 255); the black theme further
					// down uses 160.
					bigContentView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 255);
					bigContentView.setInt(R.id.notificationBtnProfile, "setAlpha", 255);
					bigContentView.setInt(R.id.notificationBtnAction, "setAlpha", 255);
					bigContentView.setInt(R.id.notificationBtnMode, "setAlpha", 255);
					bigContentView.setInt(R.id.notificationBtnHeart, "setAlpha", 255);
				} catch (Exception ignored) {
				}

			} else if (blackNotification) {
				// Black theme keeps only the black weather icon and uses the default notification
				// text color.
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);
			bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherGrey, View.GONE);
				bigContentView.setTextColor(R.id.textViewNotificationWeather, ContextCompat.getColor(context, R.color.notificationTextDefault));
				bigContentView.setTextColor(R.id.textViewNotificationBattery, ContextCompat.getColor(context, R.color.notificationTextDefault));


				if (userPreferences.getNotificationHeartButtonMode() == 1 || userPreferences.getNotificationHeartButtonMode() == 2) {
					if (userPreferences.isHeartMonitorEnabled())
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
					else
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled);
				} else {
					bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor);
				}

				bigContentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_black);
				bigContentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles);

				if (userPreferences.getSwitchMode() != 3)
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode);

				if (userPreferences.isActionButtonDisabled())
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button);

				try {
					bigContentView.setInt(R.id.notificationBtnBTReconnect, "setAlpha", 160);
					bigContentView.setInt(R.id.notificationBtnProfile, "setAlpha", 160);
					bigContentView.setInt(R.id.notificationBtnAction, "setAlpha", 160);
					bigContentView.setInt(R.id.notificationBtnMode, "setAlpha", 160);
					bigContentView.setInt(R.id.notificationBtnHeart, "setAlpha", 160);
				} catch (Exception ignored) {
				}

			} else {
				// The grey set applies when neither theme flag is set. It keeps only the grey
				// weather icon and sets no text colors or alpha.
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherBlack, View.GONE);
				bigContentView.setViewVisibility(R.id.imageViewNotificationWeatherWhite, View.GONE);


				if (userPreferences.getNotificationHeartButtonMode() == 1 || userPreferences.getNotificationHeartButtonMode() == 2) {
					if (userPreferences.isHeartMonitorEnabled())
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
					else
						bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_disabled_grey);
				} else {
					bigContentView.setImageViewResource(R.id.notificationBtnHeart, R.drawable.notif_heart_monitor_grey);
				}

				bigContentView.setImageViewResource(R.id.notificationBtnBTReconnect, R.drawable.bluetooth_force_grey);
				bigContentView.setImageViewResource(R.id.notificationBtnProfile, R.drawable.notif_btn_profiles_grey);

				if (userPreferences.getSwitchMode() != 3)
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_normal_mode_grey);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnMode, R.drawable.notif_silence_mode_grey);

				if (userPreferences.isActionButtonDisabled())
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_disabled_grey);
				else
					bigContentView.setImageViewResource(R.id.notificationBtnAction, R.drawable.tool_button_grey);
			}

		Intent heartMonIntent;
		// Heart modes 1 and 2 send one broadcast action. Other modes send a different action that
		// carries fromNotification=true.
		if (userPreferences.getNotificationHeartButtonMode() == 1 || userPreferences.getNotificationHeartButtonMode() == 2) {
			heartMonIntent = CommonUtils.newActionIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
		}
		else {
			heartMonIntent = CommonUtils.newActionIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
			heartMonIntent.putExtra("fromNotification", true);
			
		}

		// Each button broadcast has its own request code, so one PendingIntent is never matched to
		// another's.
		PendingIntent heartMonPending = PendingIntent.getBroadcast(context, 23, heartMonIntent, CommonUtils.getPendingIntentFlags());
		Intent toggleModeIntent = CommonUtils.newActionIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606");
		PendingIntent toggleModePending = PendingIntent.getBroadcast(context, 24, toggleModeIntent, CommonUtils.getPendingIntentFlags());
		Intent actionIntent = CommonUtils.newActionIntent("8d055475-0959-4f27-9b1d-3539a2313c63");
		PendingIntent actionPending = PendingIntent.getBroadcast(context, 32, actionIntent, CommonUtils.getPendingIntentFlags());
		Intent reconnectIntent = CommonUtils.newActionIntent("86f46e25-85cd-4766-9064-c1a73f9e4766");
		PendingIntent reconnectPending = PendingIntent.getBroadcast(context, 36, reconnectIntent, CommonUtils.getPendingIntentFlags());
			Intent changeProfileIntent = CommonUtils.newActionIntent("5e99213c-085d-4359-bc2a-9337d6820748");
			PendingIntent changeProfilePending = PendingIntent.getBroadcast(context, 53, changeProfileIntent, CommonUtils.getPendingIntentFlags());
        Intent weatherIntent = CommonUtils.newActionIntent("eb01aa07-770b-4f1c-b945-88d9ceb72e7f");
        PendingIntent weatherPending = PendingIntent.getBroadcast(context, 44, weatherIntent, CommonUtils.getPendingIntentFlags());

			// The weather icons and the weather text all send the same broadcast, so a tap
			// anywhere in the weather group has the same effect.
			bigContentView.setOnClickPendingIntent(R.id.notificationBtnHeart, heartMonPending);
		bigContentView.setOnClickPendingIntent(R.id.notificationBtnMode, toggleModePending);
		bigContentView.setOnClickPendingIntent(R.id.notificationBtnAction, actionPending);
			bigContentView.setOnClickPendingIntent(R.id.notificationBtnBTReconnect, reconnectPending);
			bigContentView.setOnClickPendingIntent(R.id.notificationBtnProfile, changeProfilePending);
			bigContentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherBlack, weatherPending);
			bigContentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherWhite, weatherPending);
			bigContentView.setOnClickPendingIntent(R.id.imageViewNotificationWeatherGrey, weatherPending);
			bigContentView.setOnClickPendingIntent(R.id.textViewNotificationWeather, weatherPending);

        // Space reserved for the visible buttons, in dp
        int padding = 0;

		// Each visible button adds 30 dp in compact mode or 40 dp otherwise. Example: non-compact
		// with only the heart and mode buttons shown gives 80 dp. The heart, action and mode
		// buttons are shown unless hidden; reconnect and profile are shown only when enabled.
		if (userPreferences.isNotificationHeartButtonHidden()) {
			bigContentView.setViewVisibility(R.id.notificationBtnHeart, View.GONE);
		} else {
			bigContentView.setViewVisibility(R.id.notificationBtnHeart, View.VISIBLE);
			if (userPreferences.isNotificationCompact())
				padding += 30;
			else
				padding += 40;
		}

		if (userPreferences.isNotificationActionButtonHidden()) {
			bigContentView.setViewVisibility(R.id.notificationBtnAction, View.GONE);
		} else {
			bigContentView.setViewVisibility(R.id.notificationBtnAction, View.VISIBLE);
			if (userPreferences.isNotificationCompact())
				padding += 30;
			else
				padding += 40;
		}

		if (userPreferences.isNotificationModeButtonHidden()) {
			bigContentView.setViewVisibility(R.id.notificationBtnMode, View.GONE);
		} else {
			bigContentView.setViewVisibility(R.id.notificationBtnMode, View.VISIBLE);
			if (userPreferences.isNotificationCompact())
				padding += 30;
			else
				padding += 40;
		}

		if (!userPreferences.isNotificationReconnectButtonEnabled()) {
			bigContentView.setViewVisibility(R.id.notificationBtnBTReconnect, View.GONE);
		} else {
			bigContentView.setViewVisibility(R.id.notificationBtnBTReconnect, View.VISIBLE);
			if (userPreferences.isNotificationCompact())
				padding += 30;
			else
				padding += 40;
		}

			if (!userPreferences.isNotificationProfileEnabled()) {
				bigContentView.setViewVisibility(R.id.notificationBtnProfile, View.GONE);
			} else {
				bigContentView.setViewVisibility(R.id.notificationBtnProfile, View.VISIBLE);
				if (userPreferences.isNotificationCompact())
					padding += 30;
				else
					padding += 40;
			}

		// The reserved padding goes on the side where the buttons sit, left or right. The top
		// margin from the preferences is applied in both cases, and both values are converted from
		// dp to pixels.
		if (userPreferences.isNotificationButtonsLeft())
			bigContentView.setViewPadding(R.id.containerCenter, CommonUtils.dpToPx(context, padding), CommonUtils.dpToPx(context, userPreferences.getNotificationTopMargin()), 0, 0);
		else
			bigContentView.setViewPadding(R.id.containerCenter, 0, CommonUtils.dpToPx(context, userPreferences.getNotificationTopMargin()), CommonUtils.dpToPx(context, padding), 0);

		// Slot 2 returns the steps argument unchanged.
		return new Object[] { bigContentView, text, steps };
	}

    /**
     * Fills the workout layout with elapsed time, themed stop and pause/play buttons and their tap
     * intents, and builds the summary text. Returns {RemoteViews, summary text, workoutStep}.
     * Unlike buildNotification, this method calls the manager without a null check.
     */
    public final Object[] buildWorkoutViews(Context context, BleConnectionManager bleConnectionManager, UserPreferences userPreferences, Class<?> mainActivity,
                                                           int steps, int heart, int battery,
                                                           boolean whiteNotification, boolean blackNotification) {
		String text = "";
		RemoteViews bigContentView = null;
		
		// Example: a start 125,000 ms ago gives 125 s. With 20 paused seconds, 105 s are passed to
		// formatDuration.
		long mils = new Date().getTime()-userPreferences.getWorkoutStartTime();
		int totalDay = (int) (mils / 1000);

		// Elapsed workout time without the paused seconds
		String time = CommonUtils.formatDuration(context, totalDay - userPreferences.getWorkoutSession().getPausedSeconds());

		int workoutStep = 0;

		// Workout steps come from the manager's current mode, and any negative count is clamped to
		// 0. They stay 0 when the mode has no workout.
		if (bleConnectionManager.getMode().workout != null) {
			workoutStep = bleConnectionManager.getMode().workout.steps;

			if (workoutStep < 0)
				workoutStep = 0;
		}

		// Value type 1 puts the formatted getStepCount() figure after the time. Other types put
		// the workout step count there. A heart value above 0 is then appended at the end, unlike
		// the normal view where it comes first.
		if (userPreferences.getNotificationValueType() == 1)
			text = time + " - " + CommonUtils.formatCalories(bleConnectionManager.getStepCount(), userPreferences.getCaloriesUnit(), context, Locale.getDefault());
		else
			text = time + " - " + workoutStep + " "+ context.getString(R.string.steps);

		if (heart > 0)
			text += " - " + heart + " "+ context.getString(R.string.heart_bpm);

		// The layout rule is the same as in normal mode: theme 0 combined with
		// needsPermissionPrompt picks the "_android" variant.
		if (userPreferences.getNotificationTheme() == 0 && AppUtils.needsPermissionPrompt(context))
			bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_workout_custom_android);
		else
			bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_workout_custom);

		StringBuilder initialMargin = new StringBuilder();
		for (int i = 0; i < userPreferences.getNotificationInitialMargin(); i++) {
			initialMargin.append(" ");
		}
		
		bigContentView.setTextViewText(R.id.initialMargin, initialMargin.toString());
		bigContentView.setTextViewText(R.id.textViewNotificationTime, time);
		
		// The pause button shows a play icon while the session is paused and a pause icon while it
		// runs. The white set is opaque, the black set uses alpha 160, and the grey set keeps the
		// layout's text color and alpha.
		if (whiteNotification) {
			bigContentView.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.white));

			bigContentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_white);

            if (userPreferences.getWorkoutSession().isPaused()) {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_white);
			}
			else {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_white);
			}
			
			bigContentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.app_repeat);
			
			try {
				bigContentView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 255);
				bigContentView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 255);
			} catch (Exception ignored) {}
			
        } else if (blackNotification) {
            bigContentView.setTextColor(R.id.textViewNotificationTime, ContextCompat.getColor(context, R.color.notificationTextDefault));

            bigContentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop);

            if (userPreferences.getWorkoutSession().isPaused()) {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play);
			}
			else {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause);
			}
			
			bigContentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
			
			try {
				bigContentView.setInt(R.id.notificationBtnWorkoutStop, "setAlpha", 160);
				bigContentView.setInt(R.id.notificationBtnWorkoutPause, "setAlpha", 160);
			} catch (Exception ignored) {}
		} else {
        	bigContentView.setImageViewResource(R.id.notificationBtnWorkoutStop, R.drawable.notif_stop_grey);

			if (userPreferences.getWorkoutSession().isPaused()) {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_play_grey);
			}
			else {
				bigContentView.setImageViewResource(R.id.notificationBtnWorkoutPause, R.drawable.notif_pause_grey);
			}

			bigContentView.setImageViewResource(R.id.imageViewNotificationTime, R.drawable.notif_duration);
		}
		
		// Both workout buttons open the activity rather than sending a broadcast. The distinct
		// action extras tell them apart inside the activity.
		Intent notificationIntent = CommonUtils.newIntent(context, mainActivity);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
		// Request codes 25 and 37 keep the stop and pause intents as separate PendingIntents,
		// because matching ignores extras and the two intents are otherwise equal.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 25, notificationIntent, CommonUtils.getPendingIntentFlags());

		Intent front_notify_intent = CommonUtils.newIntent(context, mainActivity);
		front_notify_intent.setAction(Intent.ACTION_MAIN);
		front_notify_intent.addCategory(Intent.CATEGORY_LAUNCHER);
		front_notify_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		front_notify_intent.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
		PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 37, front_notify_intent, CommonUtils.getPendingIntentFlags());


		bigContentView.setOnClickPendingIntent(R.id.notificationBtnWorkoutStop, pendingIntent);
		bigContentView.setOnClickPendingIntent(R.id.notificationBtnWorkoutPause, pendingIntent1);

		// Slot 2 is the clamped workout step count; buildNotification reads only the first two
		// slots.
		return new Object[]{ bigContentView, text, workoutStep };
	}
}
