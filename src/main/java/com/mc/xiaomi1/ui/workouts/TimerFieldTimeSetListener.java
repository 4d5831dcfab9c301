/*
 * Turns the time picked for the timer field into seconds and enforces a ten-second minimum. The
 * result goes to the field's text, to its tag (which the click listener reads to seed the picker)
 * and to the new-workout activity's timer setting.
 */
package com.mc.xiaomi1.ui.workouts;

import android.widget.Toast;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

public class TimerFieldTimeSetListener implements TimePickerDialog2.OnTimeSetListener {

    public final TimerFieldClickListener clickListener;

    public TimerFieldTimeSetListener(TimerFieldClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int h, int m, int s) {
        int seconds = ((h * 3600) + (m * 60) + s);

        // Anything below ten, for example 0:00:03, shows a warning toast and is replaced by 10.
        if (seconds < 10) {
            Toast.makeText(clickListener.activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
            seconds = 10;
        }

        clickListener.input.setText(AppUtils.formatSeconds(clickListener.activity.getApplicationContext(), seconds));
        clickListener.input.setTag(seconds);
        WorkoutNewActivity.setTimerSeconds(clickListener.activity, seconds);
    }
}
