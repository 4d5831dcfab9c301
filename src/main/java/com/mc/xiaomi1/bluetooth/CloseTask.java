/*
 * Closes the mode of the service's connection, and skips the call when no connection is present.
 */
package com.mc.xiaomi1.bluetooth;

public class CloseTask implements Runnable {
    public final ServiceCommandHandler handler;

    public CloseTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.close();
        }
    }
}
