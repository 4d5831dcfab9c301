/*
 * Main-thread task that FirmwareDownloadHandler.onFailure posts when a firmware download fails. It
 * closes the progress dialog and shows a long toast with the error text. It then hands the
 * download URL to any app that can view it, so the user can fetch the file by hand.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class DownloadFailureRunnable implements Runnable {
    public final FirmwareDownloadHandler handler;
    public final Throwable error;

    public DownloadFailureRunnable(FirmwareDownloadHandler firmwareHandler, Throwable error) {
        this.handler = firmwareHandler;
        this.error = error;
    }

    @Override
    public void run() {
        // The activity's state is checked again here because it can finish between the post in
        // onFailure and this run. A finished activity gets no dialog change and starts no other
        // activity.
        if (this.handler.activity.isFinishing() || this.handler.activity.isDestroyed()) {
            return;
        }
        if (this.handler.dialog.isShowing()) {
            this.handler.dialog.dismiss();
        }
        // error may be null, and then nothing is appended after the newline.
        String message = "Unable to download file, please download manually\n" + (this.error != null ? this.error.getMessage() : "");
        Toast.makeText(this.handler.activity, message, Toast.LENGTH_LONG).show();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.handler.url));
        // If no app can view the URL, the exception is caught and a second toast gives the same
        // manual-download advice.
        try {
            this.handler.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.handler.activity, "Unable to download file, please download manually", Toast.LENGTH_LONG).show();
        }
    }
}
