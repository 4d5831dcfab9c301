/*
 * Takes the time chosen in the start-time picker and stores it on the activity's trigger as one
 * minute count. It then shows that stored value, formatted, in the field that the click listener
 * holds.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import common.LocaleUtils;

public class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
  public final StartTimeClickListener clickListener;
  public StartTimeSetListener(StartTimeClickListener listener1)
  {
    this.clickListener = listener1;
  }
  @Override
  public void onTimeSet(TimePicker view, int hour, int minute)
  {
    // For example, 1:15 becomes 1 * 60 + 15 = 75.
    int time = hour * 60 + minute;
    TriggerSettingsActivity.getTrigger(clickListener.activity).setStartMinute(time);
    final TriggerSettingsActivity activity = clickListener.activity;
    // The text is built from the trigger's value after the write, not from the local count.
    String timeValue = LocaleUtils.formatTimeOfDay(activity, TriggerSettingsActivity.getTrigger(activity).getStartMinute());
    clickListener.timeField.setText(timeValue);
  }
}
