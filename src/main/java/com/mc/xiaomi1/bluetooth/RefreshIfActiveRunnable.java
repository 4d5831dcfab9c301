/*
 * Refreshes the connection's mode only when a connection exists and reports itself connected;
 * otherwise nothing happens.
 */
package com.mc.xiaomi1.bluetooth;

public class RefreshIfActiveRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public RefreshIfActiveRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(this.handler.service) != null && BaseService.getConnection(this.handler.service).isConnected()) {
            BaseService.getConnection(this.handler.service).mode.refresh();
        }
    }
}
