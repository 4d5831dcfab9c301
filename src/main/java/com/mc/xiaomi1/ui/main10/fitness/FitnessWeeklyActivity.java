/*
 * Shows the weekly fitness charts by wrapping a DashboardFragment under a titled screen. The
 * PageHost callbacks do nothing, and isAttached always reports false, so host notifications leave
 * this activity unchanged.
 */
package com.mc.xiaomi1.ui.main10.fitness;

import androidx.fragment.app.Fragment;

import app.config6.BaseFragmentWrapperActivity;
import app.dashboard.list.DashboardFragment;
import app.tables19.PageHost;

import com.mc.xiaomi1.R;

public class FitnessWeeklyActivity extends BaseFragmentWrapperActivity implements PageHost {

    @Override
    public void setupContent() {
        title = getString(R.string.fitness_weekly_charts);
        fragment = DashboardFragment.newInstance();
    }

    @Override
    public void setHost(Fragment host) {

    }

    @Override
    public void onHostReady() {

    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public void dismiss2() {

    }
}
