/*
 * Builds the multi-day sleep heart chart. run walks the sleep groups one per x position and
 * collects two series, each with its own min and max. It styles a line set for each series and
 * keeps only the sets the user preferences ask for. The LineData and merged y range go to the UI
 * thread through PostChartUpdate, which later hands them to ApplyChartData. Any exception ends the
 * run with no chart change.
 */
package app.lookup9;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SleepDaysChartLoader implements Runnable {
    public final SleepFragment fragment;
    /**
     * Sleep groups in chart order; each element is cast to SleepGroup and its position becomes its
     * x value.
     */
    public final List sleeps;
    /**
     * Only its size is read, to pick the value label size.
     */
    public final ArrayList days;
    public final CombinedChart chart;
    public final CombinedData data;

    public SleepDaysChartLoader(SleepFragment fragment, List sleeps, ArrayList days, CombinedChart chart, CombinedData data) {
        this.fragment = fragment;
        this.sleeps = sleeps;
        this.days = days;
        this.chart = chart;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayList<Entry> heartValues = new ArrayList();
        ArrayList<Entry> minHrValues = new ArrayList();
        try {
            Iterator it = this.sleeps.iterator();
            // position advances for every group, including skipped ones, so a night with no value
            // leaves a gap at its x instead of shifting later nights left.
            int position = 0;
            // Max starts at 0 and min at Float.MAX_VALUE, so the first positive value sets both.
            float maxHeart = 0.0f;
            float minHeart = Float.MAX_VALUE;
            float maxMinRate = 0.0f;
            float minMinRate = Float.MAX_VALUE;

            while (it.hasNext()) {
                Entry point;
                Sleep sleep = (SleepGroup) it.next();
                // The first series reads the sleep's score and the second reads its detail's
                // heartRateHigh.
                int heart = sleep.score;
                int minHr = sleep.getDetail().heartRateHigh;

                // Values of zero or below are left out of the series and its range.
                if (heart > 0) {
                    point = new Entry(position, heart);
                    heartValues.add(point);
                    maxHeart = Math.max(maxHeart, point.getY());
                    minHeart = Math.min(minHeart, point.getY());
                }
                if (minHr > 0) {
                    point = new Entry(position, minHr);
                    minHrValues.add(point);
                    maxMinRate = Math.max(maxMinRate, point.getY());
                    minMinRate = Math.min(minMinRate, point.getY());
                }
                position++;
            }

            LineDataSet heartDataSet = new LineDataSet(heartValues, this.fragment.getString(R.string.main_sleep_export_column_avg_heart_rate_sleep));
            heartDataSet.setColors(new int[]{ContextCompat.getColor(this.fragment.getContext(), R.color.heart)});
            heartDataSet.setLineWidth(2.5f);
            heartDataSet.setCircleColor(ContextCompat.getColor(this.fragment.getContext(), R.color.heart));
            heartDataSet.setCircleRadius(5.0f);
            heartDataSet.setFillColor(ContextCompat.getColor(this.fragment.getContext(), R.color.heart));
            heartDataSet.setDrawValues(true);

            // Label size shrinks as days grow: up to 7 days uses 14, 8 to 15 days uses 9, and more
            // uses 6. Example: a 10-day range uses 9.
            if (this.days.size() <= 7) {
                heartDataSet.setValueTextSize(14f);
            } else if (this.days.size() <= 15) {
                heartDataSet.setValueTextSize(9f);
            } else {
                heartDataSet.setValueTextSize(6f);
            }

            heartDataSet.setValueTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.sleep_days_heart_value));
            // Both sets use the right axis, whose bounds ApplyChartData sets from the range
            // computed here.
            heartDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            heartDataSet.setHighlightEnabled(false);

            LineDataSet minHrDataSet = new LineDataSet(minHrValues, this.fragment.getString(R.string.main_sleep_export_column_min_heart_rate_sleep));
            minHrDataSet.setColors(new int[]{ContextCompat.getColor(this.fragment.getContext(), R.color.weightBg)});
            minHrDataSet.setLineWidth(2.5f);
            minHrDataSet.setCircleColor(ContextCompat.getColor(this.fragment.getContext(), R.color.weightBg));
            minHrDataSet.setCircleRadius(5.0f);
            minHrDataSet.setFillColor(ContextCompat.getColor(this.fragment.getContext(), R.color.weightBg));
            minHrDataSet.setDrawValues(true);

            if (this.days.size() <= 7) {
                minHrDataSet.setValueTextSize(14f);
            } else if (this.days.size() <= 15) {
                minHrDataSet.setValueTextSize(9f);
            } else {
                minHrDataSet.setValueTextSize(6f);
            }

            minHrDataSet.setValueTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.sleep_days_heart_value));
            minHrDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            minHrDataSet.setHighlightEnabled(false);

            // Nothing is posted when neither series has a point, so the chart stays as it was.
            if (heartValues.size() > 0 || minHrValues.size() > 0) {
                LineData lineData = new LineData();
                UserPreferences preferences = UserPreferences.getInstance(this.fragment.getContext());
                // The range merges only the sets actually added; if preferences hide both, min
                // stays Float.MAX_VALUE and max stays 0. Example: average 52 to 61 and min 45 to
                // 50, both shown, give 45 to 61, which ApplyChartData pads to 38.25 to 79.3.
                float min = Float.MAX_VALUE;
                float max = 0.0f;

                if (!preferences.isSleepAvgHeartHidden()) {
                    lineData.addDataSet(heartDataSet);
                    min = Math.min(min, minHeart);
                    max = Math.max(max, maxHeart);
                }

                if (preferences.isSleepMinHeartShown()) {
                    lineData.addDataSet(minHrDataSet);
                    min = Math.min(min, minMinRate);
                    max = Math.max(max, maxMinRate);
                }

                // If the fragment has lost its activity while this ran, the result is dropped.
                Activity activity = this.fragment.getParentActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PostChartUpdate(this, min, max, lineData));
                }
            }
        } catch (Exception e) {
        }
    }
}
