/*
 * Cancels the current work of the connection's mode, and does nothing when the service has no
 * connection.
 */
package com.mc.xiaomi1.bluetooth;

public class CancelTask implements Runnable {
    public final ServiceCommandHandler handler;

    public CancelTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.cancel();
        }
    }
}
