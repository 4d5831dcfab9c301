/*
 * Installs a watchface from the two URIs in the intent. When the connection is ready, it marks the
 * connection busy and calls installWatchface with the file URI, the resource URI, a verify flag
 * that defaults to true and an UploadCallback. Otherwise it tells the user the device is
 * disconnected and returns.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.net.Uri;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.DeviceSession;

public class UploadRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public UploadRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        if (BaseService.getConnection(handler.service) == null || !BaseService.getConnection(handler.service).isReady()) {
            DeviceSession.notifyUser(
                    BaseService.getConnection(handler.service).getTransport(),
                    handler.service.getString(R.string.disconnected));
            return;
        }
        // The busy flag is set before the install call, so the connection is already marked busy
        // while the upload runs.
        BaseService.getConnection(handler.service).setBusy(true);
        Uri fwUri = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        Uri resUri = intent.getParcelableExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
        boolean verify = intent.getBooleanExtra("6fa768fe-a2d6-4ca7-b29d-9d6247b6bd5e", true);
        BaseService.getConnection(handler.service).mode.installWatchface(
                fwUri, resUri, verify, new UploadCallback(this));
    }
}
