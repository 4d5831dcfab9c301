/*
 * Negative button of the edit-value dialog: cancels the dialog, which also dismisses it, without
 * saving the typed value.
 */
package app.bytes;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
   public final ActionChoiceListener choice;

   public DismissListener(ActionChoiceListener choice) {
      this.choice = choice;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
   }
}
