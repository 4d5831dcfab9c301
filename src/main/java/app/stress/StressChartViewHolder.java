/*
 * Shows a home card with a combined chart of recent stress: one stacked bar per period, split into
 * five zones, plus a line of period averages. bindData wires the card click and then calls
 * setupStressChart. That method styles the chart on the calling thread, then starts a worker
 * thread that reads history from StressStore, builds the bar, line and label data, and hands the
 * data to the chart. Tapping a bar opens a statistics screen for that day. The add button records
 * a stress level through a dialog, saves it, queues it for sync and rebuilds the chart by running
 * setupStressChart again.
 */
package app.stress;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelXHelper.StressStore;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import model.PeriodStats;

import app.sync.SyncManager;

import stress.StressDialog;

import app.lookup16.EntryValueFormatter;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.RoundedBarRenderer;
import app.lookup16.SelectionTouchListener;

public class StressChartViewHolder extends CardViewHolder {
    public StressChartViewHolder(View itemView, WeakReference<Context> act, HomeCardCallbacks listener) {
        super(itemView, act, listener);
    }

    @Override
    public void bindData() {
        Context ctx = getContext();
        UserPreferences userPreferences = UserPreferences.getInstance(ctx);
        // Both preferences and context must exist; otherwise the card gets neither the click
        // handler nor the chart.
        if (userPreferences == null || ctx == null) return;

        // Stress Chart
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                // A card tap passes the fixed state value 25 to the card callbacks.
                getChartController(StressChartViewHolder.this).setState(25);
            }
        });
        setupStressChart();
    }

    /**
     * Can be called again to reload: each call restyles the chart, replaces its listeners, clears
     * the hints container and starts a new loading thread.
     */
    public final void setupStressChart() {
        View vc = itemView;
        Context context = getContext();
        // Stops before any chart or thread work when the holder has no view or no context.
        if (vc == null || getContext() == null) {
            return;
        }

        // Configure Stress Chart
        CombinedChart chart = vc.findViewById(R.id.stress_chart);

        chart.getDescription().setEnabled(false);

        // This text stays visible until the worker thread sets the chart data.
        chart.setNoDataText(context.getString(R.string.loading));

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setPinchZoom(false);

        chart.setDragDecelerationFrictionCoef(0.9f);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setExtraBottomOffset(4f);

        // X-Axis Style
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Y-Axis Left Style only
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        chart.getAxisRight().setEnabled(false);

        ValueCallback dayCallback = new ValueCallback() {
            @Override
            public void accept(Object value) {
                openDay((Long) value);
            }

            // Builds the intent from the holder's current context but starts it with the context
            // captured when setup ran, passing type 6 and the tapped period's timestamp as
            // initialDay.
            public void openDay(Long timestamp) {
                Intent intent = new Intent(getIntentContext(StressChartViewHolder.this), StatisticsHealthActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("initialDay", timestamp);
                context.startActivity(intent);
            }
        };
        // Only entries that carry a PeriodStats act on selection; line points are created without
        // data, so they return early here.
        SelectionTouchListener stressTouchListener = new SelectionTouchListener() {
            @Override
            public void onEntrySelected(Entry e, Highlight highlight) {
                PeriodStats stats = (PeriodStats) e.getData();
                if (stats == null) return;
                dayCallback.accept(stats.getTimestamp());
            }
        };
        // The same object is registered for raw touches and for chart value selection.
        SelectionTouchListener.attachTouchListener(chart, stressTouchListener);
        chart.setOnChartValueSelectedListener(stressTouchListener);

        ViewGroup containerStressHints = (ViewGroup) itemView.findViewById(R.id.containerStressHints);
        // Cleared on every setup so that repeated refreshes do not keep old hint views; nothing is
        // added back in this method.
        containerStressHints.removeAllViews();

        new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                // The context is fetched again inside the thread because the holder may have lost
                // it by the time the thread runs.
                Context context = getThreadContext(StressChartViewHolder.this);
                if (context == null) return;
                long time = System.currentTimeMillis();
                // Requests 8 periods up to the current time, then reverses the list, so chart
                // index 0 is the last item the store returned.
                List<PeriodStats> statsList = StressStore.INSTANCE.getStressHistory(context, time, 8);
                Collections.reverse(statsList);

                ArrayList<BarEntry> barEntries = new ArrayList<>();
                ArrayList<Entry> lineEntries = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                Calendar cal = Calendar.getInstance();

                // 100 acts as a sentinel; it drops only when a period with a positive average
                // supplies its minimum.
                int minValue = 100;

                int index = 0;
                for (PeriodStats s : statsList) {
                    cal.setTimeInMillis(s.getTimestamp());
                    // A period without a positive average still gets a bar but no line point, so
                    // the line can skip indices.
                    if (s.getAverage() > 0) {
                        lineEntries.add(new Entry(index, (float) s.getAverage()));
                        minValue = Math.min((int) s.getMin(), minValue);
                    }
                    BarEntry barEntry;
                    // Empty periods still get a stack of five zeros, so every bar has five
                    // segments to match the five colors below.
                    if (s.isZero()) {
                        barEntry = new BarEntry(index, new float[]{0.00F, 0.00F, 0.00F, 0.00F, 0.00F}, s);
                    } else {
                        barEntry = new BarEntry(index, Stress.splitIntoZones(s), s);
                    }
                    barEntry.setData(s);
                    barEntries.add(barEntry);
                    index++;
                    // Labels are added in the same order as the entries, so label i names bar i.
                    labels.add(AppUtils.formatDayOfWeek(context, s.getTimestamp(), true));
                }

                // no average found: start the axis at zero
                if (minValue == 100) {
                    minValue = 0;
                }

                LineDataSet lineData = new LineDataSet(lineEntries, context.getString(R.string.average));
                BarDataSet dataSet = new BarDataSet(barEntries, context.getString(R.string.main_tab_heart_monitor));
                // One color per stack segment, in the same order as the five values in each bar
                // entry.
                dataSet.setColors(
                        ContextCompat.getColor(context, R.color.background),
                        ContextCompat.getColor(context, R.color.weight_result_bluelight),
                        ContextCompat.getColor(context, R.color.weight_result_green),
                        ContextCompat.getColor(context, R.color.weight_result_yellow),
                        ContextCompat.getColor(context, R.color.weight_result_red)
                );
                dataSet.setValueTextSize(11f);
                dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                // Bar values are hidden, so only the average line shows numbers.
                dataSet.setDrawValues(false);

                lineData.setDrawValues(true);
                lineData.setValueTextSize(11f);
                lineData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                lineData.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
                lineData.setLineWidth(3.5f);
                lineData.setCircleColor(ContextCompat.getColor(context, R.color.steps));
                lineData.setCircleRadius(6f);
                lineData.setFillColor(ContextCompat.getColor(context, R.color.steps));
                // Line points cannot be highlighted, so selection goes to the bars.
                lineData.setHighlightEnabled(false);

                BarData barData = new BarData(dataSet);
                barData.setBarWidth(0.6f);
                LineData chartLine = new LineData(lineData);

                // combined chart data
                CombinedData combinedData = new CombinedData();

                XAxis xAxis = chart.getXAxis();
                // With bar width 0.6 the axis spans -0.4 to size minus 0.3; for 8 bars that is
                // -0.4 to 7.7, which leaves margins around bars centred at 0 through 7.
                xAxis.setAxisMinimum(-barData.getBarWidth() * 2f / 3f);
                xAxis.setAxisMaximum(barEntries.size() - barData.getBarWidth() / 2f);

                combinedData.setData(barData);
                combinedData.setData(chartLine);

                combinedData.setValueFormatter(new EntryValueFormatter() {

                    @Override
                    public String formatEntry(float value, int index, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // For a stacked bar the label is the running total of segments 0 through
                        // index. For example, values {0,10,20,5,0} with index 2 give 30, and a
                        // total of 0 gives an empty label.
                        if (entry instanceof BarEntry) {
                            BarEntry barEntry = (BarEntry) entry;
                            float[] vals = barEntry.getYVals();
                            if (vals.length < index) {
                                return String.valueOf((int) value);
                            }
                            int sum = 0;
                            for (int i = 0; i <= index; i++) {
                                sum += vals[i];
                            }
                            if (sum == 0) return "";
                            return String.valueOf(sum);
                        }
                        // Line points and any other entries print their value truncated to an
                        // integer.
                        return String.valueOf((int) value);
                    }

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return String.valueOf((int) value);
                    }
                });
                xAxis.setValueFormatter(new ListAxisFormatter(labels));

                chart.setData(combinedData);
                // The left axis starts at 80% of the lowest minimum, never below zero. A lowest
                // minimum of 40 gives 32, and the sentinel case gives 0.
                chart.getAxisLeft().setAxisMinimum(Math.max(minValue * 0.80f, 0));

                RoundedBarRenderer renderer = new RoundedBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true);
                renderer.attachToCombinedChart();

                // postInvalidate schedules the redraw on the UI thread, because this code runs on
                // the worker thread.
                chart.postInvalidate();
            }

        }).start();

        UserPreferences.getInstance(getContext());

        itemView.findViewById(R.id.imageViewStressAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Create and show the dialog
                StressDialog dialog = new StressDialog(getDialogContext(StressChartViewHolder.this), new StressDialog.OnStressSelectedListener() {
                    @Override
                    public void onStressSelected(long timestamp, int level) {
                        // Create the stress record
                        Stress stress = new Stress(timestamp, NotifyDb.getSourceId(), level);
                        // Save it to the database
                        NotifyDb.getInstance().getStressDao().insert(stress);
                        // Queue for sync
                        SyncManager.getInstance().queueSync(stress);
                        // Running setup again reloads the history so the new entry appears, and it
                        // also registers every listener again.
                        refreshChart(StressChartViewHolder.this);
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Runs the whole setup again, including the background load.
     */
    public static void refreshChart(StressChartViewHolder holder) {
        holder.setupStressChart();
    }

    /**
     * These static accessors give the anonymous classes above the holder's listener and context;
     * each reads the value at call time.
     */
    public static HomeCardCallbacks getChartController(StressChartViewHolder holder) {
        return holder.listener;
    }

    public static Context getIntentContext(StressChartViewHolder holder) {
        return holder.getContext();
    }

    public static Context getThreadContext(StressChartViewHolder holder) {
        return holder.getContext();
    }

    public static Context getDialogContext(StressChartViewHolder holder) {
        return holder.getContext();
    }
}
