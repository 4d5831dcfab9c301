/*
 * Runnable that asks the owning handler's service to refresh its notification.
 */
package com.mc.xiaomi1.bluetooth;

public class UpdateNotificationTask implements Runnable {

    public final ServiceCommandHandler owner;

    public UpdateNotificationTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.service.refreshNotification();
    }
}
