/*
 * Hosts the calories screen inside the shared fragment wrapper and handles one-shot actions passed
 * in the launching intent. setupContent assigns the inherited color, title, view ids and fragment.
 * When the more-options view is shown, an action code from the intent picks between showing one
 * day's totals and toggling the options panel. The intent is then cleared so the action runs only
 * once.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.IntentHandler;
import app.tables19.BaseCallsFragment;
import app.tables19.CaloriesFragment;
import app.model3.DaySummary;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

public class CaloriesActivity extends BaseFragmentWrapperActivity implements IntentHandler {

    @Override
    public void setupContent() {
        whiteText = ContextCompat.getColor(this, R.color.calories_progr);
        title = getString(R.string.home_calories);
        hiddenViewId = R.id.relativeCaloriesMoreOptions;
        moreOptionsViewId = R.id.caloriesMoreOptionsContainer;
        fragment = CaloriesFragment.newInstance();
    }

    @Override
    public void onMoreOptionsShown(View view) {
        Intent intent = getIntent();
        if(intent != null) {
            // A missing action extra yields -1, which matches no branch, but the intent is still
            // cleared below.
            int action = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if(action == 1) {
                long timestamp = getIntent().getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                // A missing timestamp extra defaults to 0 and fails this check, so no day lookup
                // is made.
                if (timestamp > 0) {
                    Day dayInfo = StatsRepository.instance.getDayAt(timestamp);
                    DaySummary summary = DayStatsHelper.getInstance().toTotals(getApplicationContext(), dayInfo);
                    // The day totals are computed right away, but the fragment call is posted to
                    // the view's queue. It therefore runs after the current main-thread work
                    // finishes.
                    view.post(new Runnable(){
                        @Override
                        public void run() {
                            ((CaloriesFragment)getPresenter(CaloriesActivity.this)).showDayDetails(summary);
                        }
                    });
                }
            } else if(action == 2) {
                view.post(new Runnable(){
                    @Override
                    public void run() {
                        toggleMoreOptions();
                    }
                });
            }
            // Clearing the intent makes later calls see null and skip all actions, so showing the
            // options again does not replay the action.
            setIntent(null);
        }
    }

    /**
     * The fragment is read when the posted runnable runs, not when it is posted.
     */
    public static BaseCallsFragment getPresenter(CaloriesActivity activity) {
        return activity.fragment;
    }
}
