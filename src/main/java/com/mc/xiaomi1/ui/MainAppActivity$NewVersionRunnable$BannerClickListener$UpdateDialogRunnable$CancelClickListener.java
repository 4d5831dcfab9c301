/*
 * Cancel-button handler for the new-version dialog: it holds a back reference to the dialog
 * runnable, but its onClick does nothing, so pressing the button only closes the dialog through
 * the dialog's own default button handling.
 */
package com.mc.xiaomi1.ui;

import android.content.DialogInterface;

public class MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$CancelClickListener implements DialogInterface.OnClickListener {
    public final MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog;

    public MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable$CancelClickListener(MainAppActivity$NewVersionRunnable$BannerClickListener$UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
