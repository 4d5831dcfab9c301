/*
 * Derives the package name and source key used for a notification rule, falling back to the app's
 * own package when the rule's package isn't installed.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;

import app.plugin.AppUtils;
import com.mc.xiaomi1.model.MissedCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

public class SourceKeyHelper {
    public static String resolvePackageName(Context context, NotificationRule rule) {
        if (rule instanceof MissedCallNotification &&
                rule.getVolumeLevel() == 0) {
            return "com.mc.miband.missedCall";
        }
        // Must not be null, since equals is called on it directly.
        String pkg = rule.getPackageName();
        if (pkg.equals("com.mc.miband.missedCall")) {
            return pkg;
        }
        if (AppUtils.isAppInstalled(context, pkg)) {
            return pkg;
        }
        else {
            return context.getPackageName();
        }
    }

    public static String buildSourceKey(Context context, NotificationRule rule) {
        String pkg = resolvePackageName(context, rule);
        // If the table check doesn't match the looked-up code, no suffix is added.
        if (new app.tables4.ByteTables().checkState(context) != app.tables4.ByteTables.lookupCodeDelta(64)) {
            return pkg;
        }
        // Level 4 keys on the tag's stored epoch seconds; other non-zero levels append the tag
        // itself.
        if (rule.getVolumeLevel() == 4) {
            return pkg + "contact_" + SettingsStore.instance.getOrCreateEpochSeconds(context, rule.getTag());
        }
        if (rule.getVolumeLevel() != 0) {
            return pkg + rule.getTag();
        }
        return pkg;
    }

}
