/*
 * Empty task bound to a command handler; running it has no effect.
 */
package com.mc.xiaomi1.bluetooth;

public class NoOpTask implements Runnable {

    public final ServiceCommandHandler owner;

    public NoOpTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
    }
}
