/*
 * Shows ButtonSettingsFragment under the settings title in BaseFragmentWrapperActivity, with both
 * view ids set to 0 and nothing extra done when more options are shown.
 */
package com.mc.xiaomi1.ui.button;

import android.os.Bundle;
import android.view.View;

import app.config6.BaseFragmentWrapperActivity;

import app.tables7.ButtonSettingsFragment;

import app.tables19.RemindersHostCallbacks;

import com.mc.xiaomi1.R;

public class ButtonSettingsActivity extends BaseFragmentWrapperActivity implements RemindersHostCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only assigns the inherited fields; unlike the quick reply screen, no help action is set
     * here.
     */
    @Override
    public void setupContent() {
        title = getString(R.string.settings);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        fragment = ButtonSettingsFragment.newInstance();
    }

    @Override
    public void onMoreOptionsShown(View view) {
    }
}
