/*
 * Calls stopTracking on the connection's mode when BaseService has a connection for the service.
 * With no connection, it does nothing.
 */
package com.mc.xiaomi1.bluetooth;

public class ReleaseSessionRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ReleaseSessionRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.stopTracking();
        }
    }
}
