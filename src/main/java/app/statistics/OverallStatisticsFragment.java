/*
 * Shows the statistics chart over all recorded data: it sets the title and takes all statistics
 * from StatisticsStore before queuing setupChart, because loadData stops early while statistics is
 * null.
 */
package app.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.UiUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelXHelper.StatisticsStore;

public class OverallStatisticsFragment extends StatisticsChartFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.textView_stats_chart_title)).setText(getString(R.string.app_name_short) + ": " + getString(R.string.stats_chart_overall_title));

        this.statistics = StatisticsStore.INSTANCE.getAllStatistics();
        UiUtils.runOnFragmentUiSafe(this, new Runnable() {
            @Override
            public void run() {
                setupChart(view);
            }
        });
    }
}
