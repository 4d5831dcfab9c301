/*
 * Opens a time picker filled with the saved second timer interval and hands the picked time to
 * SecondTimerPickListener, which reaches the fragment and input field through this listener's
 * fields.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SecondTimerClickListener implements View.OnClickListener {
    public SecondTimerClickListener(WorkoutsFragment workoutsFragment, UserPreferences preferences, TextInputEditText text) {
        this.fragment = workoutsFragment;
        this.prefs = preferences;
        this.input = text;
    }

    public final WorkoutsFragment fragment;
    public final UserPreferences prefs;
    public final TextInputEditText input;

    @Override
    public void onClick(View view) {
        final Calendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The interval in seconds becomes milliseconds on a GMT calendar, so no local offset
        // shifts the hour, and hour, minute and second read back as its parts: 3725 s gives 1, 2,
        // 5.
        cal.setTimeInMillis(prefs.getWorkoutSettings().getTimer2Interval() * 1000);
        (new TimePickerDialog2(fragment.getContext(), new SecondTimerPickListener(SecondTimerClickListener.this), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), true)).show();
    }
}
