/*
 * Starts a stress measurement on the connection's timed mode, but only when background work is not
 * restricted and the connection's mode is a BandSyncManager.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BandSyncManager;

class ApplicationCheckTask implements Runnable {
    private final ServiceCommandHandler handler;

    ApplicationCheckTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Looks up the preferences singleton for the application context before the restriction
        // check; the returned object is not kept.
        UserPreferences.getInstance(handler.service.getApplicationContext());
        if (!ApplicationMC.isBackgroundRestricted()) {
            if (BaseService.getConnection(handler.service).mode instanceof BandSyncManager) {
                BaseService.getConnection(handler.service).getTimedMode().measureStress();
            }
        }
    }
}
