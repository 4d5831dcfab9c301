/*
 * Builds a material alert dialog with two text fields and hands the entered key and value to a
 * PairCallback when the user confirms. The constructor only configures the builder, so the caller
 * still has to create and show the dialog. Both fields are read from the inflated view when the
 * button is clicked, not when the dialog is built.
 */
package app.tables7;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.PairCallback;

public class AddKeyValueDialog extends MaterialAlertDialogBuilder {
  public AddKeyValueDialog(Context context, String str, PairCallback pairCallback) {
    super(context);
    // Inflated with a null parent, so layout parameters on the layout's root are not applied; the
    // OK listener below captures this same view.
    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_key_value, null);
    setTitle(str);
    setView(inflate);
    setPositiveButton(
        getContext().getString(android.R.string.ok),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface di, int i) {
            EditText textKey = (EditText) inflate.findViewById(R.id.editTextKey);
            EditText textValue = (EditText) inflate.findViewById(R.id.editTextValue);
            String key = textKey.getText().toString();
            String value = textValue.getText().toString();
            // An empty key or value skips the callback without any message; the dialog still
            // closes, because standard dialog buttons dismiss it after their listener runs.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
              pairCallback.accept(key, value);
            }
          }
        });
    setNegativeButton(
        getContext().getString(android.R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface di, int i) {
          }
        });
  }
}
