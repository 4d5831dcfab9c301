/*
 * Fills a home card with two mini line charts for today's SpO2 and stress readings and the latest
 * value of each. bindData wires the taps, then starts one worker thread that styles each chart and
 * loads its data. Each load method queries the database and sets the chart data on that thread,
 * then posts the text update to the main-thread handler. The add buttons open input dialogs; each
 * result is stored and queued for sync, and its chart is reloaded on a new thread. When an action
 * is set, each finished load invalidates its chart and runs the action.
 */
package app.settings6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;
import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ValueLineRenderer;
import app.spo22.Spo2InputDialog;
import app.spo22.Spo2ZoneSeries;
import app.sync.SyncManager;
import stress.StressChartData;
import stress.StressDialog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/*
 * Home card with today's SpO2 and stress mini-charts. Tapping a section
 * asks the listener to switch screens; the add buttons open input dialogs
 * that store a new reading and reload the matching chart.
 */
public class HealthChartsHolder extends CardViewHolder {

    public HealthChartsHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    /**
     * Runs each time the card is bound or refreshed, so the click listeners set here replace
     * earlier ones. If the context or the preferences are gone, it returns before anything is
     * wired or loaded.
     */
    @Override
    public void bindData() {
        final Context context = getContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null || context == null){
            return;
        }

        // Tapping the SpO2 section fades it out, unless the preferences skip the fade, and then
        // passes state 26 to the listener. The stress section does the same with 25.
        bindClick(itemView.findViewById(R.id.rootViewSpo2), new Runnable() {
            @Override
            public void run() {
                listener.setState(26);
            }
        });
        bindClick(itemView.findViewById(R.id.rootViewStress), new Runnable() {
            @Override
            public void run() {
                listener.setState(25);
            }
        });
        // The add button opens the SpO2 input dialog. A confirmed reading is built with the
        // current source id, inserted and queued for sync, and the chart is then reloaded on a new
        // thread because loadSpo2Data queries the database.
        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewSpo2Add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Spo2InputDialog(getContext(),
                        new Spo2InputDialog.Spo2ResultListener() {
                            @Override
                            public void onResult(long timestamp, int value) {
                                Spo2 record = new Spo2(timestamp, NotifyDb.getSourceId(), value);
                                NotifyDb.getInstance().getSpo2Dao().insert(record);
                                SyncManager.getInstance().queueSync(record);
                                // The reload thread starts only after the insert, so today's query
                                // includes the new record when its timestamp falls within today.
                                new Thread(new Runnable() {
                                    public void run() {
                                        runSpo2Load(HealthChartsHolder.this, itemView);
                                    };
                                }).start();
                            }
                        }
                ).show();
            }
        });
        // Same flow for stress: the chosen value is stored and synced, then only the stress chart
        // and text reload.
        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewStressAdd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StressDialog(getContext(), new StressDialog.OnStressSelectedListener() {
                    @Override
                    public void onStressSelected(long timestamp, int stressValue) {
                        Stress record = new Stress(timestamp, NotifyDb.getSourceId(), stressValue);
                        NotifyDb.getInstance().getStressDao().insert(record);
                        SyncManager.getInstance().queueSync(record);
                        new Thread(new Runnable() {
                            public void run() {
                                runStressLoad(HealthChartsHolder.this, itemView);
                            };
                        }).start();
                    }
                }).show();
            }
        });

        // Styling and both loads run in order on one worker thread. Each chart is styled before
        // its data is set, and SpO2 finishes loading before stress starts.
        new Thread(new Runnable() {
            public void run() {

                LineChart spo2 = itemView.findViewById(R.id.chartHomeSpo2);
                // If the layout has no chart, styling is skipped but the load still runs.
                // showSpo2Chart then returns at its own null check, while the text update is still
                // posted.
                if (spo2 != null){
                    applySpo2Style(HealthChartsHolder.this, getContext(), spo2);
                }
                runSpo2Load(HealthChartsHolder.this, itemView);

                LineChart stress = itemView.findViewById(R.id.chartHomeStress);
                if (stress != null){
                    applyStressStyle(HealthChartsHolder.this, getContext(), stress);
                }
                runStressLoad(HealthChartsHolder.this, itemView);
            };
        }).start();
    }

    /**
     * Turns the chart into a static display: values are drawn by ValueLineRenderer; touch, drag,
     * scale and pinch are off; legend, description and both Y axes are hidden; only bottom X
     * labels show.
     */
    public final void styleSpo2Chart(Context ctx, LineChart chart) {
        if (chart == null || ctx == null){
            return;
        }
        chart.setRenderer(new ValueLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.getDescription().setEnabled(false);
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
        xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        int startEndCount = 4;
        // The true flag forces exactly 4 labels across the X axis, and the first and last labels
        // are kept from clipping at the edges.
        xAxis.setLabelCount(startEndCount, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceMax(0.5f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(75f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(75f);
        rightAxis.setAxisMinimum(0f);

        chart.setExtraOffsets(10f, 10f, 10f, 10f);
    }

    /**
     * Same setup as styleSpo2Chart, except both Y axes have a minimum of 0.
     */
    public final void styleStressChart(Context ctx, LineChart chart) {
        if (chart == null || ctx == null){
            return;
        }
        chart.setRenderer(new ValueLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.getDescription().setEnabled(false);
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
        xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        int startEndCount = 4;
        xAxis.setLabelCount(startEndCount, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceMax(0.5f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        chart.setExtraOffsets(10f, 10f, 10f, 10f);
    }

    /**
     * Every caller here runs it on a worker thread. It queries the samples between the start and
     * end of the current day, sets the chart through showSpo2Chart on that thread, and posts only
     * the view updates to the main handler.
     */
    public final void loadSpo2Data(final View rootView) {
        if (rootView == null){
            return;
        }
        // The day window is recomputed from the current time on each call, so a card reloaded
        // after midnight shows only the new day.
        long now = (new Date()).getTime();
        final long st = AppUtils.startOfDay(now);
        final long ed = AppUtils.endOfDay(now);
        final List<Spo2> samples = NotifyDb.getInstance().getSpo2Dao().getSpo2Between(st, ed);
        showSpo2Chart(samples);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView spo2Val = rootView.findViewById(R.id.textViewHomeSpo2);
                    // The last list element is shown as the current value; for example, a final
                    // sample of 97 displays "97%". An empty list leaves the previous text
                    // unchanged.
                    if (spo2Val != null && !samples.isEmpty()) {
                        Spo2 last = samples.get(samples.size() - 1);
                        if (last != null) spo2Val.setText(last.getValue() + "%");
                    }
                    // With an action set, the chart is invalidated and the action then runs on its
                    // own thread, after the text has been updated.
                    if (HealthChartsHolder.this.hasAction()) {
                        LineChart spo2 = rootView.findViewById(R.id.chartHomeSpo2);
                        if (spo2 != null)spo2.invalidate();
                        HealthChartsHolder.this.runAction();
                    }
                } catch (Exception e){

                }
            }
        });
    }

    /**
     * Builds zone datasets from the samples and hands them to the chart. Because it runs on the
     * worker thread, it ends with postInvalidate rather than invalidate.
     */
    public final void showSpo2Chart(List<Spo2> samples) {
        if (itemView == null){
            return;
        }
        LineChart chart = itemView.findViewById(R.id.chartHomeSpo2);
        if (chart == null){
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        // An empty day sets the localized no-data text and returns before any formatter, renderer
        // or data is set.
        if (samples.size() == 0) {
            chart.setNoDataText(context.getString(R.string.no_data_found));
            return;
        }

        UserPreferences.getInstance(context);
        // The axis range runs from the first sample's timestamp to the last. For example, samples
        // at 08:00 and 21:30 give the formatter those two times as its bounds; a single sample
        // makes both bounds equal.
        long startTs = 0;
        long endTs = 0;
        if (samples.size() > 0){
            startTs = samples.get(0).getTimestamp();
            endTs = samples.get(samples.size()-1).getTimestamp();
        }
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context, startTs, endTs, 1000, true, false, true, true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);
        chart.setXAxisRenderer(new CustomFormatXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Build the SpO2 datasets
        Spo2ZoneSeries zoneSeries = new Spo2ZoneSeries(startTs);
        zoneSeries.addSamples(samples);

        List<ILineDataSet> dataSets = zoneSeries.buildDataSets(context, false);

        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setDrawValues(true);
        // The value renderer is present only if styleSpo2Chart ran first. Without it, the range
        // and top padding (14sp converted to pixels) are not configured.
        if (chart.getRenderer() instanceof ValueLineRenderer){
            ValueLineRenderer renderer = (ValueLineRenderer) chart.getRenderer();
            int topPad = AppUtils.spToPx(context, 14f);
            renderer.configureDefault(false, zoneSeries.getMinValue(), zoneSeries.getMaxValue(), topPad, 0, true, true);
        }

        // Data is set last, after the formatter, X renderer and value range are in place.
        chart.setData(data);
        chart.postInvalidate();
    }

    /**
     * Mirrors showSpo2Chart for stress, taking timestamps from getTime() and building the datasets
     * with StressChartData.
     */
    public final void showStressChart(List<Stress> samples) {
        if (itemView == null){
            return;
        }
        LineChart chart = itemView.findViewById(R.id.chartHomeStress);
        if (chart == null){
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
        long startTs = 0;
        long endTs = 0;
        if (samples.size() > 0){
            startTs = samples.get(0).getTime();
            endTs = samples.get(samples.size()-1).getTime();
        }
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context, startTs, endTs, 1000, true, false, true, true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);
        chart.setXAxisRenderer(new CustomFormatXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Build the stress datasets
        StressChartData data1 = new StressChartData(startTs);
        data1.addStresses(samples);

        List<ILineDataSet> dataSets = data1.createDataSets(context, false);

        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setDrawValues(true);
        if (chart.getRenderer() instanceof ValueLineRenderer){
            ValueLineRenderer renderer = (ValueLineRenderer) chart.getRenderer();
            int topPad = AppUtils.spToPx(context, 14f);
            renderer.configureDefault(false, data1.getMinValue(), data1.getMaxValue(), topPad, 0, true, true);
        }

        chart.setData(data);
        chart.postInvalidate();
    }

    /**
     * Same day-window load as loadSpo2Data. The text shows the last reading's zone label, resolved
     * with the holder's context, rather than a number.
     */
    public final void loadStressData(final View rootView) {
        if (rootView == null){
            return;
        }
        long now = (new Date()).getTime();
        final long st = AppUtils.startOfDay(now);
        final long ed = AppUtils.endOfDay(now);
        final List<Stress> stresses = NotifyDb.getInstance().getStressDao().getStressBetween(st, ed);
        showStressChart(stresses);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView stressVal = rootView.findViewById(R.id.textViewHomeStress);
                    if (stressVal != null && stresses.size() > 0) {
                        Stress last = stresses.get(stresses.size() - 1);
                        if (last != null) stressVal.setText(last.getZoneLabel(getContext()));
                    }
                    if (HealthChartsHolder.this.hasAction()) {
                        LineChart stress = rootView.findViewById(R.id.chartHomeStress);
                        if (stress != null) stress.invalidate();
                        HealthChartsHolder.this.runAction();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    // Static entry points used from the background threads and dialog callbacks
    public static void runSpo2Load(HealthChartsHolder holder, View view) {
        holder.loadSpo2Data(view);
    }
    public static void runStressLoad(HealthChartsHolder holder, View view) {
        holder.loadStressData(view);
    }

    public static void applySpo2Style(HealthChartsHolder holder, Context context, LineChart chart) {
        holder.styleSpo2Chart(context, chart);
    }
    public static void applyStressStyle(HealthChartsHolder holder, Context context, LineChart chart) {
        holder.styleStressChart(context, chart);
    }

}
