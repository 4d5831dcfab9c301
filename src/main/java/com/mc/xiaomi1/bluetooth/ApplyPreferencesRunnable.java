/*
 * Applies Bluetooth LE and interval settings carried by an intent to UserPreferences, then asks
 * BaseService to push the updated preferences out through the handler's service. Nothing is
 * applied while the application reports the service as suspended.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

public class ApplyPreferencesRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ApplyPreferencesRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(this.handler.service.getApplicationContext());
        if (!ApplicationMC.isServiceSuspended()) {
            boolean userPresence = this.intent.getBooleanExtra("userPresence", false);
            boolean sleepMode = this.intent.getBooleanExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", false);
            // 11 turns the setting on, 10 turns it off, anything else leaves it as is
            int enabled = this.intent.getIntExtra("enabled", 0);
            if (enabled == 11) {
                prefs.setBluetoothLe(true);
            } else if (enabled == 10) {
                prefs.setBluetoothLe(false);
            }
            // -99 is the "not supplied" value, so an intent without this extra leaves the stored
            // interval untouched; an interval of -99 itself can never be stored this way.
            int interval = this.intent.getIntExtra("interval", -99);
            if (interval != -99) {
                prefs.setInterval(interval);
            }
            if (userPresence) {
                // The returned connection is discarded; the call is made only when the intent asks
                // for user presence, and before the preferences update.
                BaseService.getConnection(this.handler.service);
            }
            BaseService.triggerPreferencesUpdate(this.handler.service);
            // The sleep refresh runs after the preferences update has been triggered, so it
            // follows any Bluetooth LE or interval change made above.
            if (sleepMode) {
                BaseService.getConnection(this.handler.service).mode.refreshSleep();
            }
        }
    }
}
