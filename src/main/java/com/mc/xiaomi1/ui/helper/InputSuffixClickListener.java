/*
 * Holds the values passed to its constructor and, on each click, builds a new AlertDialog around a
 * new EditText prefilled from provider. OK trims the text and checks it with matches. Accepted
 * text goes to callback and, when view is set, is shown there followed by suffix; rejected text is
 * dropped without a message. Cancel and OK both hide the keyboard through helper, and the neutral
 * button is added only when neutralButtonName is non-null.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Click listener of DialogViewHelper.bindInputWithSuffix: opens a one-line text dialog on the
 * stored string. OK takes the trimmed text only when it matches one of the patterns (no patterns:
 * any text), gives it to the callback and writes "value suffix" into the view; the neutral button,
 * when named, runs its action.
 */
public class InputSuffixClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    /**
     * Alternative patterns tested against the whole string by String.matches, so "\\d+" accepts
     * "42" but not "42a".
     */
    public final String[] regex;
    public final SafeStringProvider provider;
    public final String title;
    public final StringCallback callback;
    public final View view;
    public final String suffix;
    public final String neutralButtonName;
    public final Runnable neutralButtonRunnable;

    public InputSuffixClickListener(DialogViewHelper helper, Context context, String[] regex, SafeStringProvider provider, String title, StringCallback callback, View view, String suffix, String neutralButtonName, Runnable neutralButtonRunnable) {
        this.helper = helper;
        this.context = context;
        this.regex = regex;
        this.provider = provider;
        this.title = title;
        this.callback = callback;
        this.view = view;
        this.suffix = suffix;
        this.neutralButtonName = neutralButtonName;
        this.neutralButtonRunnable = neutralButtonRunnable;
    }

    /**
     * Returns true at the first matching pattern; a null or empty regex array accepts any text,
     * the empty string included.
     */
    public boolean matches(String value) {
        if (regex == null || regex.length == 0) {
            return true;
        }
        for (String pattern : regex) {
            if (value.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new EditText on every click, so text typed into a dismissed dialog does not carry over
        // to the next one.
        final EditText input = DialogViewHelper.newEditText(context, "");
        input.setText(provider.readString());

        // Buttons are set on the created dialog rather than on the builder, and an AlertDialog
        // closes after a button's listener runs.
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(DialogViewHelper.wrapInCenteredPadding(context, input));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                helper.hideKeyboard(context, input);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed before matching, so " 72 " is checked and stored as "72".
                String value = input.getText().toString().trim();
                if (matches(value)) {
                    callback.accept(value);
                    // view is cast to TextView, so a non-null view must be one; with suffix "kg"
                    // it then reads "72 kg".
                    if (view != null) {
                        ((TextView) view).setText(value + " " + suffix);
                    }
                }
                // Runs whether or not the text matched, so the keyboard goes away in both cases.
                helper.hideKeyboard(context, input);
            }
        });
        if (neutralButtonName != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralButtonName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A named button with a null action only closes the dialog.
                    if (neutralButtonRunnable != null) {
                        neutralButtonRunnable.run();
                    }
                }
            });
        }
        alertDialog.show();
    }
}
