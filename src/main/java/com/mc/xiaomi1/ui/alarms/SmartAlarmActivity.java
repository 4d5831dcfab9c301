/*
 * Lets the user edit one of eight stored alarm slots and writes it back when the screen is left.
 * onCreate picks the slot from the intent's "alarm" extra and loads its record, then setupViews
 * fills the rows from it and wires listeners that change the activity's fields (hour, minute,
 * calendar, repeatMask, alarmName, snoozeMinutes) or the record itself. Leaving by the back key or
 * the home arrow calls saveAlarm, which copies those fields and the switch states into the record
 * and stores it in the same slot. It then returns result 10029 with buildResultIntent. The repeat
 * and ringtone pickers report back through onActivityResult.
 */
package com.mc.xiaomi1.ui.alarms;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;

import app.lookup11.CustomVibrationBaseActivity;

import app.tables4.ByteTables;

import common.CommonUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

import java.text.DateFormat;
import java.util.GregorianCalendar;

public class SmartAlarmActivity extends InsetsBaseActivity {

    /**
     * Record loaded from the chosen slot; edited in place and written back to that same slot by
     * saveAlarm.
     */
    public AlarmRecord alarm;
    /**
     * Slot number, always 1 to 8 after onCreate; saveAlarm uses it to choose the setter.
     */
    public int alarmType;
    /**
     * Holds the next occurrence of the chosen time; saveAlarm passes its millis to
     * setTimeWithHourMinute.
     */
    public GregorianCalendar calendar;
    public int hour;
    public int minute;
    public DateFormat timeFormat;
    /**
     * Repeat-day mask, taken from the record and replaced by the "days" result of
     * AlarmRepeatActivity.
     */
    public int repeatMask;
    public String alarmName;
    /**
     * Set only when the name dialog delivers text, so an untouched name never overwrites the
     * record's label.
     */
    public boolean nameSet = false;
    public int snoozeMinutes;
    public final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_smartalarm);
        AppHelper.applyWindowStyle(this, AppHelper.defaultWindowStyle());

        timeFormat = CommonUtils.getTimeFormat(this, 3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        calendar = new GregorianCalendar();

        // A missing extra reads as 1, and any value other than 2 to 8 also falls through to slot
        // 1; for example an extra of 9 loads slot 1 and sets alarmType to 1.
        if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 2) {
            alarm = prefs.getConfigSlot2();
            alarmType = 2;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 3) {
            alarm = prefs.getConfigSlot3();
            alarmType = 3;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 4) {
            alarm = prefs.getConfigSlot4();
            alarmType = 4;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 5) {
            alarm = prefs.getConfigSlot5();
            alarmType = 5;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 6) {
            alarm = prefs.getConfigSlot6();
            alarmType = 6;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 7) {
            alarm = prefs.getConfigSlot7();
            alarmType = 7;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 8) {
            alarm = prefs.getConfigSlot8();
            alarmType = 8;
        } else {
            alarm = prefs.getConfigSlot1();
            alarmType = 1;
        }


        // Read before setupViews, which shows alarmName and repeatMask and needs alarm set.
        alarmName = alarm.getDisplayName(getApplicationContext());
        repeatMask = alarm.getRepeatMask();
        getSupportActionBar().setTitle(alarmName);

        setupViews();

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before finishing so the edits are stored. Returning false still ends the screen
        // here because finish has been called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAlarm();
            setResult(10029, buildResultIntent());
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveAlarm();
            setResult(10029, buildResultIntent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects the UI and field state into the record and persists it; run only when the screen is
     * left, so no edit is stored before that.
     */
    private void saveAlarm() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        CompoundButton smartAlarmSwitch = (CompoundButton) findViewById(R.id.switchSmartAlarm);
        CompoundButton smartManualSwitch = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);
        CheckBox smartRingCheckBox = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);

        // The checkbox state goes to setHidden, the main switch to setEnabled and the manual
        // switch to setVibrate; the switches are read at save time, not tracked in fields.
        alarm.setRepeatMask(repeatMask);
        alarm.setHidden(smartRingCheckBox.isChecked());
        alarm.setEnabled(smartAlarmSwitch.isChecked());
        alarm.setVibrate(smartManualSwitch.isChecked());
        alarm.setSnoozeMinutes(snoozeMinutes);
        alarm.setTimeWithHourMinute(calendar.getTimeInMillis(), hour, minute);

        if (nameSet) {
            alarm.setLabel(alarmName);
        }

        // The next trigger is recomputed from the new time and repeat days. The dismissed and
        // ringed stamps are then cleared, so the edited alarm starts with none recorded.
        alarm.computeNextTrigger(true);
        alarm.setDismissedMillis(0);
        alarm.setRingedMillis(0);
        if (alarmType == 1) {
            prefs.setConfigSlot1(alarm);
        } else if (alarmType == 2) {
            prefs.setConfigSlot2(alarm);
        } else if (alarmType == 3) {
            prefs.setConfigSlot3(alarm);
        } else if (alarmType == 4) {
            prefs.setConfigSlot4(alarm);
        } else if (alarmType == 5) {
            prefs.setConfigSlot5(alarm);
        } else if (alarmType == 6) {
            prefs.setConfigSlot6(alarm);
        } else if (alarmType == 7) {
            prefs.setConfigSlot7(alarm);
        } else if (alarmType == 8) {
            prefs.setConfigSlot8(alarm);
        }

        // The slot setters only update preferences in memory as far as this code shows; this call
        // is what persists them.
        prefs.save(getApplicationContext());
    }

    /**
     * The result carries action "10029" and the alarm's type as an int under a fixed key, so the
     * caller can tell which alarm changed.
     */
    public final Intent buildResultIntent() {
        Intent intent = CommonUtils.createActionIntent("10029");
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", (int) alarm.getType());
        return intent;
    }

    /**
     * Binds every row to the record's current values; called once from onCreate after alarm and
     * timeFormat are set.
     */
    public final void setupViews() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativeName), this, getString(R.string.alarm_title),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return alarmName;
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        // Marks the name as user-set so saveAlarm copies it into the record's
                        // label.
                        nameSet = true;
                        alarmName = text;
                        getSupportActionBar().setTitle(alarmName);
                    }
                },
                findViewById(R.id.textViewNameHint), "");

        findViewById(R.id.relativeRepeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mask in; request code 10050 is matched in onActivityResult to
                // read the new mask.
                Intent repeatIntent = new Intent(SmartAlarmActivity.this, AlarmRepeatActivity.class);
                repeatIntent.putExtra("days", repeatMask);
                startActivityForResult(repeatIntent, 10050);
            }
        });
        updateRepeatLabel();

        ((TextView) findViewById(R.id.textViewWakeUpValue)).setText(timeFormat.format(alarm.getTimeMillis()));

        // Read once here, so the picker's 12/24-hour mode stays as it was when the screen opened.
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(this);
        // calendar starts at the record's next occurrence and hour and minute at its stored time,
        // so saving without opening the picker keeps the time.
        calendar.setTimeInMillis(alarm.getNextOccurrence());
        hour = alarm.getHour();
        minute = alarm.getMinute();

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeTime), new Runnable() {
            @Override
            public void run() {
                TimePickerDialog timePickerDialog = new TimePickerDialog(SmartAlarmActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
                        // The record works out the next occurrence of the picked time, and the
                        // label is then formatted from that calendar value rather than from the
                        // record.
                        calendar.setTimeInMillis(alarm.nextOccurrence(hourOfDay, minuteOfDay));
                        hour = hourOfDay;
                        minute = minuteOfDay;
                        ((TextView) findViewById(R.id.textViewWakeUpValue)).setText(timeFormat.format(calendar.getTime()));
                    }
                }, hour, minute, is24Hour);
                timePickerDialog.show();
            }
        });

        // The main switch starts from alarm.isEnabled(); its state is only read back in saveAlarm.
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeSmart), findViewById(R.id.switchSmartAlarm), alarm.isEnabled());
        if (!DeviceFeatureUtils.isNotTalkPlatform(getApplicationContext())) {
            // 8 is View.GONE, so the row and its divider are hidden when
            // DeviceFeatureUtils.isNotTalkPlatform returns false.
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeSmart), 8);
        }

        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSmartManual), findViewById(R.id.switchSmartAlarmManual), alarm.isVibrateEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateManualViewsVisibility();
            }
        });
        // Called once directly because the listener fires only on later changes, so the initial
        // switch state would otherwise not set the views.
        updateManualViewsVisibility();



        // Must be set before the picker is bound, since readInt returns this field as the picker's
        // current value.
        snoozeMinutes = alarm.getSnoozeMinutes();
        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.textViewSmartAlarmMinutes), this, getString(R.string.minutes),
                new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return snoozeMinutes;
                    }
                },
                new IntCallback() {
                    @Override
                    public void accept(int value) {
                        snoozeMinutes = value;
                    }
                },
                findViewById(R.id.textViewSmartAlarmMinutes),
                getString(R.string.minutes));
        
        ((Button) findViewById(R.id.buttonEarlyBirdManual)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                Intent intent = CustomVibrationBaseActivity.createIntent(getApplicationContext());
                // The vibration object is handed over through the preferences' transient store,
                // and only the returned value goes in the intent.
                intent.putExtra("customVibration", prefs.putTransientObject(alarm.getVibration()));
                startActivity(intent);
            }
        });

        CheckBox smartRingCheckBox = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);
        // Set before the listener is attached, so this initial state does not trigger
        // updateRingButtonVisibility; the explicit call below syncs it.
        smartRingCheckBox.setChecked(alarm.isHidden());
        smartRingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRingButtonVisibility();
            }
        });
        updateRingButtonVisibility();

        ((Button) findViewById(R.id.buttonSmartAlarmRing)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10042 routes the picked URI to the ringtone branch of
                // onActivityResult.
                AppUtils.pickRingtone(SmartAlarmActivity.this, 10042, alarm.getRingtone());
            }
        });
        updateRingtoneLabel();

        findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle Bluetooth off and on again, then report whether it came back
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread because of the sleeps: 200 ms between off and
                        // on, then 4 seconds for the adapter to come back before its state is
                        // checked.
                        BluetoothHelper.getInstance().disableBluetooth(getApplicationContext());
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ignored) {
                        }
                        BluetoothHelper.getInstance().enableBluetooth(getApplicationContext());
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException ignored) {
                        }

                        // Skips the dialogs if the user left during the wait, since a dialog
                        // cannot be shown on a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // isEnabled5 picks which message is shown. Both dialogs are built on the
                        // UI thread via runOnUiThread, because this code runs on the worker
                        // thread.
                        if (!BluetoothHelper.getInstance().isEnabled5()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialAlertDialogBuilder(SmartAlarmActivity.this)
                                            .setTitle(getString(R.string.alarm_turnon_bluetooth_failed))
                                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialAlertDialogBuilder(SmartAlarmActivity.this)
                                            .setTitle(getString(R.string.alarm_turnon_bluetooth_ok))
                                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        // Hides the name row with its divider when the preference says names are hidden.
        if (prefs.isAlarmNameHidden()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeName), 8);
        }


        // When the code from resolveCode equals table entry 70, every view under scrollViewMain
        // carrying AppConfig.hiddenViewsTag is set to GONE.
        if (new ByteTables().resolveCode(this) == ByteTables.readEntry(70)) {
            for (View view : CommonUtils.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), AppConfig.hiddenViewsTag)) {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the title AppUtils resolves for the record's ringtone; called at setup and after a new
     * ringtone is picked.
     */
    public final void updateRingtoneLabel() {
        Button ringtoneButton = (Button) findViewById(R.id.buttonSmartAlarmRing);
        ringtoneButton.setText(AppUtils.getRingtoneTitle(getApplicationContext(), alarm.getRingtone()));
    }

    /**
     * The ring button is shown only when both the manual switch and the ring checkbox are checked;
     * for example manual on with the checkbox off hides it.
     */
    public final void updateRingButtonVisibility() {
        CompoundButton smartAlarmSwitch = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);
        CompoundButton smartAlarmRingSwitch = (CompoundButton) findViewById(R.id.checkboxSmartAlarmRing);

        if (smartAlarmSwitch.isChecked() && smartAlarmRingSwitch.isChecked()) {
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole manual group together: minutes, vibration button, hints, Bluetooth
     * check, separators and ring checkbox.
     */
    public final void updateManualViewsVisibility() {
        CompoundButton button = findViewById(R.id.switchSmartAlarmManual);
        if (button.isChecked()) {
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonEarlyBirdManual).setVisibility(View.VISIBLE);

            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.VISIBLE);

            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.VISIBLE);

            findViewById(R.id.checkboxSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.GONE);
            findViewById(R.id.buttonEarlyBirdManual).setVisibility(View.GONE);

            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.GONE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.GONE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.GONE);

            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.GONE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.GONE);

            findViewById(R.id.checkboxSmartAlarmRing).setVisibility(View.GONE);
        }
        // Called last because the ring button depends on the manual switch too, so turning manual
        // off must hide it even if the checkbox stays checked.
        updateRingButtonVisibility();
    }

    /**
     * describeDays returns HTML for the mask. API 24 and later use the two-argument fromHtml with
     * flags 0, and older versions use the single-argument form.
     */
    public final void updateRepeatLabel() {
        TextView repeatValue = (TextView) findViewById(R.id.textViewRepeatValue);

        repeatValue.setText(
                Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(AlarmRepeatActivity.describeDays(this, repeatMask), 0) : Html.fromHtml(AlarmRepeatActivity.describeDays(this, repeatMask)),
                TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the ringtone and mask unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10042) {
                // Results from the ringtone picker carry the URI in this extra; a result without
                // it is treated as coming from the file picker, whose URI is in data.getData().
                Uri uri = data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (uri != null) {
                    // A file-scheme URI is not stored. The user sees a notice and the file picker
                    // is reopened with the same request code, so its result comes back through
                    // this method again.
                    if ("file".equals(uri.getScheme())) {
                        final Uri finalUri = uri;
                        DialogViewHelper.getInstance().showAlertWithCallback(SmartAlarmActivity.this, getString(R.string.notice_alert_title), getString(R.string.file_select_filepicker_notice), new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.openFilePicker(SmartAlarmActivity.this, finalUri, 10042);
                            }
                        });
                        return;
                    }
                } else {
                    uri = data.getData();
                    if (uri == null) {
                        // The duration value 1 is Toast.LENGTH_LONG; nothing is stored when
                        // neither source gives a URI.
                        Toast.makeText(this, getString(R.string.failed), 1).show();
                        return;
                    }
                }
                try {
                    // Any exception while storing the URI string clears the ringtone to null
                    // instead of leaving the old one.
                    alarm.setRingtone(uri.toString());
                } catch (Exception e) {
                    alarm.setRingtone(null);
                }
                updateRingtoneLabel();
            } else if (requestCode == 10050) {
                // A missing "days" extra gives 0; the mask is only kept in the field until
                // saveAlarm writes it to the record.
                repeatMask = data.getIntExtra("days", 0);
                updateRepeatLabel();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
