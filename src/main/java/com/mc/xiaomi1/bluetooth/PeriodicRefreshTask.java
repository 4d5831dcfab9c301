/*
 * Records the connection time, marks the connection pending, refreshes the mode if it is set and
 * updates the connection state. It then schedules a second state update ten seconds later on the
 * main looper.
 */
package com.mc.xiaomi1.bluetooth;

import android.os.Handler;

class PeriodicRefreshTask implements Runnable {
    /**
     * Package-visible so that DelayedRefreshRunnable can reach the service through it.
     */
    final ServiceCommandHandler handler;

    PeriodicRefreshTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).lastConnectedTime = System.currentTimeMillis();
            BaseService.getConnection(handler.service).setPendingFlag(true);
            if (BaseService.getConnection(handler.service).mode != null) {
                BaseService.getConnection(handler.service).mode.refresh();
            }
            BaseService.updateConnectionState(handler.service);
            Handler h = new Handler(BaseService.getConnection(handler.service).context.getMainLooper());
            // 10000 ms is 10 s; the handler is bound to the main looper of the connection's
            // context, so the delayed update runs on the main thread.
            h.postDelayed(new DelayedRefreshRunnable(this), 10000L);
        }
    }
}
