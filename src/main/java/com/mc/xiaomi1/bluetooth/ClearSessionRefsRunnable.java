/*
 * Drops the service's battery-high and battery-low alert references by setting both to null
 * through BaseService.
 */
package com.mc.xiaomi1.bluetooth;

public class ClearSessionRefsRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ClearSessionRefsRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.setBatteryHighAlerts(this.handler.service, null);
        BaseService.setBatteryLowAlerts(this.handler.service, null);
    }
}
