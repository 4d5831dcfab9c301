/*
 * Click handler for the dialog's date row that opens a date-time picker seeded with selectedTime;
 * the TimeSetCallback reads this listener's dialog and view to save the pick and refresh the shown
 * text.
 */
package stress;

import android.view.View;

import app.reflect3.DateTimePickerDialog;

public class DateClickListener implements View.OnClickListener {
    public final StressDialog dialog;
    public final View view;

    public DateClickListener(StressDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DateTimePickerDialog picker = new DateTimePickerDialog(
                dialog.getContext(),
                new TimeSetCallback(this),
                dialog.selectedTime);
        picker.show();
    }
}
