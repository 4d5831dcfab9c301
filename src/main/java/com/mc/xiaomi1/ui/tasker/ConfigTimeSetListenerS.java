/*
 * Turns the picked time into total seconds and raises anything under 10 to 10. It then shows the
 * value in the input field, stores it as the field's tag and saves it as assistance timer S in
 * user preferences.
 */
package com.mc.xiaomi1.ui.tasker;

import android.widget.Toast;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

public class ConfigTimeSetListenerS implements TimePickerDialog2.OnTimeSetListener {

    private final ConfigTimeClickListenerS clickListener;

    public ConfigTimeSetListenerS (final ConfigTimeClickListenerS clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hours, int minutes, int seconds) {
        // Example: 0 h 0 m 45 s gives 45, kept as is; 0 h 0 m 3 s gives 3, which the check below
        // raises to 10.
        seconds = (60 * 60 * hours) + (60 * minutes) + seconds;

        // the timer never goes below 10 seconds
        if (seconds < 10) {
            Toast.makeText(clickListener.activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
            seconds = 10;
        }
        clickListener.input.setText(AppUtils.formatSeconds(clickListener.activity.getApplicationContext(), seconds));
        // ConfigTimeClickListenerS prefills the next picker from this tag, not from the displayed
        // text.
        clickListener.input.setTag(seconds);
        UserPreferences.getInstance(clickListener.activity.getApplicationContext()).getB4().setAssistanceTimerSecondsS(seconds);

    }
}
