/*
 * Needs an existing connection, and calls clear on its mode with a null argument.
 */
package com.mc.xiaomi1.bluetooth;

public class ClearTask implements Runnable {
    public final ServiceCommandHandler handler;

    public ClearTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).mode.clear(null);
    }
}
