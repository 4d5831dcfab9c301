/*
 * When sync is enabled, this may restart an in-progress sync. After a fixed wait it re-sends all
 * alarms and triggers workout progress.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

public class DelayedStartupRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public DelayedStartupRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        // Both preferences and a connection are required. Without either of them, nothing runs.
        if (prefs == null || BaseService.getConnection(handler.service) == null) return;
        if (prefs.isSyncEnabled()) {
            // A sync is restarted only when its state is not idle, not paused, and its mode
            // differs from 1.
            if (!prefs.getSyncState().isIdle() && !prefs.getSyncState().isPaused() && UserPreferences.getInstance(handler.service.getApplicationContext()).getSyncState().getMode() != 1) {
                BaseService.getConnection(handler.service).mode.startSync(false, false, false, 0);
            }
            try {
                // Blocks this thread for 4 seconds before the changed alarms are sent; an interrupt
                // ends the wait early and is ignored.
                Thread.sleep(4000);
            } catch (InterruptedException e) {}
            BaseService.getConnection(handler.service).enableAllAlarms(true);
            BaseService.triggerWorkoutProgress(handler.service);
        }
    }
}
