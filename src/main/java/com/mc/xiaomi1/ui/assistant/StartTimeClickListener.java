/*
 * Opens a time picker for the start-time field, preset from the trigger's start-minute value split
 * into hours and minutes. The chosen time goes to a StartTimeSetListener, which reaches the
 * activity and the field through this object's public fields.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;

public class StartTimeClickListener implements View.OnClickListener
{
   public final TriggerSettingsActivity activity;
   public final TextInputEditText timeField;
   public final boolean is24HourFormat;
  public StartTimeClickListener(TriggerSettingsActivity activity, TextInputEditText timeField, boolean is24HourFormat)
  {
    this.activity = activity;
    this.timeField = timeField;
    this.is24HourFormat = is24HourFormat;
  }
  @Override
  public void onClick(View view)
  {
    // Both parts come from one minute count; for example, 75 gives hour 1 and minute 15.
    int hour = TriggerSettingsActivity.getTrigger(activity).getStartMinute() / 60;
    int minute = TriggerSettingsActivity.getTrigger(activity).getStartMinute() % 60;
    TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.DialogDefaultTheme, new StartTimeSetListener(this), hour,minute,is24HourFormat);
    timePickerDialog.show();
  }
}
