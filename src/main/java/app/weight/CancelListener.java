/*
 * Click target for the action menu's cancel button; it does nothing, so the dialog's own dismissal
 * is the only effect.
 */
package app.weight;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {

    public final ItemLongPressListener itemListener;

    public CancelListener(ItemLongPressListener itemLongPressListener) {
        this.itemListener = itemLongPressListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
