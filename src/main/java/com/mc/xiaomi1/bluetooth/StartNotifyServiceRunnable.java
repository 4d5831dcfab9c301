/*
 * Starts NotifyMediaProjectionService in the foreground with a boolean extra set to true, after
 * optionally sending an action by id.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.NotifyMediaProjectionService;

import app.plugin.AppUtils;

public class StartNotifyServiceRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public StartNotifyServiceRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The action goes out unless ignoreReject is true. It is sent before the running check
        // below, so it is sent even when the start is skipped.
        if (!intent.getBooleanExtra("ignoreReject", false)) AppUtils.sendActionById(handler.service.getApplicationContext(), "afbdc847-58e4-41eb-ae5e-874424c3f166");
        // When this boolean extra is true, the start happens only if the service is already
        // running.
        if (intent.getBooleanExtra("f8647e8f-279d-4a57-84d5-98818ead9a34", false)
            && !AppUtils.isServiceRunning(handler.service.getApplicationContext(), NotifyMediaProjectionService.class)) {
            return;
        }

        // This local intent shadows the field, so the field is not read after this point.
        Intent intent = new Intent(handler.service, NotifyMediaProjectionService.class);
        intent.putExtra("b0b77d8e-3b36-4390-8cc1-08c920fa9922", true);
        try {
            ContextCompat.startForegroundService(handler.service.getApplicationContext(), intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
