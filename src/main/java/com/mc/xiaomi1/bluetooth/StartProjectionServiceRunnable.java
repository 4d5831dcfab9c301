/*
 * Starts or reconfigures NotifyMediaProjectionService on request, gated by a ByteTables check. If
 * the service is not running, it only requests a capture with the maps flag. If it is running, it
 * is started again in the foreground with the check-running, maps and force flags copied into its
 * intent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.NotifyMediaProjectionService;

import app.tables4.ByteTables;
import app.plugin.AppUtils;

public class StartProjectionServiceRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public StartProjectionServiceRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (ByteTables.getInstance().checkWithDefault(this.handler.service.getApplicationContext()) != ByteTables.lookupCode(97)) {
            // All three flags default to false when the intent lacks them.
            boolean force = this.intent.getBooleanExtra("startForce", false);
            boolean mapsMode = this.intent.getBooleanExtra("maps", false);
            boolean checkRunning = this.intent.getBooleanExtra("checkRunning", false);
            if (!AppUtils.isServiceRunning(this.handler.service.getApplicationContext(), NotifyMediaProjectionService.class)) {
                // Only the maps flag is used here; force and checkRunning apply only to a service
                // that is already running.
                NotifyMediaProjectionService.requestCapture(this.handler.service.getApplicationContext(), mapsMode);
                return;
            }
            // This local intent shadows the field, which is not needed after the flags above have
            // been read.
            Intent intent = new Intent(this.handler.service, NotifyMediaProjectionService.class);
            intent.putExtra("f8647e8f-279d-4a57-84d5-98818ead9a34", checkRunning);
            intent.putExtra("b2dc38c6-8374-4719-b41c-d819450afd44", mapsMode);
            intent.putExtra("bfa84c83-1a4e-4ed4-bc27-63e1d6c33e8c", force);
            try {
                // Any Throwable from starting the foreground service is printed and swallowed.
                ContextCompat.startForegroundService(this.handler.service.getApplicationContext(), intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
