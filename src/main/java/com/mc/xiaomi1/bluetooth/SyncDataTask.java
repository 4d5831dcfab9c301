/*
 * Forces a data sync with the connected device from two days back, with loading and done toasts
 * around it. When onlyBand is set to false, it also resets today's stored day data and broadcasts
 * an action.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelXHelper.DayStore;

class SyncDataTask implements Runnable {

    private final ServiceCommandHandler handler;
    private final Intent intent;

    SyncDataTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if(BaseService.getConnection(handler.service) == null) return;
        AppUtils.showToast(handler.service.getApplicationContext(), handler.service.getString(R.string.loading));
        // Start syncing from two days back
        BaseService.getConnection(handler.service).mode.setSyncStart(System.currentTimeMillis() - 172800000L);
        try {
            // Waits 3 s after setting the start before syncing; an interrupt only ends the wait
            // early.
            Thread.sleep(3000);
        } catch (InterruptedException ignored) {
        }
        BaseService.getConnection(handler.service).mode.syncData(true);
        // onlyBand defaults to true, so the extra steps run only when the sender sets it to false.
        if(!intent.getBooleanExtra("onlyBand", true)) {
            DayStore.INSTANCE.resetToday();
            AppUtils.sendAction(handler.service.getApplicationContext(),"60bbfa90-a632-4424-b241-c968d4e8e9ec");
        }
        AppUtils.showToast(handler.service.getApplicationContext(), handler.service.getString(R.string.done));

    }

}
