/*
 * Requests band data for a duration taken from the intent when the connection's mode is a
 * BandSyncManager whose features are supported, and then shows one toast. In every other case it
 * shows a different toast.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.BandSyncManager;
import app.lookup3.DeviceSession;

import app.plugin.AppUtils;
import app.protocol.Timestamped;

public class WorkoutSyncRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public WorkoutSyncRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        long seconds = intent.getLongExtra("c9e80b76-95cd-41f5-94ef-694cb810649c", 0);
        DeviceSession session = BaseService.getConnection(handler.service).getMode();
        if (session instanceof BandSyncManager) {
            BandSyncManager bandSyncManager = (BandSyncManager) session;
            if (bandSyncManager.getFeatures().isSupported()) {
                // The extra is divided by 1000 using integer division, so 90000 gives a duration
                // of 90, 1500 gives 1, and the default 0 gives 0. The ProgressCallback passed here
                // ignores all results.
                bandSyncManager.requestData(
                        Timestamped.builder()
                                .withDuration(seconds / 1000)
                                .withFlag(true)
                                .build(),
                        new ProgressCallback(this),
                        null);
                AppUtils.showToast(handler.service.getApplicationContext(), "7baee51d-97da-4a9a-80b1-4dec87819d9b");
                // Returning here keeps the fallback toast below from also being shown.
                return;
            }
        }
        AppUtils.showToast(handler.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
    }
}
