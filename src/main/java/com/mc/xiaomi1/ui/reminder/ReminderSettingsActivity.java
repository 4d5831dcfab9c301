/*
 * Edits one reminder. onCreate seeds the form from the inherited reminder and wires each row
 * through DialogViewHelper to pickers, choice dialogs and switches. The chosen remind mode lives
 * in the inherited pendingCounter and the chosen repeat count in repeatTimes.
 * applyReminderSettings copies the form and these two values into a Reminder. applyTestSettings
 * does the same, marks the reminder as a test, simplifies it for native reminders and shows a
 * notification. updateRemindModeViews and updateSectionVisibility show or hide rows from the mode,
 * the native-reminder switch and the simple-UI preference, and validateRepeatDays adds a
 * start-time rule to the base check.
 */
package com.mc.xiaomi1.ui.reminder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

import app.lookup7.BaseReminderActivity;
import app.lookup3.DeviceFeatureUtils;
import app.analytics.SharedPrefs;

public class ReminderSettingsActivity extends BaseReminderActivity
{

    /**
     * The count picked in the "times" picker. It is seeded from reminder.getRepeatCount() in
     * onCreate and written out as the reminder's repeat count.
     */
    public int repeatTimes;

    /**
     * Read by the picker's SafeIntProvider in onCreate, paired with setRepeatTimes as its
     * IntCallback.
     */
    protected int getRepeatTimes() { return repeatTimes; }

    protected void setRepeatTimes(int v) { repeatTimes = v; }

    /**
     * These wrappers let the anonymous listeners in onCreate trigger the private and final view
     * updates.
     */
    protected void refreshRemindMode() { updateRemindModeViews(); }

    protected void refreshSections() { updateSectionVisibility(); }

    /**
     * Mode 0 hides both the fixed row and the every row, mode 1 shows only the every row, and mode
     * 2 shows both. For example, pendingCounter 1 leaves relativeRemindFixed GONE and
     * relativeRemindEvery VISIBLE. Any other value leaves both rows as they were.
     */
    private void updateRemindModeViews(){ int m = pendingCounter; switch(m){case 0: findViewById(com.mc.xiaomi1.R.id.relativeRemindFixed).setVisibility(View.GONE); findViewById(com.mc.xiaomi1.R.id.relativeRemindEvery).setVisibility(View.GONE); break; case 1: findViewById(com.mc.xiaomi1.R.id.relativeRemindFixed).setVisibility(View.GONE); findViewById(com.mc.xiaomi1.R.id.relativeRemindEvery).setVisibility(View.VISIBLE); break; case 2: findViewById(com.mc.xiaomi1.R.id.relativeRemindFixed).setVisibility(View.VISIBLE); findViewById(com.mc.xiaomi1.R.id.relativeRemindEvery).setVisibility(View.VISIBLE); break;} }
	@Override
    public void applyReminderSettings(Reminder r) { 
        // The native-reminder switch decides below whether the reminder is stored on the device
        // and which slot field is set.
        boolean isSystemReminder = (((CompoundButton)findViewById(com.mc.xiaomi1.R.id.switchNativeReminder)).isChecked());
        UserPreferences.getInstance(getApplicationContext());
        int remindFixed = 0; 
        // Integer.parseInt throws on empty or non-numeric text, so "" or "abc" leave remindFixed
        // at 0, while "12" gives 12.
        try { remindFixed = Integer.parseInt(((EditText)findViewById(com.mc.xiaomi1.R.id.editTextRemindFixed)).getText().toString()); } catch (Exception ex) {}
        String reminderText = ((TextView)findViewById(com.mc.xiaomi1.R.id.textViewReminderTextValue)).getText().toString();
        String reminderTextName = ((TextView)findViewById(com.mc.xiaomi1.R.id.textViewReminderNameValue)).getText().toString();

        //Remind Mode
        r.setRepeatType(pendingCounter);
        // The repeat type comes from pendingCounter, the value last accepted by the remind-mode
        // chooser.
        r.setRemindFixed(remindFixed);
		
		// Vibration Mode Counter
        r.setRepeatCount(repeatTimes);
		
        //Reminder Text
        r.setLabel(reminderTextName);
        r.setSummary(reminderText);        
        
        // The display name and display text get the same strings as the label and summary.
        r.setDisplayName(reminderTextName);
        r.setDisplayText(reminderText);        
        
        // Vibration and vibration mode are set to true on every save; no form control is read for
        // them.
        r.setVibrate(true); //Vibration Enabled
		
		// Vibration Mode Enabled
        r.setVibrationModeEnabled(true);

        // Use System Reminder
        r.setStoredOnDevice(isSystemReminder);
        // Only one of the two fields is set: the device slot for a native reminder, the app
        // reminder index otherwise, each to 0.
        if(isSystemReminder)
        {
            r.setDeviceSlot(0);
        }
        else
        {
            r.setAppReminderIndex(0);
        }
    }

    @Override
    public void applyTestSettings(Reminder r) { 
        boolean isSystemReminder = (((CompoundButton)findViewById(com.mc.xiaomi1.R.id.switchNativeReminder)).isChecked());
        UserPreferences.getInstance(getApplicationContext());
        int remindFixed = 0; 
        try { remindFixed = Integer.parseInt(((EditText)findViewById(com.mc.xiaomi1.R.id.editTextRemindFixed)).getText().toString()); } catch (Exception ex) {}
        String reminderText = ((TextView)findViewById(com.mc.xiaomi1.R.id.textViewReminderTextValue)).getText().toString();
        String reminderTextName = ((TextView)findViewById(com.mc.xiaomi1.R.id.textViewReminderNameValue)).getText().toString();

        //Remind Mode
        r.setRepeatType(pendingCounter);
        r.setRemindFixed(remindFixed);
		
		// Vibration Mode Counter
        r.setRepeatCount(repeatTimes);
        
        //Reminder Text
        r.setLabel(reminderTextName);
        r.setSummary(reminderText);        
        
        r.setDisplayName(reminderTextName);
        r.setDisplayText(reminderText);        
        
        r.setVibrate(true); //Vibration Enabled
		
		// Vibration Mode Enabled
        r.setVibrationModeEnabled(true);

        r.setTestMode(true);

        // For a native reminder the test is reduced to a single plain alert. For example, mode 2
        // with 5 repeats becomes mode 0 with 1 repeat, and both the remind and vibration options
        // are disabled.
        if(isSystemReminder)
        {
            r.setRepeatType(0); //Override Remind Mode
            r.getRemindOption().setEnabled(false);

            r.setRepeatCount(1);// Override Vibration Mode Repeat Once
            r.getVibrationOption().setEnabled(false);
        }
        // The notification is shown in both branches, using the name and text read from the form.
        showReminderNotification(getApplicationContext(), "test", reminderTextName, reminderText);
    } 
    
    @Override
    public void initLayout() 
    {
        // Supplies the layout that every findViewById id in this class refers to.
        setContentView(com.mc.xiaomi1.R.layout.activity_reminder_settings);
    }
    
    @Override
    public void initDefaults() {}

    @Override
    public boolean validateRepeatDays(Reminder r) {
        // The base rules run first. After that, a repeatMode of 1 with a start time already past
        // is rejected. For example, a timeMillis one hour before now makes currentTimeMillis()
        // larger, so an alert is shown and false is returned. The alert's OK button only closes
        // it.
        if (!super.validateRepeatDays(r)) return false;
        if (repeatMode == 1 && System.currentTimeMillis() > timeMillis) {
            new MaterialAlertDialogBuilder(ReminderSettingsActivity.this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(R.string.choose_valid_start_date_time)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override 
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            return false;
        }
        return true;
    }

    public final void updateSectionVisibility() {
        // With the native switch on, the repeat-count row, display-text row, repeat-every row,
        // clock-alarm row and the vibration, display and advanced blocks are hidden.
        // repeatInterval is cleared before updateRepeatEveryVisibility runs, so that call sees 0.
        if (((CompoundButton) findViewById(com.mc.xiaomi1.R.id.switchNativeReminder)).isChecked()) {
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeIconRepeat), View.GONE);
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeDisplayTextReminder), View.GONE);
            repeatInterval = 0;
            updateRepeatEveryVisibility();
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeRemindRepeatEvery), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.separatorVibration), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewVibrationTitle), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxVibration), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxDisplay), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewAdvancedTitle), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxAdvanced), View.GONE);
            DialogViewHelper.getInstance().setBlockVisibility(findViewById(R.id.relativeIconClockAlarm), View.GONE);
        } else {
            UserPreferences.getInstance(getApplicationContext());
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeIconRepeat), View.VISIBLE);
            // The clock-alarm row is hidden when this platform check is true and shown otherwise,
            // and only while the native switch is off.
            if (DeviceFeatureUtils.isXiaomiPlatform()) {
                DialogViewHelper.getInstance().setRowVisibility(findViewById(R.id.relativeIconClockAlarm), View.GONE);
            } else {
                DialogViewHelper.getInstance().setRowVisibility(findViewById(R.id.relativeIconClockAlarm), View.VISIBLE);
            }
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeDisplayTextReminder), View.VISIBLE);
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeRemindRepeatEvery), View.VISIBLE);
            updateRepeatEveryVisibility();
            // The simple-UI preference hides the same six blocks as the native branch, while the
            // rows set just above stay visible.
            if (UserPreferences.getInstance(getApplicationContext()).isSimpleReminderUi()) {
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.separatorVibration), View.GONE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewVibrationTitle), View.GONE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxVibration), View.GONE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxDisplay), View.GONE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewAdvancedTitle), View.GONE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxAdvanced), View.GONE);
            } else {
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.separatorVibration), View.VISIBLE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewVibrationTitle), View.VISIBLE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxVibration), View.VISIBLE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxDisplay), View.VISIBLE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.textViewAdvancedTitle), View.VISIBLE);
                DialogViewHelper.getInstance().setBlockVisibility(findViewById(com.mc.xiaomi1.R.id.containerBoxAdvanced), View.VISIBLE);
            }
        }
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so results are handled entirely by the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		// Init State
        UserPreferences.getInstance(getApplicationContext());
		// setup basics show more
        DialogViewHelper.getInstance().bindExpandable(this,
                findViewById(R.id.relativeBasicsShowMore),
                findViewById(R.id.containerBasics));
        DialogViewHelper.getInstance().bindExpandable(this,
                findViewById(R.id.relativeAdvancedShowMore),
                findViewById(R.id.containerAdvanced));
		// setup repetition
        ((EditText)findViewById(com.mc.xiaomi1.R.id.editTextRemindFixed)).setText(String.valueOf(reminder.getRemindFixed()));
        repeatTimes = reminder.getRepeatCount();
        // The picker reads the count through getRepeatTimes and stores a new one through
        // setRepeatTimes, so repeatTimes always holds the count that will be saved.
        DialogViewHelper.getInstance().bindIntPicker(
                findViewById(com.mc.xiaomi1.R.id.relativeIconRepeat),
                this,
                getString(com.mc.xiaomi1.R.string.times),
                new SafeIntProvider() {
                    @Override
                    public int readInt() { return getRepeatTimes(); }
                },
                new IntCallback() {
                    @Override
                    public void accept(int v) { setRepeatTimes(v); }
                },
                findViewById(com.mc.xiaomi1.R.id.textViewIconRepeatValue),
                getString(com.mc.xiaomi1.R.string.times));
        // pendingCounter is seeded before the mode chooser reads it and before
        // updateRemindModeViews runs below.
        pendingCounter = reminder.getRepeatType();


        // Resources.getStringArray returns a new array, so replacing entry 0 changes only this
        // chooser's labels. The label reset inside the callback rereads the resource and shows its
        // own entry 0.
        String[] array = getResources().getStringArray(com.mc.xiaomi1.R.array.v2_repeat_modes_array);
        array[0] = getString(R.string.main_screen_app_repeat);
        DialogViewHelper.getInstance().bindStringChoiceDefault(
                ReminderSettingsActivity.this,
                findViewById(com.mc.xiaomi1.R.id.relativeRemindMode),
                new SafeIntProvider() {
                    @Override
                    public int readInt() { return pendingCounter; }
                },
                array,
                findViewById(com.mc.xiaomi1.R.id.textViewRemindModeValue),
                new IntCallback() {
                    @Override
                    public void accept(int v) {
                        // A chosen mode is stored and the rows are refreshed first. If the
                        // automatic-repeat switch exists and is on, modes 1 and 2 are rejected:
                        // choosing 2 shows the warning toast, sets pendingCounter back to 0 and
                        // relabels the value view.
                        pendingCounter = v;
                        refreshRemindMode();
                        View switchRepeatAutomatically = findViewById(R.id.switchRepeatAutomatically);
                        if (switchRepeatAutomatically != null) {
                            if (((CompoundButton) switchRepeatAutomatically).isChecked()) {
                                // modes 1 and 2 cannot be combined with automatic repeat
                                if (pendingCounter == 1 || pendingCounter == 2) {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            R.string.app_incompatible_mode_warning,
                                            Toast.LENGTH_LONG).show();
                                    pendingCounter = 0;
                                    ((TextView) findViewById(com.mc.xiaomi1.R.id.textViewRemindModeValue)).setText(getResources().getStringArray(com.mc.xiaomi1.R.array.v2_repeat_modes_array)[pendingCounter]);
                                }
                            }
                        }
                    }
                });
        updateRemindModeViews();

        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(com.mc.xiaomi1.R.id.relativeNativeReminder),
                findViewById(com.mc.xiaomi1.R.id.switchNativeReminder),
                reminder.isStoredOnDevice(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Sections are refreshed on every toggle, before any warning is shown.
                        refreshSections();
                        if (isChecked){
                            if (BackupManager.isWatchConnected(getApplicationContext())) {
                                // The warning appears only while a watch is connected and the flag
                                // under this fixed preference key is false. The flag is written as
                                // true only by the alert's callback, so the warning stops once
                                // that callback has run.
                                boolean assumed = SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "be2ef3d9-2d43-4930-9f18-84fe87187ccf");
                                if (!assumed) {
                                    DialogViewHelper.getInstance().showAlertWithCallback(
                                            ReminderSettingsActivity.this,
                                            getString(R.string.notice_alert_title),
                                            getString(R.string.reminders_native_official_app_warning),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    SharedPrefs.getInstance().putBoolean(getApplicationContext(), "be2ef3d9-2d43-4930-9f18-84fe87187ccf", true);
                                                }
                                            });
                                }
                            }
                            final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                            // This warning has no stored flag, so it appears each time the switch
                            // is turned on while any legacy setting is present.
                            if (DeviceFeatureUtils.hasAnyLegacySetting(prefs)) {
                                DialogViewHelper.getInstance().showAlertWithCallback(
                                        ReminderSettingsActivity.this,
                                        getString(R.string.notice_alert_title),
                                        "Your watch model may not support native reminders due to a firmware bug.",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                            }
                        }
                    }
                });
        // Applies the section rules once, for the switch's state right after binding, since the
        // listener covers only later changes.
        updateSectionVisibility();

        // The native-reminder row is hidden whenever isNotWatchPlatform returns false.
        if (!DeviceFeatureUtils.isNotWatchPlatform(getApplicationContext())) {
            DialogViewHelper.getInstance().setRowVisibility(findViewById(com.mc.xiaomi1.R.id.relativeNativeReminder), View.GONE);
        }

        ((TextView) findViewById(com.mc.xiaomi1.R.id.textViewReminderTextValue)).setText(reminder.getText());
        // The provider reads the current text back from textViewReminderTextValue, the same view
        // that applyReminderSettings saves as the reminder text.
        DialogViewHelper.getInstance().bindInputWithText(
                findViewById(com.mc.xiaomi1.R.id.relativeDisplayTextReminder),
                ReminderSettingsActivity.this,
                getString(com.mc.xiaomi1.R.string.reminder_settings_text),
                new SafeStringProvider() {
                    @Override public String readString() { return ((TextView) findViewById(com.mc.xiaomi1.R.id.textViewReminderTextValue)).getText().toString(); }
                    @Override public boolean isValid() { return false; }
                },
                new StringCallback() {
                    @Override public void accept(String v) { }
                },
                findViewById(com.mc.xiaomi1.R.id.textViewReminderTextValue),
                "");
    }
}
