/*
 * Hosts the weight screen in the shared fragment wrapper, with a floating button that opens the
 * scale pairing dialog. When the more-options view is shown, intent action 1 toggles the options
 * panel on the next main-thread pass. The intent is then cleared.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.IntentHandler;
import app.tables19.BaseCallsFragment;
import app.weight.WeightFragment;

import com.mc.xiaomi1.R;

public class WeightActivity extends BaseFragmentWrapperActivity
        implements WeightFragment.WeightFragmentListener, IntentHandler {
    @Override
    public void setupContent() {
        whiteText = ContextCompat.getColor(this, R.color.weightBg);
        title = getString(R.string.main_tab_weight);
        hiddenViewId = R.id.relativeWeightMoreOptions;
        moreOptionsViewId = R.id.weightMoreOptionsContainer;
        moreOptionsHint = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        fragment = WeightFragment.newInstance();
        fabDescription = getString(R.string.weight_add_new);
        fabAction = new Runnable() {
            @Override
            public void run() {
                ((WeightFragment)getPresenter(WeightActivity.this)).showScalePairingDialog();
            }
        };
    }

    @Override
    public void onMoreOptionsShown(View view) {
        Intent intent = getIntent();
        if(intent != null) {
            int action = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Code 2 takes no action here, and neither does any code other than 1.
            if(action == 2) {

            } else if(action == 1) {
                view.post(new Runnable(){
                    @Override
                    public void run() {
                        toggleMoreOptions();
                    }
                });
            }
            // Cleared for every code, so even an unhandled action is consumed.
            setIntent(null);
        }
    }

    public static BaseCallsFragment getPresenter(WeightActivity activity) {
        return activity.fragment;
    }
}
