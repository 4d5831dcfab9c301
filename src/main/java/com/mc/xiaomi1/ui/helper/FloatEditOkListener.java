/*
 * OK-button handler for the decimal-number dialog opened by FloatEditDialogClickListener: it
 * parses the typed text, keeps the provider's current value if parsing fails, passes the result to
 * the owner's callback, refreshes the target TextView and hides the keyboard.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import app.plugin.AppUtils;

/**
 * Lớp onClick ẩn danh của dialog nhập số thực. Nút OK: parse giá trị nhập và cập nhật view/callback.
 */
public class FloatEditOkListener implements DialogInterface.OnClickListener {
    public final FloatEditDialogClickListener owner;
    public final EditText editText;

    /**
     * Tạo listener cho nút OK.
     */
    public FloatEditOkListener(FloatEditDialogClickListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        float finalValue;
        // Starting from the stored value means blank or unparsable text, such as "" or "abc",
        // re-sends the current value instead of failing.
        finalValue = owner.provider.readFloatOrZero();
        try {
            String valStr = editText.getText().toString().trim();
            finalValue = Float.parseFloat(valStr);
        } catch (Exception ignored) {
        }

        owner.callback.accept(finalValue);
        if (owner.view != null) {
            // Zero shows zeroText when it is set; anything else is formatted to owner.decimals
            // places and followed by the unit.
            if (finalValue == 0f && owner.zeroText != null) {
                ((TextView) owner.view).setText(owner.zeroText);
            } else {
                ((TextView) owner.view).setText(AppUtils.formatFixed(finalValue, owner.decimals) + " " + owner.unit);
            }
        }
        owner.helper.hideKeyboard(owner.context, editText);
    }
}
