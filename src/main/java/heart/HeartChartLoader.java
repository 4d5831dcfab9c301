/*
 * Builds the heart card's combined chart on a worker thread from eight days of heart statistics.
 * Each day becomes a seven-part stacked bar (an invisible base up to the minimum, then heart-rate
 * zone segments up to the maximum) and, when it has an average, a point on a line. The running
 * index i ties each bar, point and x-axis label to the same day. Once the chart data is set, goal
 * hints are computed and a HeartHintsRunnable is posted to the holder's handler to fill the hint
 * container.
 */
package heart;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.lookup16.ListAxisFormatter;
import app.plugin.AppUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.model.UserPreferences;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.SafeRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.lookup16.RoundedBarRenderer;
import model.PeriodStats;

public class HeartChartLoader extends SafeRunnable {

    /**
     * The holder supplies the context and handler. The chart, xAxis and container belong to its
     * item view.
     */
    private final HeartViewHolder holder;
    private final UserPreferences preferences;
    private final CombinedChart chart;
    private final XAxis xAxis;
    /**
     * Package-visible so HeartHintsRunnable can fill the container and wire the open action after
     * loading.
     */
    final ViewGroup container;
    final Runnable openActivity;

    public HeartChartLoader(HeartViewHolder holder,
                     UserPreferences preferences,
                     CombinedChart chart,
                     XAxis xAxis,
                     ViewGroup container,
                     Runnable openActivity) {
        this.holder = holder;
        this.preferences = preferences;
        this.chart = chart;
        this.xAxis = xAxis;
        this.container = container;
        this.openActivity = openActivity;
    }

    @Override
    public void execute() {
        Context ctx = holder.getLoaderContext();
        // The holder may have lost its context by the time this thread runs, and then nothing is
        // drawn.
        if (ctx == null) return;

        long now = System.currentTimeMillis();
        List<PeriodStats> stats = HeartStats.INSTANCE.getDailyHeartCards(ctx, now, 8);

        Calendar today = Calendar.getInstance();
        // After reversing, the first statistic gets x index 0, so bars, line points and labels
        // share one order.
        Collections.reverse(stats);
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();
        ArrayList<String> axisValues = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        int i = 0;
        for (PeriodStats s : stats) {
            c.setTimeInMillis(s.getTimestamp());
            // Days without a positive average get no line point, so the line skips them instead of
            // dropping to zero.
            if (s.getAverage() > 0) {
                lineEntries.add(new Entry(i, (float) s.getAverage()));
            }
            BarEntry barEntry;
            // Empty days still get a bar with seven zero segments, so x indices and labels stay
            // aligned and every entry has the same stack size.
            if (s.isZero()) {
                barEntry = new BarEntry(i, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f}, s);
            } else {
                float[] values = computeBarValues(preferences, s);
                barEntry = new BarEntry(i, values, s);
            }
            barEntry.setData(s);
            barEntries.add(barEntry);
            i++;
            axisValues.add(AppUtils.formatDayOfWeek(ctx, s.getTimestamp(), true));
        }
        LineDataSet dataSet1 = new LineDataSet(lineEntries, ctx.getString(R.string.average));

        BarDataSet barDataSet = new BarDataSet(barEntries, ctx.getString(R.string.main_tab_heart_monitor));
        // There is one colour per stack slot, in order. Slot 0 runs from zero to the day's minimum
        // and takes the background colour, so the visible bar begins at the minimum.
        barDataSet.setColors(
                ContextCompat.getColor(ctx, R.color.background),
                preferences.getHeartZoneColor(ctx),
                preferences.getZoneColor1(ctx),
                preferences.getZoneColor2(ctx),
                preferences.getZoneColor3(ctx),
                preferences.getZoneColor5(ctx),
                preferences.getZoneColor4(ctx)
        );
        barDataSet.setValueTextSize(11f);
        barDataSet.setValueTextColor(ContextCompat.getColor(ctx, R.color.primaryTextHighContrastColor));
        // Bar labels are hidden, so the line's averages are the only numbers drawn.
        barDataSet.setDrawValues(false);

        dataSet1.setDrawValues(true);
        dataSet1.setValueTextSize(11f);
        dataSet1.setValueTextColor(ContextCompat.getColor(ctx, R.color.primaryTextHighContrastColor));
        dataSet1.setColors(ContextCompat.getColor(ctx, R.color.steps));
        dataSet1.setLineWidth(3.5f);
        dataSet1.setCircleColor(ContextCompat.getColor(ctx, R.color.steps));
        dataSet1.setCircleRadius(6f);
        dataSet1.setFillColor(ContextCompat.getColor(ctx, R.color.steps));
        dataSet1.setHighlightEnabled(false);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(.6f);
        LineData lineData = new LineData(dataSet1);

        CombinedData data = new CombinedData();
        // Pads the x range around the bars. With width 0.6 and eight entries the axis runs from
        // -0.4 to 7.7.
        chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2f / 3f);
        chart.getXAxis().setAxisMaximum((float) barEntries.size() - barData.getBarWidth() / 2f);
        data.setData(barData);
        data.setData(lineData);
        data.setValueFormatter(new HeartBarValueFormatter(this));
        xAxis.setValueFormatter(new ListAxisFormatter(axisValues));
        chart.setData(data);
        new RoundedBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true).attachToCombinedChart();
        // postInvalidate is used because this runs on a worker thread, not the UI thread.
        chart.postInvalidate();
        List goals = HeartRateHelper.getInstance().buildGoalHints(ctx, stats);
        // Hint views are changed on the handler's thread, so the goals built here are handed over
        // through a posted runnable.
        holder.getHandler().post(new HeartHintsRunnable(this, ctx, goals));
    }

    /**
     * Splits one day into seven stacked heights whose running sum reaches the day's maximum. Slot
     * 0 is the minimum, and slots 1 to 6 are zones bounded in ascending order by appSettings(),
     * getZone2Threshold(), getSortValue(), getKey(), getZone5Threshold() and getCount(). The array
     * starts with every zone at full width. The first chain trims the zone holding the minimum and
     * zeroes those below it; the second trims the zone holding the maximum and zeroes those above
     * it.
     */
    public final float[] computeBarValues(UserPreferences preferences, PeriodStats stats) {
        int min = stats.getMinRounded();
        int max = stats.getMaxRounded();
        float[] values = new float[]{0f, preferences.appSettings(),
                preferences.getZone2Threshold() - preferences.appSettings(),
                preferences.getSortValue() - preferences.getZone2Threshold(),
                preferences.getKey() - preferences.getSortValue(),
                preferences.getZone5Threshold() - preferences.getKey(),
                preferences.getCount() - preferences.getZone5Threshold()};
        // Example with thresholds 100, 120, 140, 160, 180, 200, min 110 and max 150: start
        // {0,100,20,20,20,20,20}, the min step gives {110,0,10,20,20,20,20}, and the max step
        // gives {110,0,10,20,10,0,0}, which sums to 150.
        values[0] = min;
        if (min < preferences.appSettings()) {
            values[1] = Math.max(preferences.appSettings() - min, 0);
        } else if (min >= preferences.appSettings() && min < preferences.getZone2Threshold()) {
            values[1] = 0f;
            values[2] = Math.max(preferences.getZone2Threshold() - min, 0);
        } else if (min >= preferences.getZone2Threshold() && min < preferences.getSortValue()) {
            values[1] = 0f;
            values[2] = 0f;
            values[3] = Math.max(preferences.getSortValue() - min, 0);
        } else if (min >= preferences.getSortValue() && min < preferences.getKey()) {
            values[1] = 0f;
            values[2] = 0f;
            values[3] = 0f;
            values[4] = Math.max(preferences.getKey() - min, 0);
        } else if (min >= preferences.getKey() && min < preferences.getZone5Threshold()) {
            values[1] = 0f;
            values[2] = 0f;
            values[3] = 0f;
            values[4] = 0f;
            values[5] = Math.max(preferences.getZone5Threshold() - min, 0);
        } else if (min >= preferences.getZone5Threshold() && min < preferences.getCount()) {
            values[1] = 0f;
            values[2] = 0f;
            values[3] = 0f;
            values[4] = 0f;
            values[5] = 0f;
            values[6] = Math.max(preferences.getCount() - min, 0);
        }

        // Branches test from the highest threshold down, so the first match is the zone that
        // contains the maximum.
        if (max >= preferences.getZone5Threshold()) {
            values[6] = Math.max(0, max - preferences.getZone5Threshold());
        } else if (max >= preferences.getKey()) {
            values[6] = 0f;
            values[5] = Math.max(0, max - preferences.getKey());
        } else if (max >= preferences.getSortValue()) {
            values[6] = 0f;
            values[5] = 0f;
            values[4] = Math.max(0, max - preferences.getSortValue());
        } else if (max >= preferences.getZone2Threshold()) {
            values[6] = 0f;
            values[5] = 0f;
            values[4] = 0f;
            values[3] = Math.max(0, max - preferences.getZone2Threshold());
        } else if (max >= preferences.appSettings()) {
            values[6] = 0f;
            values[5] = 0f;
            values[4] = 0f;
            values[3] = 0f;
            values[2] = Math.max(0, max - preferences.appSettings());
        } else if (max >= 0) {
            values[6] = 0f;
            values[5] = 0f;
            values[4] = 0f;
            values[3] = 0f;
            values[2] = 0f;
            values[1] = Math.max(0, max - min);
        } else {
            values[6] = 0f;
            values[5] = 0f;
            values[4] = 0f;
            values[3] = 0f;
            values[2] = 0f;
            values[1] = 0f;
        }
        return values;
    }
}
