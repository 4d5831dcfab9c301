/*
 * Sends a text payload with a phone value to the configured target over the connection. The send
 * carries a ResultCallback that refers back to this task.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.config2.AppConfig;

public class SendMessageTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SendMessageTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String phone = intent.getStringExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590");
        String message = intent.getStringExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
        // A missing message becomes an empty string, so getBytes always has a string to work on
        // and an empty payload is sent.
        if (message == null) {
            message = "";
        }
        // When the connection is absent or not connected, the message is dropped without any
        // retry.
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            BaseService.getConnection(handler.service).mode.sendData(phone, AppConfig.targetId, message.getBytes(),
                new ResultCallback(this));
        }
    }
}
