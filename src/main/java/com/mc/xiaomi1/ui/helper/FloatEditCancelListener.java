package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Lớp onClick ẩn danh của dialog nhập số thực. Nút Cancel của dialog: ẩn bàn phím.
 */
public class FloatEditCancelListener implements DialogInterface.OnClickListener {
    public final FloatEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút Cancel.
     */
    public FloatEditCancelListener(FloatEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Ẩn bàn phím khi hủy.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hidden explicitly because the keyboard was opened with a forced toggle.
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
