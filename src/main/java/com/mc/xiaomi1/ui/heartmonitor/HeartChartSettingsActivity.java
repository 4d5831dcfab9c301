/*
 * Screen for the heart-rate chart settings, where each row is bound to a value in the shared
 * UserPreferences instance. The chart-type choice and the four switches save as soon as they
 * change. The two numeric optimize fields are written only in onStop. Turning the optimize switch
 * re-evaluates whether the container holding those fields is shown.
 */
package com.mc.xiaomi1.ui.heartmonitor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.LocaleUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

import app.plugin.AppUtils;

public class HeartChartSettingsActivity extends InsetsBaseActivity {

    /**
     * Kept as fields because onStop reads them after onCreate has set them.
     */
    public EditText optimizeDiffPercInput;
    public EditText optimizeDiffMinutesInput;

    /**
     * Static entry point used by the anonymous switch listener to reach the instance method.
     */
    public static void refreshOptimizeDataVisibility(HeartChartSettingsActivity a) {
        a.updateOptimizeDataVisibility();
    }

    /**
     * GONE, rather than INVISIBLE, also removes the container's space from the layout while
     * isAutoUpdate() is false.
     */
    public final void updateOptimizeDataVisibility() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        findViewById(R.id.containerHeartOptimizeData).setVisibility(
                prefs.isAutoUpdate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry, since the screen contains edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs before the layout is inflated and before the getString calls below, so both use the
        // saved locale.
        LocaleUtils.applySavedLocale(this);
        setContentView(R.layout.activity_heart_chart_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.chart_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.applyStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // The array index is the stored chart type value, so 0 shows the default label and 4 the
        // plain line.
        String[] chartTypes = new String[] {
                getString(R.string.caller_name_field_default),
                getString(R.string.heart_chart_type_interval_min_max_line),
                getString(R.string.heart_chart_type_interval_min_max_filled),
                getString(R.string.heart_chart_type_line_filled),
                getString(R.string.heart_chart_type_line)
        };

        // The provider reads the current type from preferences on demand, and the callback saves
        // the chosen index right away.
        DialogViewHelper.getInstance().bindStringChoiceDefault(
                this,
                findViewById(R.id.relativeHeartChartType),
                new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getHeartChartType();
            }
        }, chartTypes, findViewById(R.id.textViewHeartChartTypeValue), new IntCallback() {
            @Override
            public void accept(int val) {
                UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
                prefs2.setHeartChartType(val);
                prefs2.save(getApplicationContext());
            }
        });

        // Each listener fetches the preferences instance again and saves it, so every toggle is
        // persisted on its own.
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeHeartHideWorkoutData),
                findViewById(R.id.switchHeartHideWorkoutData),
                prefs.isFavorite(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
                prefs2.setHideWorkoutData(b);
                prefs2.save(getApplicationContext());
            }
        });

        // This switch is inverted both ways: it starts at !isSilent(), and checking it stores
        // setSleepDataShown(false).
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeHeartHideSleepData),
                findViewById(R.id.switchHeartHideSleepData),
                !prefs.isSilent(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
                prefs2.setSleepDataShown(!b);
                prefs2.save(getApplicationContext());
            }
        });

        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeHeartShowAverageLine),
                findViewById(R.id.switchHeartShowAverageLine),
                prefs.isPaired(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
                prefs2.setShowAverageLine(b);
                prefs2.save(getApplicationContext());
            }
        });

        // After saving, the listener refreshes the container, which hides or shows the numeric
        // fields based on isAutoUpdate().
        DialogViewHelper.getInstance().bindCheckedListener(
                findViewById(R.id.relativeHeartOptimizeData),
                findViewById(R.id.switchHeartOptimizeData), prefs.isAutoUpdate(),
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
                prefs2.setOptimizeData(b);
                prefs2.save(getApplicationContext());
                refreshOptimizeDataVisibility(HeartChartSettingsActivity.this);
            }
        });

        // Called once here to set the starting state before the fields are filled.
        updateOptimizeDataVisibility();
        optimizeDiffPercInput = (EditText) findViewById(R.id.editTextHeartOptimizeDiffPerc);
        optimizeDiffPercInput.setText(String.valueOf(prefs.getOptimizeDiffPerc()));
        optimizeDiffMinutesInput = (EditText) findViewById(R.id.editTextHeartOptimizeDiffMinutes);
        optimizeDiffMinutesInput.setText(String.valueOf(prefs.getOptimizeDiffMinutes()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only finishes the activity; the text fields are still saved
        // because onStop runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each field is parsed on its own, so an invalid entry keeps the old value without blocking
     * the other field.
     */
    @Override
    public void onStop() {
        super.onStop();
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        try {
            // Parsing normalises the text before it is stored as a string, for example "007"
            // becomes "7"; empty text or " 7" throws because parseInt does not trim, and the old
            // value stays.
            prefs.setOptimizeDiffPerc(String.valueOf(Integer.parseInt(optimizeDiffPercInput.getText().toString())));
        } catch (Exception ignored) {}
        try {
            prefs.setOptimizeDiffMinutes(String.valueOf(Integer.parseInt(optimizeDiffMinutesInput.getText().toString())));
        } catch (Exception ignored) {}
        // Saves even when both parses failed, writing back the values that were unchanged.
        prefs.save(getApplicationContext());
    }
}
