/*
 * Edits one IFTTT webhook button. The config is fetched from UserPreferences by the key in the
 * intent, or a new empty one is used when nothing comes back. Each of the two rows is bound
 * through DialogViewHelper: the provider reads the current field for display and the callback
 * writes the trimmed input back into the same object. The test row sends a trigger built from the
 * values as they are now, and both back and up go through saveAndFinish, so the edits are written
 * before the screen closes.
 */
package com.mc.xiaomi1.ui.button;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import common.CommonUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

/**
 * Screen for editing an IFTTT webhook button: the event name (name field) and the webhook key
 * (summary field), which sendWebhookTrigger puts into the trigger URL. Edits change the stored
 * config directly and are persisted on back or up.
 */
public class IFTTTWebhookActivity extends InsetsBaseActivity {

    public ReminderConfig buttonConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_ifttt_webhook);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.ifttt_webhook));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // load the config stored under the key passed in the intent
        String configKey = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // The cast expects a ReminderConfig under that key; any other stored type would throw
        // here.
        buttonConfig = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getStoredObject(configKey);
        if (buttonConfig == null)
            buttonConfig = new ReminderConfig();

        /**
         * binding for event name
         */
        DialogViewHelper.getInstance().bindInputWithText(
                findViewById(R.id.relativeEventName),
                this,
                getString(R.string.event_name),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getName();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        // Trimmed, so " door " is stored as "door" and no stray spaces reach the
                        // trigger URL.
                        buttonConfig.setName(value.trim());
                    }
                },
                findViewById(R.id.textViewEventNameValue),
                "");

        /**
         * binding for webhook key
         */
        DialogViewHelper.getInstance().bindInputWithText(
                findViewById(R.id.relativeWebhookKey),
                this,
                getString(R.string.ifttt_webhook_key),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getSummary();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        // Trimmed like the event name, since a key pasted with spaces would not
                        // fit the URL.
                        buttonConfig.setSummary(value.trim());
                    }
                },
                findViewById(R.id.textViewWebhookKeyValue),
                "");

        //test
        findViewById(R.id.relativeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Triggers the event with the current, unsaved config and tells the result.
                MediaActionHelper.getInstance().sendWebhookTrigger(IFTTTWebhookActivity.this,
                        buttonConfig,
                        true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up saves just as back does, so both ways out keep the edits.
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling, which would close without
        // saving, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Persists all preferences, including this edited config, then closes the screen.
     */
    private void saveAndFinish() {
        // Saves before finishing, so the edits are stored when the screen closes.
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        finish();
    }
}
