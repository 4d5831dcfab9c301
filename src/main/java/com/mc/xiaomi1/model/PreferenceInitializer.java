/*
 * Brings a loaded UserPreferences into a usable state. initialize fills each null notification
 * entry, calendar and map it checks with defaults, normalizes a few counters, runs version
 * migrations and then records the current app version. The migrations compare against the version
 * stored before this run, so they must run before setAV. applyLayoutDirectionOnce is a separate
 * one-time step guarded by a SharedPrefs flag, and it needs an Activity for its configuration.
 */
package com.mc.xiaomi1.model;

import android.app.Activity;
import android.content.Context;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class PreferenceInitializer {
    /**
     * Fields already set keep their values. The phone notifier's delay and runtimeCache are
     * reapplied on every call, and the counters equal to 100 are reset.
     */
    public static void initialize(UserPreferences userPreferences, Context context) {
        if (userPreferences.phoneNotifier == null) {
            userPreferences.phoneNotifier = new IncomingCallNotification(context);
        }

        if (userPreferences.tertiaryItem == null) {
            userPreferences.tertiaryItem = new MissedCallNotification(context);
        }

        if (userPreferences.primaryItem == null) {
            userPreferences.primaryItem = new NotificationRule(AppConfig.SMS_PACKAGE, context.getString(R.string.app_sms_native));
        }

        if (userPreferences.batteryLowAlert == null) {
            userPreferences.batteryLowAlert = new CustomNotification(context.getString(R.string.tool_phone_battery_low_title));
        }

        if (userPreferences.rightItem == null) {
            userPreferences.rightItem = new CustomNotification(context.getString(R.string.tool_phone_battery_high_title));
        }

        if (userPreferences.centerItem == null) {
            userPreferences.centerItem = new CustomNotification(context.getString(R.string.tool_miband_connected_title));
        }

        if (userPreferences.footerItem == null) {
            userPreferences.footerItem = CustomNotification.ofPackage(context.getString(R.string.notify_friend_short));
        }

        int currentVersion = AppUtils.getCurrentVersion();

        // Reapplied on each run so that the incoming-call entry's zero delay follows the current
        // isDelayEnabled setting.
        userPreferences.phoneNotifier.setDelayMinutes(0, userPreferences.isDelayEnabled());
        if (userPreferences.createdAt == null) {
            // Only the hour and minute are set, so the calendar keeps today's date and the current
            // seconds and milliseconds. For example, a call at 14:37:12 gives 22:00:12 today. The
            // three defaults below work the same way.
            userPreferences.createdAt = new GregorianCalendar();
            userPreferences.createdAt.set(Calendar.HOUR_OF_DAY, 22);
            userPreferences.createdAt.set(Calendar.MINUTE, 0);
        }
        if (userPreferences.startedAt == null) {
            userPreferences.startedAt = new GregorianCalendar();
            userPreferences.startedAt.set(Calendar.HOUR_OF_DAY, 8);
            userPreferences.startedAt.set(Calendar.MINUTE, 0);

        }

        if (userPreferences.lastSyncAt == null) {
            userPreferences.lastSyncAt = new GregorianCalendar();
            userPreferences.lastSyncAt.set(Calendar.HOUR_OF_DAY, 23);
            userPreferences.lastSyncAt.set(Calendar.MINUTE, 0);
        }

        if (userPreferences.pausedAt == null) {
            userPreferences.pausedAt = new GregorianCalendar();
            userPreferences.pausedAt.set(Calendar.HOUR_OF_DAY, 9);
            userPreferences.pausedAt.set(Calendar.MINUTE, 0);
        }

        if (userPreferences.getG3Value == null) {
            userPreferences.getG3Value = new HashMap();
        }

        if (userPreferences.taskMap == null) {
            userPreferences.taskMap = new HashMap();
        }

        if (userPreferences.getSortValue == null) {
            userPreferences.getSortValue = new HashMap();
        }

        {
            // Replaces null text filters with "" in every entry of every list, so later code can
            // read the filter without a null check. Null lists are skipped.
            for (List<NotificationEntry> rule : userPreferences.getSortValue.values()) {
                if (rule == null) {
                    continue;
                }

                {
                    for (NotificationEntry it : rule) {
                        if (it.getTextFilter() == null) {
                            it.setTextFilter("");
                        }
                    }
                }
            }
        }

        if (userPreferences.extraItemsByKey == null) {
            userPreferences.extraItemsByKey = new HashMap();
        }

        // Always replaced, so anything cached from a previous run is dropped.
        userPreferences.runtimeCache = new HashMap();

        // With zero or negative retries left, the pending flag is cleared.
        if (userPreferences.syncRetries <= 0) {
            userPreferences.setSyncPending(false);
        }

        // Only a value of exactly 100 is reset to 0; any other value, even one above 100, is kept.
        // progressValue below follows the same rule.
        if (userPreferences.retryCount == 100) {
            userPreferences.retryCount = 0;
        }

        if (userPreferences.progressValue == 100) {
            userPreferences.progressValue = 0;
        }

        // A zero in any of the three is treated as never set and triggers resetDefaults(false).
        if (userPreferences.displayMode == 0 || userPreferences.height == 0 || userPreferences.weight == 0) {
            userPreferences.resetDefaults(false);
        }

        // The migrations read getAV() before it is updated. For example, with a stored 1500 and a
        // current 2200, both run, then AV becomes 2200 and neither runs on later launches. Moving
        // setAV above them would skip both.
        migrateBefore1706(context, userPreferences);
        migrateBefore2147(context, userPreferences);
        if (userPreferences.getAV() != currentVersion) {
            userPreferences.setAV(currentVersion);
        }
    }

    public static void applyLayoutDirectionOnce(UserPreferences userPreferences, Activity activity) {
        // Runs only while the fixed SharedPrefs key is unset. It sets M1Enabled when the
        // activity's layout direction is 1 (View.LAYOUT_DIRECTION_RTL), then marks the key, so
        // later calls, even after a language change, leave the setting alone.
        if (!SharedPrefs.getInstance().getBoolean2(activity, "e8505f52-bb03-46dd-9e5a-423dd2dd74a4")) {
            userPreferences.setM1Enabled(activity.getResources().getConfiguration().getLayoutDirection() == 1);
            SharedPrefs.getInstance().putBoolean(activity, "e8505f52-bb03-46dd-9e5a-423dd2dd74a4", true);
        }
    }

    public static void migrateBefore1706(Context context, UserPreferences userPreferences) {
        // Null-safe. It applies only to preferences below version 1706 on which isBrDevice holds,
        // and then turns E5 off.
        if (userPreferences != null && userPreferences.getAV() < 1706 && context != null && DeviceFeatureUtils.isBrDevice(userPreferences)) {
            userPreferences.setE5(false);
        }
    }

    public static void migrateBefore2147(Context context, UserPreferences userPreferences) {
        // For any stored version below 2147, turns both Na and Be on, regardless of their earlier
        // values.
        if (userPreferences != null && userPreferences.getAV() < 2147 && context != null) {
            userPreferences.setNaEnabled(true);
            userPreferences.setBeEnabled(true);
        }
    }
}
