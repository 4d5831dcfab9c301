/*
 * Turns the time picked for the second timer into seconds and enforces a ten-second minimum. It
 * shows the result in the input field, saves it as the timer 2 interval and logs the same event as
 * the assistance timer.
 */
package com.mc.xiaomi1.ui.workouts;

import android.widget.Toast;

import app.plugin.AppUtils;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

public class SecondTimerPickListener implements TimePickerDialog2.OnTimeSetListener {
    public SecondTimerPickListener(SecondTimerClickListener listener) {
        this.clickListener = listener;
    }

    public final SecondTimerClickListener clickListener;

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute, int seconds) {
        // Example: 0 h 1 min 30 s gives 60 + 30 = 90 seconds.
        int timeInSeconds = hour * 3600 + minute * 60 + seconds;

        // Values under ten seconds show the assistance timer's low warning and are raised to 10
        // before display and saving.
        if (timeInSeconds < 10) {
            Toast.makeText(clickListener.fragment.getContext(), R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
            timeInSeconds = 10;
        }

        clickListener.input.setText(AppUtils.formatTimer(clickListener.fragment.getContext(), timeInSeconds));

        final UserPreferences userPreferences = UserPreferences.getInstance(clickListener.fragment.getContext());
        userPreferences.getWorkoutSettings().setTimer2Interval(timeInSeconds);
        userPreferences.save(clickListener.fragment.getContext());

        AppUtils.logEvent(clickListener.fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
    }
}
