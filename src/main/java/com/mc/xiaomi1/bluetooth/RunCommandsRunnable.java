/*
 * Passes the intent's "commands" string, with null replaced by an empty string, to
 * ThresholdConfig's handleEvent together with the current connection, which may be null. Any
 * exception from handling is printed and swallowed, so it does not leave this runnable.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.ThresholdConfig;

public class RunCommandsRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public RunCommandsRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String commands = this.intent.getStringExtra("commands");
        if (commands == null) {
            commands = "";
        }
        try {
            ThresholdConfig.getInstance().handleEvent(BaseService.getConnection(this.handler.service), commands);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
