package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Lớp onClick ẩn danh của dialog nhập chuỗi. Nút Cancel: ẩn bàn phím.
 */
public class TextInputCancelListener implements DialogInterface.OnClickListener {
    public final TextPromptClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút Cancel của dialog nhập chuỗi.
     */
    public TextInputCancelListener(TextPromptClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Ẩn bàn phím khi người dùng hủy.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden explicitly because it was opened by a forced toggle.
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
