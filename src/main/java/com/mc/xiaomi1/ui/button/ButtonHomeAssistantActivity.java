/*
 * Edits one stored ReminderConfig for a button action that sends requests through
 * HomeAssistantSync and MediaActionHelper. onCreate loads the config by the key from the intent,
 * or uses a fresh one, then pre-fills an empty URL and token from SharedPrefs. It binds each row
 * through DialogViewHelper so that edits write straight into buttonConfig: name, key as URL, tag
 * as token, path as the id row, mode as body, and limit fixed to 1. The action type from the
 * intent picks the id row's title and which fetch-and-parse search it offers; other types hide
 * that row. Back key and toolbar up both go through saveAndFinish, the only place in this class
 * that calls UserPreferences.save.
 */
package com.mc.xiaomi1.ui.button;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.tables7.ButtonAction;
import app.config2.AppConfig;
import app.homeassistant.HomeAssistantSync;
import app.plugin.AppUtils;
import app.analytics.SharedPrefs;
import app.tables4.ByteTables;
import common.CommonUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.util.List;

public class ButtonHomeAssistantActivity extends InsetsBaseActivity {

    /**
     * Config being edited. It is null until onCreate assigns it, and every binding callback below
     * reads and writes this same instance.
     */
    public ReminderConfig buttonConfig;

    /**
     * Action type from the intent. 0 means none and closes the screen. 126, 127 and 128 each
     * select a search for the id row, and 126, 129 and 130 select a sample body in
     * getSamplePayload.
     */
    public int actionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_button_home_assistant);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // One colour is read once and used for both the status bar and the toolbar, so the two
        // stay matched.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // A missing intent closes the screen before any extra is read, since the lines below call
        // getIntent() without a further check.
        if (getIntent() == null) {
            finish();
            return;
        }

        // load the config stored under the key passed in the intent
        String configKey = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // A missing key or nothing stored under it yields null, which the next check turns into a
        // fresh ReminderConfig, so the screen still opens with empty fields.
        buttonConfig = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getStoredObject(configKey);
        if (buttonConfig == null)
            buttonConfig = new ReminderConfig();

        //get type of the action
        actionType = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);

        // The return is needed because finish() does not stop onCreate; without it every binding
        // below would still run on a closing screen with no action type.
        if (actionType == 0) {
            finish();
            return;
        }

        // The toolbar title comes from the action type, so it can only be set after the zero check
        // above.
        getSupportActionBar().setTitle(ButtonAction.getActionLabel(this, actionType));

        //display saved value
        if (TextUtils.isEmpty(buttonConfig.getKey()))
            buttonConfig.setKey(SharedPrefs.getInstance().getString(getApplicationContext(), "75e22062-b7f1-41d0-98b8-2a0813992d93"));

        // The token fallback mirrors the URL fallback: an empty tag takes the last token written
        // to SharedPrefs by the token row's callback, so a server entered once pre-fills every new
        // button.
        if (TextUtils.isEmpty(buttonConfig.getTag()))
            buttonConfig.setTag(SharedPrefs.getInstance().getString(getApplicationContext(), "f11b951a-46ca-402e-bdb8-5319ff3539a0"));


        /*
        binding for name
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
                    public void accept(String text) {
                        String label = CommonUtils.removeTrailing(text.trim(), "/");
                        buttonConfig.setKey(label);
                        SharedPrefs.getInstance().putString(getApplicationContext(), "75e22062-b7f1-41d0-98b8-2a0813992d93", label);
                    }
                }, findViewById(R.id.textViewUrlValue), "");

        /**
         * binding for token
         */
        DialogViewHelper.getInstance().bindInputFull(findViewById(R.id.relativeToken),
                this,
                getString(R.string.token),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getTag();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        String label = text.trim();
                        buttonConfig.setTag(label);
                        SharedPrefs.getInstance().putString(getApplicationContext(), "f11b951a-46ca-402e-bdb8-5319ff3539a0", label);
                    }
                }, findViewById(R.id.textViewTokenValue),
                "",
                getString(R.string.open),
                new Runnable() {
                    @Override
                    public void run() {
                        // The token row's extra button opens the key plus "/profile" in
                        // WebBrowserActivity. With an empty key the URL is just "/profile".
                        String url = buttonConfig.getKey() + "/profile";
                        WebBrowserActivity.openUrl(ButtonHomeAssistantActivity.this, url);
                    }
                }, false, 0);


        // body content type: application/json
        buttonConfig.setLimit(1);


        TextView textViewValueTitle = (TextView) findViewById(R.id.textViewIdTitle);
        TextView textViewValueHint = (TextView) findViewById(R.id.textViewIdHint);
        // Final so the choice callbacks below can show the picked value in the id row without the
        // row being bound again.
        final TextView textViewValue = (TextView) findViewById(R.id.textViewIdValue);

        // the id row and its search action depend on the action type
        Runnable runnableFix = null;
        // Each of the three branches sets the id row's title and hint and builds a search
        // Runnable. They differ only in the type passed to fetchAsync and the parser applied to
        // the reply: parseEntityIds, parseEvents or parseServices.
        if (actionType == 126) {
            textViewValueTitle.setText("Entity id");
            textViewValueHint.setText("<entity_id>");
            runnableFix = new Runnable() {
                @Override
                public void run() {
                    // The fetch receives the current buttonConfig, so it uses whatever URL and
                    // token are in the fields at the moment of the search, even before they are
                    // saved.
                    HomeAssistantSync.getInstance().fetchAsync(ButtonHomeAssistantActivity.this,
                            126,
                            buttonConfig,
                            new ValueCallback() {
                                @Override
                                public void accept(Object param) {
                                    // The reply is cast to String; any other type reaching this
                                    // callback would throw ClassCastException here.
                                    String json = (String) param;
                                    showChoices(json);
                                }

                                private void showChoices(String json) {
                                    final List<String> list = HomeAssistantSync.getInstance().parseEntityIds(json);
                                    // The dialog is posted through runOnActivityUiSafe rather than
                                    // shown directly, because this callback is not assumed to run
                                    // on the UI thread.
                                    AppUtils.runOnActivityUiSafe(ButtonHomeAssistantActivity.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogViewHelper.getInstance().showChoiceDialog(ButtonHomeAssistantActivity.this,
                                                    getString(R.string.choose),
                                                    list,
                                                    new IntCallback() {
                                                        @Override
                                                        public void accept(int index) {
                                                            // An index outside the list or a null entry is
                                                            // caught and printed, leaving the path and the shown
                                                            // text unchanged.
                                                            try {
                                                                String value = list.get(index).toString();
                                                                // The picked entry becomes the path and is written
                                                                // into textViewValue directly, so the row shows it
                                                                // at once.
                                                                buttonConfig.setPath(value);
                                                                textViewValue.setText(value);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                }
                            });
                }
            };

        } else if (actionType == 127) {
            textViewValueTitle.setText("Event type");
            textViewValueHint.setText("<event_type>");
            runnableFix = new Runnable() {
                @Override
                public void run() {
                    HomeAssistantSync.getInstance().fetchAsync(ButtonHomeAssistantActivity.this,
                            127,
                            buttonConfig,
                            new ValueCallback() {
                                @Override
                                public void accept(Object param) {
                                    String json = (String) param;
                                    showChoices(json);
                                }

                                private void showChoices(String json) {
                                    final List<String> list = HomeAssistantSync.getInstance().parseEvents(json);
                                    AppUtils.runOnActivityUiSafe(ButtonHomeAssistantActivity.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogViewHelper.getInstance().showChoiceDialog(ButtonHomeAssistantActivity.this,
                                                    getString(R.string.choose),
                                                    list,
                                                    new IntCallback() {
                                                        @Override
                                                        public void accept(int index) {
                                                            try {
                                                                String value = list.get(index).toString();
                                                                buttonConfig.setPath(value);
                                                                textViewValue.setText(value);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                }
                            });
                }
            };
        } else if (actionType == 128) {
            textViewValueTitle.setText("Domain/Service");
            textViewValueHint.setText("<domain>/<service>");
            runnableFix = new Runnable() {
                @Override
                public void run() {
                    HomeAssistantSync.getInstance().fetchAsync(ButtonHomeAssistantActivity.this,
                            128,
                            buttonConfig,
                            new ValueCallback() {
                                @Override
                                public void accept(Object param) {
                                    String json = (String) param;
                                    showChoices(json);
                                }

                                private void showChoices(String json) {
                                    final List<String> list = HomeAssistantSync.getInstance().parseServices(json);
                                    AppUtils.runOnActivityUiSafe(ButtonHomeAssistantActivity.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogViewHelper.getInstance().showChoiceDialog(ButtonHomeAssistantActivity.this,
                                                    getString(R.string.choose),
                                                    list,
                                                    new IntCallback() {
                                                        @Override
                                                        public void accept(int index) {
                                                            // Same effect as the other two branches: the chosen
                                                            // service string becomes the path and replaces the
                                                            // row's text.
                                                            String value = list.get(index).toString();
                                                            buttonConfig.setPath(value);
                                                            textViewValue.setText(value);
                                                        }
                                                    });
                                        }
                                    });
                                }
                            });
                }
            };
        } else {
            // Any other action type hides the id row together with its divider. The row is still
            // bound below, so any path already stored is kept.
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeId), View.GONE);
        }

        // The row's dialog title is read back from textViewValueTitle, so it shows the text set by
        // the branch above. The search button label and its action are passed only when a search
        // Runnable exists; otherwise both are null.
        DialogViewHelper.getInstance().bindInputFull(findViewById(R.id.relativeId),
                this,
                textViewValueTitle.getText().toString(),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return buttonConfig.getPath();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        String value = text;
                        // The id value is stored exactly as typed, without the trimming applied to
                        // the URL, token and body.
                        buttonConfig.setPath(value);
                    }
                }, textViewValue,
                "",
                runnableFix != null ? getString(R.string.fixit_step2_search) : null,
                runnableFix, false, 0);

        /**
         * binding for body
         */
        DialogViewHelper.getInstance().bindInputFull(findViewById(R.id.relativeBodyContent),
                this,
                getString(R.string.button_http_request_body),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        // With no saved body the row shows the sample for this action type. Types
                        // without a sample get "", so the row stays blank.
                        if (isValid())
                            return getSamplePayload();
                        return buttonConfig.getMode();
                    }

                    @Override
                    public boolean isValid() {
                        // True exactly when no body is stored yet; readString uses it to choose
                        // between the sample and the saved text.
                        return TextUtils.isEmpty(buttonConfig.getMode());
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        String value = text.trim();
                        // The body is trimmed before storing. An all-space entry becomes "", which
                        // isValid then treats as no body.
                        buttonConfig.setMode(value);
                    }
                }, findViewById(R.id.textViewBodyContentValue), "", null, null, true, 0);


        // The switch shows isReminderEnabled() but writes through setEnabled(). The two accessors are
        // used as a pair here.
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
                // The test sends the current in-memory config with the flag true, so it works on
                // unsaved edits; nothing is persisted until saveAndFinish.
                Toast.makeText(ButtonHomeAssistantActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                MediaActionHelper.getInstance().sendHomeAssistantRequest(ButtonHomeAssistantActivity.this
                        , actionType
                        , buttonConfig
                        , true);
            }
        });

        // When ByteTables' status equals getStatusCode(97), every view under rootView carrying
        // AppConfig.hiddenViewsTag is hidden. This runs last, after all rows are bound.
        if (new ByteTables().getStatus(getApplicationContext()) == ByteTables.getStatusCode(97)) {
            List<View> list = CommonUtils.findViewsWithTag((ViewGroup) findViewById(R.id.rootView), AppConfig.hiddenViewsTag);
            for (View v : list)
                v.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a sample body by action type: 126, 129 and 130 each have one, and every other type,
     * including 127 and 128, gets "". Used only by the body row when no body is stored.
     */
    public final String getSamplePayload() {
        if (actionType == 126)
            return "{\n    \"state\": \"below_horizon\",\n    \"attributes\": {\n        \"next_rising\":\"2016-05-31T03:39:14+00:00\",\n        \"next_setting\":\"2016-05-31T19:16:42+00:00\"\n    }\n}";
        else if (actionType == 129)
            return "{\n    \"template\": \"Alex is at {{ states('device_tracker.alex') }}!\"\n}";
        else if (actionType == 130)
            return "{ \"name\": \"SetTimer\", \"data\": { \"seconds\": \"30\" } }";
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the config is saved before closing; returning true keeps the
        // default back handling from finishing the screen without a save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Toolbar up takes the same save-then-finish path as the back key.
            case android.R.id.home:
                saveAndFinish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void saveAndFinish() {
        // Saves all of UserPreferences, not only this config, then closes the screen.
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        finish();
    }

}
