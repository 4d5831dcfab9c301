/*
 * Runs after the user confirms a language choice. It stores the country code at the chosen adapter
 * position as the activity's theme name, then asks PlayServicesHelper to install the split module
 * with that name.
 */
package com.mc.xiaomi1.ui.settings;

import android.widget.Toast;

import app.config2.PlayServicesHelper;

public class LanguageDownloadTask implements Runnable {
    public final LanguageSelectionListener parent;

    public final int position;

    public LanguageDownloadTask(LanguageSelectionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        SettingsActivity.setThemeName(this.parent.activity, this.parent.adapter.getCountryCode(this.position));
        try {
            // The module name is read back from the activity, so it is whatever setThemeName just
            // stored. Any failure shows as a long toast with the exception message and is not
            // rethrown.
            PlayServicesHelper.installSplitModule(this.parent.activity, SettingsActivity.getThemeName(this.parent.activity));
        } catch (Exception ex) {
            Toast.makeText(this.parent.activity, "Unable download missing language\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
