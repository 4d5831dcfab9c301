/*
 * When BluetoothHelper reports isEnabled5, either sends two application actions or asks the
 * connection to showPending. With isEnabled5 false nothing happens.
 */
package com.mc.xiaomi1.bluetooth;

import app.lookup3.BluetoothHelper;
import app.plugin.AppUtils;

public class ShowStatusNotificationRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ShowStatusNotificationRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BluetoothHelper.getInstance().isEnabled5()) {
            // The actions go out when no connection exists or it is connected; showPending is
            // reached only for a disconnected connection.
            if (BaseService.getConnection(this.handler.service) == null || BaseService.getConnection(this.handler.service).isConnected()) {
                AppUtils.sendAction(this.handler.service.getApplicationContext(), "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
                AppUtils.sendAction(this.handler.service.getApplicationContext(), "75785c74-c6d4-44b4-82f1-a70f483fecf6");
                return;
            }
            BaseService.getConnection(this.handler.service).showPending();
        }
    }
}
