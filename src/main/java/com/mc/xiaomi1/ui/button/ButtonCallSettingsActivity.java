/*
 * Shows CallOptionsFragment under the button call actions title. setupContent fills the fields the
 * base wrapper reads: both view ids zero and heartmodeHint a fixed key string.
 */
package com.mc.xiaomi1.ui.button;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.AppUtils;
import app.tables7.CallOptionsFragment;
import app.tables19.RemindersHostCallbacks;

import com.mc.xiaomi1.R;

public class ButtonCallSettingsActivity extends BaseFragmentWrapperActivity implements RemindersHostCallbacks {
    public final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents flagged by AppUtils.isEmptyIntent are dropped before the action is read.
            if (AppUtils.isEmptyIntent(intent)) {
                return;
            }
            final String action = intent.getAction();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupContent() {
        title = getString(R.string.button_call_actions);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        heartmodeHint = "de0c55ef-ad2f-43b5-b2a2-d6654503b55f";
        fragment = CallOptionsFragment.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreOptionsShown(View v) {

    }
}
