/*
 * Stops the session on the connection's mode, and does nothing when the service has no connection.
 */
package com.mc.xiaomi1.bluetooth;

public class StopSessionTask2 implements Runnable {

    public final ServiceCommandHandler owner;

    public StopSessionTask2(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (BaseService.getConnection(owner.service) != null) {
            BaseService.getConnection(owner.service).mode.stopSession();
        }
    }
}
