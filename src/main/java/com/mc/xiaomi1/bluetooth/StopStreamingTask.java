/*
 * Turns streaming off on the connection's mode, but only when a connection exists and is
 * connected; otherwise no call is made.
 */
package com.mc.xiaomi1.bluetooth;

public class StopStreamingTask implements Runnable {
    public final ServiceCommandHandler handler;

    public StopStreamingTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            BaseService.getConnection(handler.service).mode.setStreaming(false);
        }
    }
}
