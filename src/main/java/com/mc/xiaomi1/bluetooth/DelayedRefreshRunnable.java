/*
 * Recomputes the service's connection state when the delay set by PeriodicRefreshTask has passed.
 */
package com.mc.xiaomi1.bluetooth;

class DelayedRefreshRunnable implements Runnable {
    private final PeriodicRefreshTask task;

    DelayedRefreshRunnable(PeriodicRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaseService.updateConnectionState(task.handler.service);
    }
}
