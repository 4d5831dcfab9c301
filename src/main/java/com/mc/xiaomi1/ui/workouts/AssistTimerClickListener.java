/*
 * Opens a time picker filled with the saved assistance timer interval and hands the picked time to
 * AssistTimerPickListener, which reaches the fragment and input field through this listener's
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

public class AssistTimerClickListener implements View.OnClickListener {
    public AssistTimerClickListener(WorkoutsFragment workoutsFragment, UserPreferences preferences, TextInputEditText text) {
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
        // shifts the hour, and hour, minute and second read back as its parts: 90 s gives 0, 1,
        // 30.
        cal.setTimeInMillis(prefs.getWorkoutSettings().getTimerInterval() * 1000);
        (new TimePickerDialog2(fragment.getContext(), new AssistTimerPickListener(AssistTimerClickListener.this), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), true)).show();
    }
}
