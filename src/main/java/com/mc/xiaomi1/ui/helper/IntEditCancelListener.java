package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Lớp onClick ẩn danh của dialog nhập số nguyên. Nút Cancel của dialog: ẩn bàn phím.
 */
public class IntEditCancelListener implements DialogInterface.OnClickListener {
    public final IntEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút Cancel.
     */
    public IntEditCancelListener(IntEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Ẩn bàn phím khi hủy.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden explicitly because it was opened by a forced toggle and may stay
        // up after the dialog closes.
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
