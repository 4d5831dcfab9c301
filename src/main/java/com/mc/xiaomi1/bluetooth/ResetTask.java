/*
 * Triggers location tracking through BaseService for the handler's service; the task does nothing
 * else.
 */
package com.mc.xiaomi1.bluetooth;

public class ResetTask implements Runnable {
    public final ServiceCommandHandler handler;

    public ResetTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.triggerLocationTracking(handler.service);
    }
}
