/*
 * Runs when the edit-value dialog appears. It focuses the bpm field, moves the cursor past its
 * text, and schedules ShowKeyboardTask 100 ms later on the field's own message queue.
 */
package app.bytes;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FocusOnShowListener implements DialogInterface.OnShowListener {
   public final ActionChoiceListener choice;
   public final EditText input;

   public FocusOnShowListener(ActionChoiceListener choice, EditText input) {
      this.choice = choice;
      this.input = input;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      this.input.requestFocus();
      // Setting the selection to the text length puts the cursor at the end, for example after
      // both digits of "72".
      this.input.setSelection(this.input.getText().length());
      InputMethodManager imm = (InputMethodManager)this.choice.itemListener.adapter.getContext().getSystemService("input_method");
      // Without an InputMethodManager the field still gets focus, but no keyboard is requested.
      if (imm != null) {
         final ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask(this, imm);
         this.input.postDelayed(showKeyboardTask, 100L);
      }

   }
}
