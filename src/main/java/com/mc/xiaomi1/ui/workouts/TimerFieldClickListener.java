/*
 * Opens an hour-minute-second picker for the timer field, starting from the seconds kept in the
 * field's tag. A TimerFieldTimeSetListener holding this listener takes the chosen time back to the
 * same input and activity.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimerFieldClickListener implements View.OnClickListener {

    public final WorkoutNewActivity activity;
    public final TextInputEditText input;

    public TimerFieldClickListener(WorkoutNewActivity activity, TextInputEditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        final Calendar cal = new GregorianCalendar();
        // In GMT, epoch seconds equal a time of day, so a tag of 600 opens the picker at 0:10:00.
        // The tag must already be an Integer.
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal.setTimeInMillis((int) input.getTag() * 1000);

        TimePickerDialog2 dialog = new TimePickerDialog2(activity, new TimerFieldTimeSetListener(this),
        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), true);
        dialog.show();
    }

}
