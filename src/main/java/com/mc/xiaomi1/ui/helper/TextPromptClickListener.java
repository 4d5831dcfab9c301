package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Click listener of DialogViewHelper.bindInputFull: opens a one-line text dialog on the stored
 * string; OK gives the trimmed text to the callback and writes "value unit" into the view.
 */
public class TextPromptClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    public final boolean cancelable;
    public final int inputType;
    public final SafeStringProvider provider;
    public final String title;
    public final StringCallback callback;
    public final View view;
    public final String unit;
    public final String neutralButtonName;
    public final Runnable okAction;

    public TextPromptClickListener(DialogViewHelper helper, Context context, boolean cancelable, int inputType, SafeStringProvider provider, String title, StringCallback callback, View view, String unit, String neutralButtonName, Runnable okAction) {
        this.helper = helper;
        this.context = context;
        this.cancelable = cancelable;
        this.inputType = inputType;
        this.provider = provider;
        this.title = title;
        this.callback = callback;
        this.view = view;
        this.unit = unit;
        this.neutralButtonName = neutralButtonName;
        this.okAction = okAction;
    }

    @Override
    public void onClick(View v) {
        final EditText input = DialogViewHelper.newEditText(context, "");
        // As in showInputDialogFull: a valid provider only hints its string, otherwise the string
        // is the text to edit.
        if (provider.isValid()) {
            input.setHint(provider.readString());
        } else {
            input.setText(provider.readString());
        }
        // 0 keeps the EditText's own input type.
        if (inputType != 0) {
            input.setInputType(inputType);
        }

        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setCancelable(cancelable);
        alertDialog.setView(DialogViewHelper.wrapInCenteredPadding(context, input));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new TextInputCancelListener(this, input));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new TextInputOkListener(this, input));
        // The neutral button exists only when it has a name; it runs okAction.
        if (neutralButtonName != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralButtonName, new RunnableOkListener(this));
        }
        alertDialog.setOnShowListener(new TextInputShowListener(this, input));
        alertDialog.show();
    }
}
