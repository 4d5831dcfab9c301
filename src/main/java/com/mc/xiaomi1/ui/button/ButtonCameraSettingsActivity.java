/*
 * Settings screen with two controls: a switch stored directly in SharedPrefs under a fixed key,
 * and a seconds picker that edits a ReminderConfig item looked up in UserPreferences by the key in
 * the launching intent. The switch writes on every change, while the picker changes only the
 * in-memory item. saveAndExit persists UserPreferences when the user leaves by back or the home
 * arrow.
 */
package com.mc.xiaomi1.ui.button;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

public class ButtonCameraSettingsActivity extends InsetsBaseActivity {

    /**
     * Item whose position field the seconds picker edits; a fresh ReminderConfig is used when the
     * lookup gives null.
     */
    public ReminderConfig settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_button_camera_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        final int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setWindowColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // The intent extra is a UserPreferences key, not the object itself.
        settings = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getItem(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (settings == null) {
            settings = new ReminderConfig();
        }
        // The switch starts from the stored boolean and writes each change back at once,
        // regardless of saveAndExit.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeAlternativeMethod), findViewById(R.id.switchAlternativeMethod), SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "e709610a-d5c4-4936-9e8d-bb7fbe4fb7a8"), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPrefs.getInstance().putBoolean(getApplicationContext(), "e709610a-d5c4-4936-9e8d-bb7fbe4fb7a8", b);
            }
        });
        // Reads and writes the item's position as the delay in seconds; the change is persisted
        // only when saveAndExit saves preferences.
        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeInitialDelay), this, getString(R.string.seconds), new SafeIntProvider() {
            @Override
            public int readInt() {
                return settings.getPosition();
            }
        }, new IntCallback() {
            @Override
            public void accept(int text) {
                settings.setPosition(text);
            }
        }, findViewById(R.id.textViewInitialDelayLabelValue), getString(R.string.seconds));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves all of UserPreferences, including the picker's change to settings, then closes without
     * setting a result.
     */
    private void saveAndExit() {
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            saveAndExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
