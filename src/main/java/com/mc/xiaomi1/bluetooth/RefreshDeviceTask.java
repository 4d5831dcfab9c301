/*
 * Asks the current connection's mode to refresh itself and does nothing when the service has no
 * connection.
 */
package com.mc.xiaomi1.bluetooth;

class RefreshDeviceTask implements Runnable {
    private final ServiceCommandHandler handler;

    RefreshDeviceTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).mode.refresh();
        }
    }
}
