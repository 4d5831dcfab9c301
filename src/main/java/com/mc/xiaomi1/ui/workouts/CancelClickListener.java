/*
 * Empty handler for the rename dialog's cancel button; the alert dialog closes itself on the
 * press, so nothing else is needed.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ActionMenuListener actionMenu;

    public CancelClickListener(ActionMenuListener actionMenuListener) {
        actionMenu = actionMenuListener;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
