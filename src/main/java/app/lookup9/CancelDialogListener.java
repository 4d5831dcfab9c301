/*
 * Handles the menu's Cancel button and does nothing itself, so closing the dialog is the only
 * visible effect.
 */
package app.lookup9;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final SleepItemClickListener itemListener;

    public CancelDialogListener(SleepItemClickListener sleepItemClickListener) {
        this.itemListener = sleepItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
