/*
 * Opens a time picker for the end-time field, preset from the trigger's duration-minutes value
 * split into hours and minutes. The chosen time goes to an EndTimeSetListener, which reaches the
 * activity and the field through this object's public fields.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;

public class EndTimeClickListener implements View.OnClickListener
{
   public final TriggerSettingsActivity activity;
   public final TextInputEditText timeField;
   public final boolean is24HourFormat;
  public EndTimeClickListener(TriggerSettingsActivity activity, TextInputEditText timeField, boolean is24HourFormat)
  {
    this.activity = activity;
    this.timeField = timeField;
    this.is24HourFormat = is24HourFormat;
  }
  @Override
  public void onClick(View view)
  {
    // Both parts come from one minute count; for example, 570 gives hour 9 and minute 30.
    int hour = TriggerSettingsActivity.getTrigger(activity).getDurationMinutes() / 60;
    int minute = TriggerSettingsActivity.getTrigger(activity).getDurationMinutes() % 60;
    TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.DialogDefaultTheme, new EndTimeSetListener(this), hour,minute,is24HourFormat);
    timePickerDialog.show();
  }
}
