/*
 * Runnable whose run method does nothing; it only holds a reference to the command handler.
 */
package com.mc.xiaomi1.bluetooth;

public class EmptyRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public EmptyRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }

}
