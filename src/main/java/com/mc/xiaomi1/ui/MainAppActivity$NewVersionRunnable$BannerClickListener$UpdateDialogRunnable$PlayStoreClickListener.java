/*
 * Positive-button handler for a store update: it builds a store link from a Base64-encoded prefix
 * plus the app's package name and opens it. If the view intent cannot be started, it shows a
 * message that includes the link so the user can fetch the app by hand.
 */
package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import app.plugin.AppUtils;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$PlayStoreClickListener(MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The prefix is decoded again on every click with flag 0 (Base64.DEFAULT) and is also
        // reused in the fallback message below.
        String urlPrefix = new String(Base64.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vYXBwcy90ZXN0aW5nLw==", 0));
        try {
            // The link ends with the running app's getPackageName(), so the target follows the
            // installed build.
            this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlPrefix + this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity.getPackageName())));
        } catch (Exception e) {
            // Any exception from startActivity, such as no app able to handle the link, lands
            // here, and the dialog stays usable.
            e.printStackTrace();
            // The fallback text uses the hard-coded package id, not getPackageName(), so it can
            // differ from the link tried above.
            AppUtils.showMessage(this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity, "Failed to open PlayStore, please download the app manually: " + urlPrefix + "com.mc.xiaomi1");
        }
    }
}
