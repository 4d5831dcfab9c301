package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Lớp onClick ẩn danh của dialog nhập chuỗi. Nút OK: callback giá trị và cập nhật view.
 */
public class TextInputOkListener implements DialogInterface.OnClickListener {
    public final TextPromptClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút OK: gọi callback với giá trị nhập.
     */
    public TextInputOkListener(TextPromptClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * Lấy chuỗi đã nhập, gọi callback và cập nhật text của view.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leading and trailing spaces are trimmed; an empty string is still passed on.
        String finalValue = editText.getText().toString().trim();

        // The callback runs before the view is updated, and always, even for empty input.
        owner.callback.accept(finalValue);
        if (owner.view != null) {
            ((TextView) owner.view).setText(finalValue + " " + owner.unit);
        }
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
