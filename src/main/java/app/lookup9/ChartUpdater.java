/*
 * Final UI-thread step for one night's heart chart: SleepHeartLoader builds the data sets and
 * stats off the UI thread and hands them here. It appends the heart line and the min/max markers
 * to the chart's existing LineData. When oxygen sets exist, it also adds a left-axis backdrop, the
 * oxygen sets and a taller chart. It then fills the heart summary text views and rebinds the heart
 * and oxygen detail charts through SleepFragment. Any exception stops the remaining steps without
 * a message.
 */
package app.lookup9;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;
import app.lookup8.DefaultList;

import java.util.List;

public class ChartUpdater implements Runnable {
    public final SleepHeartLoader loader;
    public final LineDataSet heartSet;
    public final LineDataSet minMaxSet;
    /**
     * Oxygen data sets built by SleepHeartLoader; null when there were at most two oxygen windows,
     * which skips every oxygen step below.
     */
    public final List extraSets;
    public final int maxHr;
    public final int avgHr;
    public final int minHr;
    public final List heartSamples;
    public final List spo2Samples;

    public ChartUpdater(SleepHeartLoader loader, LineDataSet heartSet, LineDataSet minMaxSet, List extraSets, int maxHr, int avgHr, int minHr, List heartSamples, List spo2Samples) {
        this.loader = loader;
        this.heartSet = heartSet;
        this.minMaxSet = minMaxSet;
        this.extraSets = extraSets;
        this.maxHr = maxHr;
        this.avgHr = avgHr;
        this.minHr = minHr;
        this.heartSamples = heartSamples;
        this.spo2Samples = spo2Samples;
    }

    @Override
    public void run() {
        try {
            loader.chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
            // Drops any current selection so no highlight stays drawn over the changed data.
            loader.chart.highlightValues(null);
            ((LineData) loader.chart.getData()).addDataSet(heartSet);
            ((LineData) loader.chart.getData()).addDataSet(minMaxSet);
            if (extraSets != null) {
                // Four corner points form a rectangle from second 0 to the night's length in
                // seconds and from 0 to 60 on the left axis. Filled with the card background at
                // alpha 120 and drawn with a transparent line, it forms a band under the oxygen
                // sets added after it. Example: a night of 8 hours is 28800 seconds wide.
                DefaultList fillerEntries = new DefaultList(new Entry());
                fillerEntries.add(new Entry(0, 0));
                fillerEntries.add(new Entry(0, 60));
                fillerEntries.add(new Entry((loader.endTime - loader.startTime) / DateUtils.SECOND_IN_MILLIS, 60));
                fillerEntries.add(new Entry((loader.endTime - loader.startTime) / DateUtils.SECOND_IN_MILLIS, 0));
                LineDataSet fillerSet = new LineDataSet(fillerEntries, "sleep_spo2_filler");
                fillerSet.setLineWidth(2f);
                fillerSet.setValueTextSize(0f);
                fillerSet.setDrawCircleHole(false);
                fillerSet.setDrawValues(false);
                fillerSet.setDrawFilled(true);
                fillerSet.setFillAlpha(120);
                fillerSet.setCircleColor(Color.TRANSPARENT);
                fillerSet.setHighLightColor(ContextCompat.getColor(loader.context, R.color.primaryTextHighContrastColor));
                fillerSet.setColor(Color.TRANSPARENT);
                fillerSet.setFillColor(SleepFragment.getBackgroundCardColor(this.loader.fragment));
                fillerSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                ((LineData) loader.chart.getData()).addDataSet(fillerSet);
                for (ILineDataSet set : (List<ILineDataSet>) extraSets) {
                    ((LineData) loader.chart.getData()).addDataSet(set);
                }
                // The fixed 220 dp height is set only when oxygen sets are shown.
                ViewGroup.LayoutParams params = this.loader.chart.getLayoutParams();
                params.height = AppUtils.dpToPx(loader.context, 220f);
                loader.chart.setLayoutParams(params);
            }
            // The chart is notified before invalidating so it recomputes its ranges from the added
            // sets before redrawing.
            loader.chart.notifyDataSetChanged();
            loader.chart.invalidate();
            // This check guards the whole text block: if that view is null, no label or detail
            // chart is touched.
            if (SleepFragment.viewForBehaviorPanel(loader.fragment) != null) {
                // The heart card is shown only when both max and average are positive, so a night
                // whose stats are 0 hides it.
                DialogViewHelper.getInstance().setVisibilityWithCard(SleepFragment.viewForDeepPanel(loader.fragment).findViewById(R.id.containerSleepHeart), (this.maxHr > 0 && this.avgHr > 0) ? View.VISIBLE : View.GONE);
                ((TextView) SleepFragment.viewForLightPanel(loader.fragment).findViewById(R.id.textViewHeartMaxRateValue)).setText(this.maxHr + " " + loader.fragment.getString(R.string.heart_bpm));
                ((TextView) SleepFragment.viewForTurnoverPanel(loader.fragment).findViewById(R.id.textViewHeartAvgRateValue)).setText(this.avgHr + " " + loader.fragment.getString(R.string.heart_bpm));
                ((TextView) SleepFragment.viewForSleepIntervalInfo(loader.fragment).findViewById(R.id.textViewHeartMinRateValue)).setText(this.minHr + " " + loader.fragment.getString(R.string.heart_bpm));
                ((TextView) SleepFragment.viewForDetailsInfoView(loader.fragment).findViewById(R.id.textViewAvgHeart)).setText(String.valueOf(this.avgHr));
                // The raw heart samples and the night's start and end times go to the detail chart
                // binder.
                SleepFragment.bindHeartChart(loader.fragment.getContext(), SleepFragment.viewForHeartInfoView(loader.fragment), this.heartSamples, loader.startTime, loader.endTime);
                if (extraSets != null) {
                    // The oxygen card is only made visible here and never hidden, so without
                    // oxygen sets its earlier visibility stays.
                    DialogViewHelper.getInstance().setVisibilityWithCard(SleepFragment.viewForParserPicker(this.loader.fragment).findViewById(R.id.containerSleepSpo2), View.VISIBLE);
                    SleepFragment.bindSpo2Chart(loader.fragment.getContext(), SleepFragment.viewForSpo2InfoView(loader.fragment), this.spo2Samples, loader.startTime, loader.endTime);
                }
            }
        } catch (Exception e) {
        }
    }
}
