/*
 * Resets sync state at most once per 11000 ms window. It stamps the time, shows a loading message,
 * and zeroes the stored last sync time and the settings counter. It then cancels and reschedules
 * the weather refresh.
 */
package com.mc.xiaomi1.bluetooth;

import app.tables.WeatherManager;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

public class SyncTimeoutRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public SyncTimeoutRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - BaseService.getLastAlarmTime(handler.service) > 11000) {
            // Stamping the time before doing the work means a second call 5 s later sees a gap
            // under 11000 ms and does nothing.
            BaseService.setLastAlarmTime(handler.service, System.currentTimeMillis());
            handler.service.showNotificationMessage(handler.service.getString(R.string.loading));
            UserPreferences.getInstance(handler.service.getApplicationContext()).setLastSyncTime(0);
            SettingsStore.instance.setCounter(0L);
            WeatherManager.getInstance().onRefreshCancelled(handler.service.getApplicationContext());
            WeatherManager.getInstance().scheduleRefresh(handler.service.getApplicationContext());
        }
    }
}
