/*
 * Edits one notification rule: onCreateContent looks up the rule named by the "customNotification"
 * intent extra and copies its fields into switches and text fields, and savePreferences reads
 * those views back into the rule and saves UserPreferences. Back navigation saves and then closes
 * the screen. When notifyFriend is set, a floating button saves the rule, uploads it on a
 * background thread through ProfileShareHelper, and hands the returned URL to a share intent on
 * the main thread. Subclasses extend both the load and the save step and read notificationSettings
 * directly.
 */
package com.mc.xiaomi1.ui.customNotification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.SharedPrefs;
import app.config3.BaseActivity;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.ProfileShareHelper;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.JsonAdapter;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class CustomNotificationActivity extends BaseActivity {
    /**
     * Rule being edited; when the lookup returns null the screen finishes before any view is
     * filled.
     */
    public NotificationRule notificationSettings;


    /**
     * Time in milliseconds of the last accepted share tap, used for the one-second debounce below.
     */
    public long lastShareTime;
    public final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore repeated taps within one second
            if (System.currentTimeMillis() - lastShareTime < 1000L) {
                return;
            }
            lastShareTime = System.currentTimeMillis();

            final ProgressDialog progressDialog = new ProgressDialog(CustomNotificationActivity.this);


            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.send_app_logreport_generating));
            progressDialog.setIndeterminate(true);
            progressDialog.show();


            // Saving first makes the uploaded draft match the values currently on screen.
            savePreferences();


            // The upload runs off the main thread, so both callbacks post their UI work back to
            // the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    ProfileShareHelper.getInstance().uploadProfile(JsonAdapter.fromDraft(CustomNotificationActivity.this, notificationSettings), new ValueCallback() {
                        @Override
                        public void accept(Object data) {


                            onSuccess((String) data);
                        }


                        public void onSuccess(final String urlProfile) {
                            // Skips the share step when the activity is already finishing or
                            // destroyed.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                            // A non-empty stored package name aims the share at that app; if
                            // starting it throws, the stored name is cleared so the next share is
                            // not bound to that package.
                            String strPackage = SharedPrefs.getInstance().getString2(getApplicationContext(), "notifyFriendShare");
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text is the returned URL followed by a single space.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, urlProfile + " ");
                            sendIntent.setType("text/plain");
                            if (!strPackage.isEmpty()) {
                                sendIntent.setPackage(strPackage);
                            }

                            try {
                                startActivity(sendIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SharedPrefs.getInstance().putString(getApplicationContext(), "notifyFriendShare", "");
                                Toast.makeText(getApplicationContext(), getString(R.string.failed), Toast.LENGTH_LONG).show();
                            }
                            // The screen closes after the share attempt whether or not the intent
                            // started.
                            finish();
                                }
                            });
                        }
                    }, new ValueCallback() {
                        @Override
                        public void accept(Object data) {
                            onFailure((String) data);
                        }


                        public void onFailure(final String errorMsg) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the generic failure text followed by the message
                                    // passed to the failure callback.
                                    Toast.makeText(CustomNotificationActivity.this, getString(R.string.failed) + " " + errorMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }).start();


        }
    };

    @Override
    public void onBackAction() {
        savePreferences();
        finish();
    }

    @Override
    public void onCreateContent(final Bundle savedInstanceState) {


        // The rule is fetched by the key passed in the "customNotification" extra.
        notificationSettings = (NotificationRule) UserPreferences.getInstance(getApplicationContext()).getNotificationItem(getIntent().getStringExtra("customNotification"));

        if (notificationSettings == null) {
            Toast.makeText(this, "Unable get application. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (getSupportActionBar() != null) {
            if (notifyFriend) {
                getSupportActionBar().setTitle(getString(R.string.notify_friend));
                findViewById(R.id.fabButton).setVisibility(View.VISIBLE);
                findViewById(R.id.fabButton).setOnClickListener(shareClickListener);

            } else {


                getSupportActionBar().setTitle(getString(R.string.custom_notification));
                // A non-empty value for this extra replaces the default title.
                String name = getIntent().getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");

                if (!TextUtils.isEmpty(name))
                    getSupportActionBar().setTitle(name);
            }
        }

        // Mapping to keep in step with savePreferences: the "After" switch shows the start rule
        // and the "Before" switch shows the end rule.
        startRule = notificationSettings.getStartRule();
        endRule = notificationSettings.getEndRule();

        if (startRule != null) {

            ((CompoundButton) findViewById(R.id.switchAddCustomVibrationAfter)).setChecked(startRule.isEnabled());
        }
        if (endRule != null) {
            ((CompoundButton) findViewById(R.id.switchAddCustomVibrationBefore)).setChecked(endRule.isEnabled());
        }
        setupVibration();

        setupDisplay();
        setupTitle();


        int countVol = notificationSettings.getRank();
        ((EditText) findViewById(R.id.editTextIconRepeat)).setText(String.valueOf(countVol));

        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeDisplayKeepOn), findViewById(R.id.switchDisplayKeepDisplayOn),
                notificationSettings.isDualAccount());


        {
            CompoundButton switchText = (CompoundButton) findViewById(R.id.switchDisplayText);
            if (switchText != null) {
                final boolean textEnabled = notificationSettings.isTtsEnabled();
                switchText.setChecked(textEnabled);
            }
        }
        {
            EditText editTextDisplayText = (EditText) findViewById(R.id.editTextDisplayText);
            if (editTextDisplayText != null) {
                editTextDisplayText.setText(String.valueOf(notificationSettings.getSubtitle()));
                // Caps the display text at 1000 characters; the custom title below is capped at
                // 120.
                editTextDisplayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            }
        }


        {
            CompoundButton switchText = (CompoundButton) findViewById(R.id.switchDisplayCustomTitle);
            if (switchText != null) {
                final boolean textEnabled = notificationSettings.isSpeakEnabled();
                switchText.setChecked(textEnabled);
            }
        }
        {
            EditText editTextDisplayText = (EditText) findViewById(R.id.editTextDisplayCustomTitle);
            if (editTextDisplayText != null) {
                editTextDisplayText.setText(String.valueOf(notificationSettings.getTitle()));
                editTextDisplayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
            }
        }

        // Flags are spread onto the views here and rebuilt by collectFlags when saving.
        applyFlags(notificationSettings.getFlagsValue());

        volumeLevel = notificationSettings.getVolumeLevel();
        tag = notificationSettings.getTag();

        updateVolumeView();


        priorityLevel = notificationSettings.getPriorityLevel();

        soundUri = notificationSettings.getSoundUri();
        // Records whether the rule started with a sound; savePreferences nulls soundUri when this
        // is false.
        hasSoundUri = soundUri != null;

    }

    public void savePreferences() {
        // Falls back to 1 when the repeat field is empty or not a valid integer.
        int countVol = 1;
        try {
            countVol = Integer.parseInt(((EditText) (findViewById(R.id.editTextIconRepeat))).getText().toString());
        } catch (Exception err) {

        }
        final boolean switchKeepOn = ((CompoundButton) findViewById(R.id.switchDisplayKeepDisplayOn)).isChecked();
        final boolean switchDisplayText = ((CompoundButton) findViewById(R.id.switchDisplayText)).isChecked();
        final String titleDisplayText = ((EditText) findViewById(R.id.editTextDisplayText)).getText().toString();

        final boolean switchCustomTitle = ((CompoundButton) findViewById(R.id.switchDisplayCustomTitle)).isChecked();
        final String titleCustomText = ((EditText) findViewById(R.id.editTextDisplayCustomTitle)).getText().toString();


        final CompoundButton switchStart = (CompoundButton) findViewById(R.id.switchAddCustomVibrationBefore);
        final CompoundButton switchEnd = (CompoundButton) findViewById(R.id.switchAddCustomVibrationAfter);


        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Same crossed mapping as on load: switchEnd is the "After" switch and drives the start
        // rule, while switchStart drives the end rule.
        notificationSettings.getStartRule().setEnabled(switchEnd.isChecked());

        notificationSettings.getEndRule().setEnabled(switchStart.isChecked());

        // Delay and start hour are reset to zero on every save rather than read from any view.
        notificationSettings.setDelayMinutes(0, true);
        notificationSettings.setDualAccount(switchKeepOn);
        notificationSettings.setTtsEnabled(switchDisplayText);
        // The display text fills both subtitle and summary, just as the custom title below fills
        // both title and secondary text.
        notificationSettings.setSubtitle(titleDisplayText);
        notificationSettings.setSummary(titleDisplayText);

        notificationSettings.setStartHour(0);

        notificationSettings.setRank(countVol);

        notificationSettings.setSpeakEnabled(switchCustomTitle);
        notificationSettings.setTitle(titleCustomText);

        notificationSettings.setSecondaryText(titleCustomText);

        notificationSettings.setFlagsValue(collectFlags());


        notificationSettings.setVolumeLevel(volumeLevel);

        notificationSettings.setTag(tag);


        notificationSettings.setPriorityLevel(priorityLevel);
        // With no sound chosen the stored URI is cleared instead of keeping an earlier value.
        if(!hasSoundUri) {
            soundUri = null;
        }
        notificationSettings.setSoundUri(soundUri);

        // Persists the preferences object that the rule was fetched from.
        userPreferences.save(getApplicationContext());
    }

}
