/*
 * Privacy settings screen: it sets up the toolbar and binds each control to UserPreferences,
 * saving after every change. It also opens the consent form through ConsentManager, a sleep-parser
 * choice dialog, a data-removal request page in the in-app browser, and the online privacy policy
 * in an external browser. All state is read from and written to the shared UserPreferences
 * instance; no state is kept in the activity beyond the consent helper.
 */
package com.mc.xiaomi1.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.ConsentManager;
import core.DeviceFlavor;
import common.ActivityUtils;
import app.lookup9.SleepParserOption;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class PrivacyActivity extends InsetsBaseActivity {
    /**
     * Created in onCreate and used by the ads-settings button to show the consent form.
     */
    private ConsentManager adsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved locale is applied before setContentView so the inflated layout and the
        // getString calls below use it.
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.privacy));
        // The same toolbar colour is applied to the status bar and the toolbar so they match.
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);

        // The completion callback is empty; when the consent flow ends, this screen does nothing
        // further.
        this.adsHelper = new ConsentManager(this, new Runnable() {
            @Override
            public void run() {
            }
        });

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton checkBoxStats = (CompoundButton) findViewById(R.id.checkBoxStats);
        // The initial state comes from isGpsEnabled(), inverted, while changes are written through
        // setAppStatsDenied.
        checkBoxStats.setChecked(!userPreferences.isGpsEnabled());
        checkBoxStats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences userPreferences1 = UserPreferences.getInstance(getApplicationContext());
                // Inverted because the preference stores a denial: checked means consent, so
                // setAppStatsDenied(false).
                userPreferences1.setAppStatsDenied(!isChecked);
                userPreferences1.save(getApplicationContext());
                // The same denial is also written to SharedPrefs under "appStatsConsentDenied",
                // separately from UserPreferences.
                SharedPrefs.getInstance().putBoolean(getApplicationContext(),
                        "appStatsConsentDenied", !isChecked);
            }
        });

        // The box starts checked when isK2Enabled() is false; unchecking it stores an ads-consent
        // denial.
        com.mc.xiaomi1.ui.helper.DialogViewHelper.getInstance().setCheckedWithListener(findViewById(R.id.checkBoxAdsConsent),!userPreferences.isK2Enabled(),new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                userPreferences.setAdsConsentDenied(!isChecked);
                userPreferences.save(getApplicationContext());
            }
        });
        findViewById(R.id.buttonPrivacyAdsSettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adsHelper.requestConsent(PrivacyActivity.this);
            }
        });

        // 8 is View.GONE and 0 is View.VISIBLE, so the consent checkbox is hidden and the settings
        // button is shown instead.
        com.mc.xiaomi1.ui.helper.DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.checkBoxAdsConsent), 8);
        com.mc.xiaomi1.ui.helper.DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonPrivacyAdsSettings), 0);

        View footer = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater != null) {
            // The footer is inflated with no parent, so its layout params come from the dialog it
            // is later added to; it stays null if no inflater is found.
            footer = inflater.inflate(R.layout.sleep_version_footer, null);
        }

        // Binds the sleep-settings button to a single-choice dialog. The current choice is read
        // through the provider, the options come from SleepParserOption, the chosen label is shown
        // in the value text view, and the callback receives the selection.
        DialogViewHelper.getInstance().bindSingleChoiceFooter(
                PrivacyActivity.this,
                findViewById(R.id.buttonSleepSettings),
                new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        // The current selection is read lazily through the provider, so each time
                        // the dialog opens it reflects the latest saved value.
                        return UserPreferences.getInstance(getApplicationContext()).getB6Value();
                    }
                },
                getString(R.string.choose),
                SleepParserOption.buildOptions(getApplicationContext()),
                findViewById(R.id.textViewSleepParserVersionValue),
                new ModelCallback() {
                    @Override
                    public void accept(DisplayItem item) {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // The chosen item's type is stored through setSnoozeCount and saved at
                        // once.
                        userPreferences.setSnoozeCount(item.getType());
                        userPreferences.save(getApplicationContext());
                    }
                },
                footer
        );

        findViewById(R.id.buttonPrivacyDataRemovalRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                // For example, with name "A" and type 3 the URL ends in
                // "dataRemoval.php?smartwatchAddress=A&smartwatchType=3"; the values are
                // concatenated as they are.
                url = ScoreCalculator.getBaseUrl() + "dataRemoval.php?smartwatchAddress=" + userPreferences.getUpperName() + "&smartwatchType=" + userPreferences.getSmartwatchType();

                // Opened in the in-app WebBrowserActivity, titled with the data-removal string.
                WebBrowserActivity.open(PrivacyActivity.this,  getString(R.string.privacy_data_removal_request),url);

            }
        });
        findViewById(R.id.buttonPrivacyOnline).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                openPrivacyPolicy();
            }
        });
    }

    /**
     * Picks one of two policy pages on the same base URL based on the device flavor check, then
     * hands the URL to an external viewer.
     */
    private void openPrivacyPolicy() {
        String url;
        if (DeviceFlavor.isHuawei()) {
            url =  ScoreCalculator.getBaseUrl() + "privacypolicyHuawei.htm";
        } else {
            url =  ScoreCalculator.getBaseUrl() + "privacypolicyXiaomi.htm";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // startActivity throws when no app can handle the URL; that case is caught and
            // reported with a toast.
            startActivity(intent);
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Browser not found",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reuses the web-browser menu so its "open in external browser" action opens the online
     * policy.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();

            return true;
        } else if (id != R.id.action_open_external_browser) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // The external-browser menu action uses the same flavor-based policy URL as the
            // on-screen button.
            openPrivacyPolicy();
            return true;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; any other key goes to the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Back finishes the activity directly, and the method returns false.
        finish();
        return false;
    }
}
