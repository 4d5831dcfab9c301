/*
 * Edits one Trigger: its start time, its duration-minutes value (shown in the end-time field) and
 * seven weekday switches. onCreate gets the trigger by passing the "alexaTrigger" string extra to
 * UserPreferences.protectedCall, and closes the screen at once if that yields null. The time
 * fields open pickers through the start and end click listeners, which reach the trigger through
 * getTrigger. The day switches write to the same object directly. Leaving through Back or Up saves
 * UserPreferences and returns RESULT_OK.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.LocaleUtils;
import app.plugin.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class TriggerSettingsActivity extends InsetsBaseActivity
{
  /**
   * Assigned in onCreate before any listener is created. The time listeners read it through
   * getTrigger.
   */
  public Trigger trigger;
  
  @Override
public boolean onOptionsItemSelected(final MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
      saveAndFinish();
      return true;

      default:
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * This is the only place on this screen that saves preferences, so changes made to the trigger
   * are stored only when the screen is left this way.
   */
  private void saveAndFinish()
  {
    final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
    userPreferences.save(this.getApplicationContext());                
    this.setResult(Activity.RESULT_OK);
    this.finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LocaleUtils.applySavedLocale(this);
    this.setContentView(R.layout.activity_trigger_settings);
    final Toolbar toolbar = this.findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.getSupportActionBar().setTitle(getResources().getString(R.string.settings));
    final int toolbarColor = ContextCompat.getColor(this,R.color.toolbarTab);
    final Window window = this.getWindow();
    AppUtils.setStatusBarColor(window,toolbarColor);
    toolbar.setBackgroundColor(toolbarColor);
    final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
    // The result is cast to Trigger; a null result is handled just below.
    Trigger trigger = (Trigger) userPreferences.protectedCall(this.getIntent().getStringExtra("alexaTrigger"));
    this.trigger = trigger;
    // The return matters: without it, setup would go on and call getStartMinute on a null trigger.
    if(this.trigger == null)
    {
        this.finish();
        return;
    }
    // The system 12/24-hour setting is passed to both pickers.
    boolean is24 = DateFormat.is24HourFormat(this);
    AppUtils.applyWindowMode(this,3);
    TextInputEditText timeStart = this.findViewById(R.id.startTimeTextField);
    TextInputEditText timeEnd = this.findViewById(R.id.endTimeTextField);
    // The end field is formatted from the duration minutes in the same way as a time of day.
    timeStart.setText(LocaleUtils.formatTimeOfDay(this,this.trigger.getStartMinute()));
    DialogViewHelper.getInstance().setClickOrTouchListener(timeStart, new StartTimeClickListener(this, timeStart, is24));
    timeEnd.setText(LocaleUtils.formatTimeOfDay(this,this.trigger.getDurationMinutes()));
    DialogViewHelper.getInstance().setClickOrTouchListener(timeEnd, new EndTimeClickListener(this, timeEnd, is24));
    
    // Each day switch is shown as on when that day's "off" flag is false, and it stores the
    // inverse when toggled. The handlers use the local trigger variable, which refers to the same
    // object as this.trigger. The six switches below follow the same pattern.
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindMonday), findViewById(R.id.switchFilterMonday),(this.trigger.isMondayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setMondayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindTuesday), findViewById(R.id.switchFilterTuesday),(this.trigger.isTuesdayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setTuesdayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindWednesday), findViewById(R.id.switchFilterWednesday),(this.trigger.isWednesdayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setWednesdayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindThursday), findViewById(R.id.switchFilterThursday),(this.trigger.isThursdayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setThursdayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindFriday), findViewById(R.id.switchFilterFriday),(this.trigger.isFridayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setFridayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindSaturday), findViewById(R.id.switchFilterSaturday),(this.trigger.isSaturdayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
            (trigger).setSaturdayOff(!isChecked);
        }
    });
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeRemindSunday), findViewById(R.id.switchFilterSunday),(this.trigger.isSundayOff() == false),new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          (trigger).setSundayOff(!isChecked);
        }
    });
  }
  /**
   * Static accessor that the time listeners use to reach the trigger being edited.
   */
  public static Trigger getTrigger(TriggerSettingsActivity activity)
  {
    return activity.trigger;
  }
  /**
   * The Back key is handled the same way as Up: it saves, returns RESULT_OK and is consumed.
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event)
  {
    switch (keyCode)
    {
      case KeyEvent.KEYCODE_BACK:
      saveAndFinish();
      return true;
      default:
      return super.onKeyDown(keyCode, event);
    }
  }
}
