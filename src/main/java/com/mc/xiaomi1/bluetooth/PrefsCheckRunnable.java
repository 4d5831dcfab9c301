/*
 * Obtains the UserPreferences instance for the service's application context. It also reads the
 * intent's forceValidFirmware extra, with a default of false.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

public class PrefsCheckRunnable implements Runnable {
        public final ServiceCommandHandler handler;
        public final Intent intent;

        public PrefsCheckRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            UserPreferences.getInstance(this.handler.service.getApplicationContext());
            this.intent.getBooleanExtra("forceValidFirmware", false);
        }

}
