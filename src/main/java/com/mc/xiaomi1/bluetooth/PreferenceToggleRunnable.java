/*
 * Copies the intent's "enabled" flag into user preferences. A missing extra counts as false, so
 * such an intent disables the preference; the null check skips the write when no preferences
 * instance is returned.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

public class PreferenceToggleRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public PreferenceToggleRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean enabled = intent.getBooleanExtra("enabled", false);
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        if (prefs != null) {
            prefs.setPreferenceEnabled(enabled);
        }
    }
}
