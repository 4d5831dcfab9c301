/*
 * Opens an hours-minutes-seconds picker prefilled from the input field's tag and passes the chosen
 * time to ConfigTimeSetListenerF, which writes it back to the same field. The tag must already
 * hold an Integer count of seconds before the first click.
 */
package com.mc.xiaomi1.ui.tasker;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ConfigTimeClickListenerF implements View.OnClickListener{

    /**
     * The activity and field are public so that ConfigTimeSetListenerF can reach them through this
     * listener.
     */
    public final TaskerWorkoutStartActivity activity;
    public final TextInputEditText input;

    public ConfigTimeClickListenerF (TaskerWorkoutStartActivity activity,TextInputEditText input) {
        this.activity = activity;
        this.input = input;

    }
    @Override
    public void onClick(View v) {

        // the tag holds the duration in seconds; GMT keeps it from shifting by the local offset
        final GregorianCalendar mCalendar = new GregorianCalendar();
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Example: a tag of 90 gives 90000 ms, which reads in GMT as 00:01:30, so the picker opens
        // at hour 0, minute 1, second 30.
        mCalendar.setTimeInMillis(((int) this.input.getTag()) * 1000);

        TimePickerDialog2 timePickerDialog2 = new TimePickerDialog2(activity, new ConfigTimeSetListenerF(this),
                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND),
                true);

        timePickerDialog2.show();
    }

}
