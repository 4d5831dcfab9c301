/*
 * Asks BaseService to trigger all reminders for the handler's service, without checking for a
 * connection first.
 */
package com.mc.xiaomi1.bluetooth;

public class ReconnectTask implements Runnable {
    public final ServiceCommandHandler handler;

    public ReconnectTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.triggerAllReminders(handler.service);
    }
}
