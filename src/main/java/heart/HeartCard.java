/*
 * Shows today's heart-rate readings on a home-screen card as a latest value, a resting minimum and
 * a small line chart, and routes the card's clicks to adding a record or starting a measurement.
 * bindData wires the click handlers, styles the chart on the calling thread, then starts a worker
 * thread that runs loadHeartData. loadHeartData queries today's readings, optionally filters them,
 * passes them to drawChart, and posts the label updates through the inherited handler. drawChart
 * relies on the renderer that styleChart installs, so styling has to happen first. The static
 * startHeartMeasure is shared by the button and long-press paths.
 */
package heart;

import android.content.Context;
import android.content.Intent;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.SettingsActivity;

import app.plugin.AppUtils;
import app.analytics.SharedPrefs;
import app.bytes.HeartChartSource;
import app.bytes.HeartMonitorFragment;
import app.bytes.HeartZoneChart;
import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ValueLineRenderer;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.tables4.ByteTables;
import spans.StyledBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public
class HeartCard extends CardViewHolder  {

    /**
     * Keeps no state of its own; the view, weak context and callbacks go straight to
     * CardViewHolder, whose getContext, listener, handler and itemView the methods below use.
     */
    public
    HeartCard(View itemView, WeakReference<Context> context,
                      HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }


    /**
     * Gives the chart a fixed, non-interactive look: touch, drag, scale and pinch are off, and the
     * legend, description and both Y axes are hidden, so only the line and the bottom X labels
     * show. Returns early on a null chart or context.
     */
    private
    void styleChart(Context context, LineChart chart) {
        if(chart == null || context == null)
            return;

        // drawChart configures the renderer only when it is a ValueLineRenderer, so this has to
        // run before any data is drawn.
        chart.setRenderer(new ValueLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setNoDataText("");

        chart.setTouchEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setPinchZoom(false);

        // no legend
        Legend l = chart.getLegend();
        l.setEnabled(false);


        // styling x
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The true flag forces exactly four evenly spaced labels, whatever the data range.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12);

        // styling y
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Both Y minimums stay at zero even though the axes are hidden, so the line is scaled from
        // zero.
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0);

        // chart offset
        chart.setExtraOffsets(10, 10, 10, 10);
    }

    /**
     * Runs on the worker thread started by bindData; the database query and filtering happen here,
     * and only the TextView updates are posted to the handler.
     */
    private
    void loadHeartData(View cardView) {

        if(cardView == null)
            return;

        // Stays 0 when today has no readings, which later shows as a dash.
        int heartRate = 0;

        Date now = new Date();
        long end = AppUtils.endOfDay(now.getTime());
        long start = AppUtils.startOfDay(now.getTime());

        NotifyDb db = NotifyDb.getInstance();
        List<Heart> injections = db.getHeartDao()
                .getBetween(start, end);

        if(injections != null && injections.size() > 0) {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            // Fluctuation removal is skipped for two or fewer readings and when the filter
            // preference is off; the resulting list then feeds the latest value, the chart and the
            // resting minimum alike.
            if(injections.size() > 2 && userPreferences != null && userPreferences.isHeartFilterEnabled()) {
                injections = HeartRateHelper.getInstance().removeFluctuations(userPreferences, injections);
            }

            // The last element is taken as the current reading, e.g. a list ending in 65 bpm shows
            // 65.
            Heart beats = injections.get(injections.size() - 1);
            heartRate = beats.getBpm();
        }

        drawChart(injections);

        int restMin = HeartRateHelper.getInstance().getMinHeartRate(injections);
        // Copied into an effectively final local so the posted Runnable can capture it.
        int finalHeartRate = heartRate;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView txtHr = cardView.findViewById(R.id.textViewHomeHeart);
                    if (txtHr != null) {
                        Context context = getContext();

                        String bpmStr = context.getString(R.string.heart_bpm);
                        // When the localized unit is longer than three characters, a shorter
                        // alternate string replaces it.
                        if(bpmStr.length() > 3) {
                            bpmStr = getContext().getString(R.string.bpm_local);
                        }
                        if(finalHeartRate == 0) {
                            txtHr.setText("-");
                        }
                        else {
                            // The number stays at full size and the unit is appended at half size.
                            txtHr.setText(new StyledBuilder(String.valueOf(finalHeartRate)).appendWithSpan(bpmStr, new RelativeSizeSpan(0.5f)));
                        }
                    }

                    TextView txtHr8 = cardView.findViewById(R.id.textViewHomeHeart8);
                    if (txtHr8 != null) {
                        // Unlike the main label, this variant shows 0 bpm rather than a dash when
                        // there is no reading.
                        String text = finalHeartRate +
                                " " +
                                getContext().getString(R.string.heart_bpm);
                        txtHr8.setText(text);
                    }
                    TextView txtHr7 = cardView.findViewById(R.id.textViewHomeHeartRest);
                    // The resting label is left unchanged when the minimum is 0 or less.
                    if (txtHr7 != null && restMin > 0) {
                        String text = getContext().getString(R.string.heart_zone6_title) + ": "
                                + restMin +
                                " " +
                                getContext().getString(R.string.heart_bpm);
                        txtHr7.setText(text);
                    }

                    // Reached only after all three labels are handled; an exception in any update
                    // skips it.
                    runAction();
                }catch (Exception e) {

                }
            }
        });

    }

    /**
     * Builds chart data from the readings and attaches it to chartHomeHeart on the caller's
     * thread; postInvalidate then requests the redraw.
     */
    private
    void drawChart(List<Heart> injections) {
        if(itemView == null)
            return;

        LineChart chart = itemView.findViewById(R.id.chartHomeHeart);
        if(chart == null)
            return;

        // Marks placeholder data and is passed to the renderer as its first argument.
        boolean generated = false;
        // An empty day shows the four sample readings instead of a blank chart.
        if(injections.size() == 0) {
            generated = true;
            injections = createSampleHeartData();
        }
        else if(injections.size() > 60) {
            try {
                HeartMonitorFragment.downsampleHeartData(injections, 60);
            }catch (Exception e) {
                e.printStackTrace();
                generated = true;
                injections = createSampleHeartData();
            }
        }

        Context context = getContext();
        if(context == null || injections.size() == 0)
            return;

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // The span runs from the first to the last reading's timestamp2; with the sample data that
        // is start of day plus 8 hours to plus 18 hours.
        long from = 0;
        long to = 0;
        if(injections.size() > 0) {
            from = injections.get(0).getTimestamp2();
            to = injections.get(injections.size() - 1).getTimestamp2();
        }

        HeartChartSource heartChartSource = new HeartZoneChart(from);
        heartChartSource.addHearts(injections, userPreferences);

        LineData data = new LineData(heartChartSource.createDataSets(context, true));
        data.setValueTextSize(10);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setDrawValues(true);

        if(chart.getRenderer() instanceof ValueLineRenderer) {
            ValueLineRenderer renderer = (ValueLineRenderer) chart.getRenderer();
            // The renderer gets the generated flag, the data's minimum and maximum, and 14 dp
            // converted to pixels.
            renderer.configureDefault(generated,
                    heartChartSource.getMinValue(), heartChartSource.getMaxValue(),
                    AppUtils.dpToPx(context, 14.0f),
                    0, true, true);
        }

        // The formatter uses the same from and to span as the data.
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context,
                from, to, 1000, true, false,
                true, true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);

        // A new X-axis renderer is built on every drawChart call, using the left Y axis
        // transformer.
        CustomFormatXAxisRenderer customFormatXAxisRenderer = new CustomFormatXAxisRenderer(
                chart.getViewPortHandler(),
                xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT)
        );
        chart.setXAxisRenderer(customFormatXAxisRenderer);


        chart.setData(data);
        chart.postInvalidate();
    }

    // placeholder readings shown when there is no usable data for today
    private
    List<Heart> createSampleHeartData() {
        List<Heart> injections = new ArrayList<>();
        long startTimestamp = AppUtils.startOfDay((new Date()).getTime());

        // One hour is 3,600,000 ms; the readings fall at start of day plus 8, 12, 16 and 18 hours
        // with 60, 30, 90 and 60 bpm, and the largest offset, 64,800,000, still fits in an int.
        int hour = 1000 * 60 * 60;
        injections.add(new Heart(startTimestamp + (hour * 8), NotifyDb.getSourceId(), 60));
        injections.add(new Heart(startTimestamp + (hour * 12), NotifyDb.getSourceId(), 30));
        injections.add(new Heart(startTimestamp + (hour * 16), NotifyDb.getSourceId(), 90));
        injections.add(new Heart(startTimestamp + (hour * 18), NotifyDb.getSourceId(), 60));

        return injections;
    }


    /**
     * Returns without wiring anything if the context is gone. The chart is styled synchronously
     * before the loader thread starts, an order drawChart depends on.
     */
    @Override
    public
    void bindData() {
        Context context = getContext();
        if(context == null)
            return;

        final UserPreferences userPreferences = UserPreferences.getInstance(context);


        bindClick(itemView, new Runnable() {
            @Override
            public
            void run() {
                // A plain click anywhere on the card switches the host to state 3, the same state
                // startHeartMeasure sets when heart records are enabled.
                listener.setState(3);
            }
        });


        // With heart records enabled, the button's image becomes an add icon with its padding
        // removed.
        if(userPreferences.isHeartEnabled()) {
            AppCompatImageView imageView = itemView.findViewById(R.id.imageViewHeartButtonView);
            if(imageView != null) {
                imageView.setPadding(0, 0, 0, 0);

                Glide.with(context)
                        .load(R.drawable.ic_add_circle_black_24dp)
                        .into(imageView);
            }
        }

        // capture clicks
        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewHeartButton), new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // With heart records enabled, the button opens the add-record dialog, whose
                // completion callback does nothing.
                if(userPreferences.isHeartEnabled()) {
                    HeartMonitorFragment.showAddHeartRecordDialog(getContext(), new Runnable() {
                        @Override
                        public
                        void run() {
                        }
                    });
                }
                else {
                    // The same fixed key names both the stored flag and the Intent extra. The
                    // first click with records disabled opens settings and sets the flag; later
                    // clicks start a measurement.
                    boolean seenThis = SharedPrefs.getInstance().getBoolean(getContext(), "b2e16360-3ccf-4eda-993b-5f2aa5992d6d");
                    if( ! seenThis) {

                        // go to settings here
                        Intent myIntent = new Intent(getContext(), SettingsActivity.class);
                        myIntent.putExtra("b2e16360-3ccf-4eda-993b-5f2aa5992d6d", true);
                        DialogViewHelper.getInstance().startIntentSafely(getContext(), myIntent);

                        SharedPrefs.getInstance().putBoolean(getContext(), "b2e16360-3ccf-4eda-993b-5f2aa5992d6d", true);
                    }
                    else {
                        startHeartMeasure(getContext(), listener);
                    }
                }
            }
        });
        // A long press always goes to startHeartMeasure and consumes the event.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public
            boolean onLongClick(View v) {
                startHeartMeasure(getContext(), listener);
                return true;
            }
        });


        LineChart chart = itemView.findViewById(R.id.chartHomeHeart);
        if(chart != null) {
            styleChart(getContext(), chart);
        }


        // Each bind starts a fresh thread for loadHeartData.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        loadHeartData(itemView);
                    }
                }
        ).start();
    }

    /**
     * When heart records are enabled, this only switches the presenter to state 3. Otherwise it
     * builds a StartMeasureRunnable and runs it at once when the ByteTables check equals
     * lookup(62), or hands it to confirmAndRun with true.
     */
    public static
    void startHeartMeasure(final Context context, final HomeCardCallbacks presenter) {
        if(UserPreferences.getInstance(context).isHeartEnabled()) {
            presenter.setState(3);
            return;
        }

        Runnable runnable = new StartMeasureRunnable(presenter, context);
        if(ByteTables.getInstance().checkWithDefault(context) == ByteTables.lookup(62)) {
            runnable.run();
            return;
        }
        presenter.confirmAndRun(true, runnable);
    }
}
