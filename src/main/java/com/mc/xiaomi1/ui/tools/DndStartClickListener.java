/*
 * Opens a time picker for the do-not-disturb start field, preset from the stored DND start
 * minute-of-day. The result goes to DndStartTimeSetListener, which reads this object's activity,
 * text and format fields to show and store it.
 */
package com.mc.xiaomi1.ui.tools;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class DndStartClickListener implements View.OnClickListener {
    public final IdleAlertActivity activity;
    public final TextInputEditText text;
    public final java.text.DateFormat format;
    public final boolean is24HourFormat;

    public DndStartClickListener(IdleAlertActivity idleAlertActivity, TextInputEditText textInputEditText, java.text.DateFormat dateFormat, boolean use24HourFormat) {
        activity = idleAlertActivity;
        text = textInputEditText;
        format = dateFormat;
        is24HourFormat = use24HourFormat;
    }

    @Override
    public void onClick(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        // The minute-of-day is split into hour and minute. For example, 75 gives 75 / 60 = 1 and
        // 75 % 60 = 15, so the picker opens at 01:15.
        new TimePickerDialog(activity, R.style.DialogDefaultTheme, new DndStartTimeSetListener(this), userPreferences.getDndStartMinutes() / 60, userPreferences.getDndStartMinutes() % 60, is24HourFormat).show();
    }
}
