/*
 * Sets the connection's session flag to true, then asks its mode to start a session; a connection
 * must already exist.
 */
package com.mc.xiaomi1.bluetooth;

public class StartSessionTask implements Runnable {
    public final ServiceCommandHandler handler;

    public StartSessionTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).sessionFlag = true;
        BaseService.getConnection(handler.service).mode.startSession();
    }
}
