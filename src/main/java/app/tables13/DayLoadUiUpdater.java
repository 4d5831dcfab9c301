/*
 * Runs on the UI thread after a day's records are loaded. It hides the multi-day average panel.
 * When the day was opened by tapping a bar and chart animation is on, it also posts a smooth
 * scroll down to the interval list.
 */
package app.tables13;

import android.view.View;
import android.widget.ScrollView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class DayLoadUiUpdater implements Runnable {

    public final DayDataLoader loader;

    public DayLoadUiUpdater(DayDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (StepsFragment.getRootView(loader.fragment) == null || loader.fragment.getContext() == null) {
            return;
        }

        StepsFragment.getRootView(loader.fragment).findViewById(R.id.containerStepsAverage).setVisibility(View.GONE);

        // The loader's flag is false when showDayInfo ran with internal false, which is the
        // bar-tap path; the scroll happens only in that case.
        if (!loader.notifyHost
                && !UserPreferences.getInstance(loader.fragment.getContext()).isChartAnimationDisabled()) {
            if (StepsFragment.getRootView(loader.fragment) == null) return;

            ScrollView scrollView = (ScrollView) StepsFragment.getRootView(loader.fragment).findViewById(R.id.scrollViewStepsMonitorMain);
            View stepsList = StepsFragment.getRootView(loader.fragment).findViewById(R.id.containerStepsList);
            if (scrollView != null) {
                scrollView.post(new ScrollToListRunnable(this, scrollView, stepsList));
            }
        }
    }
}
