/*
 * Shows the Tasker plug-in layout and, on every resume, shows or hides a warning line according to
 * the user's Tasker setting, so a change made elsewhere appears on return. Two static checks let
 * other code ask whether the Tasker package is present and whether it is enabled.
 */
package com.mc.xiaomi1.ui.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

/**
 * The Tasker plug-in screen. It warns while the Tasker integration is off in the settings.
 */
public class TaskerSettingsActivity extends InsetsBaseActivity {

    /**
     * Both static checks look up this package name in the package manager.
     */
    public static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";

    /**
     * True when the Tasker app is installed, enabled or not.
     */
    public static boolean isTaskerInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so
            // reaching the next line means it is installed.
            context.getPackageManager().getApplicationInfo(TASKER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the Tasker app is installed and enabled, so it can run the plug-in.
     */
    public static boolean isTaskerAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(TASKER_PACKAGE, 0);
            // info.enabled is false when the app is still installed but has been disabled on the
            // device.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasker_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_locale_plugin_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting is read in onResume rather than onCreate, so the warning reflects its
        // current value each time the screen comes back to the front.
        boolean enabled = UserPreferences.getInstance(getApplicationContext()).isTaskerEnabled();
        findViewById(R.id.textViewTaskerDisabledWarning).setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
