/*
 * Hands the intent's parcelable extra, unchanged, to the mode's handleCommand, but only while a
 * connection exists and is connected; otherwise the command is dropped.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class SetParcelableTask implements Runnable {

    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SetParcelableTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            BaseService.getConnection(handler.service).mode.handleCommand(
                    intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        }
    }
}
