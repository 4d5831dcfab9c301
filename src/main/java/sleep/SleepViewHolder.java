/*
 * Builds the home card that charts the hours slept on each of the last eight days. Each bind
 * reapplies the chart styling and the tap handling. It then starts a thread that reads each day's
 * sleeps from SleepStore, builds one bar and one day label per day, and posts the finished data
 * back through the card's handler. A bar for a day with sleep carries that day's first sleep
 * start, which a tap passes on as the day to open.
 */
package sleep;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;
import com.xiaomi.helper.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import app.lookup16.ListAxisFormatter;
import app.lookup16.SelectionTouchListener;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import common.UiUtils;

/**
 * The weekly sleep card of the home screen: one bar a day for the last eight days, the hours
 * slept that day; tapping a bar opens the sleep statistics at that day (type 1). The chart is made
 * in the card's layout on first bind.
 */
public class SleepViewHolder extends CardViewHolder {
    /**
     * Null until the first setupChart creates it and adds it to the card; later binds reuse it
     * instead of adding another.
     */
    public BarChart chart;

    public SleepViewHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        // Without a context or preferences nothing is bound and nothing is loaded.
        if (context == null || UserPreferences.getInstance(context) == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(2);
            }
        });
        setupChart(context);
    }

    public final void setupChart(final Context context) {
        if (chart == null) {
            chart = new BarChart(context);
            // 160 dp in pixels: at density 2.0 the chart is 320 px tall.
            int height = Math.round(160 * context.getResources().getDisplayMetrics().density);
            ((ViewGroup) itemView).addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // The styling below is reapplied on every bind, also when the chart already exists.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(4f);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        chart.getAxisRight().setEnabled(false);

        SelectionTouchListener touchListener = new SelectionTouchListener() {
            @Override
            public void onEntrySelected(Entry e, Highlight h) {
                // Only days with a sleep carry its start time as entry data.
                if (!(e.getData() instanceof Long)) {
                    return;
                }
                Intent intent = new Intent(context, StatisticsHealthActivity.class);
                // initialDay is the sleep start in milliseconds, taken from the bar's entry data.
                intent.putExtra("type", 1);
                intent.putExtra("initialDay", (Long) e.getData());
                context.startActivity(intent);
            }
        };
        // The same listener is registered for touches and for value selection.
        SelectionTouchListener.attachTouchListener(chart, touchListener);
        chart.setOnChartValueSelectedListener(touchListener);

        new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                final ArrayList<String> labels = new ArrayList<>();
                final ArrayList<BarEntry> entries = new ArrayList<>();
                Calendar cal = Calendar.getInstance();
                // Starting seven days back and stepping one day per pass, the eight passes cover
                // seven days ago at x 0 through today at x 7.
                cal.add(Calendar.DAY_OF_YEAR, -7);
                for (int i = 0; i < 8; i++) {
                    SleepGroup group = SleepStore.INSTANCE.getSleepForDay(cal.getTimeInMillis());
                    int minutes = 0;
                    long start = 0;
                    for (Object item : group.getSleeps()) {
                        Sleep sleep = (Sleep) item;
                        // Negative totals count as zero, so they cannot shrink the sum.
                        minutes += Math.max(0, sleep.getTotalMinutes());
                        // start keeps the first non-zero start time among the day's sleeps.
                        if (start == 0) {
                            start = sleep.getStartTime();
                        }
                    }
                    // Minutes become hours: 450 minutes gives a bar of 7.5.
                    BarEntry entry = new BarEntry(i, minutes / 60f);
                    // A day without sleep gets a zero bar with no data, which taps ignore.
                    if (minutes > 0) {
                        entry.setData(start);
                    }
                    entries.add(entry);
                    // Labels are added in step with entries, so label i names the day of bar i.
                    labels.add(UiUtils.formatDayOfWeek(context, cal.getTimeInMillis(), true));
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                }
                xAxis.setValueFormatter(new ListAxisFormatter(labels));
                BarDataSet dataSet = new BarDataSet(entries, context.getString(R.string.main_tab_sleep));
                dataSet.setColor(ContextCompat.getColor(context, R.color.steps_progr));
                dataSet.setDrawValues(false);
                final BarData data = new BarData(dataSet);
                // The chart gets its data through the card's handler only after the thread has
                // built all eight bars; a pending card action, if any, runs after that.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        chart.setData(data);
                        chart.invalidate();
                        if (hasAction()) {
                            runAction();
                        }
                    }
                });
            }
        }).start();
    }
}
