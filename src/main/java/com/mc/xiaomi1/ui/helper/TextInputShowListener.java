package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Lớp onShow ẩn danh của dialog nhập chuỗi. Focus EditText và bật bàn phím.
 */
public class TextInputShowListener implements DialogInterface.OnShowListener {
    public final TextPromptClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener onShow của dialog nhập chuỗi.
     */
    public TextInputShowListener(TextPromptClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Focus EditText và bật bàn phím mềm sau một khoảng trễ ngắn.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        editText.requestFocus();
        // The cursor is placed at the end of the existing text.
        editText.setSelection(editText.getText().length());

        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is requested after a 100 ms delay so the dialog has focus first.
            editText.postDelayed(new TextInputShowKeyboardTask(this, imm), 100);
        }
    }
}
