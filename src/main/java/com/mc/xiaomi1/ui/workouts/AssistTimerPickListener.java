/*
 * Turns the time picked for the assistance timer into seconds and enforces a ten-second minimum,
 * then shows the result in the input field, saves it to the workout settings and logs an event.
 */
package com.mc.xiaomi1.ui.workouts;

import android.widget.Toast;

import app.plugin.AppUtils;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

public class AssistTimerPickListener implements TimePickerDialog2.OnTimeSetListener {
    public AssistTimerPickListener(AssistTimerClickListener listener) {
        this.clickListener = listener;
    }

    public final AssistTimerClickListener clickListener;

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute, int seconds) {
        // Example: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723 seconds.
        int timeInSeconds = hour * 3600 + minute * 60 + seconds;

        // Anything under ten seconds, such as 0:00:05, shows a warning toast and is raised to 10
        // before it is displayed or stored.
        if (timeInSeconds < 10) {
            Toast.makeText(clickListener.fragment.getContext(), R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
            timeInSeconds = 10;
        }

        clickListener.input.setText(AppUtils.formatTimer(clickListener.fragment.getContext(), timeInSeconds));

        final UserPreferences userPreferences = UserPreferences.getInstance(clickListener.fragment.getContext());
        userPreferences.getWorkoutSettings().setTimerInterval(timeInSeconds);
        userPreferences.save(clickListener.fragment.getContext());

        AppUtils.logEvent(clickListener.fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
    }
}
