/*
 * When the rename dialog appears, this focuses its text field and moves the caret to the end of
 * the prefilled title, so "Run" puts it at index 3. If an InputMethodManager is available, it
 * posts ShowKeyboardAction on the field 100 ms later to toggle the soft keyboard.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DialogShowListener implements DialogInterface.OnShowListener {

    public final ActionMenuListener actionMenu;
    public final EditText editText;

    public DialogShowListener(ActionMenuListener actionMenuListener, EditText editText) {
        actionMenu = actionMenuListener;
        this.editText = editText;
    }

    public void onShow(DialogInterface dialog) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) actionMenu.adapter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.postDelayed(new ShowKeyboardAction(this, imm), 100);
        }
    }
}
