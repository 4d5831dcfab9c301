/*
 * Edits a timer reminder's repeat count and optional display text on a two-tab settings screen
 * built on TimerBaseActivity. onCreate loads the reminder's repeat count into repeatCount and its
 * summary and replace-text flag into the views. It also binds an int picker that reads and writes
 * repeatCount, and ties the switch to the text field's visibility. saveTimerSettings and
 * applyTestTimer copy the same on-screen state back into a TimerReminder, always fixing the start
 * hour at 0 and the rank at 1.
 */
package com.mc.xiaomi1.ui.timer;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.plugin.TabItem;
import app.tables18.TimerBaseActivity;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.TimerReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

public class TimerSettingsV2Activity extends TimerBaseActivity {
    /**
     * Working repeat count shared by the picker's provider and callback. It reaches a
     * TimerReminder only when saveTimerSettings or applyTestTimer copies it over.
     */
    public int repeatCount;

    /**
     * Shows the text field (VISIBLE, 0) only while the switch exists and is checked. Otherwise it
     * hides the field with GONE (8), so the field takes no layout space.
     */
    private void updateTextReminderVisibility() {
        CompoundButton textSwitch = (CompoundButton) findViewById(R.id.switchDisplayTextReminder);
        if (textSwitch == null || !textSwitch.isChecked()) {
            findViewById(R.id.editTextDisplayTextReminder).setVisibility(8);
        } else {
            findViewById(R.id.editTextDisplayTextReminder).setVisibility(0);
        }
    }

    @Override
    public void saveTimerSettings(TimerReminder timerReminder) {
        // Reads the field and the switch directly from the views, so whatever is on screen at call
        // time is what gets stored. Unlike updateTextReminderVisibility, this has no null check,
        // so the switch must be present in the layout.
        String displayText = ((EditText) findViewById(R.id.editTextDisplayTextReminder)).getText().toString();
        CompoundButton textSwitch = (CompoundButton) findViewById(R.id.switchDisplayTextReminder);
        UserPreferences.getInstance(getApplicationContext());
        timerReminder.setStartHour(0);
        timerReminder.setRank(1);
        timerReminder.setRepeatCount(this.repeatCount);
        timerReminder.setSummary(displayText);
        timerReminder.setReplaceText(textSwitch.isChecked());
    }

    @Override
    public void applyTestTimer(TimerReminder timerReminder) {
        // Fills the reminder in exactly the same way as saveTimerSettings, so a test run uses the
        // values that would be saved.
        String displayText = ((EditText) findViewById(R.id.editTextDisplayTextReminder)).getText().toString();
        CompoundButton textSwitch = (CompoundButton) findViewById(R.id.switchDisplayTextReminder);
        UserPreferences.getInstance(getApplicationContext());
        timerReminder.setStartHour(0);
        timerReminder.setRank(1);
        timerReminder.setRepeatCount(this.repeatCount);
        timerReminder.setSummary(displayText);
        timerReminder.setReplaceText(textSwitch.isChecked());
    }

    @Override
    public void setupContentViews() {
        setContentView(R.layout.activity_timer_settings_v2);
        // Each TabItem pairs a tab title with the scroll view it shows: index 0 is the basics page
        // and index 1 is the vibration page.
        this.pages = new TabItem[2];
        this.pages[0] = new TabItem(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
        this.pages[1] = new TabItem(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
    }

    @Override
    public void onSetupComplete() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UserPreferences.getInstance(getApplicationContext());
        // Seeds the working count from the reminder so the picker opens on the stored value.
        this.repeatCount = reminder.getRepeatCount();
        // The picker gets its start value through the provider and stores the chosen value through
        // the callback, both via repeatCount. The value view shows the current count with the
        // times label.
        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeIconRepeat), this, getString(R.string.times), new SafeIntProvider() {
            @Override
            public int readInt() {
                return TimerSettingsV2Activity.this.repeatCount;
            }
        }, new IntCallback() {
            @Override
            public void accept(int value) {
                TimerSettingsV2Activity.this.repeatCount = value;
            }
        }, findViewById(R.id.textViewIconRepeatValue), getString(R.string.times));
        EditText editText = (EditText) findViewById(R.id.editTextDisplayTextReminder);
        if (editText != null) {
            editText.setText(String.valueOf(reminder.getSummary()));
            // Caps the display text at 1000 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        }
        // The switch starts from the reminder's replace-text flag and re-evaluates the field's
        // visibility on every toggle.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeDisplayTextReminder), findViewById(R.id.switchDisplayTextReminder), reminder.isReplaceText(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimerSettingsV2Activity.this.updateTextReminderVisibility();
            }
        });
        // Runs once so the field's initial visibility matches the switch before any toggle
        // happens.
        updateTextReminderVisibility();
    }
}
