/*
 * Empty click handler for the action list's negative button; the dialog's own button handling
 * closes it, and itemListener is only held.
 */
package app.bytes;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
   public final ItemActionListener itemListener;

   public CancelListener(ItemActionListener itemListener) {
      this.itemListener = itemListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
   }
}
