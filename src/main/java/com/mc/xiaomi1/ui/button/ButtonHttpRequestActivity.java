/*
 * Edits one stored ReminderConfig for a button that sends a custom HTTP request. onCreate loads
 * the config by the key from the intent, or uses a fresh one, and binds each row so edits write
 * straight into its fields: name, key as URL, count as an index into the method list, limit as an
 * index into the content-type list, mode as body, and a paired key/value list as headers.
 * showHeaders rebuilds the header rows from getKeys and getValues by position and runs again after
 * every add or delete. The test row sends the in-memory config, and back key and toolbar up both
 * go through saveAndFinish, which persists UserPreferences before closing.
 */
package com.mc.xiaomi1.ui.button;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.tables7.AddKeyValueDialog;
import app.plugin.AppUtils;
import common.CommonUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

public class ButtonHttpRequestActivity extends InsetsBaseActivity {

    /**
     * Config being edited. It is null until onCreate assigns it, and every binding and header
     * callback reads and writes this same instance.
     */
    public ReminderConfig buttonConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_httprequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.button_action_http_request));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // load the config stored under the key passed in the intent
        String configKey = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // A missing key or nothing stored under it gives null, which the check below replaces with
        // a fresh ReminderConfig.
        buttonConfig = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getStoredObject(configKey);
        if (buttonConfig == null)
            buttonConfig = new ReminderConfig();

        /**
         * binding for name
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
                        buttonConfig.setName(value);
                    }
                },
                findViewById(R.id.textViewEventNameValue),
                "");

        /**
         * binding for url
         */
        DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativeUrl),
                this,
                getString(R.string.button_http_request_url),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getKey();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        // The URL is only trimmed here and stored as the key; unlike the other
                        // screen it is not stored in SharedPrefs.
                        String label = value.trim();
                        buttonConfig.setKey(label);
                    }
                }, findViewById(R.id.textViewUrlValue), "");


        /*
        binding for method
         */
        final String []arr = {"GET","POST","PUT","DELETE","PATCH"};
        // The method is stored as a position in arr, not as text: count 0 means "GET" and 1 means
        // "POST". Reordering arr changes the method of every saved config.
        DialogViewHelper.getInstance().bindStringChoiceDefault(ButtonHttpRequestActivity.this
                , findViewById(R.id.relativeMethod)
                , new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return buttonConfig.getCount();
                    }
                }
                , arr
                , findViewById(R.id.textViewMethodValue)
                , new IntCallback() {
                    @Override
                    public void accept(int value) {
                        buttonConfig.setCount(value);
                    }
                });


        /*
        binding for body content type
         */
        final String []arr2 = {"multipart/form-data","application/json","application/plain"};
        // The content type is likewise a position in arr2, held in limit: 1 selects
        // "application/json" and 2 "application/plain".
        DialogViewHelper.getInstance().bindStringChoiceDefault(ButtonHttpRequestActivity.this
                , findViewById(R.id.relativeBodyContentType)
                , new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return buttonConfig.getLimit();
                    }
                }
                , arr2
                , findViewById(R.id.textViewBodyContentTypeValue)
                , new IntCallback() {
                    @Override
                    public void accept(int value) {
                        buttonConfig.setLimit(value);
                    }
                });



        /*
        binding for headers
        */
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeHeaders)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AddKeyValueDialog reports the new pair through PairCallback. Both parts
                        // are cast to String, so a non-String value would throw
                        // ClassCastException.
                        new AddKeyValueDialog(ButtonHttpRequestActivity.this
                                , getString(R.string.button_http_request_headers)
                                , new PairCallback() {
                            @Override
                            public void accept(Object opt1, Object opt2) {
                               saveHeader((String)opt1,(String)opt2);
                            }

                            private void saveHeader(String key,String value){
                                // The pair is added to the config and the list is redrawn at once,
                                // so the new header appears without reopening the screen.
                                buttonConfig.addKeyValue((String)key,(String)value);
                                showHeaders();
                            }

                        }).show();
                    }
                });
        // Initial render of headers already stored in the config.
        showHeaders();

        /**
         * binding for body
         */
        DialogViewHelper.getInstance().bindInputFull(findViewById(R.id.relativeBodyContent),
                this,
                getString(R.string.button_http_request_body),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getMode();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        String label = value.trim();
                        // The body is trimmed before storing in mode.
                        buttonConfig.setMode(label);
                    }
                }, findViewById(R.id.textViewBodyContentValue), "", null, null, true, 0);


        // The switch shows isReminderEnabled() and writes through setEnabled(), matching the Home
        // Assistant screen.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeForwardOutput),
                findViewById(R.id.switchForwardOutput),
                buttonConfig.isReminderEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        buttonConfig.setEnabled(b);
                    }
                });


        //test
        findViewById(R.id.relativeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test sends the current in-memory config with the flag true; edits are not
                // persisted until saveAndFinish.
                MediaActionHelper.getInstance().sendHttpRequest(ButtonHttpRequestActivity.this,
                        buttonConfig,
                        true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                saveAndFinish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the config is saved before closing; returning true stops the
        // default back handling from finishing without a save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves all of UserPreferences, not only this config, then closes the screen.
     */
    private void saveAndFinish() {
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        finish();
    }

    /**
     * Redraws the header list from the config; it is called on start, after each add and after
     * each delete.
     */
    public final void showHeaders(){
        View headersView = findViewById(R.id.containerHeaders);
        ViewGroup containerHeaders = (ViewGroup) headersView;
        // Clearing first keeps repeated calls from stacking duplicate rows.
        containerHeaders.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        int index = 0;
        // Keys and values are paired by position, so the values list must be at least as long as
        // the keys list, or get(index) throws.
        for (String key : buttonConfig.getKeys()) {
            String value = buttonConfig.getValues().get(index);
            TextView tv = (TextView) inflater.inflate(R.layout.textview_value, null);
            tv.setText(key + ": " + value);


            // Each row captures its own position for the delete dialog. Example: keys [A, B],
            // tapping B removes position 1 from both lists, and the redraw shows A alone at
            // position 0.
            final int itemIndex = index;
            tv.setClickable(true);
            tv.setFocusable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialAlertDialogBuilder(ButtonHttpRequestActivity.this)
                            .setTitle(getString(R.string.confirm))
                            .setMessage(getString(R.string.delete_confirm))
                            .setPositiveButton(getString(android.R.string.yes)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // itemIndex is an int, so List.remove(int) removes by
                                            // position rather than by matching an object. Both
                                            // lists must lose the same position to stay paired,
                                            // and the redraw then renumbers the rows.
                                            buttonConfig.getKeys().remove(itemIndex);
                                            buttonConfig.getValues().remove(itemIndex);
                                            showHeaders();
                                        }
                                    })
                            .setNegativeButton(getString(android.R.string.cancel)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                }
            });

            containerHeaders.addView(tv);
            index++;
        }
    }
}
