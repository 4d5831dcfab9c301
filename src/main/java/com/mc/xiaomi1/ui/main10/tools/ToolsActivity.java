/*
 * Hosts the tools screen in the shared fragment wrapper with a ToolsFragment. On the first
 * more-options callback it acts on an int code taken from the launching intent. Codes 1 to 4
 * either open the timer settings or highlight one of three rows, and any other value does nothing.
 * Each action is posted to the anchor view so it runs on a later turn of the main thread, and the
 * intent is then cleared so the action is not repeated.
 */
package com.mc.xiaomi1.ui.main10.tools;

import android.content.Intent;
import android.view.View;

import common.ActivityUtils;

import com.mc.xiaomi1.R;

import app.report.ToolsFragment;

import app.config6.BaseFragmentWrapperActivity;

public class ToolsActivity extends BaseFragmentWrapperActivity implements ToolsFragment.ToolsHost {

    @Override
    public void setupContent() {
        title = getString(R.string.main_tab_tools);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        fragment = ToolsFragment.newInstance();
    }

    @Override
    public void onMoreOptionsShown(View anchor) {
        Intent intent = getIntent();
        if (intent == null) return;
        // Example: an extra of 2 highlights the phone-battery-high row. A missing extra gives -1,
        // which matches no case.
        int num = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        switch (num) {
            case 1:
                // The cast assumes fragment is still the ToolsFragment set in setupContent.
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ToolsFragment) fragment).startTimerSettings(true);
                    }
                });
                break;
            case 2:
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.highlightViewById(ToolsActivity.this, R.id.relativePhoneBatteryHigh);
                    }
                });
                break;
            case 3:
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.highlightViewById(ToolsActivity.this, R.id.relativeMediaProjection);
                    }
                });
                break;
            case 4:
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.highlightViewById(ToolsActivity.this, R.id.relativeHelpTaskerIntegration);
                    }
                });
                break;
        }
        // Later calls then stop at the null check above, so the code fires at most once per
        // launch.
        setIntent(null);
    }
}
