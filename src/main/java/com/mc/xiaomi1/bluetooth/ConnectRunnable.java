/*
 * Asks the connection's mode to connect, and skips the call when the service currently holds no
 * connection object.
 */
package com.mc.xiaomi1.bluetooth;

public class ConnectRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ConnectRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.connect();
        }
    }
}
