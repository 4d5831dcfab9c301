/*
 * Asks the current connection to refresh its session, and skips the call when the service has no
 * connection.
 */
package com.mc.xiaomi1.bluetooth;

public class RefreshStateTask implements Runnable {
    public final ServiceCommandHandler owner;

    public RefreshStateTask(ServiceCommandHandler ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(owner.service) != null) {
            BaseService.getConnection(owner.service).refreshSession();
        }
    }
}
