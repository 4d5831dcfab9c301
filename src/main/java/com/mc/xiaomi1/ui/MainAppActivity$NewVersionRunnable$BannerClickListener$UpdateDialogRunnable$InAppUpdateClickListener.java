/*
 * Positive-button handler used when an in-app update is offered and the store is available: a
 * click walks back through the listener chain to the activity that showed the banner and opens the
 * store page for the app.
 */
package com.mc.xiaomi1.ui;

import android.content.DialogInterface;

import common.ActivityUtils;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$InAppUpdateClickListener implements DialogInterface.OnClickListener {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$InAppUpdateClickListener(MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Passes a hard-coded package id rather than getPackageName(), so the page opened does not
        // depend on the running build's package.
        ActivityUtils.openMarketPage(this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity, "com.mc.xiaomi1");
    }
}
