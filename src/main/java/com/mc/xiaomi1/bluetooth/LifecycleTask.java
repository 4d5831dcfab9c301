/*
 * Cancels a running stress measurement on the connection's timed mode, but only when background
 * work is not restricted and the mode is a BandSyncManager.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BandSyncManager;

class LifecycleTask implements Runnable {
    private final ServiceCommandHandler handler;
    LifecycleTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        UserPreferences.getInstance(handler.service.getApplicationContext());
        if (!ApplicationMC.isBackgroundRestricted()) {
            // The instanceof check comes before getTimedMode, so other mode types are left
            // untouched.
            if (BaseService.getConnection(handler.service).mode instanceof BandSyncManager) {
                BaseService.getConnection(handler.service).getTimedMode().cancelStressMeasure();
            }
        }
    }
}
