/*
 * Resets the application-wide static counters pendingCount and pendingTotal to zero.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ApplicationMC;

public class ResetCountersRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ResetCountersRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ApplicationMC.pendingCount = 0;
        ApplicationMC.pendingTotal = 0;
    }
}
