/*
 * Builds and shows the new-version dialog when the banner is clicked. Every dialog gets the server
 * message, a title, an alert icon, Cancel and Read more. At most one positive button is then
 * chosen from the flags and URL held by NewVersionRunnable, with a separate listener class for
 * each option. Each listener keeps this runnable so it can reach the activity and the update data.
 */
package com.mc.xiaomi1.ui;

import android.text.TextUtils;

import app.config2.PlayServicesHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable implements Runnable {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener bannerClickListener;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable(MainAppActivity$NewVersionRunnable$BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void run() {
        // Cancel and Read more are added for every case, so the dialog can always be closed or
        // used to open the release notes even when no update path fits.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.bannerClickListener.newVersionRunnable.mainActivity).setMessage(this.bannerClickListener.newVersionRunnable.message).setTitle(this.bannerClickListener.newVersionRunnable.mainActivity.getString(R.string.dialog_new_version_title)).setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.cancel, new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$CancelClickListener(this)).setNeutralButton(this.bannerClickListener.newVersionRunnable.mainActivity.getString(R.string.read_more), new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ReadMoreClickListener(this));

        // Branches are tried in order and the first match wins. With playStoreUpdate=true and the
        // store available, the store button is used. With playStoreUpdate=false, inAppUpdate=true
        // and the store available, the in-app button is used. With the store unavailable and
        // downloadUrl "x", the manual download button is used. With the store unavailable and an
        // empty URL, no positive button is added.
        if (this.bannerClickListener.newVersionRunnable.playStoreUpdate && PlayServicesHelper.isPlayStoreAvailable(this.bannerClickListener.newVersionRunnable.mainActivity.getApplicationContext())) {
            builder.setPositiveButton(R.string.update, new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$PlayStoreClickListener(this));
        } else if (this.bannerClickListener.newVersionRunnable.inAppUpdate && PlayServicesHelper.isPlayStoreAvailable(this.bannerClickListener.newVersionRunnable.mainActivity.getApplicationContext())) {
            builder.setPositiveButton(R.string.update, new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$InAppUpdateClickListener(this));
        } else if (!TextUtils.isEmpty(this.bannerClickListener.newVersionRunnable.downloadUrl) && !PlayServicesHelper.isPlayStoreAvailable(this.bannerClickListener.newVersionRunnable.mainActivity.getApplicationContext())) {
            builder.setPositiveButton(R.string.new_version_manual_download, new MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ManualDownloadClickListener(this));
        }

        // show() must run on the UI thread, which BannerClickListener ensures by posting this
        // runnable through runOnUiThread.
        builder.show();
    }

}
