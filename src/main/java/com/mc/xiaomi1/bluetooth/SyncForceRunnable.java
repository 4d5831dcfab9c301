/*
 * Starts a calendar sync on the current connection when more than 60000 ms have passed since the
 * last sync or the "force" extra is set. Unless the silent extra is true, it also shows a progress
 * notification.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import calendar.sync.CalendarSync;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

public class SyncForceRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SyncForceRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // For example, with the last sync 30 s ago and no "force" flag, the whole block is
        // skipped, including the notification.
        if (System.currentTimeMillis() - CalendarSync.getInstance().getLastSyncTime() > 60000
                || intent.getBooleanExtra("force", false)) {
            CalendarSync.getInstance().syncSafely(BaseService.getConnection(handler.service));
            boolean isSilent = intent.getBooleanExtra("4436627f-408a-43f1-a12b-983c5b501c01", false);
            if (!isSilent) {
                AppUtils.showProgressNotification(
                        handler.service.getApplicationContext(),
                        handler.service.getString(R.string.sync_progress),
                        -1);
            }
        }
    }
}
