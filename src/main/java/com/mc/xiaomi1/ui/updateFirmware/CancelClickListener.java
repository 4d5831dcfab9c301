/*
 * Negative-button handler for the pre-update warning dialog; pressing it only closes the dialog,
 * so no update is started.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final UpdateClickListener listener;

    public CancelClickListener(UpdateClickListener activityListener) {
        this.listener = activityListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
