/*
 * Positive button of the edit-value dialog: parses the typed bpm and stores it on the record
 * through HeartRateHelper.
 */
package app.bytes;

import android.content.DialogInterface;
import android.widget.EditText;

import com.xiaomi.helper.HeartRateHelper;

public class SaveValueListener implements DialogInterface.OnClickListener {
   public final ActionChoiceListener choice;
   public final EditText input;

   public SaveValueListener(ActionChoiceListener choice, EditText input) {
      this.choice = choice;
      this.input = input;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      String m = this.input.getText().toString();
      int value = this.choice.itemListener.heart.getBpm();

      // Unparseable text such as "" or "7a" leaves value at the current bpm, and the update still
      // runs with that old number.
      try {
         value = Integer.parseInt(m);
      } catch (Exception exx) {
      }

      HeartRateHelper.getInstance().updateHeartValue(this.choice.itemListener.heart, value, this.choice.itemListener.adapter.getContext());
   }
}
