/*
 * Applies the heart monitor shortcut. With shortcut action 2 it swaps between interval 1 and the
 * saved interval and enabled state; with any other action it flips the enabled flag. It then
 * pushes the new values to the service and broadcasts them, sending the same two intents as
 * HeartMonitorToggleRunnable, but it shows no notification.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.config2.AppConfig;
import app.config2.Constants;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class HeartMonitorUpdateRunnable implements Runnable {

        public final ServiceCommandHandler handler;

        public HeartMonitorUpdateRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
            if (prefs.getHeartMonitorShortcutAction() == 2) {
                if (prefs.getHeartMonitorInterval() == 1) {
                    // If the saved interval is also 1, 600 replaces it so that restoring actually
                    // changes the interval.
                    if (prefs.getHeartMonitorIntervalLast() == 1) {
                        prefs.setHeartMonitorIntervalLast(600);
                    }

                    prefs.setHeartMonitorInterval(prefs.getHeartMonitorIntervalLast());
                    prefs.setBluetoothLe(prefs.isHeartMonitorEnabledLast());

                } else {
                    // The order matters here: saving after setting the interval to 1 would store 1
                    // as the last interval.
                    prefs.setHeartMonitorIntervalLast(prefs.getHeartMonitorInterval());
                    prefs.setHeartMonitorInterval(1);
                    prefs.setHeartMonitorEnabledLast(prefs.isHeartMonitorEnabled());
                    prefs.setBluetoothLe(true);

                }
            } else {
                // Unlike the button handler, every shortcut action other than 2 lands here and
                // toggles the enabled flag.
                prefs.setBluetoothLe(!prefs.isHeartMonitorEnabled());

            }

            Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
            intent.putExtra("type", "1d05afc1-7936-4473-b5cc-b30bea67fbdc");
            intent.putExtra("heartMonitorEnabled", prefs.isHeartMonitorEnabled());
            intent.putExtra("heartMonitorInterval", prefs.getHeartMonitorInterval());

            intent.putExtra("heartMonitorEnabledLast", prefs.isHeartMonitorEnabledLast());
            intent.putExtra("heartMonitorIntervalLast", prefs.getHeartMonitorIntervalLast());

            BaseService.dispatchToService(handler.service, intent);

            intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");

            int enabled;
            // 11 marks enabled and 10 disabled, matching the button handler's broadcast.
            if (prefs.isHeartMonitorEnabled()) {
                enabled = 11;
            } else {
                enabled = 10;
            }
            intent.putExtra("enabled", enabled);
            intent.putExtra("userPresence", true);
            intent.putExtra("interval", prefs.getHeartMonitorInterval());

            AppUtils.sendIntent(handler.service.getApplicationContext(), intent);
        }

}
