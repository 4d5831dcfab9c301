/*
 * Receives the chosen time and shows it in the click listener's text field using the shared
 * format. It then stores the time in UserPreferences as the sleep-end minute-of-day.
 */
package com.mc.xiaomi1.ui.tools;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MorningStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final MorningStartClickListener clickListener;

    public MorningStartTimeSetListener(MorningStartClickListener morningStartClickListener) {
        clickListener = morningStartClickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Sets today's date to the chosen HOUR_OF_DAY (11) and MINUTE (12), with SECOND (13)
        // zeroed, only so the DateFormat can render the time.
        Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(11, hourOfDay);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, 0);
        clickListener.text.setText(clickListener.format.format(gregorianCalendar.getTime()));
        // Stores hour * 60 + minute, the inverse of the split in MorningStartClickListener: 07:30
        // becomes 450.
        UserPreferences.getInstance(clickListener.activity.getApplicationContext()).setSleepEndMinutes((hourOfDay * 60) + minute);
    }
}
