/*
 * Asks the shared HomeAssistantSync instance to sync device status with the application context;
 * it neither needs nor checks a connection.
 */
package com.mc.xiaomi1.bluetooth;

import app.homeassistant.HomeAssistantSync;

public class FirmwareCheckRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public FirmwareCheckRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        HomeAssistantSync.getInstance().syncDeviceStatus(handler.service.getApplicationContext());
    }
}
