/*
 * Reads a notification type and an int array from the intent and forwards them to the connection's
 * mode as notify vibration settings.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.model.NotifyType;

public class ForwardDataTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public ForwardDataTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        // Falls back to the app-notification code when the intent has no type extra.
        int i = intent.getIntExtra("type", NotifyType.APP_NOTIFY.getCode());
        int[] ints = intent.getIntArrayExtra("data");
        // Nothing is sent when the data array is absent or the service has no connection.
        if (ints == null || BaseService.getConnection(owner.service) == null) {
            return;
        }
        BaseService.getConnection(owner.service).mode.setNotifyVibration(i, ints, true);
    }
}
