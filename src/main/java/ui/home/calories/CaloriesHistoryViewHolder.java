/*
 * Renders a scrollable stacked-bar chart of recent daily calorie totals on a home card. bindData
 * registers the card click and then calls setupCombinedChart. setupCombinedChart styles the chart
 * and attaches a selection listener on the calling thread. It then starts a worker thread that
 * fetches recent days, builds one bar and one label per day, sets the axis bounds and installs the
 * data. Each bar carries its PeriodStats as entry data, and the selection listener uses that to
 * tell bars from other entries before opening the statistics screen.
 */
package ui.home.calories;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.SelectionTouchListener;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import model.PeriodStats;

/**
 * ViewHolder for CaloriesHistoryCard
 */
public class CaloriesHistoryViewHolder extends CardViewHolder {
    
    public CaloriesHistoryViewHolder(@NonNull View itemView,
                                     @Nullable WeakReference<Context> contextReference,
                                     @Nullable HomeCardCallbacks callbacks) {
        super(itemView, contextReference, callbacks);
    }
    
    @Override
    public void bindData() {
        Context context = getContext();
        // Without a context nothing is bound, not even the click handler.
        if (context == null) return;
        
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                // The card click only forwards state 11 to listener; taps on the chart itself are
                // handled by the selection listener in setupCombinedChart.
                listener.setState(11);
            }
        });
        
        // Setup the calories chart directly
        setupCombinedChart();
    }
    
    private void setupCombinedChart() {
        final View rootView = itemView;
        final Context context = getContext();
        
        // Both the view and the context are needed before the chart can be found and styled.
        if (rootView == null || context == null) return;
        
        final CombinedChart combinedChart = (CombinedChart) rootView.findViewById(R.id.calories_chart);
        
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);

        combinedChart.getLegend().setEnabled(false);

        combinedChart.setExtraBottomOffset(4f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12f);
        // The color is read through getContext() again rather than the local variable; both come
        // from the same accessor.
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = combinedChart.getAxisLeft();
        // Bars start at zero, so their heights can be compared directly.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));

        YAxis rightAxis = combinedChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);

        // Add listeners for line clicks
        final SelectionTouchListener selectionTouchListener = new SelectionTouchListener() {
            @Override
            public void onEntrySelected(Entry e, Highlight highlight) {
                PeriodStats dailyStats = (model.PeriodStats)e.getData();
                // Entries built without a data object, such as the average points, return null
                // here and are ignored; each bar is given its PeriodStats.
                if (dailyStats == null) {
                    // Only open activity for bars, not lines
                    return;
                }
                Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                intent.putExtra("type", 4);
                context.startActivity(intent);
            }
        };

        // The same object serves as both the touch listener and the value-selected listener.
        SelectionTouchListener.attachTouchListener(combinedChart, selectionTouchListener);
        combinedChart.setOnChartValueSelectedListener(selectionTouchListener);
        
        Runnable onClick = new Runnable(){
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                intent.putExtra("type", 4);
                context.startActivity(intent);
            }
        };

        // Start loading data in background
        new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                // The context is looked up again on the worker thread; if it is gone, the chart
                // keeps showing its loading text.
                Context context = getContext();
                if (context == null) return;
                
                UserPreferences prefs = UserPreferences.getInstance(context);
                long ts = System.currentTimeMillis();
                // Eight days are requested, but x positions, labels and the axis maximum follow
                // the size of the returned list.
                int numEntries = 8;
                final List<PeriodStats> dailyStats = DayStatsHelper.getInstance()
                        .getRecentDays(context, ts, numEntries);

                Calendar calendar = Calendar.getInstance();

                // After reversing, x = 0 is the oldest day and the last bar is the newest.
                Collections.reverse(dailyStats); //from older to newer

                final ArrayList<BarEntry> barEntriesBT = new ArrayList<>();
                final List<Entry> lineEntries = new ArrayList<Entry>();

                final ArrayList<String> aLabel = new ArrayList<>();

                int pos = 0;

                Calendar calXSOW = Calendar.getInstance();
                for (final PeriodStats item : dailyStats) {
                    // One Calendar instance is reused for every day, only to test whether that day
                    // falls on a weekend.
                    final Calendar cal = calendar;

                    // Days without a positive average get no line point, so this list can have
                    // gaps in x.
                    if (item.getAverage() > 0) {
                        float averageSteps = (float)item.getAverage();
                        lineEntries.add(new Entry(pos, averageSteps));
                    }
                    float totalSteps = item.getSumRounded();

                    final BarEntry barEntry;
                    cal.setTimeInMillis(item.getTimestamp());
                    // Each bar is a two-value stack with one slot always 0. Weekdays fill the
                    // first slot, colored calories_progr. When weekend highlighting is on, weekend
                    // days fill the second slot, colored calories_progr_week. For example, 1800 on
                    // a Saturday becomes {0, 1800}.
                    if (prefs.shouldHighlightWeekend() && AppUtils.isWeekend(cal)) {
                        barEntry = new BarEntry(pos, new float[]{0, totalSteps}, item);
                    } else {
                        barEntry = new BarEntry(pos, new float[]{totalSteps, 0}, item);
                    }
                    barEntry.setData(item);
                    barEntriesBT.add(barEntry);

                    ++pos;

                    // Labels are appended in the same order as pos, so label i names the bar at x
                    // = i.
                    String formattedDateWeekNumber = ActivityUtils.formatDayOfWeek(context, item.getTimestamp(), true);
                    aLabel.add(formattedDateWeekNumber);
                }

                BarDataSet barDataSet1 = new BarDataSet(barEntriesBT, context.getString(R.string.main_tab_heart_monitor));
                // Colors apply per stack slot, in the same order as the two values in each
                // BarEntry.
                barDataSet1.setColors( new int[]{
                        ContextCompat.getColor(context, R.color.calories_progr),
                        ContextCompat.getColor(context, R.color.calories_progr_week)});
                barDataSet1.setValueTextSize(11f);
                barDataSet1.setValueTextColor(
                        ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                barDataSet1.setDrawValues(false);

                final BarData barData = new BarData(barDataSet1);
                barData.setBarWidth(0.6f);

                final CombinedData data = new CombinedData();
                float barWidth = barData.getBarWidth();
                // Pads the left edge so the first bar is not clipped: a width of 0.6 gives an
                // offset of -0.4, a little more than the half bar of 0.3.
                float offset = -(barWidth) * 2/3f;

                combinedChart.getXAxis().setAxisMinimum(offset);

                // With 8 bars the maximum is 8 - 0.3 = 7.7, leaving room past the last bar, which
                // is centered at x = 7.
                combinedChart.getXAxis().setAxisMaximum(barEntriesBT.size() - barWidth / 2f);

                data.setData(barData);

                // Values are shown as truncated integers, so 1234.8 becomes "1234".
                data.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return String.valueOf((int)value);
                    }
                });

                // xAxis is the same axis object fetched from combinedChart earlier, so the day
                // labels land on the chart's bottom axis.
                xAxis.setValueFormatter(new ListAxisFormatter(aLabel));
                combinedChart.setData(data);
                // postInvalidate is used because this code runs on the worker thread, not the UI
                // thread.
                combinedChart.postInvalidate();
            }
        }).start();
    }
}
