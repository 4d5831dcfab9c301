/*
 * Reads the mode of the service's connection into a local variable when a connection exists; the
 * value stays in that local variable.
 */
package com.mc.xiaomi1.bluetooth;

import app.lookup3.DeviceSession;

public class GetServiceTask implements Runnable {
    public final ServiceCommandHandler handler;

    public GetServiceTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DeviceSession connection;

        if (BaseService.getConnection(handler.service) != null) {
            connection = BaseService.getConnection(handler.service).mode;
        }
    }
}
