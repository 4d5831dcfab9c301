/*
 * Hosts the steps screen in the shared fragment wrapper, with a floating button that opens the
 * steps editor. When the more-options view is shown, an intent action code either toggles the
 * options panel or opens one day's info. For that day, a timestamp is used to fetch a Record from
 * the database, and the record's Day is passed to the fragment. The intent is then cleared so the
 * action runs once.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.IntentHandler;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.tables13.StepsFragment;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Record;

public class StepsActivity extends BaseFragmentWrapperActivity
        implements RemindersHostCallbacks, IntentHandler {

    @Override
    public void setupContent() {
        whiteText = ContextCompat.getColor(this, R.color.steps);
        title = getString(R.string.main_tab_steps);
        hiddenViewId = R.id.relativeStepsMoreOptions;
        moreOptionsViewId = R.id.stepsMoreOptionsContainer;
        moreOptionsHint = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        fragment = StepsFragment.newInstance();
        fabDescription = getString(R.string.steps_add_new);
        fabAction = new Runnable() {
            @Override
            public void run() {
                ((StepsFragment)getPresenter(StepsActivity.this)).showStepsEditor();
            }
        };
    }

    @Override
    public void onMoreOptionsShown(final View view) {
        Intent intent = getIntent();
        if(intent != null) {
            int action = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Here code 1 toggles the options and code 2 opens a day, which is the reverse of the
            // calories and heart screens.
            if(action == 1) {
                view.post(new Runnable(){
                    @Override
                    public void run() {
                        toggleMoreOptions();
                    }
                });
            } else if(action == 2){
                // A missing extra gives 0, which is still passed to the record lookup.
                long timestamp = intent.getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                // The lookup runs on the current thread before posting. Only the display step is
                // deferred.
                Record record = NotifyDb.getInstance().getRecordDao().get(timestamp);
                if(record != null) {
                    Day day = record.getDay();
                    // Nothing is posted when either the record or its day is null.
                    if(day != null) {
                        view.post(new Runnable(){
                            @Override
                            public void run() {
                                ((StepsFragment)getPresenterSecondary(StepsActivity.this))
                                        .showDayInfo(day, true);
                            }
                        });
                    }
                }
            }
            // Cleared so later calls skip the action.
            setIntent(null);
        }
    }

    public static BaseCallsFragment getPresenter(StepsActivity activity) {
        return activity.fragment;
    }

    public static BaseCallsFragment getPresenterSecondary(StepsActivity activity) {
        return activity.fragment;
    }
}
