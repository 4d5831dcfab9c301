package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Lớp onClick ẩn danh của dialog nhập số nguyên. Nút OK: parse giá trị nhập và cập nhật view/callback.
 */
public class IntEditOkListener implements DialogInterface.OnClickListener {
    public final IntEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút OK.
     */
    public IntEditOkListener(IntEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int finalValue;
        // Starts from the stored value so empty or unparsable text (for example "", "-", or a
        // number past int range) keeps the old value instead of failing.
        finalValue = owner.provider.readIntOrZero();
        try {
            finalValue = Integer.parseInt(editText.getText().toString().trim());
        } catch (Exception ignored) {
        }
        // The callback always runs, even when parsing failed and the value is unchanged.
        owner.callback.accept(finalValue);
        if (owner.view != null) {
            // The view text is left untouched when the value is nonzero and unit is null; 0 shows
            // zeroText if given, else "0 unit".
            if (finalValue == 0 && owner.zeroText != null) {
                ((TextView) owner.view).setText(owner.zeroText);
            } else if (owner.unit != null) {
                ((TextView) owner.view).setText(finalValue + " " + owner.unit);
            }
        }
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
