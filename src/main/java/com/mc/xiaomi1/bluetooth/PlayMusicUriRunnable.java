/*
 * When the device is connected, uploads a Uri taken from the intent through the timed mode's
 * uploadFile, using the HUAWEI_music firmware type.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.net.Uri;

import app.lookup3.BandSyncManager;

import app.tables5.FirmwareType;

public class PlayMusicUriRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public PlayMusicUriRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null &&
            BaseService.getConnection(handler.service).isConnected()
        ) {
            Uri uri = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // A null Uri, or a mode that is not a BandSyncManager, skips the upload silently.
            // getTimedMode is called only after the instanceof check passes.
            if (uri != null && BaseService.getConnection(handler.service).mode instanceof BandSyncManager) {
                BaseService.getConnection(handler.service).getTimedMode().uploadFile(uri, FirmwareType.HUAWEI_music);
            }
        }
    }
}
