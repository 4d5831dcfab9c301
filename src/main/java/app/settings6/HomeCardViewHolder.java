/*
 * Binds a home screen card showing today's heart rate as a line chart and a short reading history
 * as bars with a status icon. bindData wires clicks and styles both charts on the calling thread.
 * It then starts a background thread that runs updateHeartRate and then updateCovidStatus; each
 * reads data, binds chart data and posts its text and icon updates to the main thread. covidStatus
 * is the shared state: updateCovidStatus writes it, and showCovidDialog and the status icon read
 * it. startHeartMeasure sends a measure request either to host state 3 or through HeartStopGuard,
 * with a confirmation step unless a ByteTables check matches.
 */
package app.settings6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.analytics.SharedPrefs;
import app.bytes.HeartChartSource;
import app.bytes.HeartMonitorFragment;
import app.bytes.HeartZoneChart;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.ValueLineRenderer;
import app.plugin.AppUtils;
import spans.StyledBuilder;
import app.tables4.ByteTables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeCardViewHolder extends CardViewHolder{
    /**
     * Number of readings requested from HeartStats; it sets how many bars and readings feed the
     * status.
     */
    public final int historyLimit = 5;
    /**
     * Result of the last updateCovidStatus: 0 for missing data, 1 for ok, -1 when the latest
     * reading is at least 10 bpm over the average.
     */
    public int covidStatus = 0;

    public HomeCardViewHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks callbacks) {
        super(itemView, context, callbacks);
    }


    @Override
    public void bindData() {
        // Stops early when the weak context is gone, since preferences, resources and chart
        // styling all need it.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final UserPreferences preferences = UserPreferences.getInstance(context);
        // Tapping the heart area moves the host to state 3, the same state startHeartMeasure uses
        // when records can be added.
        bindClick(itemView.findViewById(R.id.rootViewHeart), new Runnable() {
            @Override
            public void run() {
                listener.setState(3);
            }
        });

        // The dialog text comes from the covidStatus computed by the latest update, not from fresh
        // data.
        bindClick(itemView.findViewById(R.id.rootViewCovid), new Runnable() {
            @Override
            public void run() {
                showCovidDialog(getContext(), listener);
            }
        });

        // The heart button has three outcomes: add a record when records can be added; otherwise
        // open settings once with the flag extra; on later taps start a measurement.
        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewHeartButton), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.canAddRecords()) {
                    // The completion callback is empty, so nothing on this card refreshes after a
                    // record is added.
                    HeartMonitorFragment.showAddHeartRecord(getContext(), new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }

                if (!SharedPrefs.getInstance().getBoolean2(getContext(), "b2e16360-3ccf-4eda-993b-5f2aa5992d6d")) {
                    Intent intent = new Intent(HomeCardViewHolder.this.getContext(), SettingsActivity.class);
                    intent.putExtra("b2e16360-3ccf-4eda-993b-5f2aa5992d6d", true);
                    DialogViewHelper.getInstance().startIntentSafely(HomeCardViewHolder.this.getContext(), intent);
                    // Stored after the settings launch so that the next tap goes to
                    // startHeartMeasure instead.
                    SharedPrefs.getInstance().putBoolean(HomeCardViewHolder.this.getContext(), "b2e16360-3ccf-4eda-993b-5f2aa5992d6d", true);
                } else {
                    startHeartMeasure(getContext(), listener);
                }
            }
        });

        // When records can be added, the button shows an add icon without padding, matching the
        // add-record branch of the click handler.
        if (preferences.canAddRecords()) {
            AppCompatImageView imageview = itemView.findViewById(R.id.imageViewHeartButtonView);
            if (imageview != null) {
                imageview.setPadding(0,0,0,0);
                Glide.with(context)
                        .load(R.drawable.ic_add_circle_black_24dp).into(imageview);
            }
        }

        // A long press on the whole card skips the first-run settings step and goes straight to
        // startHeartMeasure; returning true consumes the event.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startHeartMeasure(getContext(), listener);
                return true;
            }
        });

        final LineChart lineChart = itemView.findViewById(R.id.chartHomeHeart);

        // Styling runs on the calling thread before the background thread binds data to the same
        // charts.
        if (lineChart != null) {
            styleLineChart(getContext(), lineChart);
        }


        final BarChart barChart = itemView.findViewById(R.id.chartHomeCovid);
        if (barChart != null) {
            styleBarChart(getContext(), barChart);
        }

        // Heart rate is updated before the status, and each method posts its own main-thread
        // update and then calls runAction.
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateHeartRate(itemView);
                updateCovidStatus(itemView);
            }
        }).start();

    }

    /**
     * Shows the status summary followed by a disclaimer, plus a neutral button that opens the help
     * page in the in-app browser.
     */
    public void showCovidDialog(Context context, HomeCardCallbacks listener) {
        final UserPreferences preferences = UserPreferences.getInstance(context);
        // Stays empty for any covidStatus other than 0, 1 and -1, which leaves only the two line
        // breaks and the disclaimer.
        String summary = "";


        if (covidStatus == 0) {
            summary = context.getString(R.string.covid_status_missing_data);
        } else if (covidStatus == 1) {
            summary = context.getString(R.string.covid_status_ok);
        } else if (covidStatus == -1) {
            summary = context.getString(R.string.covid_status_check_warning);
        }

        new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.heart_checks))
                .setMessage(summary + "\n\n" + context.getString(R.string.covid_disclaimer))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNeutralButton(context.getString(R.string.open_tutorial), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), WebBrowserActivity.class);
                        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getContext().getString(R.string.help));
                        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                        // The page name is Base64-decoded and appended to the base url followed by
                        // help/.
                        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("Y292aWQxOS5waHA=", Base64.DEFAULT)));
                        getContext().startActivity(intent);
                    }
                }).show();
    }

    /**
     * Delegates to updateCovidStatus on the given holder, for callers that hold a holder but not
     * its scope.
     */
    public static void updateCovidStatusFrom(HomeCardViewHolder holder, View view) {
        holder.updateCovidStatus(view);
    }


    /**
     * Delegates to updateHeartRate on the given holder, in the same way as updateCovidStatusFrom.
     */
    public static void updateHeartRateFrom(HomeCardViewHolder holder, View view) {
        holder.updateHeartRate(view);
    }


    /**
     * When records can be added, it only sets state 3. Otherwise it builds a HeartStopGuard and
     * runs it at once if the ByteTables check equals readByteSeven(62); any other result hands it
     * to confirmAndRun with hide set to true.
     */
    public static void startHeartMeasure(Context context, HomeCardCallbacks callbacks) {
        if (UserPreferences.getInstance(context).canAddRecords()) {
            callbacks.setState(3);
            return;
        }
        Runnable r = new HeartStopGuard(callbacks, context);
        if (ByteTables.getInstance().checkWithDefault(context) == ByteTables.readByteSeven(62)) {
            r.run();
        } else {
            callbacks.confirmAndRun(true, r);
        }
    }

    /**
     * Computes covidStatus from the HeartStats summary of the last historyLimit readings. It binds
     * the bars on the calling thread, then posts the icon and text update to the main looper.
     */
    public final void updateCovidStatus(View view) {

        if (view == null) {
            return;
        }
        HeartStats.HeartSummary summary = HeartStats.INSTANCE.getHeartSummary(historyLimit);

        int zeroCount = summary.zeroCount;
        int lowCount = summary.lowCount;
        int highCount = summary.highCount;
        double sum = summary.heartSum;
        List<Heart> heartList = summary.heartList;

        // A null list leaves covidStatus, the bars and the views as they were.
        if (heartList == null) {
            return;
        }


        covidStatus = 0;


        // The latest reading is compared against the average of the summarized readings
        if (zeroCount >= 2 || lowCount >= 2 || highCount == 0 ||
                heartList.get(heartList.size() - 1).getBpm() == 0) {
            // Missing data means two or more zero readings, two or more low readings, no high
            // readings to average, or a latest reading of 0.
            covidStatus = 0;
        } else {
            // highCount is non-zero here. For example, heartSum 300 over highCount 4 gives 75, so
            // a latest reading of 85 sets -1 and 84 sets 1.
            double avgFirst = (sum / highCount);

            if (heartList.get(heartList.size() - 1).getBpm() >= (avgFirst + 10)) {
                covidStatus = -1;
            } else {
                covidStatus = 1;
            }
        }


        // The bars use the same list that produced the status.
        bindCovidBars(heartList);



        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void execute() {
                // The context is read again on the main thread because the weak reference may have
                // been cleared since the background work began.
                final Context context  = getContext();
                if (context == null) {
                    return;
                }
                ImageView imageViewCovidStatus = itemView.findViewById(R.id.imageViewCovidStatus);
                TextView textViewCovidStatus = itemView.findViewById(R.id.textViewCovidStatus);
                // The -1 case uses covid_status_check, while the dialog uses
                // covid_status_check_warning.
                if (covidStatus == 0) {
                    imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_zipped));
                    textViewCovidStatus.setText(context.getString(R.string.covid_status_missing_data));

                } else if (covidStatus == 1) {
                    imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_positive));
                    textViewCovidStatus.setText(context.getString(R.string.covid_status_ok));
                } else if (covidStatus == -1) {
                    imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_negative));
                    textViewCovidStatus.setText(context.getString(R.string.covid_status_check));
                }

                // runAction comes after the views are set, as it does in updateHeartRate.
                runAction();
            }
        });

    }


    /**
     * Loads today's readings from the start to the end of the current day and takes the last one
     * as the current bpm. It binds the line chart, then posts the bpm, latest and minimum texts
     * through handler.
     */
    public final void updateHeartRate(View container) {
        if (container == null) {
            return;
        }

        long now = new Date().getTime();

        List<Heart> heartList = NotifyDb.getInstance().getHeartDao().getBetween(AppUtils.startOfDay(now),
                AppUtils.endOfDay(now));

        final int bpm;
        if (heartList != null && heartList.size() > 0) {
            UserPreferences preferences = UserPreferences.getInstance(getContext());

            // Fluctuation removal needs more than two readings and the preference switched on; its
            // result replaces the list for the bpm, the chart and the minimum.
            if (heartList.size() > 2 && preferences != null && preferences.isRemoveHeartFluctuations()) {
                heartList = HeartRateHelper.getInstance().removeFluctuations(preferences, heartList);
            }

            bpm = heartList.get(heartList.size() - 1).getBpm();
        } else {
            // 0 marks no reading today; the main text shows it as a dash.
            bpm = 0;
        }

        // The chart gets the same filtered list as the bpm.
        bindHeartChart(heartList);

        // Taken over the same list; only values above 0 are displayed.
        int minBpm = HeartRateHelper.getInstance().getMinHeartRate(heartList);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView textView = container.findViewById(R.id.textViewHomeHeart);

                    if (textView != null) {
                        String suffix = getContext().getString(R.string.heart_bpm);
                        // Falls back to bpm_local when heart_bpm is longer than three characters,
                        // which keeps the suffix after the large number short.
                        if (suffix.length() > 3) {
                            suffix = getContext().getString(R.string.bpm_local);
                        }
                        if (bpm == 0) {
                            textView.setText("-");
                        } else {
                            // The suffix is drawn at half the size of the number, e.g. a large
                            // "72" followed by a smaller suffix.
                            textView.setText(new StyledBuilder(String.valueOf(bpm)).appendWithSpan(suffix, new RelativeSizeSpan(0.5f)));
                        }
                    }

                    TextView latestHeart = container.findViewById(R.id.textViewHomeHeart8);
                    if (latestHeart != null) {
                        // Unlike the main text, this view shows "0" with the unit when there is no
                        // reading.
                        latestHeart.setText(bpm + " " + getContext().getString(R.string.heart_bpm));
                    }

                    TextView minHeart = container.findViewById(R.id.textViewHomeHeartRest);
                    if (minHeart != null) {
                        // A minimum of 0 leaves whatever text the view already had.
                        if (minBpm > 0) {
                            minHeart.setText(getContext().getString(R.string.heart_zone6_title) + ": " + minBpm + " " + getContext().getString(R.string.heart_bpm));
                        }
                    }

                    runAction();
                } catch (Exception e) {
                    // ignore
                }
            }
        });

    }

    /**
     * Builds one bar per reading in list order and sets the data on the status bar chart. Without
     * the view, chart or context it returns before building anything.
     */
    public final void bindCovidBars(List<Heart> rows) {
        View view = itemView;
        if (view == null) {
            return;
        }
        final BarChart barChart = view.findViewById(R.id.chartHomeCovid);
        if (barChart == null) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);

        final ArrayList<BarEntry> entries = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();


        int index = 0;
        for (Heart row : rows) {
            // x is the list position, not the time, and each bar keeps its Heart row as entry
            // data.
            BarEntry entry = new BarEntry(index, new float[]{(float) row.getBpm()});
            entry.setData(row);
            entries.add(entry);

            // Labels are kept in the same order as the entries, so position i labels bar i.
            labels.add(AppUtils.formatDayOfWeek(context, row.getTimestamp2(), true));
            index++;
        }


        String label = context.getString(R.string.main_tab_heart_monitor);
        BarDataSet barDataSet = new BarDataSet(entries, label);
        barDataSet.setColor(ContextCompat.getColor(context, R.color.heart));
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        BarData barData = new BarData(barDataSets);


        barData.setValueTextSize(12f);
        barData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barData.setDrawValues(true);
        // Bar values are rounded to whole numbers, e.g. 72.6 shows as 73.
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(Math.round(value));
            }
        });


        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds x back to a label index; anything outside 0..size-1, such as -1 or 5 with
                // five labels, gets an empty label.
                int position = Math.round(value);
                if (position < 0 || position > labels.size() - 1) {
                    return "";
                }
                return labels.get(position);
            }
        });
        // Exceptions from setData or invalidation are printed and not rethrown.
        try {
            barChart.setData(barData);
            barChart.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the list, builds zone datasets through HeartZoneChart, configures the renderer and
     * time axis, then sets the data on the line chart.
     */
    public final void bindHeartChart(List<Heart> heartList) {
        View view = itemView;
        if (view == null) {
            return;
        }
        LineChart lineChart = view.findViewById(R.id.chartHomeHeart);
        if (lineChart == null) {
            return;
        }

        List<Heart> mutableHeartList = heartList;
        boolean generated = false;

        // Without readings, sample data is shown instead
        if (mutableHeartList.size() == 0) {
            // An empty list is replaced with the four sample readings, and generated records that.
            mutableHeartList = buildHeartSamples();

            generated = true;
        } else if (mutableHeartList.size() > 60) {
            try {
                HeartMonitorFragment.downsampleHeartData(mutableHeartList, 60);
            } catch (Exception e) {
                e.printStackTrace();
                mutableHeartList = buildHeartSamples();
                generated = true;
            }
        }


        Context context = getContext();

        // After the replacements above, an empty list is no longer possible, so in practice only a
        // missing context ends the method here.
        if (context == null || mutableHeartList.size() == 0) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);

        HeartChartSource source;
        long startOfDiff = 0;
        long endOfDiff = 0;

        if (mutableHeartList.size() > 0) {
            // The first and last entries give the start and end times used by the chart origin and
            // the axis formatter.
            startOfDiff = mutableHeartList.get(0).getTimestamp2();
            endOfDiff = mutableHeartList.get(mutableHeartList.size() - 1).getTimestamp2();
        }
        // HeartZoneChart takes the first timestamp as its origin, then receives every reading
        // along with the preferences.
        source = new HeartZoneChart(startOfDiff);
        source.addHearts(mutableHeartList, preferences);


        List<ILineDataSet> dataSets = source.createDataSets(context, true);


        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(10f);
        lineData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineData.setDrawValues(true);


        // Applies only when styleLineChart has installed a ValueLineRenderer; it passes generated,
        // the source's minimum and maximum, and 14 dp converted to pixels.
        if (lineChart.getRenderer() instanceof ValueLineRenderer) {
            ((ValueLineRenderer) lineChart.getRenderer()).configureDefault(generated, source.getMinValue(), source.getMaxValue(),
                    AppUtils.dpToPx(context, 14f), 0, true, true);
        }

        IAxisValueFormatter dateTimeAxisFormatter = new DateTimeAxisFormatter(context, startOfDiff, endOfDiff, 1000, true,
                false, true, true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(dateTimeAxisFormatter);

        // A new x-axis renderer is created on each bind and bound to the left-axis transformer.
        CustomFormatXAxisRenderer renderer = new CustomFormatXAxisRenderer(lineChart.getViewPortHandler(), xAxis,
                lineChart.getTransformer(YAxis.AxisDependency.LEFT));
        lineChart.setXAxisRenderer(renderer);


        // Data is set last, after the renderer and axis formatter that will draw it.
        lineChart.setData(lineData);
        lineChart.postInvalidate();
    }


    /**
     * Four placeholder readings at 08:00, 12:00, 16:00 and 18:00 today, with bpm from
     * NotifyDb.getSourceId(). Hour offsets are computed in int milliseconds, and 18h = 64,800,000
     * fits.
     */
    public final List<Heart> buildHeartSamples() {

        List<Heart> rows = new ArrayList<>();

        long startOfDay = AppUtils.startOfDay(new Date().getTime());


        rows.add(new Heart(startOfDay + (1000 * 60 * 60 * 8), NotifyDb.getSourceId(),
                60));
        rows.add(new Heart(startOfDay + (1000 * 60 * 60 * 12), NotifyDb.getSourceId(), 30));
        rows.add(new Heart(startOfDay + (1000 * 60 * 60 * 16), NotifyDb.getSourceId(), 90));
        rows.add(new Heart(startOfDay + (1000 * 60 * 60 * 18), NotifyDb.getSourceId(), 60));

        return rows;
    }

    /**
     * Sets up a static line chart: ValueLineRenderer, no description, legend, grid, touch, drag or
     * zoom, both y axes hidden with a floor of 0, and x labels at the bottom.
     */
    public final void styleLineChart(Context context, LineChart lineChart) {
        if (lineChart == null || context == null) {
            return;
        }

        // bindHeartChart's instanceof check depends on this renderer; without it, the renderer
        // configuration step is skipped.
        lineChart.setRenderer(new ValueLineRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler()));


        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(false);


        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);


        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Forces exactly four evenly spread x labels.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceMax(0.5f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // A minimum of 0 keeps the baseline at zero bpm even though the axes are hidden.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        lineChart.setExtraOffsets(10f, 10f, 10f, 10f);
    }

    /**
     * Same static setup as the line chart, but with no forced label count, smaller extra offsets,
     * and the custom x-axis renderer installed here instead of at bind time.
     */
    public final void styleBarChart(Context context, BarChart barChart) {
        if (barChart == null || context == null) {
            return;
        }
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(false);


        barChart.setDragDecelerationFrictionCoef(0.9f);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setHighlightPerDragEnabled(false);


        barChart.setPinchZoom(false);

        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        CustomFormatXAxisRenderer renderer = new CustomFormatXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(),
                barChart.getTransformer(YAxis.AxisDependency.LEFT));
        barChart.setXAxisRenderer(renderer);

        xAxis.setTextSize(12f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        barChart.setExtraOffsets(4, 4, 4, 4);
    }
}
