/*
 * Passes the text given at construction to BaseService.scheduleReminder for the handler's service.
 */
package com.mc.xiaomi1.bluetooth;

public class SetStatusRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final String text;

    public SetStatusRunnable(ServiceCommandHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        BaseService.scheduleReminder(handler.service, text);
    }
}
