/*
 * Calls the UserPreferences and BaseService connection accessors for the handler's service, so any
 * effect comes from those getters.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

public class PrefsInitRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public PrefsInitRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            UserPreferences.getInstance(handler.service.getApplicationContext());
            BaseService.getConnection(handler.service);
        }

}
