/*
 * Clears the queue of the device mode by passing it a new empty list, but only when a connection
 * exists and reports itself connected.
 */
package com.mc.xiaomi1.bluetooth;

import java.util.ArrayList;

public class ClearQueueRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ClearQueueRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            BaseService.getConnection(handler.service).mode.clearQueue(new ArrayList<>());
        }
    }
}
