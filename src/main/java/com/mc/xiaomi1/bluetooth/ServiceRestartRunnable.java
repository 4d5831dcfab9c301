/*
 * Delegates to BaseService.scheduleAutoRefresh for the handler's service; it reads no intent and
 * checks no connection.
 */
package com.mc.xiaomi1.bluetooth;

public class ServiceRestartRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ServiceRestartRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.scheduleAutoRefresh(handler.service);
    }
}
