/*
 * Disconnects by calling disconnect() on the mode of the service's current connection.
 */
package com.mc.xiaomi1.bluetooth;

public class StopDeviceRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public StopDeviceRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).mode.disconnect();
    }
}
