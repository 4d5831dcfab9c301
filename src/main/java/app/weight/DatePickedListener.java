/*
 * Receives the picked time and applies it to the weight dialog.
 */
package app.weight;

import app.reflect3.DateTimePickerDialog;

public class DatePickedListener implements DateTimePickerDialog.OnDateTimeSetListener {

    public final DateClickListener clickListener;

    public DatePickedListener(DateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateTimeSet(long timeMillis) {
        // The time is stored first because refreshDateView formats the dialog's timeMillis, so the
        // label then shows the new time.
        WeightDialog.setTimeMillis(clickListener.dialog, timeMillis);
        WeightDialog.refreshDateView(clickListener.dialog, clickListener.view);
    }
}
