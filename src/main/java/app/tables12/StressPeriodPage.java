/*
 * Builds the stress statistics screens for a day, a week, a month and a year from stored stress
 * samples. Four loaders each query the stress DAO and fill one shared list: setTimestamp fills
 * dayRecords, setStartDate fills last7Days, setSelectedDate fills monthWeeks and setEndDate fills
 * yearMonths. Every chart or list builder reads one of those lists, so its loader must run first.
 * Each period gets a stacked zone bar chart with an average line, plus a row list whose taps pass
 * a timestamp to a navigator listener. The day view instead draws a line chart, a zone pie chart
 * and a list of records that can be deleted. List and text updates are posted through view.post or
 * a main-looper Handler.
 */
package app.tables12;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.ui.stress.StressSpo2SettingsActivity;


import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.MonthStatFragment;
import app.codec.StatsWeekFragment;
import app.codec.StressHost;

import model.PeriodStats;

import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.EntryValueFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.RoundedBarRenderer;

import stress.StressChartData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class StressPeriodPage extends BaseChartHandler {
    /**
     * Screen owner. It is refreshed after a record is deleted and after returning from the
     * settings screen that onAttach opens.
     */
    public final StressHost host;
    /**
     * One PeriodStats per day of the week, seven in all, built by setStartDate and read by
     * styleChart and updateView. It is null until setStartDate runs.
     */
    public List last7Days;
    /**
     * One PeriodStats per calendar week of the month, built by setSelectedDate and read by
     * resetChart and bindView.
     */
    public List monthWeeks;
    /**
     * Twelve PeriodStats, January to December of the chosen year, built by setEndDate and read by
     * setupCombinedChart and updateSummaryView.
     */
    public List yearMonths;
    /**
     * Raw Stress samples of one day, loaded by setTimestamp. setupLineChartView may append a copy
     * to this list, and initView and bindZonesSummary read it.
     */
    public List dayRecords;

    public StressPeriodPage(StressHost host) {
        this.host = host;
    }

    /**
     * Sets up the zone pie once, when its card is inserted. Percent mode here is what makes the
     * PercentFormatter in bindZonesSummary show each slice's share of the total rather than the
     * raw total.
     */
    private void configurePieChart(Context context, PieChart pieChart) {
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.backgroundCardColor));
        // The value -1 is the colour int for opaque white.
        pieChart.setTransparentCircleColor(-1);
        pieChart.setTransparentCircleAlpha(110);
        // The translucent ring runs from 58 to 61 percent of the radius, a band three points wide
        // around the hole.
        pieChart.setHoleRadius(58.0f);
        pieChart.setTransparentCircleRadius(61.0f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0.0f);
        pieChart.setRotationEnabled(true);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Static accessor that the delete dialog's nested listener uses to reach host.
     */
    public static StressHost getHost(StressPeriodPage stressPeriodPage) {
        return stressPeriodPage.host;
    }

    /**
     * Runs the last-sync check on a new thread rather than the caller's. SyncHintRunnable posts
     * back to the view only when the hint has to be shown.
     */
    private void checkSyncHint(Context context, View view) {
        new Thread(new SyncHintRunnable(this, view, context)).start();
    }

    /**
     * Fills the day summary card from dayRecords. The zone totals feed both the four percent
     * labels and the pie, and computeStats supplies the max, average and min. Chart data objects
     * are built on the calling thread, and only the view writes are posted to the main looper.
     */
    public final void bindZonesSummary(Context context, View view) {
        int[] iArrComputeZoneTotals = Stress.computeZoneTotals(dayRecords);
        long[] jArrComputeStats = Stress.computeStats(dayRecords);
        // Index 0 goes to the max label, 1 to the average and 2 to the min, as the posted block
        // below shows.
        int i = (int) jArrComputeStats[0];
        int i2 = (int) jArrComputeStats[1];
        int i3 = (int) jArrComputeStats[2];
        long j = jArrComputeStats[3];
        long j2 = jArrComputeStats[4];
        ArrayList arrayList = new ArrayList();
        arrayList.add(context.getString(R.string.stress_relaxed));
        arrayList.add(context.getString(R.string.stress_mild));
        arrayList.add(context.getString(R.string.stress_moderate));
        arrayList.add(context.getString(R.string.stress_high));
        ArrayList arrayList2 = new ArrayList();
        // There are exactly four zones, relaxed to high, so zone totals 0 to 3 line up with the
        // labels above and the four colours below.
        for (int i4 = 0; i4 < 4; i4++) {
            arrayList2.add(new PieEntry((float) iArrComputeZoneTotals[i4], (String) arrayList.get(i4)));
        }
        PieDataSet pieDataSet = new PieDataSet(arrayList2, context.getString(R.string.settings_miband_stress));
        pieDataSet.setSliceSpace(2.0f);
        pieDataSet.setSelectionShift(5.0f);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_bluelight)));
        arrayList3.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_green)));
        arrayList3.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_yellow)));
        arrayList3.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_red)));
        // The colour order must match the label order: slice 0 (relaxed) is light blue and slice 3
        // (high) is red.
        pieDataSet.setColors(arrayList3);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11.0f);
        pieData.setValueTextColor(-1);
        // Every value captured here is computed before posting, so the runnable only touches
        // views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            
            @Override 
            public void run() {
                ((TextView) view.findViewById(R.id.textViewValueRelaxed)).setText(iArrComputeZoneTotals[0] + context.getString(R.string.perc));
                ((TextView) view.findViewById(R.id.textViewValueMild)).setText(iArrComputeZoneTotals[1] + context.getString(R.string.perc));
                ((TextView) view.findViewById(R.id.textViewValueModerate)).setText(iArrComputeZoneTotals[2] + context.getString(R.string.perc));
                ((TextView) view.findViewById(R.id.textViewValueHigh)).setText(iArrComputeZoneTotals[3] + context.getString(R.string.perc));
                ((TextView) view.findViewById(R.id.textViewStressTitleAvg)).setText(AppUtils.capitalize(context.getString(R.string.workout_current_avg_short)));
                ((TextView) view.findViewById(R.id.textViewStressAvg)).setText(String.valueOf(i2));
                ((TextView) view.findViewById(R.id.textViewStressMax)).setText(String.valueOf(i));
                ((TextView) view.findViewById(R.id.textViewStressMin)).setText(String.valueOf(i3));
                PieChart pieChart = (PieChart) view.findViewById(R.id.chartStressZones);
                pieChart.setData(pieData);
                // Clearing highlights drops any slice selected under the previous data. Without
                // this, a reload could leave a stale slice shifted out.
                pieChart.highlightValues(null);
                pieChart.invalidate();
            }
        });
    }

    /**
     * Builds the year chart from yearMonths: one stacked bar per month up to now, plus an average
     * line over the months that have data. Bars sit at consecutive x positions 0, 1, 2 and so on,
     * in list order. Each bar carries its PeriodStats, which the chart's value-selected listener
     * reads.
     */
    @Override 
    public void setupCombinedChart(final Context context, final CombinedChart combinedChart) {
        // Posted so the old highlight is cleared on the UI thread. A highlight kept from earlier
        // data could point at an x that no longer exists.
        combinedChart.post(new Runnable() {
            
            @Override 
            public void run() {
                combinedChart.highlightValues(null);
            }
        });
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Calendar calendarInstance = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (PeriodStats periodStats : (List<PeriodStats>) yearMonths) {
            calendarInstance.setTimeInMillis(periodStats.getTimestamp());
            // Months in the future are skipped
            if (calendarInstance.getTimeInMillis() <= System.currentTimeMillis()) {
                // A month with a zero average gets a bar but no line point. The line therefore
                // joins only months with data, at the same x as their bars: averages 30, 0 and 45
                // give points at x 0 and 2.
                if (periodStats.getAverage() > 0.0d) {
                    arrayList2.add(new Entry(i, (float) periodStats.getAverage()));
                }
                // An empty period still gets a five-segment stack of zeros, so every bar has one
                // segment per colour. Periods with data get Stress.splitIntoZones instead. The
                // PeriodStats is attached for the selection listener.
                BarEntry barEntry = periodStats.isZero() ? new BarEntry(i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, (Object) periodStats) : new BarEntry(i, Stress.splitIntoZones(periodStats), (Object) periodStats);
                barEntry.setData(periodStats);
                arrayList.add(barEntry);
                // x advances only for kept months, so bar positions have no gaps.
                i++;
            }
        }
        LineDataSet lineDataSet = new LineDataSet(arrayList2, context.getString(R.string.average));
        BarDataSet barDataSet = new BarDataSet(arrayList, context.getString(R.string.settings_miband_stress));
        // Five stack colours: the first segment uses the background colour, and the other four
        // reuse the zone colours of the pie.
        barDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_bluelight), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_red)});
        barDataSet.setValueTextSize(12.0f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        // Bar labels are off, so only the average line shows numbers.
        barDataSet.setDrawValues(false);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12.0f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        lineDataSet.setLineWidth(4.0f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6.0f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        // With line highlighting off, only bars can be selected, and bar selection is what passes
        // a PeriodStats to the listener.
        lineDataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(lineDataSet);
        CombinedData combinedData = new CombinedData();
        // With a bar width of 0.6, bar i spans i-0.3 to i+0.3. The axis runs from -0.4 to
        // size-0.3, which for 12 months is -0.4 to 11.7. That leaves a small gap before the first
        // bar and ends the axis at the last bar's right edge.
        combinedChart.getXAxis().setAxisMinimum((-barData.getBarWidth()) * 2.0f / 3.0f);
        combinedChart.getXAxis().setAxisMaximum(((float) arrayList.size()) - (barData.getBarWidth() / 2.0f));
        combinedData.setData(barData);
        combinedData.setData(lineData);
        // Set on the combined data, this formatter applies to every data set. It turns a bar stack
        // into a running total and cuts other values to whole numbers.
        combinedData.setValueFormatter(new EntryValueFormatter() {
            
            @Override 
            public String formatEntry(float f, int i2, Entry entry, int i3, ViewPortHandler viewPortHandler) {
                // The running total applies only to index 0, 1 or 3 on a bar entry. Every other
                // case falls through to the plain truncated value.
                if ((i2 == 0 || i2 == 1 || i2 == 3) && (entry instanceof BarEntry)) {
                    float[] yVals = ((BarEntry) entry).getYVals();
                    if (yVals.length >= i2) {
                        int i4 = 0;
                        for (int i5 = 0; i5 <= i2; i5++) {
                            // Sums segments 0 through the index, truncating after each addition. A
                            // stack of 0, 10.6 and 20 with index 1 gives 0, then 10, shown as
                            // "10".
                            i4 = (int) (i4 + yVals[i5]);
                        }
                        // A zero running total becomes an empty label rather than "0".
                        return i4 == 0 ? "" : String.valueOf(i4);
                    }
                }
                // A line value such as an average of 42.8 prints as "42".
                return String.valueOf((int) f);
            }

            
            @Override 
            public String getFormattedValue(float f, Entry entry, int i2, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) f);
            }
        });
        combinedChart.setData(combinedData);
        // Switches this chart to rounded bar drawing, after its data has been set.
        new RoundedBarRenderer(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).attachToCombinedChart();
        // postInvalidate requests the redraw in a way that works from any thread.
        combinedChart.postInvalidate();
    }

    /**
     * Sets the styling and touch behaviour of a bar chart whose bars carry PeriodStats. Selecting
     * a bar sends that period's timestamp to the daily navigator's onDayChanged. No data is set
     * here, so this works before or after a data builder.
     */
    @Override 
    public void updateCombinedChart(Context context, final DailyNavigator dailyNavigator, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            
            @Override 
            public void onNothingSelected() {
            }

            
            @Override 
            public void onValueSelected(Entry entry, Highlight highlight) {
                // Entries without PeriodStats, such as the average line points, are ignored, and
                // so are empty periods. Tapping an empty bar therefore does not navigate.
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats periodStats = (PeriodStats) entry.getData();
                    if (!periodStats.isZero()) {
                        dailyNavigator.getListener().onDayChanged(periodStats.getTimestamp());
                    }
                }
            }
        });
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4.0f);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12.0f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = combinedChart.getAxisLeft();
        UserPreferences.getInstance(context);
        // A zero floor keeps the bars anchored to the axis even when every period is empty.
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        axisLeft.setValueFormatter(new NumberAxisFormatter(0));
        combinedChart.getAxisRight().setEnabled(false);
    }

    /**
     * Rebuilds the day's record list from dayRecords in reverse order. Each sample gets one row
     * with its time, its value, its zone label and its percentage change against the row above.
     * Tapping a row offers to delete that sample.
     */
    @Override 
    public void initView(final Context context, final ViewGroup viewGroup) {
        UserPreferences.getInstance(context);
        // A copy is reversed so that dayRecords keeps its order for the line chart, whose x axis
        // starts at the first element.
        final ArrayList arrayList = new ArrayList(dayRecords);
        Collections.reverse(arrayList);
        viewGroup.post(new Runnable() {
            
            @Override 
            public void run() {
                // Clearing first makes a repeated call replace the rows instead of adding a second
                // set.
                viewGroup.removeAllViews();
                int i = 0;
                for (final Stress stress : (List<Stress>) arrayList) {
                    View viewInflate = View.inflate(context, R.layout.list_row_week_info, null);
                    ((TextView) viewInflate.findViewById(R.id.textViewDate)).setText(stress.formatTimeLabel(context));
                    ((TextView) viewInflate.findViewById(R.id.textViewValue)).setText(stress.getValue() + " - " + stress.getZoneLabel(context));
                    TextView textView = (TextView) viewInflate.findViewById(R.id.textViewGain);
                    textView.setText("");
                    // The first row has nothing above it, so its change label stays blank.
                    if (i > 0) {
                        // The change is relative to this row's value: 40 here and 50 in the row
                        // above give (40-50)*1.0/40 = -0.25, passed on as -25. Multiplying by 1.0
                        // makes the division floating point.
                        double value = (stress.getValue() - ((Stress) arrayList.get(i - 1)).getValue()) * 1.0d / stress.getValue();
                        textView.setText(AppUtils.formatChangeWithArrow(value * 100.0d, "%"));
                        // A rise is coloured dark red; a fall or no change is coloured dark green.
                        if (value > 0.0d) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }
                    ((ImageView) viewInflate.findViewById(R.id.imageViewInfo1)).setVisibility(8);
                    ((TextView) viewInflate.findViewById(R.id.textViewInfo1)).setVisibility(8);
                    // Tapping a record asks whether to delete it
                    viewInflate.setOnClickListener(new View.OnClickListener() {
                        
                        @Override 
                        public void onClick(View view) {
                            new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.delete_confirm)).setMessage(context.getString(R.string.are_you_sure)).setPositiveButton(context.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                
                                @Override 
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Deletes this sample from the stress DAO, sends an app
                                    // action, and then asks the host to refresh so the screen
                                    // reloads from the database.
                                    NotifyDb.getInstance().getStressDao().delete(stress);
                                    AppUtils.sendAction(context, "ac25eabe-86d6-41d8-838d-252f41657e2c");
                                    StressPeriodPage.getHost(StressPeriodPage.this).refresh();
                                }
                            }).setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                
                                @Override 
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                        }
                    });
                    viewGroup.addView(viewInflate);
                    i++;
                }
            }
        });
    }

    /**
     * Builds the month chart from monthWeeks, one bar per week. The bar, line and label setup
     * matches the year chart, but future entries are not dropped, so every week of the month gets
     * a bar.
     */
    @Override 
    public void resetChart(final Context context, CombinedChart combinedChart) {
        combinedChart.post(new Runnable() {
            
            @Override 
            public void run() {
                combinedChart.highlightValues(null);
            }
        });
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Calendar calendarInstance = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (PeriodStats periodStats : (List<PeriodStats>) monthWeeks) {
            calendarInstance.setTimeInMillis(periodStats.getTimestamp());
            if (periodStats.getAverage() > 0.0d) {
                arrayList2.add(new Entry(i, (float) periodStats.getAverage()));
            }
            BarEntry barEntry = periodStats.isZero() ? new BarEntry(i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, (Object) periodStats) : new BarEntry(i, Stress.splitIntoZones(periodStats), (Object) periodStats);
            barEntry.setData(periodStats);
            arrayList.add(barEntry);
            i++;
        }
        LineDataSet lineDataSet = new LineDataSet(arrayList2, context.getString(R.string.average));
        BarDataSet barDataSet = new BarDataSet(arrayList, context.getString(R.string.settings_miband_stress));
        barDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_bluelight), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_red)});
        barDataSet.setValueTextSize(12.0f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barDataSet.setDrawValues(false);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12.0f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        lineDataSet.setLineWidth(4.0f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6.0f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(lineDataSet);
        CombinedData combinedData = new CombinedData();
        combinedChart.getXAxis().setAxisMinimum((-barData.getBarWidth()) * 2.0f / 3.0f);
        combinedChart.getXAxis().setAxisMaximum(((float) arrayList.size()) - (barData.getBarWidth() / 2.0f));
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            
            @Override 
            public String formatEntry(float f, int i2, Entry entry, int i3, ViewPortHandler viewPortHandler) {
                if ((i2 == 0 || i2 == 1 || i2 == 3) && (entry instanceof BarEntry)) {
                    float[] yVals = ((BarEntry) entry).getYVals();
                    if (yVals.length >= i2) {
                        int i4 = 0;
                        for (int i5 = 0; i5 <= i2; i5++) {
                            i4 = (int) (i4 + yVals[i5]);
                        }
                        return i4 == 0 ? "" : String.valueOf(i4);
                    }
                }
                return String.valueOf((int) f);
            }

            
            @Override 
            public String getFormattedValue(float f, Entry entry, int i2, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) f);
            }
        });
        combinedChart.setData(combinedData);
        new RoundedBarRenderer(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).attachToCombinedChart();
        combinedChart.postInvalidate();
    }

    /**
     * Builds the week chart from last7Days, one bar per day at x 0 to 6. It matches the other two
     * builders, except that bar value labels are not switched off and the label formatter handles
     * any bar index.
     */
    @Override 
    public void styleChart(Context context, final CombinedChart combinedChart) {
        combinedChart.post(new Runnable() {
            
            @Override 
            public void run() {
                combinedChart.highlightValues(null);
            }
        });
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Calendar calendarInstance = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (PeriodStats periodStats : (List<PeriodStats>) last7Days) {
            calendarInstance.setTimeInMillis(periodStats.getTimestamp());
            if (periodStats.getAverage() > 0.0d) {
                arrayList2.add(new Entry(i, (float) periodStats.getAverage()));
            }
            BarEntry barEntry = periodStats.isZero() ? new BarEntry(i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, (Object) periodStats) : new BarEntry(i, Stress.splitIntoZones(periodStats), (Object) periodStats);
            barEntry.setData(periodStats);
            arrayList.add(barEntry);
            i++;
        }
        LineDataSet lineDataSet = new LineDataSet(arrayList2, context.getString(R.string.average));
        BarDataSet barDataSet = new BarDataSet(arrayList, context.getString(R.string.settings_miband_stress));
        barDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_bluelight), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_red)});
        barDataSet.setValueTextSize(12.0f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12.0f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        lineDataSet.setLineWidth(4.0f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6.0f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(lineDataSet);
        CombinedData combinedData = new CombinedData();
        combinedChart.getXAxis().setAxisMinimum((-barData.getBarWidth()) * 2.0f / 3.0f);
        // Seven days give an axis from -0.4 to 6.7.
        combinedChart.getXAxis().setAxisMaximum(((float) arrayList.size()) - (barData.getBarWidth() / 2.0f));
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            
            @Override 
            public String formatEntry(float f, int i2, Entry entry, int i3, ViewPortHandler viewPortHandler) {
                // Any bar entry gets the running total of its segments up to the index, not only
                // indexes 0, 1 and 3.
                if (entry instanceof BarEntry) {
                    float[] yVals = ((BarEntry) entry).getYVals();
                    if (yVals.length >= i2) {
                        int i4 = 0;
                        for (int i5 = 0; i5 <= i2; i5++) {
                            i4 = (int) (i4 + yVals[i5]);
                        }
                        return i4 == 0 ? "" : String.valueOf(i4);
                    }
                }
                return String.valueOf((int) f);
            }

            
            @Override 
            public String getFormattedValue(float f, Entry entry, int i2, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) f);
            }
        });
        combinedChart.setData(combinedData);
        new RoundedBarRenderer(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).attachToCombinedChart();
        combinedChart.postInvalidate();
    }

    /**
     * Lists the week's days that have data. Each row shows min to max with the zone of the max,
     * the change in average against the previous day, and the rounded average. Tapping a row calls
     * onDayChanged with that day's timestamp.
     */
    @Override 
    public void updateView(final Context context, final DailyNavigator dailyNavigator, final ViewGroup viewGroup) {
        viewGroup.post(new Runnable() {
            
            @Override 
            public void run() {
                viewGroup.removeAllViews();
                for (int i = 0; i < last7Days.size(); i++) {
                    final PeriodStats periodStats = (PeriodStats) last7Days.get(i);
                    // Days without data get no row, but the index i still counts them. The change
                    // below is therefore measured against the preceding day even when that day got
                    // no row.
                    if (!periodStats.isZero()) {
                        View viewInflate = View.inflate(context, R.layout.list_row_week_info, null);
                        ((TextView) viewInflate.findViewById(R.id.textViewDate)).setText(periodStats.formatLabel(context));
                        ((TextView) viewInflate.findViewById(R.id.textViewValue)).setText(periodStats.getMinRounded() + " - " + periodStats.getMaxRounded() + " " + Stress.zoneLabel(context, periodStats.getMaxRounded()));
                        TextView textView = (TextView) viewInflate.findViewById(R.id.textViewGain);
                        textView.setText("");
                        if (i > 0) {
                            // The change in average is divided by this day's average: 50 today and
                            // 40 the day before give (50-40)/50 = 0.2, passed on as 20 and
                            // coloured dark red. A preceding day with average 0 gives a/a = 1,
                            // which is 100.
                            double average = ((((double) periodStats.getAverage()) - ((double) ((PeriodStats) last7Days.get(i - 1)).getAverage())) * 1.0d) / ((double) periodStats.getAverage());
                            textView.setText(AppUtils.formatChangeWithArrow(average * 100.0d, "%"));
                            if (average > 0.0d) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }
                        // Glide loads the average icon into the first info slot. The day record
                        // list hides that slot instead.
                        Glide.with(context).load(R.drawable.average).into((ImageView) viewInflate.findViewById(R.id.imageViewInfo1));
                        ((TextView) viewInflate.findViewById(R.id.textViewInfo1)).setText(String.valueOf(periodStats.getAverageRounded()));
                        viewInflate.setOnClickListener(new View.OnClickListener() {
                            
                            @Override 
                            public void onClick(View view) {
                                dailyNavigator.getListener().onDayChanged(periodStats.getTimestamp());
                            }
                        });
                        viewGroup.addView(viewInflate);
                    }
                }
            }
        });
    }

    /**
     * Uses the same chart styling as updateCombinedChart, but selecting a bar with data sends its
     * timestamp to the month fragment's onWeekChanged.
     */
    @Override 
    public void bindChart(Context context, final MonthStatFragment monthStatsFragment, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            
            @Override 
            public void onNothingSelected() {
            }

            
            @Override 
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats periodStats = (PeriodStats) entry.getData();
                    if (!periodStats.isZero()) {
                        monthStatsFragment.getListener().onWeekChanged(periodStats.getTimestamp());
                    }
                }
            }
        });
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4.0f);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12.0f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = combinedChart.getAxisLeft();
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        axisLeft.setValueFormatter(new NumberAxisFormatter(0));
        combinedChart.getAxisRight().setEnabled(false);
    }

    @Override 
    public int getType() {
        return 6;
    }

    /**
     * Reports true without inspecting any loaded list.
     */
    @Override 
    public boolean hasData() {
        return true;
    }

    /**
     * Lists the month's weeks that have data, each labelled with the week's first and last day.
     * Rows use the same value, change and average layout as updateView, and a tap calls
     * onWeekChanged.
     */
    @Override 
    public void bindView(final Context context, final MonthStatFragment monthStatsFragment, final ViewGroup viewGroup) {
        viewGroup.post(new Runnable() {
            
            @Override 
            public void run() {
                viewGroup.removeAllViews();
                Calendar calendarInstance = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM");
                for (int i2 = 0; i2 < monthWeeks.size(); i2++) {
                    final PeriodStats periodStats = (PeriodStats) monthWeeks.get(i2);
                    if (!periodStats.isZero()) {
                        View viewInflate = View.inflate(context, R.layout.list_row_week_info, null);
                        // Label the row with the first and last day of the week
                        calendarInstance.setTimeInMillis(periodStats.getTimestamp());
                        // Field 7 is DAY_OF_WEEK. Moving to the locale's first weekday gives the
                        // start of the week even when the stored timestamp falls mid-week.
                        calendarInstance.set(7, calendarInstance.getFirstDayOfWeek());
                        int i3 = calendarInstance.get(5);
                        String strFormat = simpleDateFormat.format(calendarInstance.getTime());
                        // Field 6 is DAY_OF_YEAR, so adding 6 lands on the seventh day and rolls
                        // across month and year ends.
                        calendarInstance.add(6, 6);
                        String strFormat2 = simpleDateFormat.format(calendarInstance.getTime());
                        StringBuilder sb = new StringBuilder();
                        sb.append(i3);
                        // The start month is printed only when it differs from the end month. A
                        // week from the 5th to the 11th reads "5 - 11 <month>", while one from the
                        // 29th to the 4th reads "29 <month> - 4 <next month>".
                        sb.append(strFormat.equals(strFormat2) ? "" : " " + strFormat);
                        sb.append(" - ");
                        sb.append(calendarInstance.get(5));
                        sb.append(" ");
                        sb.append(strFormat2);
                        ((TextView) viewInflate.findViewById(R.id.textViewDate)).setText(sb.toString());
                        ((TextView) viewInflate.findViewById(R.id.textViewValue)).setText(periodStats.getMinRounded() + " - " + periodStats.getMaxRounded() + " " + Stress.zoneLabel(context, periodStats.getMaxRounded()));
                        TextView textView = (TextView) viewInflate.findViewById(R.id.textViewGain);
                        textView.setText("");
                        if (i2 > 0) {
                            // This is the same relative change as in the day list, measured
                            // against the previous entry in monthWeeks.
                            double average = ((((double) periodStats.getAverage()) - ((double) ((PeriodStats) monthWeeks.get(i2 - 1)).getAverage())) * 1.0d) / ((double) periodStats.getAverage());
                            textView.setText(AppUtils.formatChangeWithArrow(average * 100.0d, "%"));
                            if (average > 0.0d) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }
                        Glide.with(context).load(R.drawable.average).into((ImageView) viewInflate.findViewById(R.id.imageViewInfo1));
                        ((TextView) viewInflate.findViewById(R.id.textViewInfo1)).setText(String.valueOf(periodStats.getAverageRounded()));
                        viewInflate.setOnClickListener(new View.OnClickListener() {
                            
                            @Override 
                            public void onClick(View view) {
                                monthStatsFragment.getListener().onWeekChanged(periodStats.getTimestamp());
                            }
                        });
                        viewGroup.addView(viewInflate);
                    }
                }
            }
        });
    }

    /**
     * Fills last7Days with seven daily summaries, starting at the start of the week that contains
     * the given time. Each day makes one DAO query over its day bounds, so the method does seven
     * database reads.
     */
    @Override 
    public void setStartDate(Context context, Calendar calendar) {
        last7Days = new ArrayList();
        long jV1 = AppUtils.startOfWeek(calendar.getTimeInMillis());
        for (int i = 0; i < 7; i++) {
            long jD1 = AppUtils.getDayStart(jV1);
            long jF1 = AppUtils.getDayEnd(jV1);
            List listA = NotifyDb.getInstance().getStressDao().getStressBetween(jD1, jF1);
            last7Days.add(Stress.buildSummary(context, jD1, listA));
            // Steps a fixed 86,400,000 ms. getDayStart and getDayEnd then take the bounds of
            // whichever day that instant falls in.
            jV1 += 86400000;
        }
    }

    /**
     * Fills yearMonths with twelve monthly summaries for the calendar year of the given date,
     * starting with January, one DAO query each. The caller's Calendar is cloned, so it is left
     * unchanged.
     */
    @Override 
    public void setEndDate(Context context, Calendar calendar) {
        yearMonths = new ArrayList();
        Calendar calendar2 = (Calendar) calendar.clone();
        // Fields 5, 11, 12, 13, 14 and 2 are day of month, hour, minute, second, millisecond and
        // month. Together they move the clone to January 1st, at midnight plus one millisecond.
        calendar2.set(5, 1);
        calendar2.set(11, 0);
        calendar2.set(12, 0);
        calendar2.set(13, 0);
        calendar2.set(14, 1);
        calendar2.set(2, 0);
        for (int i = 0; i < 12; i++) {
            Calendar calendar3 = (Calendar) calendar2.clone();
            // The end bound falls on the same month's last day: getActualMaximum gives 28 or 29
            // for February and 30 or 31 for the other months.
            calendar3.set(5, calendar2.getActualMaximum(5));
            List listA = NotifyDb.getInstance().getStressDao().getStressBetween(calendar2.getTimeInMillis(), calendar3.getTimeInMillis());
            yearMonths.add(Stress.buildSummary(context, calendar2.getTimeInMillis(), listA));
            // Field 2 is MONTH. Adding one keeps day 1, so every iteration starts on the first of
            // its month.
            calendar2.add(2, 1);
        }
    }

    /**
     * Lists the year's months that have data, each labelled with the full month name and year.
     * Rows use the same value, change and average layout as the other lists, and a tap calls
     * onMonthChanged with the month's timestamp.
     */
    @Override 
    public void updateSummaryView(final Context context, final StatsWeekFragment statsWeekFragment, final ViewGroup viewGroup) {
        viewGroup.post(new Runnable() {
            
            @Override 
            public void run() {
                viewGroup.removeAllViews();
                Calendar calendarInstance = Calendar.getInstance();
                // SimpleDateFormat uses the default locale for the month name.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");
                for (int i2 = 0; i2 < yearMonths.size(); i2++) {
                    final PeriodStats periodStats = (PeriodStats) yearMonths.get(i2);
                    if (!periodStats.isZero()) {
                        View viewInflate = View.inflate(context, R.layout.list_row_week_info, null);
                        calendarInstance.setTimeInMillis(periodStats.getTimestamp());
                        ((TextView) viewInflate.findViewById(R.id.textViewDate)).setText(simpleDateFormat.format(calendarInstance.getTime()));
                        ((TextView) viewInflate.findViewById(R.id.textViewValue)).setText(periodStats.getMinRounded() + " - " + periodStats.getMaxRounded() + " " + Stress.zoneLabel(context, periodStats.getMaxRounded()));
                        TextView textView = (TextView) viewInflate.findViewById(R.id.textViewGain);
                        textView.setText("");
                        if (i2 > 0) {
                            double average = ((((double) periodStats.getAverage()) - ((double) ((PeriodStats) yearMonths.get(i2 - 1)).getAverage())) * 1.0d) / ((double) periodStats.getAverage());
                            textView.setText(AppUtils.formatChangeWithArrow(average * 100.0d, "%"));
                            if (average > 0.0d) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }
                        Glide.with(context).load(R.drawable.average).into((ImageView) viewInflate.findViewById(R.id.imageViewInfo1));
                        ((TextView) viewInflate.findViewById(R.id.textViewInfo1)).setText(String.valueOf(periodStats.getAverageRounded()));
                        viewInflate.setOnClickListener(new View.OnClickListener() {
                            
                            @Override 
                            public void onClick(View view) {
                                statsWeekFragment.getListener().onMonthChanged(periodStats.getTimestamp());
                            }
                        });
                        viewGroup.addView(viewInflate);
                    }
                }
            }
        });
    }

    /**
     * Inserts the stress zones card at the top of containerData and configures its pie chart.
     * bindZonesSummary later looks up chartStressZones and the zone labels inside this card.
     */
    @Override 
    public void setupLineChart(Context context, ChartOverlayHost chartOverlayHost, View view, LineChart lineChart) {
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.containerData);
        // Index 0 places the card above the existing children. Passing false for attachToRoot
        // leaves the adding to addView.
        viewGroup.addView(LayoutInflater.from(context).inflate(R.layout.stress_zones, viewGroup, false), 0);
        configurePieChart(context, (PieChart) view.findViewById(R.id.chartStressZones));
    }

    /**
     * Uses the same chart styling as updateCombinedChart, but selecting a bar with data sends its
     * timestamp to the week fragment's onMonthChanged.
     */
    @Override 
    public void updateChart(Context context, final StatsWeekFragment statsWeekFragment, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            
            @Override 
            public void onNothingSelected() {
            }

            
            @Override 
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats periodStats = (PeriodStats) entry.getData();
                    if (!periodStats.isZero()) {
                        statsWeekFragment.getListener().onMonthChanged(periodStats.getTimestamp());
                    }
                }
            }
        });
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4.0f);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12.0f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = combinedChart.getAxisLeft();
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        axisLeft.setValueFormatter(new NumberAxisFormatter(0));
        combinedChart.getAxisRight().setEnabled(false);
    }

    /**
     * Fills monthWeeks with one summary per calendar week of the given month. Each week starts on
     * the locale's first weekday, spans seven days and is read with one DAO query.
     */
    @Override 
    public void setSelectedDate(Context context, Calendar calendar) {
        monthWeeks = new ArrayList();
        Calendar calendar2 = (Calendar) calendar.clone();
        // Field 4 is WEEK_OF_MONTH. Its actual maximum, such as 5 or 6, counts the full or partial
        // calendar weeks the month touches, and that many summaries are built.
        int actualMaximum = calendar2.getActualMaximum(4);
        calendar2.set(4, 1);
        for (int i = 1; i <= actualMaximum; i++) {
            Calendar calendar3 = (Calendar) calendar2.clone();
            // Each week is aligned to its first weekday, so the first week can start in the
            // previous month and the last can end in the next.
            calendar3.set(7, calendar3.getFirstDayOfWeek());
            long jE1 = AppUtils.getDayStartMillis(calendar3);
            calendar3.add(6, 6);
            long jE12 = AppUtils.getDayStartMillis(calendar3);
            List listA = NotifyDb.getInstance().getStressDao().getStressBetween(jE1, jE12);
            monthWeeks.add(Stress.buildSummary(context, jE1, listA));
            // Field 3 is WEEK_OF_YEAR, so each step moves exactly one week.
            calendar2.add(3, 1);
        }
    }

    @Override 
    public boolean isEmpty() {
        return true;
    }

    /**
     * Loads the samples of the day containing j into dayRecords, replacing the previous list.
     */
    @Override 
    public void setTimestamp(Context context, long j) {
        dayRecords = NotifyDb.getInstance().getStressDao().getStressBetween(AppUtils.getDayStart(j), AppUtils.getDayEnd(j));
    }

    /**
     * Draws the day's line chart from dayRecords and fills the zone summary. With no samples, it
     * hides the data container and starts the sync hint check instead.
     */
    @Override 
    public void setupLineChartView(Context context, final View view, final LineChart lineChart) {
        final Context context2 = context;
        UserPreferences.getInstance(context2);
        // With zero samples, nothing is charted, and the method returns before any chart data is
        // built.
        if (dayRecords.size() == 0) {
            checkSyncHint(context2, view);
            view.post(new Runnable() {
                
                @Override 
                public void run() {
                    // The value 8 is View.GONE.
                    view.findViewById(R.id.containerData).setVisibility(8);
                }
            });
            return;
        }
        // A single sample is repeated one minute later so that a line can be drawn
        if (dayRecords.size() == 1) {
            Stress stress = (Stress) dayRecords.get(0);
            // The copy is added to dayRecords itself, so the zone summary below also counts it.
            dayRecords.add(new Stress(stress.getTime() + 60000, NotifyDb.getSourceId(), stress.getValue()));
        }
        // The value 0 is View.VISIBLE, which undoes a hide left by an earlier empty day.
        view.post(new Runnable() {
            
            @Override 
            public void run() {
                view.findViewById(R.id.containerData).setVisibility(0);
            }
        });
        ArrayList arrayList = new ArrayList();
        long j = 0;
        // The first and last samples bound the axis, and every sample's x is measured from the
        // first.
        long time = dayRecords.size() > 0 ? ((Stress) dayRecords.get(0)).getTime() : 0L;
        if (dayRecords.size() > 0) {
            j = ((Stress) dayRecords.get(dayRecords.size() - 1)).getTime();
        }
        long j2 = j;
        // A bin size of 1000 ms makes one x unit equal one second.
        int binSizeMillis = getBinSizeMillis();
        for (Stress stress2 : (List<Stress>) dayRecords) {
            // A sample 90,500 ms after the first gets x = 90,500 / 1000 = 90, because integer
            // division drops the remainder.
            int time2 = (int) ((stress2.getTime() - time) / ((long) binSizeMillis));
            arrayList.add(new Entry(time2, stress2.getValue(), (Object) stress2));
            stress2.getValue();
        }
        // The axis formatter receives the same start, end and bin size, so its labels map x units
        // back to clock times.
        DateTimeAxisFormatter dateTimeAxisFormatter = new DateTimeAxisFormatter(context2, time, j2, binSizeMillis, true, false, false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(dateTimeAxisFormatter.getLabelCount(context2), true);
        xAxis.setValueFormatter(dateTimeAxisFormatter);
        lineChart.setXAxisRenderer(new CustomFormatXAxisRenderer(lineChart.getViewPortHandler(), xAxis, lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // The plotted data sets come from StressChartData, built from the same start time and
        // samples.
        StressChartData stressChartData = new StressChartData(time);
        stressChartData.addStresses(dayRecords);
        List listCreateDataSets = stressChartData.createDataSets(context2, false);
        LineData lineData = new LineData(listCreateDataSets);
        lineData.setValueTextSize(9.0f);
        lineData.setDrawValues(false);
        final float f = 0 / 2.0f;
        // Called before the chart post. Its own view updates go through the main-looper Handler.
        bindZonesSummary(context2, view);
        lineChart.post(new Runnable() {
            
            @Override 
            public void run() {
                lineChart.setData(lineData);
                // fitScreen resets any zoom or pan left from the previous day, and a zoom with
                // scale 1 keeps that reset scale.
                lineChart.fitScreen();
                lineChart.zoom(1.0f, 1.0f, f, lineChart.getCenterOfView().getY(), lineChart.getAxisLeft().getAxisDependency());
                lineChart.invalidate();
            }
        });
    }

    @Override 
    public void onActivityResult(int i, int i2, Intent intent) {
        // Only the settings request code triggers a refresh; every result still reaches the
        // superclass first.
        super.onActivityResult(i, i2, intent);
        // Returning from the stress settings screen
        if (i == 10147) {
            this.host.refresh();
        }
    }

    @Override 
    public void hideSettingsMenuItem(Menu menu) {
        // Makes the settings menu item visible.
        menu.findItem(R.id.action_settings).setVisible(true);
    }

    /**
     * Opens the stress settings screen for a result with request code 10147, which
     * onActivityResult matches in order to refresh the host.
     */
    @Override 
    public void onAttach(Activity activity) {
        activity.startActivityForResult(new Intent(activity, StressSpo2SettingsActivity.class), 10147);
    }

    /**
     * Width of one x unit of the day chart, in milliseconds. setupLineChartView divides sample
     * offsets by it and also passes it to the axis formatter, so the two stay consistent if it
     * changes.
     */
    public int getBinSizeMillis() {
        return 1000;
    }
}
