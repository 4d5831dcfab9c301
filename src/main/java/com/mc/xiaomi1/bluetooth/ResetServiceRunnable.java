/*
 * Refreshes the battery icon through NotificationBuilder2 for the application context, then has
 * the service refresh its notification, in that order.
 */
package com.mc.xiaomi1.bluetooth;

import app.notification2.NotificationBuilder2;

public class ResetServiceRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ResetServiceRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        NotificationBuilder2.getInstance().refreshBatteryIcon(handler.service.getApplicationContext());
        handler.service.refreshNotification();
    }
}
