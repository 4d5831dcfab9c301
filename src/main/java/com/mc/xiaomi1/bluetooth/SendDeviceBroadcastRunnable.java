/*
 * Broadcasts BaseService's last-check time under the same extra key that HandleTimerRunnable sends
 * after changing it; there, 0 means the timed pause is stopped.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

public class SendDeviceBroadcastRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public SendDeviceBroadcastRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent response = AppUtils.createIntent("daf35101-d28b-4c49-929b-323b933fca60");
        response.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", BaseService.getLastCheckTime(this.handler.service));
        AppUtils.sendIntent(this.handler.service.getApplicationContext(), response);
    }
}
