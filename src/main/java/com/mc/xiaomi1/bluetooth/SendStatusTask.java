/*
 * Sends the STATUS_UPDATE status from AppConfig through AppUtils, using the service's application
 * context; no connection is involved.
 */
package com.mc.xiaomi1.bluetooth;

import app.config2.AppConfig;

import app.plugin.AppUtils;

public class SendStatusTask implements Runnable {
    public final ServiceCommandHandler handler;

    public SendStatusTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AppUtils.sendStatus(handler.service.getApplicationContext(),
                AppConfig.STATUS_UPDATE);
    }
}
