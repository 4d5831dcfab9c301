/*
 * Displays a line chart of battery level over the last ninety days inside a fragment with a
 * shareable container. onCreateView inflates the layout and calls initView, which styles the chart
 * through setupChart and then starts a background thread running loadBatteryData. That method
 * reads stored logs from NotifyDb, appends the current level and thins the list with filterLogs.
 * It then turns each kept log into a point whose x is minutes since the first kept log and gives
 * the data set to the chart. Tapping a point shows a toast with its time and percentage.
 */
package app.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.StatLogs;

import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BatteryStatisticsFragment extends Fragment {
    public LineChart lineChart;
    /**
     * The line, fill and axis text use this opaque white, and the circles use the matching
     * circleColor, against the dark background set in initView.
     */
    public final int chartColor = Color.parseColor("#FFFFFF");
    public final int circleColor = Color.parseColor("#FFFFFF");

    /**
     * Keeps a log only when AppUtils.isSameDay reports a different day from the last kept log, or
     * when its level differs from that log's level by two or more. The comparison is always
     * against the last kept entry, not the one just skipped, so slow drift is recorded once it
     * reaches two points: 50, 49, 48 within one day keeps 50 and 48.
     */
    public final ArrayList filterLogs(final List input){
        final Calendar cal = Calendar.getInstance();
        // The reference time starts at the epoch and the reference level at -1, before any log has
        // been kept.
        cal.setTimeInMillis(0);
        int lastCount = -1;

        final ArrayList<StatLogs> output = new ArrayList<>();
        // The input is an unchecked raw list, so every element must be a StatLogs or the cast
        // fails during iteration.
        for(final StatLogs log : (List<StatLogs>) input){
            // Drop readings in the same period as the last kept one whose level differs from it by at most one
            if(AppUtils.isSameDay(cal, log.getTimestamp()) && (lastCount == log.getCount() || lastCount == (log.getCount() - 1) || lastCount == (log.getCount() + 1))){
                continue;
            }

            cal.setTimeInMillis(log.getTimestamp());
            lastCount = log.getCount();

            output.add(log);
        }

        return output;
    }

    private void loadBatteryData(final View view){
        if(getContext() == null || view == null)
            return;

        // The window is the last 90 days in milliseconds; the product starts from a long literal,
        // so it is computed in long arithmetic.
        List<StatLogs> statLogList = NotifyDb.getInstance().getStatLogsDao().getBetween(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 90, System.currentTimeMillis());
        // An entry holding the current battery level from preferences is appended after the stored
        // logs and before filtering, so the newest reading passes through the same thinning rule.
        statLogList.add(new StatLogs("now", UserPreferences.getInstance(getContext()).getBatteryLevel()));

        final List<StatLogs> xLogList = filterLogs(statLogList);
        ArrayList<Entry> values = new ArrayList<Entry>();

        long millisStart = 0, millisEnd = 0;
        // With no kept logs, both bounds stay 0 and the loop below adds no points.
        if(xLogList.size() > 0){
            millisStart = xLogList.get(0).getTimestamp();
            millisEnd = xLogList.get(xLogList.size() - 1).getTimestamp();
        }

        for (final StatLogs entry : xLogList) {
            // x is whole minutes after the first kept log, so a log 3 h 30 min later becomes 210;
            // 90 days is 129600 minutes, well within int range. The StatLogs itself is stored as
            // the entry data that the selection listener reads back.
            final int xValue = (int) ((entry.getTimestamp() - millisStart) / (1000 * 60));
            values.add(new Entry(xValue, entry.getCount(), entry));
        }

        // The formatter receives the same one-minute unit so it can map x values back to times
        // between the start and end bounds.
        final DateTimeAxisFormatter xFormatter = new DateTimeAxisFormatter(getContext(), millisStart, millisEnd, 1000 * 60);
        AxisBase xAxis = lineChart.getXAxis();
        // Passing true forces exactly this many labels, spread evenly across the axis.
        xAxis.setLabelCount(xFormatter.getLabelCount(getContext()), true);
        xAxis.setValueFormatter(xFormatter);

        LineDataSet set1 = new LineDataSet(values, "Battery");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.setDrawCircles(true);
        set1.setLineWidth(1.1f);
        set1.setCircleRadius(1.8f);
        set1.setCircleColor(circleColor);
        set1.setColor(chartColor);
        set1.setFillColor(chartColor);
        set1.setFillAlpha(220);
        set1.setDrawFilled(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        // -1 is the int value of opaque white.
        set1.setHighLightColor(-1);
        // The fill drawable replaces the plain fill color for the area under the line.
        set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.graph_stats_battery_fill_fade));

        UserPreferences.getInstance(getContext());
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        // set data
        lineChart.setData(data);
        // postInvalidate is used because this runs on the loader thread started by initView.
        lineChart.postInvalidate();
    }

    public void setupChart(final LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only entries that carry a StatLogs, as built in loadBatteryData, produce a
                // toast.
                if(e.getData() instanceof StatLogs){
                    final StatLogs statLog = (StatLogs) e.getData();
                    Toast.makeText(getActivity(), statLog.formatTimestamp(getContext()) + " - " + statLog.getCount() + "%", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getString(R.string.no_data_found));
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);

        chart.setExtraBottomOffset(4f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(chartColor);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4d5471"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(chartColor);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.parseColor("#4d5471"));
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    public void initView(final View view) {
        lineChart = (LineChart) view.findViewById(R.id.stat_chart);
        lineChart.setBackgroundColor(Color.rgb(61, 67, 90));
        setupChart(lineChart);

        view.findViewById(R.id.relativeShareResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult(view.findViewById(R.id.containerShareResult));
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown while loading are caught and ignored, leaving the chart with
                // its no-data text.
                try{
                    loadBatteryData(view);
                } catch (Exception e) {}
            }
        };
        new Thread(runnable).start();
    }

    public void shareResult(final View view) {
        // Returns without sharing when the fragment is not attached to an activity.
        if(getActivity() == null)
            return;

        AppUtils.shareView(view, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_statistics_battery_fragment, container, false);
        initView(v);
        return v;
    }
}
