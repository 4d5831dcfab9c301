/*
 * Passes the notification type from the intent to the connection's mode handler, using the
 * app-notification code as the default. Does nothing without a connection.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.model.NotifyType;

public class HandleTypeTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public HandleTypeTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        int i = intent.getIntExtra("type", NotifyType.APP_NOTIFY.getCode());
        // With no connection the call is skipped, and the type that was read goes unused.
        if (BaseService.getConnection(owner.service) != null) {
            BaseService.getConnection(owner.service).mode.handleType(i);
        }
    }
}
