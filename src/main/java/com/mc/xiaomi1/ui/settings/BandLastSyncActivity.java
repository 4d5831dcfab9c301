/*
 * Shows and edits four last-sync times: activity, workout, SpO2 and all-day stress. They map to
 * SettingsStore's main, weekly, query and daily times. onCreate calls each update method with 0,
 * which loads the stored time into its field and displays it. Tapping a row opens a
 * DateTimePickerDialog seeded with that field. A picked time is kept in the field, written to
 * SettingsStore at once and shown. The four fields are the state that pickers, setters and update
 * methods share. When the launching intent asks for it, the activity sends a forced sync intent as
 * it is destroyed.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import common.CommonUtils;

import app.reflect3.DateTimePickerDialog;

public class BandLastSyncActivity extends InsetsBaseActivity {
    /**
     * Each of these four times is loaded from SettingsStore by its update method and overwritten
     * by its picker. It is also the initial value handed to the next picker for that row.
     */
    public long activityLastSync;
    public long spo2LastSync;
    public long stressLastSync;
    /**
     * Stays false when there is no intent or the extra is absent, so nothing is sent on destroy.
     */
    public boolean syncOnExit;
    public long workoutLastSync;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_band_last_sync);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.sync_settings));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        UserPreferences.getInstance(getApplicationContext());
        if (getIntent() != null) {
            this.syncOnExit = getIntent().getBooleanExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", false);
        }
        findViewById(R.id.relativeActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeded from the field, so the dialog opens at the time last loaded or last
                // picked.
                new DateTimePickerDialog(BandLastSyncActivity.this, new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long time) {
                        BandLastSyncActivity.setActivityLastSync(BandLastSyncActivity.this, time);
                        // Written to storage the moment a time is picked, not when the screen
                        // closes; pressing back keeps the change.
                        SettingsStore.instance.updateMainTime(time, true);
                        // Passes the picked time itself, so the label is formatted from it
                        // directly rather than reloaded.
                        BandLastSyncActivity.showActivityLastSync(BandLastSyncActivity.this, time);
                    }
                }, BandLastSyncActivity.getActivityLastSync(BandLastSyncActivity.this)).show();
            }
        });
        // Must run before any tap on this row: it fills activityLastSync, which the picker above
        // uses as its start time.
        updateActivityLastSync(0L);
        findViewById(R.id.relativeWorkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DateTimePickerDialog(BandLastSyncActivity.this, new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long time) {
                        BandLastSyncActivity.setWorkoutLastSync(BandLastSyncActivity.this, time);
                        SettingsStore.instance.updateWeeklyTime(time, true);
                        BandLastSyncActivity.showWorkoutLastSync(BandLastSyncActivity.this, time);
                    }
                }, BandLastSyncActivity.getWorkoutLastSync(BandLastSyncActivity.this)).show();
            }
        });
        // Loads workoutLastSync from the weekly time before its picker can be opened.
        updateWorkoutLastSync(0L);
        findViewById(R.id.relativeSpo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DateTimePickerDialog(BandLastSyncActivity.this, new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long time) {
                        BandLastSyncActivity.setSpo2LastSync(BandLastSyncActivity.this, time);
                        SettingsStore.instance.updateQueryTime(time, true);
                        BandLastSyncActivity.showSpo2LastSync(BandLastSyncActivity.this, time);
                    }
                }, BandLastSyncActivity.getSpo2LastSync(BandLastSyncActivity.this)).show();
            }
        });
        // Loads spo2LastSync from the query time before its picker can be opened.
        updateSpo2LastSync(0L);
        findViewById(R.id.relativeStressAllDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DateTimePickerDialog(BandLastSyncActivity.this, new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long time) {
                        BandLastSyncActivity.setStressLastSync(BandLastSyncActivity.this, time);
                        SettingsStore.instance.updateDailyTime(time, true);
                        BandLastSyncActivity.showStressLastSync(BandLastSyncActivity.this, time);
                    }
                }, BandLastSyncActivity.getStressLastSync(BandLastSyncActivity.this)).show();
            }
        });
        // Loads stressLastSync from the daily time before its picker can be opened.
        updateStressLastSync(0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy when the flag is set, whether the user left by back, by the up
        // arrow or otherwise.
        if (this.syncOnExit) {
            requestSync();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Asks for a forced sync with noMessage set to false, on the caller's behalf and without
     * waiting for a result.
     */
    public final void requestSync() {
        Intent intent = CommonUtils.createIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
        intent.putExtra("force", true);
        intent.putExtra("noMessage", false);
        CommonUtils.sendIntent(this, intent);
    }

    // A value of 0 means: read the stored time and show it
    public final void updateActivityLastSync(long j) {
        final TextView textView = (TextView) findViewById(R.id.textViewActivityLastSync);
        if (j == 0) {
            // Stored in the field first, because the posted runnable formats the field, not a
            // local copy.
            this.activityLastSync = SettingsStore.instance.getMainTime();
            // The runnable reads the field when it runs, so the label shows whatever the field
            // holds at that moment.
            AppUtils.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    TextView textView2 = textView;
                    BandLastSyncActivity bandLastSyncActivity = BandLastSyncActivity.this;
                    textView2.setText(AppUtils.formatDateWithTime(bandLastSyncActivity, BandLastSyncActivity.getActivityLastSync(bandLastSyncActivity)));
                }
            });
        } else {
            // A nonzero time is only displayed here. The picker has already stored it in the field
            // through setActivityLastSync before calling in.
            textView.setText(AppUtils.formatDateWithTime(this, j));
        }
    }

    /**
     * Same pattern as updateActivityLastSync, for the stress row and SettingsStore's daily time.
     */
    public final void updateStressLastSync(long j) {
        final TextView textView = (TextView) findViewById(R.id.textViewStressLastSync);
        if (j == 0) {
            this.stressLastSync = SettingsStore.instance.getDailyTime();
            AppUtils.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    TextView textView2 = textView;
                    BandLastSyncActivity bandLastSyncActivity = BandLastSyncActivity.this;
                    textView2.setText(AppUtils.formatDateWithTime(bandLastSyncActivity, BandLastSyncActivity.getStressLastSync(bandLastSyncActivity)));
                }
            });
        } else {
            textView.setText(AppUtils.formatDateWithTime(this, j));
        }
    }

    /**
     * Same pattern, for the SpO2 row and SettingsStore's query time.
     */
    public final void updateSpo2LastSync(long j) {
        final TextView textView = (TextView) findViewById(R.id.textViewSpo2LastSync);
        if (j == 0) {
            this.spo2LastSync = SettingsStore.instance.getQueryTime();
            AppUtils.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    TextView textView2 = textView;
                    BandLastSyncActivity bandLastSyncActivity = BandLastSyncActivity.this;
                    textView2.setText(AppUtils.formatDateWithTime(bandLastSyncActivity, BandLastSyncActivity.getSpo2LastSync(bandLastSyncActivity)));
                }
            });
        } else {
            textView.setText(AppUtils.formatDateWithTime(this, j));
        }
    }

    /**
     * Same pattern, for the workout row and SettingsStore's weekly time.
     */
    public final void updateWorkoutLastSync(long j) {
        final TextView textView = (TextView) findViewById(R.id.textViewWorkoutLastSync);
        if (j == 0) {
            this.workoutLastSync = SettingsStore.instance.getWeeklyTime();
            AppUtils.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    TextView textView2 = textView;
                    BandLastSyncActivity bandLastSyncActivity = BandLastSyncActivity.this;
                    textView2.setText(AppUtils.formatDateWithTime(bandLastSyncActivity, BandLastSyncActivity.getWorkoutLastSync(bandLastSyncActivity)));
                }
            });
        } else {
            textView.setText(AppUtils.formatDateWithTime(this, j));
        }
    }

    /**
     * Static accessors and mutators used by the anonymous listeners to read and write the four
     * fields.
     */
    public static long getSpo2LastSync(BandLastSyncActivity bandLastSyncActivity) {
        return bandLastSyncActivity.spo2LastSync;
    }

    public static long getWorkoutLastSync(BandLastSyncActivity bandLastSyncActivity) {
        return bandLastSyncActivity.workoutLastSync;
    }

    public static long getStressLastSync(BandLastSyncActivity bandLastSyncActivity) {
        return bandLastSyncActivity.stressLastSync;
    }

    public static long getActivityLastSync(BandLastSyncActivity bandLastSyncActivity) {
        return bandLastSyncActivity.activityLastSync;
    }

    public static void setActivityLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.activityLastSync = time;
    }

    public static void setSpo2LastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.spo2LastSync = time;
    }

    public static void setStressLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.stressLastSync = time;
    }

    public static void setWorkoutLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.workoutLastSync = time;
    }

    /**
     * Forwards to the matching update method. A time of 0 makes that method reload from
     * SettingsStore rather than display 0.
     */
    public static void showActivityLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.updateActivityLastSync(time);
    }

    public static void showSpo2LastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.updateSpo2LastSync(time);
    }

    public static void showStressLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.updateStressLastSync(time);
    }

    public static void showWorkoutLastSync(BandLastSyncActivity bandLastSyncActivity, long time) {
        bandLastSyncActivity.updateWorkoutLastSync(time);
    }
}
