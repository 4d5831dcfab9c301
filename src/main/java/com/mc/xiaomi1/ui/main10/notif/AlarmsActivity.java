/*
 * Hosts the alarms screen inside the shared fragment-wrapper activity and lets an optional launch
 * mode in the intent point the user at one setting. setupContent fills in the base-class fields
 * before the fragment is shown. onMoreOptionsShown then reads the mode once and clears the intent.
 */
package com.mc.xiaomi1.ui.main10.notif;

import android.view.View;
import app.plugin.AppUtils;
import android.widget.CompoundButton;

import app.alarms.AlarmsFragment;
import app.config6.BaseFragmentWrapperActivity;

import com.mc.xiaomi1.R;

public class AlarmsActivity extends BaseFragmentWrapperActivity implements AlarmsFragment.AlarmsCallbacks {

    @Override
    public void onMoreOptionsShown(final View containerMoreOptions) {
        if (getIntent() == null) return;
        // Modes 1 and 2 are the only values acted on; a missing extra yields -1, and any other
        // value only clears the intent.
        final int mode = getIntent().getIntExtra(
                "4436627f-408a-43f1-a12b-983c5b501c01", -1);
        if (mode == 1) {
            // Posting defers the highlight until the current UI callback has returned, so the
            // target row can be found in the shown container.
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                AppUtils.highlightViewById(AlarmsActivity.this,
                        R.id.relativeClockApp);
            }});
        } else if (mode == 2) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                AppUtils.highlightViewById(AlarmsActivity.this,
                        R.id.relativePowerNap);
                CompoundButton sw =
                        (CompoundButton) findViewById(R.id.switchPowerNap);
                // Toggle the power-nap switch and close the screen only if the switch exists;
                // otherwise the row stays highlighted and the activity stays open.
                if (sw != null) {
                    sw.setChecked(!sw.isChecked());
                    finish();
                }
            }});
        }
        // Clearing the intent makes any later call return at the null check, so the mode is
        // applied just once.
        setIntent(null);
    }

    @Override
    public void setupContent() {
        title = getString(R.string.main_tab_alarms);
        hiddenViewId = R.id.relativeMoreOptions;
        moreOptionsViewId = R.id.alarmsMoreOptionsContainer;
        moreOptionsHint = "f3501c58-fc09-4d86-ae1d-b08a3be86d9a";
        fragment = AlarmsFragment.newInstance();
    }
}
