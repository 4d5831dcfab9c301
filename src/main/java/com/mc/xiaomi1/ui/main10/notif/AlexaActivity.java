/*
 * Shows the Alexa settings fragment in the wrapper activity with no hidden or more-options views,
 * and recolors the window, toolbar and divider when the wrapper reports the options area as shown.
 */
package com.mc.xiaomi1.ui.main10.notif;

import android.view.View;

import androidx.core.content.ContextCompat;

import alexa.AlexaSettingsFragment;
import app.plugin.AppUtils;
import app.config6.BaseFragmentWrapperActivity;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class AlexaActivity extends BaseFragmentWrapperActivity implements AlexaSettingsFragment.AlexaSettingsHost {

    @Override
    public void selectPage(int page) {
    }

    @Override
    public void setupContent() {
        title = getString(R.string.alexa);
        hiddenViewId = 0;

        moreOptionsViewId = 0;

        fragment = AlexaSettingsFragment.newInstance();
    }

    @Override
    public void onMoreOptionsShown(View containerMoreOptions) {

        // The same startup-screen color is applied to the window and the toolbar so they match;
        // the tab divider is then hidden.
        int background = ContextCompat.getColor(this, R.color.backgroundStartupScreen);
        AppUtils.setWindowColor(getWindow(), background, true);

        findViewById(R.id.toolbar).setBackgroundColor(background);

        DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.tabsDivisorMain), View.GONE);

    }
}
