/*
 * Lets the user set the idle (long-sit) alert's four time fields and its vibration, then saves
 * them and notifies the rest of the app. onCreate fills each time field from UserPreferences and
 * attaches a listener to it; those listeners open time pickers and write each chosen time straight
 * into the shared UserPreferences instance. The vibration row opens CustomVibrationBandActivity
 * for a result, and the preview bar is redrawn when it returns OK. Leaving through the back key or
 * the toolbar's home button runs saveIdleAlertAndFinish, which validates, persists, records the
 * action and broadcasts a change intent.
 */
package com.mc.xiaomi1.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBar;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.lookup3.DeviceFeatureUtils;

import app.model.NotifyType;

import app.plugin.AppUtils;

public class IdleAlertActivity extends InsetsBaseActivity {

    /**
     * When UserPreferences reports invalid values, this refuses to save and keeps the screen open,
     * showing a long toast instead. Otherwise it saves the preferences first, then records the
     * action and broadcasts an intent tagged with the LONG_SIT notify code, and only then
     * finishes.
     */
    private void saveIdleAlertAndFinish() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences.hasInvalidValues()) {
            Toast.makeText(this, R.string.idle_alert_wrong_values, Toast.LENGTH_LONG).show();
            return;
        }
        userPreferences.save(getApplicationContext());
        AppUtils.recordAction(getApplicationContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66");
        Intent action = new Intent("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f");
        action.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", NotifyType.LONG_SIT.getCode());
        AppUtils.sendIntent(getApplicationContext(), action);
        finish();
    }

    /**
     * Draws the long-sit pattern currently held in UserPreferences into the vibration bar.
     */
    private void refreshVibrationPattern() {
        ((CustomVibrationBar) findViewById(R.id.vibrationBar)).setVibratePattern(UserPreferences.getInstance(getApplicationContext()).getLongSitSettings().getPattern());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10084 is the request code used when opening the vibration editor
        if (requestCode == 10084 && resultCode == -1) {
            // Redraws only on RESULT_OK (-1); a cancelled editor leaves the bar as it was.
            refreshVibrationPattern();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_idle_alert);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.idle_alert));
        // The same tab color is applied to both the status bar and the toolbar.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        // All four listeners share one 12/24-hour flag and one time format, so the fields and the
        // pickers show times the same way.
        boolean is24HourFormat = DateFormat.is24HourFormat(this);
        java.text.DateFormat timeFormat = AppUtils.getTimeFormat(this, 3);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextInputEditText textInputEditText = (TextInputEditText) findViewById(R.id.editTextMorningStart);
        // Each field shows its stored time and gets a listener that opens a picker for it.
        // DialogViewHelper decides whether that listener is attached as a click or a touch
        // handler.
        textInputEditText.setText(timeFormat.format(userPreferences.getSleepEndTime()));
        DialogViewHelper.getInstance().setClickOrTouchListener(textInputEditText, new MorningStartClickListener(this, textInputEditText, timeFormat, is24HourFormat));
        TextInputEditText textInputEditText2 = (TextInputEditText) findViewById(R.id.editTextMorningEnd);
        textInputEditText2.setText(timeFormat.format(userPreferences.getSleepStartTime()));
        DialogViewHelper.getInstance().setClickOrTouchListener(textInputEditText2, new MorningEndClickListener(this, textInputEditText2, timeFormat, is24HourFormat));
        TextInputEditText textInputEditText3 = (TextInputEditText) findViewById(R.id.editTextDNDStart);
        textInputEditText3.setText(timeFormat.format(userPreferences.getWakeTime()));
        DialogViewHelper.getInstance().setClickOrTouchListener(textInputEditText3, new DndStartClickListener(this, textInputEditText3, timeFormat, is24HourFormat));
        TextInputEditText textInputEditText4 = (TextInputEditText) findViewById(R.id.editTextDNDEnd);
        textInputEditText4.setText(timeFormat.format(userPreferences.getAlarmTime()));
        DialogViewHelper.getInstance().setClickOrTouchListener(textInputEditText4, new DndEndClickListener(this, textInputEditText4, timeFormat, is24HourFormat));
        findViewById(R.id.relativeVibrationDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = AppUtils.newIntent(IdleAlertActivity.this, CustomVibrationBandActivity.class);
                // The long-sit settings object is parked with putTransientObject, and the value it
                // returns travels as the customVibration extra. The editor is started for a result
                // so that onActivityResult can redraw the bar.
                newIntent.putExtra("customVibration", UserPreferences.getInstance(IdleAlertActivity.this.getApplicationContext()).putTransientObject(UserPreferences.getInstance(IdleAlertActivity.this.getApplicationContext()).getLongSitSettings()));
                IdleAlertActivity.this.startActivityForResult(newIntent, 10084);
            }
        });
        // When notifyConnected returns true, the preview is drawn. Otherwise the vibration row and
        // its divider are hidden with GONE (8).
        if (DeviceFeatureUtils.notifyConnected(getApplicationContext(), true)) {
            refreshVibrationPattern();
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeVibrationDefault), 8);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key (4) is intercepted. It runs the save step and then calls finish again,
        // so the screen closes even when validation showed its toast.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        saveIdleAlertAndFinish();
        finish();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button saves the same way, but here invalid values keep the screen
        // open.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        saveIdleAlertAndFinish();
        return true;
    }
}
