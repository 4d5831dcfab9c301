/*
 * Positive-button handler for the pre-update warning dialog; pressing it starts the update through
 * UpdateClickListener.startUpdateFrom, just as a click without the warning would.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final UpdateClickListener listener;

    public ConfirmClickListener(UpdateClickListener activityListener) {
        this.listener = activityListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateClickListener.startUpdateFrom(this.listener);
    }
}
