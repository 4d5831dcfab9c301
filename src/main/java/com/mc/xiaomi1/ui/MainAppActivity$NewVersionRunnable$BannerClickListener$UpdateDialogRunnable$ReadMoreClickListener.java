/*
 * Neutral "read more" handler for the new-version dialog: it hands the activity that showed the
 * banner to MainBaseActivity.openWhatsNew, so the user can read the release notes instead of
 * updating.
 */
package com.mc.xiaomi1.ui;

import android.content.DialogInterface;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ReadMoreClickListener implements DialogInterface.OnClickListener {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$ReadMoreClickListener(MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Static helper, so only the activity reference is needed from the back-reference chain.
        MainBaseActivity.openWhatsNew(this.updateDialog.bannerClickListener.newVersionRunnable.mainActivity);
    }
}
