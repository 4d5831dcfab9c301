/*
 * Forwards a settings group from the intent to the connection's counter mode, but only when the
 * current mode is a WatchSyncHandler.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.WatchSyncHandler;

import app.model.Config;

public class SetCodeTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SetCodeTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The group is read before the mode check and may be null if the extra is absent; it is
        // passed on as it is.
        Config.ConfigGroup group = (Config.ConfigGroup) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");

        if (BaseService.getConnection(handler.service).mode instanceof WatchSyncHandler) {
            BaseService.getConnection(handler.service).getCounterMode().sendSettings(group);
        }
    }
}
