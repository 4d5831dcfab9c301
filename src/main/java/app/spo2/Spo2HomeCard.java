/*
 * Shows today's SpO2 readings on a home card as a zone-coloured line chart, with the latest value
 * and its zone label in text views. bindData wires the card tap, the monitoring warning and the
 * add button, then starts a worker thread that styles the chart and runs the first refresh. Each
 * refresh queries today's samples from the Spo2 DAO, binds chart data on that thread and posts the
 * text updates through the holder's handler. A reading saved from Spo2InputDialog is inserted,
 * queued for sync and triggers the same refresh on a new thread.
 */
package app.spo2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ValueLineRenderer;
import app.plugin.AppUtils;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.spo22.Spo2InputDialog;
import app.spo22.Spo2ZoneSeries;
import app.sync.SyncManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.stress.StressSpo2SettingsActivity;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Home card holder; all data loading happens on threads it starts itself, and results reach views
 * through postInvalidate or the inherited handler.
 */
public class Spo2HomeCard extends CardViewHolder {

    public Spo2HomeCard(View itemView, WeakReference<Context> activityContext, HomeCardCallbacks listener) {
        super(itemView, activityContext, listener);
    }

    @Override
    public void bindData() {
        UserPreferences userPreferences;
        Context context = getContext();

        // Both preferences and context are required, so a missing context returns before any
        // listener is wired.
        userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null || context == null) {
            return;
        }

        // Tapping anywhere on the card passes state 26 to the callbacks listener.
        bindClick(itemView, () -> listener.setState(26));

        // The warning is hidden only when isB3Enabled is true; otherwise it keeps the visibility
        // it has in the layout.
        if (userPreferences.isB3Enabled()) {
            itemView.findViewById(R.id.containerMonitoringDisabledWarning).setVisibility(View.GONE);
        }

        // Opening the settings screen hides the warning at once, without re-reading the
        // preference.
        itemView.findViewById(R.id.containerMonitoringDisabledWarning).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), StressSpo2SettingsActivity.class));
            itemView.findViewById(R.id.containerMonitoringDisabledWarning).setVisibility(View.GONE);
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewSpo2Add), v -> {
            // The dialog hands back the chosen timestamp and value; the row is tagged with the
            // current source id.
            Spo2InputDialog dialog = new Spo2InputDialog(getContext(), (timestamp, value) -> {
                Spo2 spo2 = new Spo2(timestamp, NotifyDb.getSourceId(), value);

                // Insert comes before queueSync so the queued row already exists locally.
                NotifyDb.getInstance().getSpo2Dao().insert(spo2);
                SyncManager.getInstance().queueSync(spo2);

                // refreshSpo2Views queries the database synchronously, so it runs on its own
                // thread; a reading whose timestamp is outside today is saved but not shown.
                new Thread(() -> refreshSpo2Views(itemView)).start();
            });

            dialog.show();
        });

        // styleChart runs before the first refresh on the same thread, so the ValueLineRenderer is
        // already installed when bindChartData checks the renderer type.
        new Thread(() -> {
            LineChart chart = itemView.findViewById(R.id.chartHomeSpo2);
            if (chart != null) {
                styleChart(getContext(), chart);
            }

            refreshSpo2Views(itemView);
        }).start();

    }


    /**
     * Makes the chart a static sparkline: no touch, drag or zoom, no legend or description, both y
     * axes hidden and x labels at the bottom. Returns without changes when chart or context is
     * null.
     */
    public final void styleChart(Context context, LineChart chart) {
        if (chart == null || context == null) {
            return;
        }

        // bindChartData configures value labels only when the renderer is this type, so replacing
        // it silently drops that setup.
        chart.setRenderer(new ValueLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.getDescription().setEnabled(false);
        // Empty until data arrives; bindChartData swaps in a localized message when today has no
        // samples.
        chart.setNoDataText("");
        chart.setTouchEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setPinchZoom(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Forcing the count places exactly four evenly spaced labels across the range, whatever
        // the sample times.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);


        YAxis left = chart.getAxisLeft();
        left.setEnabled(false);
        // A disabled axis still sets the value range for data bound to it, so this floor shapes
        // the plot even though the axis is hidden.
        left.setAxisMinimum(75);

        YAxis right = chart.getAxisRight();
        right.setEnabled(false);
        right.setAxisMinimum(75);
        right.setAxisMinimum(0);


        // Adds 10 units of padding on every side of the plot area.
        chart.setExtraOffsets(10, 10, 10, 10);
    }

    /**
     * Must run off the UI thread: it queries the database and binds chart data directly, then
     * posts only the text and action handling to the handler. A null view returns before any
     * query.
     */
    private void refreshSpo2Views(View itemView) {
        if (itemView == null) {
            return;
        }

        long time = new Date().getTime();
        // The day window comes from the current wall-clock time, using the start and end of that
        // day.
        List<Spo2> spo2Samples = NotifyDb.getInstance().getSpo2Dao().getSpo2Between(AppUtils.startOfDay(time), AppUtils.endOfDay(time));

        bindChartData(spo2Samples);

        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    TextView spo2TodayText = itemView.findViewById(R.id.textViewHomeSpo2);
                    TextView spo2TodayTextDesc = itemView.findViewById(R.id.textViewHomeSpo2Text);

                    // With no samples the text views keep whatever they showed before; the last
                    // element is taken as the newest reading.
                    if (spo2TodayText != null && !spo2Samples.isEmpty()) {
                        Spo2 lastSpo2 = spo2Samples.get(spo2Samples.size() - 1);
                        if (lastSpo2 != null) {
                            // A value of 97 is shown as "97%", with its zone label beneath.
                            spo2TodayText.setText(lastSpo2.getValue() + "%");
                            if (spo2TodayTextDesc != null) {
                                spo2TodayTextDesc.setText(lastSpo2.getZoneLabel(getContext()));
                            }

                        }
                    }

                    // When the base holder reports a pending action, the chart is redrawn before
                    // that action runs.
                    if (hasAction()) {
                        LineChart chart = itemView.findViewById(R.id.chartHomeSpo2);
                        if (chart != null) {
                            chart.invalidate();
                        }
                        runAction();
                    }
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Returns silently when the view, chart or context is missing; an empty list only replaces the
     * no-data text and leaves any earlier data on the chart. The list itself must be non-null.
     */
    public final void bindChartData(List<Spo2> samples) {


        if (itemView == null) {
            return;
        }

        LineChart chart = itemView.findViewById(R.id.chartHomeSpo2);
        if (chart == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (samples.size() == 0) {
            chart.setNoDataText(context.getString(R.string.no_data_found));
            return;
        }

        UserPreferences.getInstance(context);

        // The range runs from the first sample to the last; samples at 08:00 and 22:00 give a
        // 14-hour span, and a single sample gives start equal to end.
        long startTime = 0, endTime = 0;
        if (samples.size() > 0) {
            startTime = samples.get(0).getTimestamp();
            endTime = samples.get(samples.size() - 1).getTimestamp();

        }

        // The formatter receives the same start and end, so axis labels follow the day's actual
        // sample span rather than the whole day.
        DateTimeAxisFormatter xFormatter = new DateTimeAxisFormatter(context, startTime, endTime, 1000, true, false, true, true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(xFormatter);

        // The x-axis renderer positions labels with the left-axis transformer.
        chart.setXAxisRenderer(new CustomFormatXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // The zone series is anchored at the first timestamp; it builds the line datasets and
        // records the min and max used below.
        Spo2ZoneSeries zoneSeries = new Spo2ZoneSeries(startTime);
        zoneSeries.addSamples(samples);
        // The unchecked double cast through List<?> lets the returned list be used as ILineDataSet
        // elements without copying it.
        List<ILineDataSet> dataSets = (List<ILineDataSet>) (List<?>) zoneSeries.buildDataSets(context, false);

        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        data.setDrawValues(true);

        // Value labels are configured from the series min and max with a 14 dp size, and only when
        // styleChart installed the renderer.
        if (chart.getRenderer() instanceof ValueLineRenderer) {
            ((ValueLineRenderer) chart.getRenderer()).configureDefault(false, zoneSeries.getMinValue(), zoneSeries.getMaxValue(), AppUtils.dpToPx(context, 14), 0, true, true);
        }

        // set data
        chart.setData(data);
        // postInvalidate is used because this method runs on a worker thread.
        chart.postInvalidate();
    }
}
