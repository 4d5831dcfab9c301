/*
 * Requests reminder settings through the connection's counter mode, but only when the connection's
 * mode is a WatchSyncHandler; any other mode type leaves it idle.
 */
package com.mc.xiaomi1.bluetooth;

import app.lookup3.WatchSyncHandler;

public class FinishWorkoutRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public FinishWorkoutRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service).mode instanceof WatchSyncHandler) {
            BaseService.getConnection(handler.service).getCounterMode().requestReminderSettings();
        }
    }
}
