/*
 * Background task started after a successful download. It clears the forced-valid flag and then
 * runs the synchronous firmware file check with the handler's checkFile value.
 */
package com.mc.xiaomi1.ui.updateFirmware;

public class ThirdPartyDownloadRunnable implements Runnable {
    public final FirmwareDownloadHandler handler;

    public ThirdPartyDownloadRunnable(FirmwareDownloadHandler downloadHandler) {
        this.handler = downloadHandler;
    }

    @Override
    public void run() {
        UpdateFirmwareActivity.setForceValidFirmware(this.handler.activity, false);
        UpdateFirmwareActivity.checkFirmwareFileAsync(this.handler.activity, this.handler.checkFile);
    }
}
