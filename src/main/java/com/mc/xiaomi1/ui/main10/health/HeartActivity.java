/*
 * Hosts the heart monitor screen in the shared fragment wrapper. setupContent configures the
 * inherited fields and asks the new fragment to show its add-record dialog. When the more-options
 * view appears, the floating button icon is swapped according to a user preference. An intent
 * action code then selects one of four deferred steps: reload the chart for a given day, toggle
 * the options panel, or click the monitor option row, optionally after setting the monitor option
 * to 1. The intent is cleared afterward so the step happens once.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.IntentHandler;
import app.bytes.HeartMonitorFragment;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.plugin.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import model.PeriodStats;

public class HeartActivity extends BaseFragmentWrapperActivity
        implements RemindersHostCallbacks, IntentHandler {

    @Override
    public void setupContent() {
        whiteText = ContextCompat.getColor(this, R.color.heart);
        title = getString(R.string.main_tab_heart_monitor);
        hiddenViewId = R.id.relativeHeartMoreOptions;
        moreOptionsViewId = R.id.heartMoreOptionsContainer;
        moreOptionsHint = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        fragment = HeartMonitorFragment.newInstance();
        UserPreferences.getInstance(getApplicationContext());
        ((HeartMonitorFragment)fragment).showAddRecordDialog();
    }

    @Override
    public void onMoreOptionsShown(final View view) {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fabMain);
        // The icon changes only when the button exists and the preference says the default icon is
        // not wanted.
        if(fab != null && !preferences.isDefaultHeartFabIcon()) {
            fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.heart_measure3));
        }
        Intent intent = getIntent();
        if(intent != null) {
            // The codes are 1 for a day chart, 2 for toggling options, and 3 or 4 for clicking the
            // monitor option. Any other value, including the -1 default, does nothing.
            int action = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if(action == 1) {
                // The day to chart comes from a parcelable PeriodStats extra. If the extra is
                // missing, nothing is posted.
                final PeriodStats stats = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if(stats != null) {
                    // The refresh time is reset first, then the chart is loaded for the span from
                    // the start to the end of the day holding the stats timestamp.
                    view.post(new Runnable(){
                        @Override
                        public void run() {
                            ((HeartMonitorFragment)getPresenter(HeartActivity.this)).resetRefreshTime();
                            ((HeartMonitorFragment)getPresenterSecondary(HeartActivity.this)).loadChartInBackground(null, false, false, AppUtils.getDayStart(stats.getTimestamp()), AppUtils.getDayEnd(stats.getTimestamp()));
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
            } else if(action == 3) {
                final View container = view;
                // The click waits 200 ms instead of a plain post, which gives the container time
                // before the row is looked up and clicked.
                view.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        container.findViewById(R.id.relativeHeartMonitorOpt)
                                .performClick();
                    }
                }, 200);
            } else if(action == 4) {
                final View container = view;
                view.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // The option is stored before the click, so the click handler sees option
                        // 1.
                        UserPreferences.getInstance(getApplicationContext()).setHeartMonitorOption(1);
                        container.findViewById(R.id.relativeHeartMonitorOpt)
                                .performClick();
                    }
                }, 200);
            }
            // Cleared so later calls of this method skip the action.
            setIntent(null);
        }
    }

    public static BaseCallsFragment getPresenter(HeartActivity activity) {
        return activity.fragment;
    }

    /**
     * Returns the same fragment field as getPresenter.
     */
    public static BaseCallsFragment getPresenterSecondary(HeartActivity activity) {
        return activity.fragment;
    }
}
