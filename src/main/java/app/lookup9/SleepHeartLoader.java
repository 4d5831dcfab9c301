/*
 * Loads one night's heart samples, and oxygen samples if present, off the UI thread and turns them
 * into chart data sets. It reads segments, or merged heart data when the merge preference is on,
 * and computes max, average and min with their timestamps. Every value is shifted by an offset,
 * and it builds the heart line, a two-point min/max marker set and, with more than two oxygen
 * windows, oxygen zone sets. All results go to ChartUpdater on the UI thread. OffsetAxisFormatter
 * restores real values in the right-axis labels.
 */
package app.lookup9;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DataExporter;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;

import app.lookup16.ValueLineRenderer;
import app.plugin.AppUtils;
import app.lookup8.DefaultList;
import app.spo22.Spo2ZoneSeries;

import java.util.Iterator;
import java.util.List;

public class SleepHeartLoader implements Runnable {
    public final SleepFragment fragment;
    public final Context context;
    public final SleepGroup group;
    public final List sleepList;
    /**
     * Night start in epoch milliseconds; every x value is whole seconds elapsed since it.
     */
    public final long startTime;
    /**
     * Night end in milliseconds; end minus start, in seconds, is the right edge of the x range.
     */
    public final long endTime;
    public final LineChart chart;
    /**
     * The chart's existing data; its set count plus one is passed to the renderer's configure
     * call.
     */
    public final LineData data;

    public SleepHeartLoader(SleepFragment fragment, Context context, SleepGroup group, List sleepList, long startTime, long endTime, LineChart chart, LineData data) {
        this.fragment = fragment;
        this.context = context;
        this.group = group;
        this.sleepList = sleepList;
        this.startTime = startTime;
        this.endTime = endTime;
        this.chart = chart;
        this.data = data;
    }

    @Override
    public void run() {
        int maxRate;
        long[] heartStats;
        // entries holds the heart line points and minMaxEntries the two extreme points.
        DefaultList entries = new DefaultList(new Entry());
        DefaultList minMaxEntries = new DefaultList(new Entry());
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(this.context);
            List list = this.group.loadSegments(this.context, UserPreferences.getInstance(this.fragment.getContext()).createPeriodProvider());
            List summaryList = this.group.loadWindowIntervals(null);
            // maxRate serves here as a 1/0 flag for the merge preference before it receives the
            // real maximum below.
            if (userPreferences != null && userPreferences.isSleepMergeEnabled()) {
                maxRate = 1;
            } else {
                maxRate = 0;
            }
            // With merge on, the per-segment list is replaced by heart data merged across
            // sleepList.
            if (maxRate != 0) {
                list = this.group.loadMergedHeart(context, sleepList, UserPreferences.getInstance(context).createPeriodProvider());
            }
            // Indices 0 to 2 give max, average and min rate; indices 3 and 4 give the timestamps
            // used for the min and max markers.
            heartStats = HeartRateHelper.getInstance().computeHeartStats(list);
            maxRate = (int) heartStats[0];
            int avgRate = (int) heartStats[1];
            int minRate = (int) heartStats[2];
            // Plotted value is bpm minus offset: -30 when oxygen windows exist, lifting the line
            // by 30, otherwise min minus 40 floored at 0. Example: min 52 gives offset 12, so 52
            // plots at 40 and 90 at 78; min 35 gives offset 0.
            int offset = (summaryList.size() > 0 ? -30 : Math.max(0, minRate - 40));
            // Markers are built only for a positive max, so a night without samples gets an empty
            // min/max set.
            if (maxRate > 0) {
                long minTimestamp = heartStats[3];
                long maxTimestamp = heartStats[4];
                Heart minHeart = new Heart(minTimestamp, NotifyDb.getSourceId(), minRate);
                Heart maxHeart = new Heart(maxTimestamp, NotifyDb.getSourceId(), maxRate);
                // The two markers are added in time order, because chart line entries are expected
                // ascending by x. Example: a max earlier in the night than the min goes first.
                if (minTimestamp < maxTimestamp) {
                    // X is whole seconds since startTime, cast to int; y is the rate minus the
                    // offset.
                    minMaxEntries.add(new Entry((int) ((minHeart.getTimestamp2() - this.startTime) / DateUtils.SECOND_IN_MILLIS), (float) (minRate - offset), minHeart));
                    minMaxEntries.add(new Entry((int) ((maxHeart.getTimestamp2() - this.startTime) / DateUtils.SECOND_IN_MILLIS), (float) (maxRate - offset), maxHeart));
                } else {
                    minMaxEntries.add(new Entry((int) ((maxHeart.getTimestamp2() - this.startTime) / DateUtils.SECOND_IN_MILLIS), (float) (maxRate - offset), maxHeart));
                    minMaxEntries.add(new Entry((int) ((minHeart.getTimestamp2() - this.startTime) / DateUtils.SECOND_IN_MILLIS), (float) (minRate - offset), minHeart));
                }
            }
            Iterator it = list.iterator();
            // yMin and yMax track raw bpm, not shifted values, and are passed to the renderer.
            int yMin = Integer.MAX_VALUE;
            int yMax = 0;
            while (it.hasNext()) {
                Heart heart = (Heart) it.next();
                float f = (float) (heart.getBpm() - offset);
                yMin = Math.min(yMin, heart.getBpm());
                yMax = Math.max(yMax, heart.getBpm());
                entries.add(new Entry((int) ((heart.getTimestamp2() - this.startTime) / DateUtils.SECOND_IN_MILLIS), f, heart));
            }
            // With merge on, copies of the first and last points are pinned at x 0 and at the
            // night's length so the line spans the whole night. Example: a first sample at 600 s
            // with y 40 gets a twin at 0 s with y 40.
            if (userPreferences != null && userPreferences.isSleepMergeEnabled() && entries.size() > 0) {
                entries.add(0, new Entry(0.0f, ((Entry) entries.get(0)).getY(), ((Entry) entries.get(0)).getData()));
                entries.add(new Entry((this.endTime - this.startTime) / DateUtils.SECOND_IN_MILLIS, ((Entry) entries.get(entries.size() - 1)).getY(), ((Entry) entries.get(entries.size() - 1)).getData()));
            }
            LineDataSet set = new LineDataSet(entries, "SleepHeart");
            set.setCubicIntensity(0.2f);
            set.setDrawCircles(false);
            set.setLineWidth(1.9f);
            set.setCircleRadius(1.1f);
            set.setCircleColor(SleepFragment.getWhiteColor(this.fragment));
            set.setColor(SleepFragment.getAccentRed());
            set.setFillColor(SleepFragment.getAccentRed());
            set.setFillAlpha(240);
            set.setDrawFilled(false);
            set.setDrawHorizontalHighlightIndicator(true);
            set.setHighLightColor(ContextCompat.getColor(this.context, R.color.primaryTextHighContrastColor));
            set.setValueTextSize(10f);
            set.setValueTextColor(ContextCompat.getColor(this.context, R.color.sleep_heart_value));
            set.setDrawValues(false);
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            // The axis max is 1.4 times the raw max rate: with max 90 and offset 12, the axis ends
            // at 126 while the peak plots at 78.
            this.chart.getAxisRight().setAxisMaximum(1.4f * ((float) maxRate));
            // The formatter adds the offset back so labels show real bpm; with offset 12, a grid
            // line at 40 reads 52.
            this.chart.getAxisRight().setValueFormatter(new OffsetAxisFormatter(this, offset));
            // Zero line width and a transparent colour leave only the circles and value labels at
            // the two extremes.
            LineDataSet minMaxSet = new LineDataSet(minMaxEntries, "SleepHeartMinMax");
            minMaxSet.setDrawCircles(true);
            minMaxSet.setLineWidth(0f);
            minMaxSet.setCircleRadius(2.1f);
            minMaxSet.setCircleColor(SleepFragment.getWhiteColor(this.fragment));
            minMaxSet.setColor(Color.TRANSPARENT);
            minMaxSet.setDrawFilled(false);
            minMaxSet.setHighlightEnabled(false);
            minMaxSet.setValueTextSize(10f);
            minMaxSet.setValueTextColor(ContextCompat.getColor(this.context, R.color.sleep_heart_value));
            minMaxSet.setDrawValues(true);
            minMaxSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            // The renderer is configured only when the chart uses ValueLineRenderer.
            if (this.chart.getRenderer() instanceof ValueLineRenderer) {
                ((ValueLineRenderer) this.chart.getRenderer()).configure(this.data.getDataSetCount() + 1, true, false, yMin, yMax, AppUtils.dpToPx(this.context, 14f), 0, true, true);
            }
            // Stays null unless there are more than two oxygen windows; ChartUpdater treats null
            // as no oxygen view.
            Object extraSets = null;
            if (summaryList.size() > 2) {
                // For each sleep in the group, the average oxygen of its own windows is computed
                // and stored with setState.
                for (Sleep sleep : (List<Sleep>) this.group.sleeps) {
                    List spo2Samples = sleep.loadWindowIntervals(null);
                    long[] spo2Summary = DataExporter.getInstance().computeSpo2Summary(spo2Samples);
                    long minTs = spo2Summary[0];
                    int avgOxi = (int) spo2Summary[1];
                    long maxTs = spo2Summary[2];
                    sleep.setState(this.context, avgOxi);
                }
                // With merge on, the windows are reloaded merged across sleepList and replace the
                // group's own windows for the zone sets and the detail chart.
                if (userPreferences != null && userPreferences.isSleepMergeEnabled()) {
                    summaryList = this.group.loadMergedSummaries(context, sleepList, UserPreferences.getInstance(context).createPeriodProvider());
                }
                // Zone series are timed from startTime; each built LineDataSet is set to full fill
                // opacity and the left axis, the same axis as the 0 to 60 backdrop in
                // ChartUpdater.
                Spo2ZoneSeries seriesBuilder = new Spo2ZoneSeries(this.startTime, 1.0f, 50);
                seriesBuilder.addSamples(summaryList);
                extraSets = seriesBuilder.buildDataSets(this.context, false);
                for (ILineDataSet dataSet : (List<ILineDataSet>) extraSets) {
                    LineDataSet lineDataSet;
                    if (dataSet instanceof LineDataSet) {
                        lineDataSet = (LineDataSet) dataSet;
                        lineDataSet.setFillAlpha(255);
                        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    }
                }
            }
            // If the fragment no longer has an activity, the results are dropped.
            if (this.fragment.getParentActivity() != null) {
                this.fragment.getParentActivity().runOnUiThread(new ChartUpdater(this, set, minMaxSet, (List) extraSets, maxRate, avgRate, minRate, list, summaryList));
            }
        } catch (Exception e) {
        }
    }
}
