/*
 * Shows a week-style SpO2 card as a CombinedChart: one stacked bar per period, split into five
 * zone segments, plus an average line. renderChart styles the chart and wires listeners on the
 * calling thread, then a worker thread loads Spo2Store history with argument 8, builds bar and
 * line entries indexed by position and sets the data. Selecting a bar opens
 * StatisticsHealthActivity for that period's timestamp. A reading saved through the add dialog is
 * inserted, queued for sync, and calls renderChart again, which rebuilds everything.
 */
package app.spo2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.lookup16.EntryValueFormatter;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.RoundedBarRenderer;
import app.lookup16.SelectionTouchListener;
import app.plugin.AppUtils;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.spo22.Spo2InputDialog;
import app.sync.SyncManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;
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
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelXHelper.Spo2Store;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import model.PeriodStats;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Interactive statistics card; each renderChart call restyles the chart, re-attaches listeners and
 * reloads data.
 */
public class Spo2StatsCard extends CardViewHolder {
    public Spo2StatsCard(View itemView, WeakReference<Context> activityContext, HomeCardCallbacks listener) {
        super(itemView, activityContext, listener);
    }

    @Override
    public void bindData() {
        UserPreferences preferences;
        Context context = getContext();
        preferences = UserPreferences.getInstance(context);

        if (preferences == null || context == null) {
            return;
        }

        // Tapping the card passes state 26 to the callbacks listener, as the home card does.
        bindClick(itemView, () -> listener.setState(26));

        renderChart();
    }

    /**
     * Returns early without a view or context. Can be called again after a new reading, since
     * every setting, listener and dataset is assigned afresh.
     */
    public final void renderChart() {
        View itemView = this.itemView;
        Context renderContext = getContext();
        if (itemView == null || renderContext == null) {
            return;
        }

        CombinedChart chart = itemView.findViewById(R.id.spo2_chart);
        chart.getDescription().setEnabled(false);
        // The loading text stays until the worker thread sets data.
        chart.setNoDataText(renderContext.getString(R.string.loading));
        // Unlike the home card, touch, drag and scale stay on so individual bars can be selected.
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setExtraBottomOffset(4);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(75);

        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        leftAxis.setValueFormatter(new NumberAxisFormatter(0));


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // Receives the day as an Object and casts it to Long; any other type throws
        // ClassCastException.
        ValueCallback clickHandler = new ValueCallback() {
            @Override
            public void accept(Object value) {
                openDay((Long) value);
            }

            public void openDay(Long day) {

                // The intent carries type 8 and the selected timestamp as initialDay.
                Intent statisticsActivity = new Intent(Spo2StatsCard.this.getContext(), StatisticsHealthActivity.class);
                statisticsActivity.putExtra("type", 8);
                statisticsActivity.putExtra("initialDay", day);

                // The activity is started from the context captured when this render began, not a
                // fresh getContext.
                renderContext.startActivity(statisticsActivity);
            }
        };


        // open the statistics of the selected day
        SelectionTouchListener touchListener = new SelectionTouchListener() {
            @Override
            public void onEntrySelected(Entry entry, Highlight highlight) {

                // Only bar entries carry a PeriodStats; line entries are built without data, so a
                // null result is ignored.
                PeriodStats stats = (PeriodStats) entry.getData();
                if (stats == null) return;

                clickHandler.accept(stats.getTimestamp());
            }
        };

        // The same listener serves both as the raw touch listener and as the chart's
        // value-selected listener.
        SelectionTouchListener.attachTouchListener(chart, touchListener);
        chart.setOnChartValueSelectedListener(touchListener);

        final ViewGroup hintContainer = itemView.findViewById(R.id.containerSpo2Hints);
        // Removes any hint views left by an earlier render.
        hintContainer.removeAllViews();


        new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                Context context = Spo2StatsCard.this.getContext();
                if (context == null) {
                    return;
                }

                final long currentTime = System.currentTimeMillis();
                List<PeriodStats> stats = Spo2Store.INSTANCE.getSpo2History(Spo2StatsCard.this.getContext(), currentTime, 8);
                // Reversed so that x index 0 holds the last element returned by the store.
                Collections.reverse(stats);

                // Raw list because entries are declared as BaseEntry; BarDataSet reads them as
                // BarEntry.
                ArrayList yBarValues = new ArrayList<>();
                ArrayList<Entry> yLineValues = new ArrayList<>();
                ArrayList<String> xValues = new ArrayList<>();

                Calendar calendar = Calendar.getInstance();
                int statIndex = 0;
                // Starts at 100 and is lowered to the smallest daily minimum among periods with a
                // positive average.
                int minAverage = 100;

                for (PeriodStats stat : stats) {
                    calendar.setTimeInMillis(stat.getTimestamp());

                    // Periods without an average get no line point, so the line skips them, while
                    // a bar is still added to keep indices aligned with labels.
                    if (stat.getAverage() > 0) {
                        yLineValues.add(new Entry(statIndex, (float) stat.getAverage()));
                        minAverage = Math.min((int) stat.getMin(), minAverage);
                    }

                    BaseEntry yEntry;
                    // Zero periods get five zero segments so the stack length always matches the
                    // five colours; others are split by Spo2.splitIntoZones.
                    if (stat.isZero()) {
                        yEntry = new BarEntry(statIndex, new float[]{0, 0, 0, 0, 0}, stat);
                    } else {
                        yEntry = new BarEntry(statIndex, Spo2.splitIntoZones(stat), stat);
                    }
                    // The stats object also serves as entry data, which the selection listener
                    // reads back.
                    yEntry.setData(stat);
                    yBarValues.add(yEntry);

                    statIndex++;
                    // One label per period, added in the same loop, so label i always belongs to x
                    // = i even though the index was already incremented.
                    xValues.add(AppUtils.formatDayOfWeek(context, stat.getTimestamp(), true));
                }

                LineDataSet averageDataSet = new LineDataSet(yLineValues, context.getString(R.string.average));
                BarDataSet set1 = new BarDataSet(yBarValues, context.getString(R.string.spo2));

                // Colours map to stack segments in order; the first segment uses the background
                // colour.
                set1.setColors(ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_red), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_bluelight));

                set1.setValueTextSize(11f);
                set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                // Bar values stay hidden; only the average line prints its values.
                set1.setDrawValues(false);

                averageDataSet.setDrawValues(true);
                averageDataSet.setValueTextSize(11f);
                averageDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

                averageDataSet.setColors(ContextCompat.getColor(context, R.color.steps));
                averageDataSet.setLineWidth(3.5f);
                averageDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
                averageDataSet.setCircleRadius(6f);
                averageDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
                // With highlighting off on the line, taps resolve to bars, which carry the stats.
                averageDataSet.setHighlightEnabled(false);


                BarData barData = new BarData(set1);
                barData.setBarWidth(0.6f);

                LineData lineData = new LineData(averageDataSet);

                CombinedData data = new CombinedData();
                // With bar width 0.6 and eight bars, the x range is -0.4 to 7.7, leaving room
                // around the first and last bars (centres 0 and 7, half-width 0.3).
                chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2 / 3f);
                chart.getXAxis().setAxisMaximum(yBarValues.size() - barData.getBarWidth() / 2);

                data.setData(barData);
                data.setData(lineData);
                // For a bar entry, the label is the sum of the stack values up to dataSetIndex:
                // yVals {0,1,2,3,1} at index 2 gives 3, and a zero sum gives an empty label. Other
                // entries print their value truncated, so 96.7 shows as "96".
                data.setValueFormatter(new EntryValueFormatter() {
                    // stacked bars are labelled with the sum of their stack up to the given index
                    @Override
                    public String formatEntry(float value, int dataSetIndex, Entry entry, int viewPortIndex, ViewPortHandler viewPortHandler) {
                        if (entry instanceof BarEntry && ((BarEntry) entry).getYVals().length >= dataSetIndex) {
                            float[] yVals = ((BarEntry) entry).getYVals();
                            int sum = 0;
                            for (int i = 0; i <= dataSetIndex; i++) {
                                // Compound assignment into an int truncates after each addition,
                                // so fractional segment values are dropped.
                                sum += yVals[i];
                            }
                            if (sum == 0) {
                                return "";
                            }

                            return String.valueOf(sum);
                        }
                        return String.valueOf((int) value);
                    }

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // Plain values are also truncated to whole numbers.
                        return String.valueOf((int) value);
                    }
                });

                // Weekday labels are looked up by x position, matching the entry indices built
                // above.
                xAxis.setValueFormatter(new ListAxisFormatter(xValues));


                chart.setData(data);
                // The rounded renderer is created after setData and attached to the combined
                // chart.
                RoundedBarRenderer renderer = new RoundedBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true);
                renderer.attachToCombinedChart();

                // postInvalidate because this runs on the worker thread.
                chart.postInvalidate();
            }
        }).start();


        UserPreferences.getInstance(getContext());

        // Saves the reading, queues it for sync, then rebuilds the whole card by calling
        // renderChart, which assigns this listener again.
        View.OnClickListener onClickListener = view -> {


            new Spo2InputDialog(getContext(), (timestamp, spo2) -> {
                Spo2 result = new Spo2(timestamp, NotifyDb.getSourceId(), spo2);

                NotifyDb.getInstance().getSpo2Dao().insert(result);
                SyncManager.getInstance().queueSync(result);

                renderChart();
            }).show();

        };

        // setOnClickListener replaces the listener from any earlier render, so repeated renders
        // never stack handlers.
        itemView.findViewById(R.id.imageViewSpo2Add).setOnClickListener(onClickListener);
    }
}
