package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Mở AlertDialog nhập số nguyên, bấm OK lưu giá trị và cập nhật text của view đích.
 */
public class IntEditDialogClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    public final SafeIntProvider provider;
    public final boolean signed;
    public final String title;
    public final IntCallback callback;
    public final View view;
    public final String zeroText;
    public final String unit;

    /**
     * Tạo listener mở dialog nhập số nguyên.
     */
    public IntEditDialogClickListener(DialogViewHelper helper, Context context, SafeIntProvider provider, boolean signed, String title, IntCallback callback, View view, String zeroText, String unit) {
        this.helper = helper;
        this.context = context;
        this.provider = provider;
        this.signed = signed;
        this.title = title;
        this.callback = callback;
        this.view = view;
        this.zeroText = zeroText;
        this.unit = unit;
    }

    /**
     * Tạo EditText chứa giá trị hiện tại, hiển thị AlertDialog; OK lưu giá trị qua callback.
     */
    @Override
    public void onClick(View v) {
        // The field starts with the stored value, or "0" when the provider has none, so an
        // untouched OK re-saves that same number.
        final EditText input = DialogViewHelper.newEditText(context, Integer.toString(provider.readIntOrZero()));
        // Only signed fields accept a minus sign; otherwise the keyboard offers digits only.
        if (signed) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The dialog is built then configured, so buttons are attached with setButton rather than
        // builder calls.
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(DialogViewHelper.wrapInCenteredPadding(context, input));

        // Cancel only hides the keyboard; nothing is written back.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new IntEditCancelListener(this, input));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new IntEditOkListener(this, input));
        // Focus and keyboard are set on show, because the EditText is not attached to a window
        // before then.
        alertDialog.setOnShowListener(new IntEditShowListener(this, input));
        alertDialog.show();
    }
}
