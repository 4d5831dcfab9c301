/*
 * Positive-button handler for the manual-download option: it turns the server-supplied downloadUrl
 * into a URI and asks the system to view it. UpdateDialogRunnable adds this button only when the
 * store is unavailable and downloadUrl is non-empty.
 */
package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ManualDownloadClickListener implements DialogInterface.OnClickListener {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ManualDownloadClickListener(MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri;
        // downloadUrl comes from NewVersionRunnable, three hops up the chain of back references.
        if (this.updateDialog.bannerClickListener.newVersionRunnable.downloadUrl.isEmpty()) {
            uri = Uri.parse(this.updateDialog.bannerClickListener.newVersionRunnable.downloadUrl);
        } else {
            uri = Uri.parse(this.updateDialog.bannerClickListener.newVersionRunnable.downloadUrl);
        }
        // ACTION_VIEW lets the system choose whichever installed app handles the URI, usually a
        // browser for an http link.
        this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
