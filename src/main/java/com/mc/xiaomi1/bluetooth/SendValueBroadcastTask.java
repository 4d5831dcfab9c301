/*
 * Reads the weekly time from the settings store singleton and broadcasts it as a long "value"
 * extra. The intent is built from a fixed action string and sent through the service's application
 * context.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

import app.plugin.AppUtils;

public class SendValueBroadcastTask implements Runnable {

    public final ServiceCommandHandler owner;

    public SendValueBroadcastTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        long wake = SettingsStore.instance.getWeeklyTime();
        Intent intent = AppUtils.createIntent("ef0e1b95-9768-4d69-a776-bb3fbcf66387");
        intent.putExtra("value", wake);
        AppUtils.sendBroadcast(owner.service.getApplicationContext(), intent);
    }
}
