/*
 * Shuts down the Bluetooth service. It marks the application as stopping, closes the connection,
 * cancels alarms, and stops and drops the sleep monitor. Once AppUtils.runWhenReady runs its
 * callback, the service either stops itself or only leaves the foreground, and notification 15 is
 * cancelled.
 */
package com.mc.xiaomi1.bluetooth;

import android.app.NotificationManager;
import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class StopServiceRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public StopServiceRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Set first, before the connection is closed.
        ApplicationMC.serviceStopping = true;
        BaseService.getConnection(this.handler.service).close(false);
        try {
            // A failure while cancelling alarms is ignored, so the rest of the shutdown still
            // runs.
            BaseService.triggerCancelAllAlarms(this.handler.service);
        } catch (Exception e) {
        }
        if (BaseService.getSleepMonitor(this.handler.service) != null) {
            BaseService.getSleepMonitor(this.handler.service).stopTracking();
            BaseService.setSleepMonitor(this.handler.service, null);
        }
        AppUtils.runWhenReady(this.handler.service.getApplicationContext(), new Runnable() {
            public void run() {
                UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
                // With no preferences, or with keep-running off, the service stops itself; with
                // keep-running on it only leaves the foreground and removes its notification.
                if (prefs == null || !prefs.isKeepServiceRunning()) {
                    handler.service.stopSelf();
                } else {
                    handler.service.stopForeground(true);
                }
                NotificationManager nm = (NotificationManager) handler.service.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(15);
                }
            }
        });
    }
}
