/*
 * Lets the user enter, clear or fetch the band's auth key, then hands off to pairing. onCreate
 * pre-fills the input from preferences.pausedAt() and builds an AuthKeyHelper around that input;
 * the "get" button asks the helper to open the pairing web page, and onActivityResult passes
 * results back to the helper. The floating button chooses one of two runnables. One clears the
 * L9Text preference and the other stores the trimmed key in it. Either runnable updates the
 * matching profiles, saves preferences, sends the completePairingInit intent and finishes the
 * screen.
 */
package com.mc.xiaomi1.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.plugin.AppUtils;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.reflect.AuthKeyHelper;

import common.CommonUtils;

import java.util.List;

/**
 * Implements ActivityHost by returning itself as both Activity and Context, so the helper can
 * drive dialogs and activity launches through this screen.
 */
public class BandAccountActivity extends InsetsBaseActivity implements ActivityHost {
    /**
     * Created in onCreate only after authKeyInput is assigned, and still null before then;
     * onActivityResult dereferences it without a check.
     */
    public AuthKeyHelper authKeyController;
    /**
     * Pre-filled in onCreate and read again when the floating button is pressed.
     */
    public EditText authKeyInput;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        // This host offers no fragment, so ActivityHost callers get null here.
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_band_account);
        AppHelper.applyTheme(this, AppHelper.getThemeMode());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just ran with the layout toolbar, so getSupportActionBar returns
        // that toolbar's bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.band_account));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        EditText editText = (EditText) findViewById(R.id.editTextAuthKey);
        this.authKeyInput = editText;
        editText.setText(preferences.pausedAt());
        // Must follow the assignment above because the helper is given the input field itself.
        this.authKeyController = new AuthKeyHelper(this, this.authKeyInput);
        findViewById(R.id.buttonAuthKeyGet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper launches the page, and any result comes back through onActivityResult
                // below.
                BandAccountActivity.getAuthKeyController(BandAccountActivity.this).openPairingWebPage();
            }
        });
        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A checked "empty account" box wins, and the typed key is then ignored entirely.
                boolean checked = ((CompoundButton) BandAccountActivity.this.findViewById(R.id.checkBoxBandAccountEmpty)).isChecked();
                // Trimmed first, so an input of only spaces counts as empty below.
                final String authKey = BandAccountActivity.getAuthKeyInput(BandAccountActivity.this).getText().toString().trim();
                // Clears the key: blanks L9Text, updates profiles whose email matches
                // getUpperName, saves, sends the pairing intent, then closes the screen.
                final Runnable clearKey = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(BandAccountActivity.this.getApplicationContext());
                        userPreferences.setL9Text("");
                        // getListByKey may return profiles that differ, so only those whose email
                        // equals getUpperName exactly are updated.
                        for (Profile profile : (List<Profile>) NotifyDb.getInstance().getProfileDao().getListByKey(userPreferences.getUpperName())) {
                            if (profile.getEmail().equals(userPreferences.getUpperName())) {
                                userPreferences.setL9Text("");
                                NotifyDb.getInstance().getProfileDao().update(profile);
                            }
                        }
                        // Saved once, after the loop, so every profile update above happens before
                        // preferences are written.
                        userPreferences.save(BandAccountActivity.this.getApplicationContext());
                        Intent intent = CommonUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        intent.putExtra("completePairingInit", true);
                        // Sent before finish so the pairing request goes out while this context is
                        // still live.
                        CommonUtils.sendIntent(BandAccountActivity.this.getContext(), intent);
                        BandAccountActivity.this.finish();
                    }
                };
                if (checked) {
                    clearKey.run();
                    return;
                }
                // An empty key is not cleared straight away; clearKey runs only from the confirm
                // dialog's callback.
                if (TextUtils.isEmpty(authKey)) {
                    DialogViewHelper.getInstance().showConfirmAlert(BandAccountActivity.this, BandAccountActivity.this.getString(R.string.notice_alert_title), BandAccountActivity.this.getString(R.string.band_account_empty_warning), new Runnable() {
                        @Override
                        public void run() {
                            clearKey.run();
                        }
                    }, true);
                    return;
                }
                // Same flow as clearKey but stores the trimmed key. It runs only for a non-empty
                // key with the checkbox off.
                final Runnable saveKey = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(BandAccountActivity.this.getApplicationContext());
                        userPreferences.setL9Text(authKey);
                        for (Profile profile : (List<Profile>) NotifyDb.getInstance().getProfileDao().getListByKey(userPreferences.getUpperName())) {
                            if (profile.getEmail().equals(userPreferences.getUpperName())) {
                                userPreferences.setL9Text(authKey);
                                NotifyDb.getInstance().getProfileDao().update(profile);
                            }
                        }
                        userPreferences.save(BandAccountActivity.this.getApplicationContext());
                        Intent intent = CommonUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        intent.putExtra("completePairingInit", true);
                        CommonUtils.sendIntent(BandAccountActivity.this.getContext(), intent);
                        BandAccountActivity.this.finish();
                    }
                };
                // A key shorter than 17 characters is likely wrong, so ask before saving it
                if (authKey.length() < 17) {
                    // For example, "abc123" (6 characters) opens this dialog and is saved only
                    // from its callback. A 17-character key skips straight to saveKey.
                    DialogViewHelper.getInstance().showAlertWithCallback(BandAccountActivity.this, BandAccountActivity.this.getString(R.string.notice_alert_title), BandAccountActivity.this.getString(R.string.band_account_wrong_warning), new Runnable() {
                        @Override
                        public void run() {
                            saveKey.run();
                        }
                    });
                } else {
                    saveKey.run();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Every result goes to the helper after the superclass sees it, whatever the request code.
        this.authKeyController.handleActivityResult(i, i2, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow closes the screen; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Static accessor that the anonymous listeners in onCreate use to reach the field.
     */
    public static AuthKeyHelper getAuthKeyController(BandAccountActivity bandAccountActivity) {
        return bandAccountActivity.authKeyController;
    }

    public static EditText getAuthKeyInput(BandAccountActivity bandAccountActivity) {
        return bandAccountActivity.authKeyInput;
    }
}
