/*
 * Edits a VibrationPattern that the caller left in UserPreferences as a transient object, found by
 * the key in the "customVibration" extra. The switch writes the enabled state into that object at
 * once. The pattern text is copied back only in saveAndFinish, on back or up. The test button
 * sends a clone carrying the field's current text, so the band can play it without the stored
 * object changing. If the key finds no VibrationPattern, the activity finishes in onCreate.
 */
package com.mc.xiaomi1.ui.customVibration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.VibrationPattern;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.io.Serializable;

import app.plugin.AppUtils;

/**
 * Edits the band vibration the caller handed over under "customVibration" (a transient object key):
 * on or off, and the pattern of vibrate/pause durations in ms ("200,100,200"). The pattern is
 * written back into that same object; the caller saves the settings on RESULT_OK.
 */
public class CustomVibrationBandActivity extends InsetsBaseActivity {

    /**
     * The object taken from the transient store; it is edited in place rather than copied.
     */
    public VibrationPattern vibration;
    public EditText patternInput;
    public SwitchCompat enabledSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_custom_vibration_band);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_preference_tab_vibration));

        Object item = UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("customVibration"));
        // Without a pattern there is nothing to edit.
        if (!(item instanceof VibrationPattern)) {
            finish();
            return;
        }
        vibration = (VibrationPattern) item;

        patternInput = findViewById(R.id.editTextVibrationPattern);
        // The field starts with the stored text, and edits stay only in the field until
        // saveAndFinish copies them.
        patternInput.setText(vibration.getText());

        enabledSwitch = findViewById(R.id.switchVibrationEnabled);
        enabledSwitch.setChecked(vibration.isEnabled());
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the text, the enabled state goes into the object as soon as the switch
                // changes.
                vibration.setEnabled(isChecked);
            }
        });

        findViewById(R.id.buttonVibrationTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testVibration();
            }
        });
    }

    /**
     * Sends the pattern as it stands in the field to the band, without keeping it.
     */
    public final void testVibration() {
        // Works on a clone, so the untested text and the forced enabled flag never reach the
        // stored pattern, and a disabled pattern can still be tried.
        VibrationPattern test = vibration.clone();
        test.setText(patternInput.getText().toString());
        test.setEnabled(true);
        // The intent is made from a fixed key by AppUtils and carries the clone as a Serializable
        // extra under the same "customVibration" name.
        Intent intent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("customVibration", (Serializable) test);
        AppUtils.sendIntent(getApplicationContext(), intent);
    }

    public final void saveAndFinish() {
        // The text is stored exactly as typed, with no parsing here; RESULT_OK tells the caller to
        // save the settings.
        vibration.setText(patternInput.getText().toString());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check keeps normal back handling for the case where onCreate finished early
        // without a pattern.
        if (keyCode == KeyEvent.KEYCODE_BACK && vibration != null) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up saves in the same way as back.
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
