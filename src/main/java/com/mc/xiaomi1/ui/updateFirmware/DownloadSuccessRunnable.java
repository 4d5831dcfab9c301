/*
 * Main-thread task posted after a downloaded file has been copied to its cache target. It closes
 * the progress dialog, passes the stored file URI to the optional callback, and swaps the two
 * file-source buttons for the firmware details panel.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.view.View;

import com.mc.xiaomi1.R;

public class DownloadSuccessRunnable implements Runnable {
    public final FirmwareDownloadHandler handler;

    public DownloadSuccessRunnable(FirmwareDownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.activity.isFinishing() || this.handler.activity.isDestroyed()) {
            return;
        }
        if (this.handler.dialog.isShowing()) {
            this.handler.dialog.dismiss();
        }
        if (this.handler.callback != null) {
            // getFileUri returns the URI that onSuccess stored just before posting this task, so
            // the callback receives the FileProvider URI of the cache copy.
            this.handler.callback.accept(UpdateFirmwareActivity.getFileUri(this.handler.activity));
        }
        // The source buttons are hidden because a file is now chosen; the details panel takes
        // their place.
        this.handler.activity.findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
        this.handler.activity.findViewById(R.id.buttonGetFirmwareFile).setVisibility(View.GONE);
        this.handler.activity.findViewById(R.id.buttonChooseFirmwareFile).setVisibility(View.GONE);
    }
}
