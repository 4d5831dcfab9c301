/*
 * Needs an existing connection, and calls finish on the mode of that connection.
 */
package com.mc.xiaomi1.bluetooth;

public class FinishTask implements Runnable {
    public final ServiceCommandHandler handler;

    public FinishTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).mode.finish();
    }
}
