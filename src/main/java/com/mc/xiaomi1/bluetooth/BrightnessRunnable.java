/*
 * Sets the brightness of the connection's mode to the fixed value 80, and does nothing when the
 * service has no connection.
 */
package com.mc.xiaomi1.bluetooth;

public class BrightnessRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public BrightnessRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.setBrightness(80);
        }
    }
}
