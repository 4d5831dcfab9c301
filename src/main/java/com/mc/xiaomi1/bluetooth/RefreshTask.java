/*
 * Refreshes the connection's mode only when a connection exists and reports itself connected; in
 * any other case the request is dropped.
 */
package com.mc.xiaomi1.bluetooth;

public class RefreshTask implements Runnable {
    public final ServiceCommandHandler handler;

    public RefreshTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            BaseService.getConnection(handler.service).mode.refresh();
        }
    }
}
