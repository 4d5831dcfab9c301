/*
 * Refreshes pedometer tracking, but only when the pedometer preference is on. When asked, it
 * replaces the service's StepCounter with a new one built on the current connection. It then
 * schedules the counter's updates and refreshes the service notification. With the preference off
 * it returns before touching the notification.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.pedometer.StepCounter;

public class FinishRunnable implements Runnable {
        public final ServiceCommandHandler handler;
        public final Intent intent;

        public FinishRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            if (!UserPreferences.getInstance(this.handler.service.getApplicationContext()).isPedometerEnabled()) return;

            boolean recreate = this.intent.getBooleanExtra("c9e80b76-95cd-41f5-94ef-694cb810649c", false);

            if (recreate) {
                // The old counter is stopped before it is replaced, so the replaced instance does
                // not keep tracking.
                if (BaseService.getSleepMonitor(this.handler.service) != null) {
                    BaseService.getSleepMonitor(this.handler.service).stopTracking();
                }
                BaseService.setSleepMonitor(this.handler.service, new StepCounter(BaseService.getConnection(this.handler.service)));
            }

            if (BaseService.getSleepMonitor(this.handler.service) != null) {
                BaseService.getSleepMonitor(this.handler.service).scheduleUpdates();
            }

            this.handler.service.refreshNotification();
        }

}
