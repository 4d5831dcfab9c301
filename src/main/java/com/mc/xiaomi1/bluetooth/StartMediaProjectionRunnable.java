/*
 * Handles the result of a screen capture permission request. On RESULT_OK it starts
 * NotifyMediaProjectionService in the foreground with the projection data, the size and a maps
 * flag. Otherwise it stops that service.
 */
package com.mc.xiaomi1.bluetooth;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.NotifyMediaProjectionService;

import app.plugin.AppUtils;

public class StartMediaProjectionRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public StartMediaProjectionRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Missing extras default to 0, which is not RESULT_OK (-1), so an absent result code takes
        // the denial branch.
        int resultCode = intent.getIntExtra("resultCode", 0);
        Intent data = intent.getParcelableExtra("data");
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);

        if (resultCode == Activity.RESULT_OK) {
            Intent serviceIntent = new Intent(handler.service, NotifyMediaProjectionService.class);
            serviceIntent.putExtra("50b25a70-d15a-491a-a816-6c6e7f6d400b", data);
            serviceIntent.putExtra("width", width);
            serviceIntent.putExtra("height", height);
            // The maps flag is read from the nested data intent, not from the outer intent.
            serviceIntent.putExtra("b2dc38c6-8374-4719-b41c-d819450afd44", data.getBooleanExtra("maps", false));
            try {
                // Any Throwable from starting the service is printed and swallowed, so run ends
                // normally.
                ContextCompat.startForegroundService(handler.service.getApplicationContext(), serviceIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Projection denied
            if (data != null && data.getBooleanExtra("maps", false)) {
                // This action is sent only when the data intent carries maps set to true. The
                // service is stopped either way.
                AppUtils.sendActionById(handler.service.getApplicationContext(), "afbdc847-58e4-41eb-ae5e-874424c3f166");
            }
            handler.service.stopService(new Intent(handler.service, NotifyMediaProjectionService.class));
        }
    }
}
