/*
 * Receives the picked time, stores it in the dialog's selectedTime for the OK button to report,
 * and rewrites the date text inside the view held by the click listener.
 */
package stress;

import app.reflect3.DateTimePickerDialog;

public class TimeSetCallback implements DateTimePickerDialog.OnDateTimeSetListener {
    public final DateClickListener dateClickListener;

    public TimeSetCallback(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    @Override
    public void onDateTimeSet(long time) {
        dateClickListener.dialog.selectedTime = time;
        StressDialog.refreshDateFromClick(dateClickListener.dialog, dateClickListener.view);
    }
}
