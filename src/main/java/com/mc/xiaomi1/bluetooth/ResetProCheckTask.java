/*
 * Delegates straight to resetProLastCheck on UA, without touching the service or its connection.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.report.UA;

public class ResetProCheckTask implements Runnable {

    public final ServiceCommandHandler handler;

    public ResetProCheckTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UA.resetProLastCheck();
    }
}
