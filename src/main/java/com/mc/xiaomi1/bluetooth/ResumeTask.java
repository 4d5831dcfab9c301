/*
 * Resumes the connection's mode only when a connection exists and reports itself ready; here
 * readiness, not the connected state, is the gate.
 */
package com.mc.xiaomi1.bluetooth;

public class ResumeTask implements Runnable {
    public final ServiceCommandHandler handler;

    public ResumeTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isReady()) {
            BaseService.getConnection(handler.service).mode.resume();
        }
    }
}
