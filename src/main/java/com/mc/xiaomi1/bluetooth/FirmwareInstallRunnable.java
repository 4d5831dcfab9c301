/*
 * Installs a file on the connected device and picks the route from the intent's firmwareType byte.
 * Watchface apps first mark the connection busy and then go through installWatchface with a
 * FirmwareCallback. Third-party apps go through installApp. Every other valid type goes through
 * uploadFirmware with the forceValidFirmware flag. Any exception is printed and reported with a
 * toast, including the one raised for an invalid type.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.net.Uri;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;
import app.tables5.FirmwareType;

public class FirmwareInstallRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public FirmwareInstallRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        // Without a connection the runnable returns quietly, with no install attempt and no toast.
        if (BaseService.getConnection(handler.service) == null) {
            return;
        }
        try {
            FirmwareType fwType = FirmwareType.INVALID;
            // INVALID's own code is the default, so a missing firmwareType extra maps back to
            // INVALID and ends in the exception branch.
            fwType = FirmwareType.fromCode(intent.getByteExtra("firmwareType", fwType.getCode()));
            Uri uri = intent.getParcelableExtra("firmwareFile");
            boolean forcePlugin = intent.getBooleanExtra("forceValidFirmware", false);
            if (fwType == FirmwareType.WATCHFACE_APP) {
                BaseService.getConnection(handler.service).setBusy(true);
                BaseService.getConnection(handler.service).mode.installWatchface(uri, null, true,
                        new FirmwareCallback(this));
            } else if (fwType == FirmwareType.THIRD_PARTY_APP) {
                BaseService.getConnection(handler.service).mode.installApp(uri);
            } else if (fwType == FirmwareType.INVALID) {
                throw new Exception("Invalid firmware");
            } else {
                BaseService.getConnection(handler.service).mode.uploadFirmware(uri, forcePlugin);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast(handler.service.getApplicationContext(), "f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        }
    }
}
