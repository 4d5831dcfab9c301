/*
 * Sets the connection's session flag to false, then asks its mode to stop the session; a
 * connection must already exist.
 */
package com.mc.xiaomi1.bluetooth;

public class StopSessionTask implements Runnable {
    public final ServiceCommandHandler handler;

    public StopSessionTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).sessionFlag = false;
        BaseService.getConnection(handler.service).mode.stopSession();
    }
}
