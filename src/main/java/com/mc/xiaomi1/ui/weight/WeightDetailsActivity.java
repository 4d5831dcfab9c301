/*
 * Builds a details screen for one weight entry. It fetches the entry from the preferences'
 * transient object store under a key passed in the intent and closes at once if no Weight comes
 * back. It then fills the date and weight lines and appends one inflated two-line row per nonzero
 * body composition value, in a fixed order. Numbers use oneDecimal unless they are whole.
 */
package com.mc.xiaomi1.ui.weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.text.DecimalFormat;

import app.plugin.AppUtils;

/**
 * Shows one weight entry, handed over as a transient object: its date and weight, then each body
 * composition value the scale measured (values it did not measure, 0, are left out).
 */
public class WeightDetailsActivity extends InsetsBaseActivity {

    /**
     * Shared by the weight line and addRow; the pattern 0.0 gives one decimal, e.g. 72.46 prints
     * as 72.5 and 0.04 as 0.0.
     */
    public final DecimalFormat oneDecimal = new DecimalFormat("0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_weight_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.main_tab_weight));

        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        // The key is a fixed extra; a missing or unknown key yields whatever getTransientObject
        // returns, and only a Weight is accepted below.
        Object item = preferences.getTransientObject(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (!(item instanceof Weight)) {
            // Returning right after finish() skips the rest of onCreate, which needs a Weight.
            finish();
            return;
        }
        Weight weight = (Weight) item;

        ((TextView) findViewById(R.id.textViewWeightDate)).setText(weight.formatDay(this, true) + " " + weight.formatDate(this));
        ((TextView) findViewById(R.id.textViewWeightValue)).setText(oneDecimal.format(weight.getDisplayWeight(this)) + " " + preferences.getWeightUnit(this));

        ViewGroup container = findViewById(R.id.containerWeightDetails);
        BodyComposition metrics = weight.getMetrics();
        // Rows are added in this order, and addRow skips any value of exactly 0, so the list can
        // end up empty.
        addRow(container, getString(R.string.bmi), metrics.getBmi(), "");
        addRow(container, getString(R.string.body_fat), metrics.getBodyFat(), "%");
        addRow(container, getString(R.string.body_muscle), metrics.getBodyMuscle(), "%");
        addRow(container, getString(R.string.body_water), metrics.getBodyWater(), "%");
        addRow(container, getString(R.string.visceral_fat), metrics.getVisceralFat(), "");
        addRow(container, getString(R.string.calories_bmr), metrics.getBmr(), "");
        addRow(container, getString(R.string.impedance), metrics.getImpedance(), "");
    }

    /**
     * Adds a label and value row; a value of 0 was not measured and adds nothing.
     */
    public final void addRow(ViewGroup container, String label, float value, String unit) {
        if (value == 0f) {
            return;
        }
        // attachToRoot is false so the row gets the container's layout params without being
        // attached yet; addView below attaches it once.
        View row = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_2, container, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(label);
        // Whole values drop the decimal: 25.0 shows as 25 and 25.4 as 25.4, each followed by the
        // unit, e.g. 18.5%.
        boolean whole = value == Math.rint(value);
        ((TextView) row.findViewById(android.R.id.text2)).setText((whole ? String.valueOf((int) value) : oneDecimal.format(value)) + unit);
        container.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
