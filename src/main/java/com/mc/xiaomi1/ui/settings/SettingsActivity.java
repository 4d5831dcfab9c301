package com.mc.xiaomi1.ui.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.util.Arrays;

import app.plugin.AppUtils;
import app.reflect.CountryAdapter;
import config.ScoreCalculator;

/**
 * The app settings screen: the app language (stored as "language" in the "settings"
 * preferences, where AppUtils.applyAppLocale reads it) and the band's firmware and app versions.
 * Long settings operations report through broadcasts that SettingsActivity$ActionReceiver turns
 * into progress dialog updates, refreshes and results.
 */
public class SettingsActivity extends InsetsBaseActivity {
    // The languages the language spinner offers besides the system default.
    public static final String[] LANGUAGE_CODES = {"en", "ar", "ca", "cs", "da", "de", "el", "es", "fi", "fr", "hu", "in", "it", "iw", "ja", "ko", "ms", "nb", "nl", "pl", "pt", "pt-BR", "ro", "ru", "sk", "sr", "sv", "th", "tr", "uk", "vi", "zh-CN", "zh-TW"};

    public ProgressDialog progressDialog;
    public SettingsActivity$ActionReceiver actionReceiver;
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        this.startTime = UserPreferences.getInstance(getApplicationContext()).getStartTime();
        reloadSettings(this);

        this.actionReceiver = new SettingsActivity$ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("43024f21-c119-417b-a920-a914b27a19a4");
        filter.addAction("aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
        filter.addAction("f6ed2b25-f450-482a-9ee5-ad3e124ed26e\n");
        filter.addAction("bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
        filter.addAction("3d836646-14ce-4ce9-8e09-686f29b997f7");
        filter.addAction("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
        filter.addAction("99234cec-9c3b-40cf-8a0d-cfcead985043");
        filter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        filter.addAction("ef0e1b95-9768-4d69-a776-bb3fbcf66387");
        // The last argument 2 is the flag value for a receiver that is not exported.
        ContextCompat.registerReceiver(this, this.actionReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        try {
            unregisterReceiver(this.actionReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog of a long operation, 0 to 100; the receiver advances it.
     */
    public void showProgress(String message) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setMax(100);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    public static ProgressDialog getProgressDialog(SettingsActivity activity) {
        return activity.progressDialog;
    }

    /**
     * The app language code the user chose, "" for the system default.
     */
    public static String getThemeName(SettingsActivity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "");
    }

    /**
     * Stores the app language code; AppUtils.applyAppLocale applies it to each screen it starts.
     */
    public static void setThemeName(SettingsActivity activity, String code) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString("language", code == null ? "" : code);
        editor.apply();
    }

    public static void setStartTime(SettingsActivity activity, long startTime) {
        activity.startTime = startTime;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        preferences.setStartTime(startTime);
        preferences.save(activity.getApplicationContext());
    }

    /**
     * Shows the stored settings on the screen's views again.
     */
    public static void reloadSettings(SettingsActivity activity) {
        Spinner spinner = activity.findViewById(R.id.spinnerLanguage);
        CountryAdapter adapter = new CountryAdapter(activity, Arrays.asList(LANGUAGE_CODES));
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getPosition(getThemeName(activity)), false);
        // Set after the selection, so showing the stored language asks nothing.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setOnItemSelectedListener(new LanguageSelectionListener(activity, adapter));
            }
        });
        refreshVersion(activity);
    }

    public static void refreshVersion(SettingsActivity activity) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        String firmware = preferences.getFirmwareVersion();
        ((TextView) activity.findViewById(R.id.textViewFirmwareVersionValue)).setText(firmware == null ? "" : firmware);
        ((TextView) activity.findViewById(R.id.textViewAppVersionValue)).setText(AppUtils.getVersionName(activity));
    }

    /**
     * Redraws the screen from the stored settings.
     */
    public static void refreshActivity(SettingsActivity activity) {
        reloadSettings(activity);
    }

    /**
     * Builds the screen anew, after a change (such as an import) that the shown views cannot
     * follow.
     */
    public static void reloadActivity(SettingsActivity activity) {
        activity.recreate();
    }
}
