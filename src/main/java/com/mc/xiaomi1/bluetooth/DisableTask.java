/*
 * Asks BaseService to trigger snooze for the handler's service with the flag set to false.
 */
package com.mc.xiaomi1.bluetooth;

public class DisableTask implements Runnable {
    public final ServiceCommandHandler handler;

    public DisableTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.triggerSnooze(handler.service, false);
    }
}
