/*
 * Shows a reconnecting message in the service notification, then schedules a new connection
 * attempt on the current connection.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.R;

public class ReconnectingTask implements Runnable {
    public final ServiceCommandHandler owner;

    public ReconnectingTask(ServiceCommandHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        String string0 = owner.service.getString(R.string.reconnecting);
        owner.service.showNotificationMessage(string0);
        BaseService.getConnection(owner.service).scheduleConnect(true);
    }
}
