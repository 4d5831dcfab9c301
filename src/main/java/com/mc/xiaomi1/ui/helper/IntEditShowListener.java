package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Lớp onShow ẩn danh của dialog nhập số nguyên. Khi dialog hiện: focus EditText và bật bàn phím.
 */
public class IntEditShowListener implements DialogInterface.OnShowListener {
    public final IntEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener onShow của dialog nhập số nguyên.
     */
    public IntEditShowListener(IntEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Focus EditText và bật bàn phím mềm sau một khoảng trễ ngắn.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        editText.requestFocus();
        // Cursor goes to the end so typing appends to the prefilled value.
        editText.setSelection(editText.getText().length());

        InputMethodManager imm = (InputMethodManager)
                owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The 100 ms delay lets the dialog window take focus before the keyboard is requested.
            editText.postDelayed(new IntShowKeyboardTask(this, imm), 100);
        }
    }
}
