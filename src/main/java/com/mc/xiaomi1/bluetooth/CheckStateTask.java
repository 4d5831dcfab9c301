/*
 * Asks the current connection mode to check its state, unless the application reports that
 * background work is restricted.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

class CheckStateTask implements Runnable {
    private final ServiceCommandHandler handler;

    CheckStateTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Gets the preferences for the application context first; the result is not used here.
        UserPreferences.getInstance(handler.service.getApplicationContext());
        if (!ApplicationMC.isBackgroundRestricted()) {
            BaseService.getConnection(handler.service).mode.checkState();
        }
    }
}
