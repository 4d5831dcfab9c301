package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Lớp onShow ẩn danh của dialog nhập số thực. Khi dialog hiện: focus EditText và bật bàn phím.
 */
public class FloatEditShowListener implements DialogInterface.OnShowListener {
    public final FloatEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener onShow của dialog nhập số thực.
     */
    public FloatEditShowListener(FloatEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Focus EditText và bật bàn phím mềm sau một khoảng trễ ngắn.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        editText.requestFocus();
        // Cursor placed at the end so typing extends the prefilled value.
        editText.setSelection(editText.getText().length());

        InputMethodManager imm = (InputMethodManager)
                owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The 100 ms delay gives the dialog window time to gain focus before the keyboard is
            // shown.
            editText.postDelayed(new FloatShowKeyboardTask(this, imm), 100);
        }
    }
}
