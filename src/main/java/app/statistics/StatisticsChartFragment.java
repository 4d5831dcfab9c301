/*
 * Serves as the base fragment for the statistics screens: subclasses assign statistics and then
 * call setupChart, which styles a horizontal bar chart, starts loadData on a new thread and wires
 * the share button. loadData posts the period and counter texts to the UI and fetches per-app
 * statistics sorted by StatisticsManager. It then builds two bar sets, one from getD and one from
 * getE, labelled with app names. The chart data and labels are applied on the UI thread through
 * UiUtils.runOnFragmentUiSafe.
 */
package app.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.UiUtils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.StatisticsManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.AppStatistics;
import com.mc.xiaomi1.modelX.Statistics;

import app.lookup16.ListAxisFormatter;
import app.plugin.AppUtils;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class StatisticsChartFragment extends Fragment {
    /**
     * Must be set by the subclass before setupChart runs; loadData does nothing while it is null.
     */
    public Statistics statistics;
    public HorizontalBarChart barChart;

    public void setupChart(final View view) {
        barChart = (HorizontalBarChart) view.findViewById(R.id.stat_chart);
        barChart.setBackgroundColor(Color.rgb(61, 67, 90));
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        // Value labels on the bars are drawn only while fewer than 60 entries are visible.
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setGridLineWidth(0.3f);
        xl.setGridColor(Color.WHITE);
        xl.setTextColor(Color.WHITE);
        xl.setAxisLineColor(Color.WHITE);
        xl.setLabelRotationAngle(-45);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.3f);

        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridColor(Color.WHITE);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setAxisMinimum(0f);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadData(view);
            }
        };
        // Loading runs on its own thread and may finish after the animation below has started; its
        // UI changes are posted back to the fragment.
        new Thread(runnable).start();

        final UserPreferences userPrefs = UserPreferences.getInstance(getContext());
        // The 2500 ms vertical grow animation is skipped when the user has turned animations off.
        if(!userPrefs.isAnimationsDisabled()){
            barChart.animateY(2500);
        }

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);

        view.findViewById(R.id.relativeShareResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareView(view.findViewById(R.id.containerShareResult), getActivity());
            }
        });
    }

    public final void loadData(final View view) {
        // Nothing is shown when the fragment has no context or no statistics were assigned.
        if(getContext() == null || statistics == null)
            return;

        UiUtils.runOnFragmentUiSafe(this, new Runnable() {
            @Override
            public void run() {
                // The period length comes from AppUtils.daysBetween of the start and end times,
                // followed by the localized days word.
                String periodDays = AppUtils.daysBetween(statistics.getStartTime(), statistics.getEndTime()) + " " + getString(R.string.days);
                java.text.Format formatDate = DateFormat.getDateInstance(DateFormat.MEDIUM, StatisticsChartFragment.this.getResources().getConfiguration().locale);
                java.text.Format formatTime = DateFormat.getTimeInstance(DateFormat.MEDIUM, StatisticsChartFragment.this.getResources().getConfiguration().locale);

                Date now = new Date();
                // The end is appended only when it lies more than 10 s before now: an end 5 s ago
                // shows only the start, and an end one minute ago shows start - end.
                String periodStart = formatDate.format(statistics.getStartTime()) + " " + formatTime.format(statistics.getStartTime());
                // Used to show an end time if it's not the current timestamp
                String periodEnd = now.getTime() - statistics.getEndTime() > 10000 ? (periodStart + " - " + formatDate.format(statistics.getEndTime()) + " " + formatTime.format(statistics.getEndTime())) : periodStart;

                ((TextView) view.findViewById(R.id.textView_stats_total_counter)).setText(String.valueOf(statistics.getCount()));
                ((TextView) view.findViewById(R.id.textView_stats_unique_counter)).setText(String.valueOf(statistics.getTotal()));
                ((TextView) view.findViewById(R.id.textViewPeriodHint)).setText(periodEnd);
                ((TextView) view.findViewById(R.id.textView_stats_period_days)).setText(periodDays);
            }
        });

        // The text fields were posted first, so they still appear when this list is empty and the
        // method returns before building any bars.
        final List<AppStatistics> apps = StatisticsManager.getInstance().getSortedAppStatistics(getContext(), statistics);

        if(apps.size() == 0)
            return;

        final ArrayList<BarEntry> yValsUnique = new ArrayList<BarEntry>();
        final ArrayList<BarEntry> yValsTotal = new ArrayList<BarEntry>();
        final ArrayList<String> xValsLabels = new ArrayList<String>();

        for (int i = 0; i < apps.size(); i++) {
            String name = AppUtils.getAppLabel(getContext(), apps.get(i).getName());
            // Names longer than 18 characters are cut to 18 plus an ellipsis, and spaces then
            // become line breaks: Very Long Application Name becomes Very, Long and Applicat... on
            // three lines.
            if(name.length() > 18) name = name.substring(0, 18) + "...";

            xValsLabels.add(name.replace(" ", "\n"));
            // Both sets use the app's position in the sorted list as x, so the getD and getE bars
            // for one app share an index and a label.
            yValsUnique.add(new BarEntry(i, apps.get(i).getD()));
            yValsTotal.add(new BarEntry(i, apps.get(i).getE()));
        }

        //Create DataSets
        BarDataSet set1 = new BarDataSet(yValsUnique, getContext().getString(R.string.stats_unique));
        set1.setColor(Color.rgb(255, 119, 115));
        set1.setValueFormatter(new DefaultValueFormatter(0));
        set1.setValueTextColor(Color.WHITE);

        BarDataSet set2 = new BarDataSet(yValsTotal, getContext().getString(R.string.stats_total));
        set2.setColor(Color.rgb(3, 169, 244));
        set2.setValueFormatter(new DefaultValueFormatter(0));
        set2.setValueTextColor(Color.WHITE);

        // The set built from getE comes first in the chart data, ahead of the getD set.
        final BarData data = new BarData(set2, set1);
        data.setValueTextSize(10f);

        // Set values on main thread
        UiUtils.runOnFragmentUiSafe(this, new Runnable() {
            @Override
            public void run() {
                barChart.setData(data);

                AxisBase xAxis = barChart.getXAxis();
                // Forcing apps.size() + 1 labels spreads them evenly across the axis range.
                xAxis.setLabelCount(apps.size() + 1, true);
                xAxis.setValueFormatter(new ListAxisFormatter(xValsLabels));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_statistics_fragment, container, false);
    }
}
