/*
 * When connected, refreshes the connection's mode and then the service notification; otherwise
 * sends an application action through AppUtils and returns.
 */
package com.mc.xiaomi1.bluetooth;

import app.plugin.AppUtils;

public class ResumeOrPromptRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ResumeOrPromptRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // A missing connection counts as not connected, so the action is sent in both cases.
        if (BaseService.getConnection(this.handler.service) == null || !BaseService.getConnection(this.handler.service).isConnected()) {
            AppUtils.sendAction(this.handler.service.getApplicationContext(), "d6ff1901-69d0-471d-ab45-d710f44ed1ae");
            return;
        }
        BaseService.getConnection(this.handler.service).mode.refresh();
        this.handler.service.refreshNotification();
    }
}
