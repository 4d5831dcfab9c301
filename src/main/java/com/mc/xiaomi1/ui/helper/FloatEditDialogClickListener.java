package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Mở AlertDialog nhập số thực, bấm OK lưu giá trị và cập nhật text của view đích.
 */
public class FloatEditDialogClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    public final SafeFloatProvider provider;
    public final String title;
    public final FloatCallback callback;
    public final View view;
    public final String zeroText;
    public final int decimals;
    public final String unit;

    /**
     * Tạo listener mở dialog nhập số thực.
     */
    public FloatEditDialogClickListener(DialogViewHelper helper, Context context, SafeFloatProvider provider, String title, FloatCallback callback, View view, String zeroText, int decimals, String unit) {
        this.helper = helper;
        this.context = context;
        this.provider = provider;
        this.title = title;
        this.callback = callback;
        this.view = view;
        this.zeroText = zeroText;
        this.decimals = decimals;
        this.unit = unit;
    }

    /**
     * Tạo EditText chứa giá trị hiện tại, hiển thị AlertDialog; OK gọi callback với giá trị đã parse.
     */
    @Override
    public void onClick(View v) {
        float currentVal = provider.readFloatOrZero();
        // String.valueOf gives forms like "1.5" or "0.0"; a decimal point is always present.
        final EditText input = DialogViewHelper.newEditText(context, String.valueOf(currentVal));
        // No signed flag, so negative values cannot be typed from this keyboard.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(DialogViewHelper.wrapInCenteredPadding(context, input));

        // Cancel only hides the keyboard; the stored value is not changed.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new FloatEditCancelListener(this, input));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new FloatEditOkListener(this, input));
        // Focus and keyboard wait for onShow, when the EditText is attached to a window.
        alertDialog.setOnShowListener(new FloatEditShowListener(this, input));
        alertDialog.show();
    }
}
