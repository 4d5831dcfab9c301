/*
 * Builds the ongoing foreground-service notification from the day's stats and the user's
 * preferences. buildNotification gets steps, calories and heart rate from NotificationBuilder2,
 * creates the channel, then fills the title, text, icon and buttons in one of two modes. A workout
 * in progress shows elapsed time, a live reading, and stop plus pause or resume buttons. Otherwise
 * the notification shows step-goal progress and an optional profile switch button. Tapping it
 * opens the launcher activity.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.ProfileStore;

import java.util.Date;
import java.util.Locale;

public class NotificationFactory2 {
    /**
     * Supplies the day's stats through buildDayStats.
     */
    public final NotificationBuilder2 tracker;

    public NotificationFactory2(NotificationBuilder2 tracker) {
        this.tracker = tracker;
    }

    public Notification buildNotification(Context context, BleConnectionManager bleManager, String address) {
        int stepsToGo;
        AppUtils.applySavedLocale(context);
        NotificationBuilder2.DayStats dayStats = tracker.buildDayStats(context);

        int calories_int = dayStats.calories;
        int heartRate = dayStats.heartRate;
        int steps_int = dayStats.steps;

        UserPreferences prefs = UserPreferences.getInstance(context);
        // The channel is created before the builder is given channelId(prefs).
        NotificationBuilder2.getInstance().createNotificationChannel(context, prefs);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationBuilder2.channelId(prefs));
        // Icon modes 1 and 2 use fixed drawables; any other mode picks an icon from the step-goal
        // percentage, so the icon changes as steps rise.
        if (prefs.getNotificationIconMode() == 1) {
            builder.setSmallIcon(R.drawable.trasp);
        } else if (prefs.getNotificationIconMode() == 2) {
            builder.setSmallIcon(R.drawable.ic_launcher_small);
        } else {
            builder.setSmallIcon(NotificationBuilder2.getInstance().getBatteryIconRes(1, StepsHelper.getInstance().percentOf(steps_int, prefs.getStepGoal())));
        }
        Class<?> launcherActivityClass = AppUtils.getLauncherActivityClass(context);
        Intent intent = AppUtils.newComponentIntent(context, launcherActivityClass);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request codes 26, 25, 37 and 53 differ so these PendingIntents stay separate. Android
        // matches PendingIntents by request code and intent while ignoring extras, so the stop and
        // pause intents, which differ only in their action extra, would otherwise share one.
        PendingIntent pendingOpen = PendingIntent.getActivity(context, 26, intent, AppUtils.pendingFlags());
        String app_name = context.getString(R.string.app_name_short);
        if (prefs.isTracking()) {
            app_name = prefs.getWorkout().isPaused() ? context.getString(R.string.main_bottom_workout_paused) : context.getString(R.string.main_bottom_workout_running);
        }

        String content_safe;

        if (prefs.isTracking()) {
            // Elapsed time is whole seconds since the stored start time; for example, 90500 ms
            // gives 90 seconds, because the division and the int cast truncate.
            String formatElapsed = AppUtils.formatElapsed(context, (int) ((new Date().getTime() - prefs.getStartTime()) / 1000));
            // A negative step count is shown as 0 in the workout text.
            if (dayStats.steps < 0) {
                dayStats.steps = 0;
            }
            // Display mode 1 shows an energy label from the live BLE step count, or from 0 when
            // there is no manager; other modes show the day's steps.
            if (prefs.getDisplayMode() == 1) {
                content_safe = formatElapsed + " - " +
                        AppUtils.formatEnergyLabel(bleManager != null ? bleManager.getStepCount() : 0, prefs.getSteps(), context, Locale.getDefault());
            } else {
                content_safe = formatElapsed + " - " + dayStats.steps + " " + context.getString(R.string.steps);
            }
            // Heart rate is appended only when positive, so a reading of 0 adds nothing.
            if (heartRate > 0) {
                content_safe = content_safe + " - " + heartRate + " " + context.getString(R.string.heart_bpm);
            }
            Intent newComponentIntent = AppUtils.newComponentIntent(context, launcherActivityClass);
            newComponentIntent.setAction(Intent.ACTION_MAIN);
            newComponentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            newComponentIntent.addFlags(603979776);
            newComponentIntent.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
            PendingIntent pendigStop = PendingIntent.getActivity(context, 25, newComponentIntent, AppUtils.pendingFlags());

            Intent pauseIntent = AppUtils.newComponentIntent(context, launcherActivityClass);
            pauseIntent.setAction(Intent.ACTION_MAIN);
            pauseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            pauseIntent.addFlags(603979776);
            pauseIntent.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
            PendingIntent pendingPauseResume = PendingIntent.getActivity(context, 37, pauseIntent, AppUtils.pendingFlags());
            // A failure while adding buttons is swallowed, so the notification is still built,
            // just without them.
            try {
                builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(R.string.stop), pendigStop));
                if (prefs.getWorkout().isPaused()) {
                    builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(R.string.resume), pendingPauseResume));
                } else {
                    builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(R.string.pause), pendingPauseResume));
                }
            } catch (Exception e2) {
            }
        } else {
            builder.setProgress(100, StepsHelper.getInstance().percentOf(steps_int, prefs.getStepGoal()), false);

            // In this branch isTracking is false, so in display mode 1 the title is an energy
            // label built from the day's calories; other modes show the step count.
            app_name = prefs.getDisplayMode() == 1
                    ? AppUtils.formatEnergyLabel(prefs.isTracking() ? (bleManager != null ? bleManager.getStepCount() : 0) : calories_int, prefs.getSteps(), context, Locale.getDefault())
                    : steps_int + " " + context.getString(R.string.steps);


            // Example: a goal of 8000 with 6500 steps leaves 1500 to go and shows the steps-to-go
            // text; 8200 steps give -200, so the goal-reached hint is shown instead.
            stepsToGo = prefs.getStepGoal() - steps_int;

            if (stepsToGo <= 0) {
                content_safe = context.getString(R.string.weight_goal_hint3);
            } else {
                content_safe = String.format(context.getString(R.string.steps_to_go), String.valueOf(stepsToGo));
            }

            // Add a "Switch profile" action button if profile feature is enabled
            PendingIntent pendingSwitchProfile = PendingIntent.getBroadcast(
                    context, 53, AppUtils.newActionIntent("5e99213c-085d-4359-bc2a-9337d6820748"), AppUtils.pendingFlags());
            try {
                // The switch button appears only when the feature is enabled and more than one
                // profile exists; an error while reading profiles just leaves the button out.
                if (prefs.isProfileSwitchEnabled() && ProfileStore.INSTANCE.getProfileCount() > 1) {
                    builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(R.string.switch_profile), pendingSwitchProfile));
                }
            } catch (Exception e2) {

            }
        }
        builder.setContentTitle(app_name);
        builder.setContentText(content_safe);

        builder.setContentIntent(pendingOpen);
        // A workout or the always-visible setting gives default priority and public lock-screen
        // visibility; otherwise minimum priority keeps the notification low in the shade.
        if (prefs.isTracking() || prefs.isAlwaysVisible()) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once, rather
        // than delaying it for a newly started foreground service.
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        return builder.build();
    }
}
