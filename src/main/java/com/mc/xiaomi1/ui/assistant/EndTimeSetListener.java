/*
 * Takes the time chosen in the end-time picker and stores it on the activity's trigger as one
 * minute count. It then shows that stored value, formatted, in the field that the click listener
 * holds.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import common.LocaleUtils;

public class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
  public final EndTimeClickListener clickListener;
  public EndTimeSetListener(EndTimeClickListener listener1)
  {
    this.clickListener = listener1;
  }
  @Override
  public void onTimeSet(TimePicker view, int hour, int minute)
  {
    // For example, 9:30 becomes 9 * 60 + 30 = 570.
    int time = hour * 60 + minute;
    TriggerSettingsActivity.getTrigger(clickListener.activity).setDurationMinutes(time);
    final TriggerSettingsActivity activity = clickListener.activity;
    // The text is built from the trigger's value after the write, not from the local count.
    String timeValue = LocaleUtils.formatTimeOfDay(activity, TriggerSettingsActivity.getTrigger(activity).getDurationMinutes());
    clickListener.timeField.setText(timeValue);
  }
}
