/*
 * Wraps the games fragment in the shared wrapper activity with ads skipped. The PageHost callbacks
 * do nothing, and isAttached always returns false.
 */
package com.mc.xiaomi1.ui.games;

import androidx.fragment.app.Fragment;

import app.config6.BaseFragmentWrapperActivity;
import app.tables19.PageHost;

import com.mc.xiaomi1.R;

public class GamesActivity extends BaseFragmentWrapperActivity implements PageHost {

    @Override
    public void setupContent() {
        // setupContent fills in title, skipAds and fragment, the fields the wrapper uses for this
        // screen.
        title = getString(R.string.main_tab_games);
        skipAds = true;
        fragment = GamesFragment.newInstance();
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public void setHost(Fragment actionHost) {
    }

    @Override
    public void onHostReady() {
    }

    @Override
    public void dismiss2() {
    }
}
