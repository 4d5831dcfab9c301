/*
 * Stamps the connection's last slow-pace time with the current wall-clock time in milliseconds.
 */
package com.mc.xiaomi1.bluetooth;

public class MarkLastActiveTask implements Runnable {

    public final ServiceCommandHandler owner;

    public MarkLastActiveTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Requires a connection; there is no null check here.
        BaseService.getConnection(owner.service).lastSlowPaceTime = System.currentTimeMillis();
    }
}
