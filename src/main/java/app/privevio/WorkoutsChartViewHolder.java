/*
 * Shows a home card bar chart of workout counts for each of the last eight days, today included,
 * and opens the health statistics screen for a tapped bar. bindData wires the card click and calls
 * setupChart, which styles the chart and axes on the calling thread and then fills the data on a
 * new background thread. The worker asks WorkoutHelper for each day's workouts and builds one bar
 * and one weekday label per day. It hands the left axis maximum back to the chart's thread with
 * post. A bar for a day with workouts carries that day's first workout as its entry data, which
 * the selection listener reads to build the statistics intent.
 */
package app.privevio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.lookup16.CustomBarChartRenderer;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.SelectionTouchListener;
import common.UiUtils;
import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WorkoutsChartViewHolder extends CardViewHolder {

    public WorkoutsChartViewHolder(View v, WeakReference<Context> contextWeakReference, HomeCardCallbacks callbacks) {
        super(v, contextWeakReference, callbacks);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        // Returns before any chart setup when there is no context or no preferences instance,
        // leaving the card unbound.
        if(UserPreferences.getInstance(context) == null || context == null) return;

        // A tap anywhere on the card reports state 5 to the card listener; taps on bars go to the
        // chart's own selection listener below.
        bindClick(itemView, () -> listener.setState(5));
        setupChart();
    }

    public final void setupChart() {
        final View parent = itemView;
        final Context context = getContext();
        if (parent == null || context == null)
            return;

        final CustomBarChartRenderer customRenderer;
        final XAxis xAxis;
        final YAxis leftAxis;
        final BarChart chart = (BarChart) parent.findViewById(R.id.workouts_chart);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);
        chart.getLegend().setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        // The left axis starts at zero and hides its labels, so only bar heights and icons show
        // the counts; its maximum is set later, once the data is known.
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        chart.setExtraBottomOffset(4f);

        SelectionTouchListener touchListener = new SelectionTouchListener() {

            @Override
            public void onEntrySelected(Entry e, Highlight h) {
                // Days without workouts carry no entry data, so selecting them does nothing;
                // otherwise the intent carries type 5 and the workout start time as the day to
                // open.
                Workout workout = (Workout) e.getData();
                if(workout == null)
                    return;

                Intent startStatsIntent = new Intent(getContext(), StatisticsHealthActivity.class);
                startStatsIntent.putExtra("type", 5);
                startStatsIntent.putExtra("initialDay", workout.getStartTime());
                context.startActivity(startStatsIntent);
            }
        };
        SelectionTouchListener.attachTouchListener(chart, touchListener);
        chart.setOnChartValueSelectedListener(touchListener);
        // The custom renderer is built from the chart's own animator and viewport handler so it
        // draws in the same coordinate space as the default renderer.
        customRenderer = new CustomBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        customRenderer.attachToCombinedChart();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            public void execute() {
                final Context context = getContext();
                if(context == null)
                    return;

                final ArrayList<String> xVals = new ArrayList<>();
                final ArrayList<BarEntry> entries = new ArrayList<>();
                int xIndex = 0, maxSteps = 0;

                final Calendar cal = Calendar.getInstance();
                // Starting seven days back and looping eight times covers the previous seven days
                // plus today, giving x indexes 0 to 7.
                cal.add(Calendar.DAY_OF_YEAR, -7);

                UserPreferences.getInstance(context);
                // One bar per day, from a week ago up to today
                for(int i = 7; i >= 0 ; i--){
                    final List<Workout> workouts = WorkoutHelper.instance.getWorkoutsForDay(cal.getTimeInMillis());
                    // The bar height is the number of workouts on that day, and x advances by one
                    // per day whatever the count.
                    final BarEntry entry = new BarEntry(xIndex++, workouts.size());

                    if(workouts.size() > 0){
                        maxSteps = Math.max(maxSteps, workouts.size());
                        // Only the first workout of the day supplies the icon and the tap data, so
                        // a day with three workouts still opens at that first workout's start
                        // time.
                        final Workout workout = (Workout) AppUtils.getFirst(workouts);
                        entry.setIcon(AppUtils.tintDrawable(ContextCompat.getDrawable(context, workout.getSportIcon(context)), ContextCompat.getColor(context, R.color.drawableTintColor)));
                        entry.setData(workout);
                    }

                    entries.add(entry);
                    xVals.add(UiUtils.formatDayOfWeek(context, cal.getTimeInMillis(), true));
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                }

                final int sMaxSteps = maxSteps;
                xAxis.setValueFormatter(new ListAxisFormatter(xVals));

                BarDataSet dataSet = new BarDataSet(entries, context.getString(R.string.workouts));
                dataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps_progr)});
                // The negative y offset draws each sport icon 12 units above the top of its bar.
                dataSet.setIconsOffset(new MPPointF(0, -12f));
                dataSet.setDrawIcons(true);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);
                final BarData data = new BarData(dataSets);
                chart.post(new Runnable() {
                    @Override
                    public void run() {
                        // Four is added as headroom for the icons above the bars: if the busiest
                        // day has 2 workouts the axis ends at 6, and with no workouts at all it
                        // ends at 4.
                        leftAxis.setAxisMaximum(sMaxSteps + 4);
                    }
                });
                chart.setData(data);
                chart.postInvalidate();
            }
        };
        // Workout lookups run off the calling thread, and the chart shows its loading text until
        // setData and postInvalidate run.
        new Thread(runnable).start();
    }
}
