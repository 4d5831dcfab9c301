/*
 * Tells the owning service to turn workout pause off by calling toggleWorkoutPause(false), with no
 * other checks.
 */
package com.mc.xiaomi1.bluetooth;

public class ClearStateRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ClearStateRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.service.toggleWorkoutPause(false);
    }
}
