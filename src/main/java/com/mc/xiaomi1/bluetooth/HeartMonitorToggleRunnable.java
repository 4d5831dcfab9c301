/*
 * Handles the heart monitor button according to the configured button action. Action 1 flips the
 * monitor on or off, and action 2 switches between interval 1 and the previously saved interval
 * and enabled state. The resulting preferences go to the service in one intent and out as a
 * broadcast in another. A notification then tells the user whether the monitor is now enabled.
 * HeartMonitorUpdateRunnable performs the same swap for the shortcut action.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.config2.AppConfig;
import app.config2.Constants;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class HeartMonitorToggleRunnable implements Runnable {

        public final ServiceCommandHandler handler;

        public HeartMonitorToggleRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            UserPreferences prefs = UserPreferences.getInstance(this.handler.service.getApplicationContext());
            // Any action other than 1 or 2 changes no preference but still sends both intents and
            // the notification.
            if (prefs.getHeartMonitorButtonAction() == 1) {
                prefs.setBluetoothLe(!prefs.isHeartMonitorEnabled());
            } else if (prefs.getHeartMonitorButtonAction() == 2) {
                if (prefs.getHeartMonitorInterval() == 1) {
                    // Restoring a saved interval of 1 would change nothing, so 600 is used. For
                    // example, interval 1 with last 1 becomes interval 600, and the saved enabled
                    // state is restored.
                    if (prefs.getHeartMonitorIntervalLast() == 1) {
                        prefs.setHeartMonitorIntervalLast(600);
                    }
                    prefs.setHeartMonitorInterval(prefs.getHeartMonitorIntervalLast());
                    prefs.setBluetoothLe(prefs.isHeartMonitorEnabledLast());
                } else {
                    // The current interval and enabled flag are saved before switching to 1, so
                    // the next press can restore them. For example, interval 300 becomes 1, with
                    // last set to 300.
                    prefs.setHeartMonitorIntervalLast(prefs.getHeartMonitorInterval());
                    prefs.setHeartMonitorInterval(1);
                    prefs.setHeartMonitorEnabledLast(prefs.isHeartMonitorEnabled());
                    prefs.setBluetoothLe(true);
                }
            }

            Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
            intent.putExtra("type", "1d05afc1-7936-4473-b5cc-b30bea67fbdc");
            intent.putExtra("heartMonitorEnabled", prefs.isHeartMonitorEnabled());
            intent.putExtra("heartMonitorInterval", prefs.getHeartMonitorInterval());
            intent.putExtra("heartMonitorEnabledLast", prefs.isHeartMonitorEnabledLast());
            intent.putExtra("heartMonitorIntervalLast", prefs.getHeartMonitorIntervalLast());
            BaseService.dispatchToService(this.handler.service, intent);

            intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
            // The broadcast encodes the state as 11 for enabled and 10 for disabled, not as a
            // boolean.
            int enabled = prefs.isHeartMonitorEnabled() ? 11 : 10;
            intent.putExtra("enabled", enabled);
            intent.putExtra("userPresence", true);
            intent.putExtra("interval", prefs.getHeartMonitorInterval());

            AppUtils.sendIntent(this.handler.service.getApplicationContext(), intent);

            if (prefs.isHeartMonitorEnabled()) {
                this.handler.service.showNotification(this.handler.service.getString(R.string.heart_monitor_has_been_enabled), true);
            } else {
                this.handler.service.showNotification(this.handler.service.getString(R.string.heart_monitor_need_be_disabled), true);
            }

        }

}
