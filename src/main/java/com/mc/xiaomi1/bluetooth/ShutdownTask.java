/*
 * Tells the current connection's mode to shut down, and skips the call when the service has no
 * connection.
 */
package com.mc.xiaomi1.bluetooth;

class ShutdownTask implements Runnable {
    private final ServiceCommandHandler handler;

    ShutdownTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.shutdown();
        }
    }
}
