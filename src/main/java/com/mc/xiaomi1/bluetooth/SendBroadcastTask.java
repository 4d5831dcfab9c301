/*
 * Sends an app-wide broadcast through AppUtils, using the service's application context. The
 * intent is built from a fixed action key and carries a single boolean extra set to true.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

public class SendBroadcastTask implements Runnable {
    public final ServiceCommandHandler handler;

    public SendBroadcastTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent localIntent = AppUtils.createIntent("46e1f357-59e7-47d8-aefe-9d01a981430a");
        localIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
        AppUtils.sendBroadcast(handler.service.getApplicationContext(), localIntent);
    }
}
