/*
 * Reacts to a spinner selection by asking for confirmation before switching language. The
 * LanguageDownloadTask built here runs only when the user confirms, and it carries the selected
 * position and this listener's activity and adapter.
 */
package com.mc.xiaomi1.ui.settings;

import android.view.View;
import android.widget.AdapterView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.reflect.CountryAdapter;

public class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;

    public final CountryAdapter adapter;

    public LanguageSelectionListener(SettingsActivity activity, CountryAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is captured in the task now, and the confirm dialog runs the task only on
        // confirmation.
        DialogViewHelper.getInstance().showConfirmDialog(this.activity, this.activity.getString(R.string.settings_language), new LanguageDownloadTask(this, position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
