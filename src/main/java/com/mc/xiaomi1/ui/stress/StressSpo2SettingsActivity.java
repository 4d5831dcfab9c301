/*
 * Settings screen for SpO2 monitoring, all-day stress monitoring and sleep breathing. Each switch
 * or number field writes its value into the UserPreferences singleton and saves it at once. The
 * SpO2 and stress switches then re-run a visibility pass that shows or hides their dependent alert
 * rows. Two rows open a RangeFilterDialog whose bounds are remembered in SharedPrefs and passed to
 * cleanStressData or cleanSpo2Data. Those methods build a DELETE query on a background thread and
 * report back with toasts and a broadcast action. Leaving the screen through finish() sends a
 * monitoring intent built from the saved preferences.
 */
package com.mc.xiaomi1.ui.stress;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import app.bytes.RangeFilterDialog;
import app.config2.AppConfig;
import app.config2.Constants;
import app.plugin.AppUtils;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.util.Iterator;

public class StressSpo2SettingsActivity extends InsetsBaseActivity {
    /**
     * Simple class name captured when the instance is constructed; it is read only through
     * getClassName.
     */
    public final String className = getClass().getSimpleName();

    /**
     * Binds every control to UserPreferences, runs both visibility passes, then hides rows that
     * the hidden-views tag, Constants.alwaysFalse() or the launch intent rule out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_stress_settings);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.health_monitoring));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);


        // Used only for the initial switch and field values; each listener calls getInstance again
        // on every change and saves right away.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Turning SpO2 on or off saves at once and then re-runs updateSpo2Visibility, so the
        // low-alert row follows the switch.
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeSpo2),
                findViewById(R.id.switchSpo2),
                userPreferences.isSpo2Enabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setSpo2Enabled(isChecked);
                        userPreferences.save(getApplicationContext());

                        refreshSpo2Section(StressSpo2SettingsActivity.this);

                    }
                }
        );


        // Toggling the low alert saves it and refreshes the section, so the threshold input
        // container appears or disappears with this switch.
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeSpo2AlertMeasureLow),
                findViewById(R.id.switchSpo2AlertMeasureLow),
                userPreferences.isSpo2AlertMeasureLowEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        UserPreferences.getInstance(getApplicationContext())
                                .setSpo2AlertMeasureLowEnabled(isChecked);

                        UserPreferences.getInstance(getApplicationContext())
                                .save(getApplicationContext());

                        refreshSpo2Section(StressSpo2SettingsActivity.this);

                    }
                }
        );


        // Declared final so the anonymous TextWatcher can read the field's text.
        final EditText editTextSpo2AlertLowValue = findViewById(R.id.editTextSpo2AlertLowValue);

        int minimum = userPreferences.getSpo2AlertLowValue();

        editTextSpo2AlertLowValue.setText(String.valueOf(minimum));

        editTextSpo2AlertLowValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each keystroke is saved. Empty or non-integer text, such
            // as after deleting all digits, leaves value at 0, so 0 is stored until a valid number
            // is typed. Typing "92" saves 9, then 92.
            @Override
            public void afterTextChanged(Editable s) {

                int value = 0;

                try {

                    value = Integer.parseInt(editTextSpo2AlertLowValue.getText().toString());

                } catch (Exception ignored) {

                }

                UserPreferences.getInstance(getApplicationContext())
                        .setSpo2AlertLowValue(value);

                UserPreferences.getInstance(getApplicationContext())
                        .save(getApplicationContext());

            }
        });


        // Runs after both SpO2 switches are bound, because updateSpo2Visibility reads their
        // checked state, not the preferences.
        refreshSpo2Section(StressSpo2SettingsActivity.this);






        // Toggling all-day stress saves it and re-runs updateStressVisibility, so the high-alert
        // row follows the switch.
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeStressAllDay),
                findViewById(R.id.switchStressAllDay),
                userPreferences.isStressAllDayEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setStressAllDayEnabled(isChecked);
                        userPreferences.save(getApplicationContext());

                        refreshStressSection(StressSpo2SettingsActivity.this);

                    }
                }
        );






        // Opens StressCalibrationActivity; the button is hidden further down unless
        // Constants.alwaysFalse() returns true.
        DialogViewHelper.getInstance().setOnClickRunnable(
                findViewById(R.id.buttonStressCalibration),
                new Runnable() {
                    @Override
                    public void run() {

                        startActivity(
                                new Intent(StressSpo2SettingsActivity.this, StressCalibrationActivity.class)
                        );

                    }
                }
        );


        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeStressAlertHigh),
                findViewById(R.id.switchStressAlertMeasureHigh),
                userPreferences.isStressAlertMeasureHighEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        UserPreferences.getInstance(getApplicationContext())
                                .setStressAlertMeasureHighEnabled(isChecked);

                        UserPreferences.getInstance(getApplicationContext())
                                .save(getApplicationContext());

                        refreshStressSection(StressSpo2SettingsActivity.this);

                    }
                }
        );


        // Same pattern as the SpO2 low field: it is seeded from the saved high value and saved
        // again on every edit.
        final EditText editTextStressAlertHighValue = findViewById(R.id.editTextStressAlertHighValue);

        int maximum = userPreferences.getStressAlertHighValue();

        editTextStressAlertHighValue.setText(String.valueOf(maximum));

        editTextStressAlertHighValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Unparsable or empty text stores 0, as in the SpO2 field. For example, typing "7"
            // then "70" saves 7, then 70.
            @Override
            public void afterTextChanged(Editable s) {

                String className = getClassName(StressSpo2SettingsActivity.this);

                int value = 0;

                try {

                    value = Integer.parseInt(editTextStressAlertHighValue.getText().toString());

                } catch (Exception ignored) {

                }

                UserPreferences.getInstance(getApplicationContext())
                        .setStressAlertHighValue(value);

                UserPreferences.getInstance(getApplicationContext())
                        .save(getApplicationContext());

            }
        });




        // Called after the stress switches are bound, since the visibility pass reads their
        // checked state.
        refreshStressSection(StressSpo2SettingsActivity.this);





        // Sleep breathing has no dependent rows, so its listener only saves and triggers no
        // refresh.
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeSleepBreathing),
                findViewById(R.id.switchSleepBreathing),
                userPreferences.isSleepBreathingEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setSleepBreathingEnabled(isChecked);
                        userPreferences.save(getApplicationContext());

                    }
                }
        );


        View relativeCleanDataStress = findViewById(R.id.relativeCleanDataStress);

        relativeCleanDataStress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each click, so no bounds carry over except those stored
                // in SharedPrefs.
                final RangeFilterDialog dialog = new RangeFilterDialog(StressSpo2SettingsActivity.this, R.style.AppThemeNotify);

                dialog.setPositiveButton(getText(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int whichButton) {

                                // The bounds are stored and the delete is started only when the
                                // dialog reports them valid. Otherwise the OK click does nothing
                                // more.
                                if (dialog.validate()) {

                                    int minValue = dialog.getMinValue();
                                    int maxValue = dialog.getMaxValue();

                                    // Remember the chosen bounds for the next time the dialog opens
                                    SharedPrefs.getInstance().putInt(getApplicationContext(), "47bc2826-3ccb-462a-95cc-019fc63f90ac", minValue);
                                    SharedPrefs.getInstance().putInt(getApplicationContext(), "06a7b337-49c6-4b93-aba5-df63d1143bea", maxValue);

                                    // The dialog's minimum goes in as valueThreshold and its
                                    // maximum as valueThreshold2. Zero dates leave out the date
                                    // filter, and no completion runnable is passed.
                                    cleanStressData(minValue, maxValue, 0, 0, null);

                                }
                            }
                        });

                dialog.setNegativeButton(getText(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                // Presets the dialog from the last stored bounds, which default to 4 and 100 on
                // first use.
                dialog.setMinValue(
                        SharedPrefs.getInstance().getIntWithDefault(getApplicationContext(), "47bc2826-3ccb-462a-95cc-019fc63f90ac", 4)
                );
                dialog.setMaxValue(
                        SharedPrefs.getInstance().getIntWithDefault(getApplicationContext(), "06a7b337-49c6-4b93-aba5-df63d1143bea", 100)
                );
                dialog.show();

            }
        });






        View relativeCleanDataSpo2 = findViewById(R.id.relativeCleanDataSpo2);

        relativeCleanDataSpo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final RangeFilterDialog dialog = new RangeFilterDialog(StressSpo2SettingsActivity.this, R.style.AppThemeNotify);

                dialog.setPositiveButton(getText(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int whichButton) {

                                // Same flow as the stress dialog, but with its own SharedPrefs
                                // keys and cleanSpo2Data.
                                if (dialog.validate()) {

                                    int minValue = dialog.getMinValue();
                                    int maxValue = dialog.getMaxValue();

                                    // Remember the chosen bounds for the next time the dialog opens
                                    SharedPrefs.getInstance().putInt(getApplicationContext(), "e4460829-c1dc-4eed-b0ef-077b3bcade31", minValue);
                                    SharedPrefs.getInstance().putInt(getApplicationContext(), "334959d3-4210-4fdc-8e74-d797842e9508", maxValue);

                                    cleanSpo2Data(minValue, maxValue, 0, 0, null);

                                }
                            }
                        });

                dialog.setNegativeButton(getText(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                // The SpO2 dialog presets default to 80 and 100 until bounds have been saved once.
                dialog.setMinValue(
                        SharedPrefs.getInstance().getIntWithDefault(getApplicationContext(), "e4460829-c1dc-4eed-b0ef-077b3bcade31", 80)
                );
                dialog.setMaxValue(
                        SharedPrefs.getInstance().getIntWithDefault(getApplicationContext(), "334959d3-4210-4fdc-8e74-d797842e9508", 100)
                );
                dialog.show();

            }
        });




        // Hides the calibration button unless Constants.alwaysFalse() returns true.
        if (!Constants.alwaysFalse()) {
            findViewById(R.id.buttonStressCalibration).setVisibility(View.GONE);
        }


        // Hide every view under the root that carries the hidden-views tag
        Iterator iterator = AppUtils.findViewsWithTag((ViewGroup) findViewById(R.id.rootView), AppConfig.hiddenViewsTag).iterator();
        // Each view found under rootView with the hidden-views tag is set to GONE, after all the
        // listeners are bound.
        while (iterator.hasNext()) {
            ((View) iterator.next()).setVisibility(View.GONE);
        }


        // A launch extra equal to 1 hides both clean-data rows. A missing extra reads as -1 and
        // leaves them shown.
        if (getIntent() != null && getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 1) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeCleanDataStress), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeCleanDataSpo2), View.GONE);
        }
    }


    /**
     * Static entry point used by the listeners; it forwards to the instance's visibility pass.
     */
    public static void refreshSpo2Section(StressSpo2SettingsActivity activity) {
        activity.updateSpo2Visibility();
    }

    /**
     * Shows the low-alert row only while the SpO2 switch is checked. Shows the threshold container
     * only while the low-alert switch is checked. Both checks read the switches, which already
     * hold the new state when a listener calls this.
     */
    public final void updateSpo2Visibility() {

        CompoundButton switchSpo2 = findViewById(R.id.switchSpo2);
        if (switchSpo2.isChecked()) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeSpo2AlertMeasureLow), View.VISIBLE);
        } else {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeSpo2AlertMeasureLow), View.GONE);
        }


        CompoundButton switchSpo2AlertMeasureLow = findViewById(R.id.switchSpo2AlertMeasureLow);
        if (switchSpo2AlertMeasureLow.isChecked()) {
            findViewById(R.id.containerSpo2LowValue).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerSpo2LowValue).setVisibility(View.GONE);
        }
    }


    /**
     * Static entry point for the stress visibility pass, called from the stress listeners and from
     * onCreate.
     */
    public static void refreshStressSection(StressSpo2SettingsActivity activity) {
        activity.updateStressVisibility();
    }


    /**
     * Shows the high-alert row only while all-day stress is checked, and the high-value container
     * only while the high-alert switch is checked.
     */
    public final void updateStressVisibility() {

        CompoundButton switchStressAllDay = findViewById(R.id.switchStressAllDay);
        if (switchStressAllDay.isChecked()) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeStressAlertHigh), View.VISIBLE);
        } else {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeStressAlertHigh), View.GONE);
        }


        CompoundButton switchStressAlertMeasureHigh = findViewById(R.id.switchStressAlertMeasureHigh);
        if (switchStressAlertMeasureHigh.isChecked()) {
            findViewById(R.id.containerStressHighValue).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerStressHighValue).setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow calls finish(), so the overridden finish below also sends its intent on
        // this path.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each exit through finish() sends the realtime monitoring intent before the activity closes,
     * so it carries the preferences as last saved.
     */
    @Override
    public void finish() {

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        Intent intentRealtime = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");


        // The enabled extra carries 11 when realtime monitoring is on and 10 when it is off.
        if (userPreferences.isRealtimeMonitoringEnabled()) {

            intentRealtime.putExtra("enabled", 11);

        } else {

            intentRealtime.putExtra("enabled", 10);

        }

        intentRealtime.putExtra("userPresence", true);
        // The interval is read from the saved preferences at the moment the screen closes.
        intentRealtime.putExtra("interval", userPreferences.getMonitoringInterval());
        intentRealtime.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);
        AppUtils.sendIntent(getApplicationContext(), intentRealtime);


        // super.finish() runs only after the intent has been sent.
        super.finish();
    }

    /**
     * Returns the simple class name captured in the className field.
     */
    public static String getClassName(StressSpo2SettingsActivity activity) {
        return activity.className;
    }

    // Deletes stress rows; a date bound of zero or a negative value bound is left out of the filter
    public void cleanStressData(final int valueThreshold, final int valueThreshold2, final long startDate, final long endDate, final Runnable runnable) {


        // The loading toast is shown on the calling thread, which must be the main thread. The
        // query itself runs on a new background thread.
        Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Each date fragment starts with " AND" so that it can follow "WHERE 1=1". For
                // example, startDate=1000 and endDate=0 give " AND dateTime >= 1000".
                String whereDate = "";

                if (startDate > 0 || endDate > 0) {

                    if (startDate > 0) {
                        whereDate = " AND dateTime >= " + startDate;
                    }

                    if (endDate > 0) {
                        whereDate += " AND dateTime <= " + endDate;
                    }
                }


                // With only one bound set, valueThreshold=4 and valueThreshold2=-1 give " AND
                // value <= 4". valueThreshold=-1 and valueThreshold2=100 give " AND value >= 100".
                // If both are negative, no value filter is added.
                if (valueThreshold >= 0 || valueThreshold2 >= 0) {
                    if (valueThreshold >= 0 && valueThreshold2 < 0) {
                        whereDate += " AND value <= " + valueThreshold;
                    } else if (valueThreshold2 >= 0 && valueThreshold < 0) {
                        whereDate += " AND value >= " + valueThreshold2;
                    } else if (valueThreshold2 >= 0 && valueThreshold >= 0) {
                        whereDate += " AND value <= " + valueThreshold;
                        whereDate += " AND value >= " + valueThreshold2;
                    }
                }

                // With no filters the statement is "DELETE FROM stress WHERE 1=1", which matches
                // every stress row. It is passed to the DAO's countStress as a SimpleSQLiteQuery.
                NotifyDb.getInstance().getStressDao().countStress(new SimpleSQLiteQuery("DELETE FROM stress WHERE 1=1 " + whereDate));

                // The toast is posted to the main looper because this code runs on the background
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(StressSpo2SettingsActivity.this, getString(R.string.done), Toast.LENGTH_LONG).show();

                    }
                });

                // The action is broadcast after the query returns. The optional runnable then runs
                // on the background thread, not the main one.
                AppUtils.sendAction(getApplicationContext(), "ac25eabe-86d6-41d8-838d-252f41657e2c");
                if (runnable != null) {
                    runnable.run();
                }

            }
        });
        thread.start();

    }

    // Deletes SpO2 rows; a date bound of zero or a negative value bound is left out of the filter
    public void cleanSpo2Data(final int valueThreshold, final int valueThreshold2, final long startDate, final long endDate, final Runnable runnable) {

        // Same threading as cleanStressData: the toast is shown here on the caller's thread and
        // the delete runs on a new thread.
        Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The date filter here uses the timestamp column of the spo2 table rather than
                // dateTime.
                String whereDate = "";

                if (startDate > 0 || endDate > 0) {

                    if (startDate > 0) {
                        whereDate = "AND timestamp >= " + startDate;
                    }

                    if (endDate > 0) {
                        whereDate += "AND timestamp <= " + endDate;
                    }
                }


                if (valueThreshold >= 0 || valueThreshold2 >= 0) {
                    if (valueThreshold >= 0 && valueThreshold2 < 0) {
                        whereDate += "AND value <= " + valueThreshold;
                    } else if (valueThreshold2 >= 0 && valueThreshold < 0) {
                        whereDate += "AND value >= " + valueThreshold2;
                    } else if (valueThreshold2 >= 0 && valueThreshold >= 0) {
                        whereDate += "AND value <= " + valueThreshold + " AND value >= " + valueThreshold2;
                    }
                }

                // With no filters this matches every spo2 row. It is passed to the DAO's countSpo2
                // as a SimpleSQLiteQuery.
                NotifyDb.getInstance().getSpo2Dao().countSpo2(new SimpleSQLiteQuery("DELETE FROM spo2 WHERE 1=1 " + whereDate));

                // The done toast is posted to the main looper, since a toast cannot be shown
                // directly from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(StressSpo2SettingsActivity.this, getString(R.string.done), Toast.LENGTH_LONG).show();

                    }
                });

                // This broadcast uses a different action string from the stress cleanup. The
                // optional runnable again runs on the worker thread.
                AppUtils.sendAction(getApplicationContext(), "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
                if (runnable != null) {
                    runnable.run();
                }

            }
        });
        thread.start();

    }


}
