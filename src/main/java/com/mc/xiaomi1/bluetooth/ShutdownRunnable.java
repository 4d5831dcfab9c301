/*
 * Clears the cache held by the static sleepHelper when that field is set, then logs the shared
 * AlexaManager instance out, each with the application context.
 */
package com.mc.xiaomi1.bluetooth;

import app.alexa.AlexaManager;
import app.alexa.AlexaManager2;

public class ShutdownRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ShutdownRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AlexaManager2 alexaManager2 = BaseService.sleepHelper;
        if (alexaManager2 != null) {
            alexaManager2.clearCache(handler.service.getApplicationContext());
        }
        try {
            // Logout failures are printed and swallowed, so this step never lets an exception
            // escape run.
            AlexaManager.getInstance().logout(handler.service.getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
