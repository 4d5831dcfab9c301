/*
 * Opens a date and time picker when the weight dialog's date label is tapped, and routes the
 * chosen time back through DatePickedListener.
 */
package app.weight;

import android.view.View;

import app.plugin.AppUtils;

import app.reflect3.DateTimePickerDialog;

import com.mc.xiaomi1.R;

import java.util.Date;

public class DateClickListener implements View.OnClickListener {

    public final WeightDialog dialog;
    public final View view;

    public DateClickListener(WeightDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboardFor(dialog.getContext(), view.findViewById(R.id.editTextValue));

        // The picker starts at the current time, not at the dialog's stored time.
        new DateTimePickerDialog(
                dialog.getContext(),
                new DatePickedListener(this),
                new Date().getTime()).show();
    }
}
