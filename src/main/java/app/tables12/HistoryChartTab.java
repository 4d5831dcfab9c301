/*
 * Builds the weight-history views: bar charts and summary lists for the seven days of a week, the
 * weeks of a month and the twelve months of a year, plus a line chart of one day's raw readings.
 * The loaders setStartDate, setSelectedDate, setEndDate and setTimestamp query the weight DAO and
 * fill dailyData, weeklyData, monthlyData and rawWeights. The chart and row builders then only
 * read those lists, so each loader has to run before its builder, or iterating the still-null
 * field throws. Every bar entry and list row carries its PeriodStats, which selection and click
 * handlers read back to pass that period's timestamp to a navigator or fragment listener.
 */
package app.tables12;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.StatsWeekFragment;
import app.codec.MonthStatFragment;
import app.lookup16.CustomBarChartRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.EntryValueFormatter;
import app.lookup16.NumberAxisFormatter;
import model.PeriodStats;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the BaseChartHandler callbacks. The data methods setupCombinedChart, resetChart and
 * styleChart fill a CombinedChart from monthlyData, weeklyData and dailyData. The config methods
 * updateChart, bindChart and updateCombinedChart style the same kind of chart and route a bar tap
 * to onMonthChanged, onWeekChanged and onDayChanged.
 */
public class HistoryChartTab extends BaseChartHandler {

    /**
     * Seven PeriodStats, one per day, starting at AppUtils.startOfWeek of the calendar passed to
     * setStartDate. Null until that call.
     */
    public List dailyData;
    /**
     * One PeriodStats per week row of the month given to setSelectedDate, usually five or six
     * entries. Null until that call.
     */
    public List weeklyData;
    /**
     * Twelve PeriodStats, January to December of the year given to setEndDate. Null until that
     * call.
     */
    public List monthlyData;
    /**
     * Weight readings of a single day, loaded by setTimestamp. setupLineChartView may append
     * padding readings to this same list.
     */
    public List rawWeights;

    @Override
    public void setupCombinedChart(final Context context, final CombinedChart chart) {
        // The clear is posted, so it runs on the UI thread after this method returns. That way no
        // bar from the previous data set stays highlighted once the new data is drawn.
        chart.post(new Runnable() {
            @Override
            public void run() {
                chart.highlightValues(null);
            }
        });
        List<BarEntry> entries = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int index = 0;

        Iterator iterator;
        PeriodStats stats;
        // The loop counter doubles as each bar's x value, so a bar sits at its list position: with
        // twelve months, x runs from 0 for January to 11 for December.
        for(iterator = this.monthlyData.iterator(); iterator.hasNext(); ++index) {
            stats = (PeriodStats)iterator.next();
            calendar.setTimeInMillis(stats.getTimestamp());
            BarEntry entry;
            // A period with no readings still gets a bar, at height 0. This keeps every x position
            // equal to the list index, and the value formatter below hides its label because 0 is
            // at most 1.
            if (stats.isZero()) {
                float[] zeroValues = new float[1];
                zeroValues[0] = 0.0F;
                entry = new BarEntry((float)index, zeroValues);
            } else {
                float[] values = new float[1];
                values[0] = (float) stats.getAverage();
                entry = new BarEntry((float)index, values);
            }

            // The PeriodStats travels with the entry. The listener installed by updateChart reads
            // it back to get the month's timestamp.
            entry.setData(stats);
            entries.add(entry);
        }

        String label = context.getString(R.string.main_tab_heart_monitor);
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        dataSet.setValueTextSize(12.0F);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        IBarDataSet[] dataSets = new IBarDataSet[1];
        dataSets[0] = dataSet;
        BarData barData = new BarData(dataSets);
        CombinedData combinedData = new CombinedData();
        // The x range leaves room around the bars. With the library's default bar width of 0.85
        // and twelve entries, the axis spans -0.567 to 12 - 0.425 = 11.575. So the last bar,
        // centred at 11, ends 0.15 before the right edge.
        chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2.0F / 3.0F);
        chart.getXAxis().setAxisMaximum((float)entries.size() - barData.getBarWidth() / 2.0F);
        combinedData.setData(barData);
        // Labels show exactly one decimal in the default locale: 72.46 prints as 72.5 and 70 as
        // 70.0. Any value of 1 or less prints as empty text, which blanks the zero bars of empty
        // periods.
        combinedData.setValueFormatter(new EntryValueFormatter() {
            private final DecimalFormat decimalFormat;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The fraction-digit limits are set again on every call. The format object is
                // shared by both methods, so each call fixes its own output to one digit.
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            @Override
            public String formatEntry(float value, int valueIndex, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            {
                // This instance initializer runs when the anonymous formatter is created. It takes
                // the default locale's number format, so the decimal separator follows the device
                // language.
                this.decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
            }
        });
        chart.setData(combinedData);
        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        (new CustomBarChartRenderer(chart, animator, viewPortHandler)).attachToCombinedChart();
        // postInvalidate queues a redraw, which may be requested from any thread.
        chart.postInvalidate();
    }

    @Override
    public void initView(Context context, ViewGroup flexboxLayout) {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void updateCombinedChart(final Context context, final DailyNavigator navigator, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats stats = (PeriodStats)entry.getData();
                    // Bars of empty periods carry zero stats, so tapping them does not navigate.
                    if (!stats.isZero()) {
                        navigator.getListener().onDayChanged(stats.getTimestamp());
                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
        Description description = chart.getDescription();
        description.setEnabled(false);
        // This text is shown until a data method calls setData.
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        // With pinch zoom off, the x and y axes can be scaled separately. Highlighting while
        // dragging fires onValueSelected as the finger crosses bars, so a drag can trigger
        // navigation.
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9F);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setExtraBottomOffset(4.0F);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12.0F);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = chart.getAxisLeft();
        UserPreferences preferences = UserPreferences.getInstance(context);
        // A custom range applies each bound only when it is positive; a zero or negative bound
        // leaves that side auto-scaled. For example, min 60 with max 0 fixes the bottom at 60 and
        // lets the top follow the data. Without a custom range, the axis always starts at 0.
        if (preferences != null && preferences.isWeightAxisRangeEnabled()) {
            if (preferences.getWeightAxisMin() > 0) {
                axisLeft.setAxisMinimum((float)preferences.getWeightAxisMin());
            }
            if (preferences.getWeightAxisMax() > 0) {
                axisLeft.setAxisMaximum((float)preferences.getWeightAxisMax());
            }
        } else {
            axisLeft.setAxisMinimum(0.0F);
        }

        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        NumberAxisFormatter axisFormatter = new NumberAxisFormatter(0);
        axisLeft.setValueFormatter(axisFormatter);
        YAxis axisRight = chart.getAxisRight();
        // The right axis is hidden, so only one weight scale is drawn.
        axisRight.setEnabled(false);
    }

    @Override
    public void resetChart(Context context, CombinedChart combinedChart) {
        combinedChart.post(new Runnable() {
            @Override
            public void run() {
                combinedChart.highlightValues(null);
            }
        });
        List<BarEntry> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int index = 0;

        Iterator iterator;
        PeriodStats stats;
        // Here the x index counts week rows, so with five weeks the axis maximum is 5 - 0.425 =
        // 4.575 at the default bar width.
        for(iterator = this.weeklyData.iterator(); iterator.hasNext(); ++index) {
            stats = (PeriodStats)iterator.next();
            calendar.setTimeInMillis(stats.getTimestamp());
            BarEntry entry;
            if (stats.isZero()) {
                float[] zeroValues = new float[1];
                zeroValues[0] = 0.0F;
                entry = new BarEntry((float)index, zeroValues);
            } else {
                float[] values = new float[1];
                values[0] = (float) stats.getAverage();
                entry = new BarEntry((float)index, values);
            }

            // Stored so bindChart's listener can pass the week's timestamp to onWeekChanged.
            entry.setData(stats);
            data.add(entry);
        }

        String label = context.getString(R.string.main_tab_heart_monitor);
        BarDataSet dataSet = new BarDataSet(data, label);
        dataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        dataSet.setValueTextSize(12.0F);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        IBarDataSet[] dataSets = new IBarDataSet[1];
        dataSets[0] = dataSet;
        BarData barData = new BarData(dataSets);
        CombinedData combinedData = new CombinedData();
        combinedChart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2.0F / 3.0F);
        combinedChart.getXAxis().setAxisMaximum((float)data.size() - barData.getBarWidth() / 2.0F);
        combinedData.setData(barData);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            private final DecimalFormat decimalFormat;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            @Override
            public String formatEntry(float value, int valueIndex, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            {
                this.decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
            }
        });
        combinedChart.setData(combinedData);
        ChartAnimator animator = combinedChart.getAnimator();
        ViewPortHandler viewPortHandler = combinedChart.getViewPortHandler();
        (new CustomBarChartRenderer(combinedChart, animator, viewPortHandler)).attachToCombinedChart();
        combinedChart.postInvalidate();
    }

    @Override
    public void styleChart(Context context, CombinedChart combinedChart) {
        combinedChart.post(new Runnable() {
            @Override
            public void run() {
                combinedChart.highlightValues(null);
            }
        });
        List<BarEntry> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int index = 0;

        Iterator iterator;
        PeriodStats stats;
        for(iterator = this.dailyData.iterator(); iterator.hasNext(); ++index) {
            stats = (PeriodStats)iterator.next();
            calendar.setTimeInMillis(stats.getTimestamp());
            BarEntry entry;
            if (stats.isZero()) {
                float[] zeroValues = new float[1];
                zeroValues[0] = 0.0F;
                entry = new BarEntry((float)index, zeroValues);
            } else {
                float[] values = new float[1];
                values[0] = (float) stats.getAverage();
                entry = new BarEntry((float)index, values);
            }

            // Stored so updateCombinedChart's listener can pass this day's timestamp to
            // onDayChanged.
            entry.setData(stats);
            data.add(entry);
        }

        String label = context.getString(R.string.main_tab_heart_monitor);
        BarDataSet dataSet = new BarDataSet(data, label);
        dataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        dataSet.setValueTextSize(12.0F);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        IBarDataSet[] dataSets = new IBarDataSet[1];
        dataSets[0] = dataSet;
        BarData barData = new BarData(dataSets);
        CombinedData combinedData = new CombinedData();
        combinedChart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2.0F / 3.0F);
        combinedChart.getXAxis().setAxisMaximum((float)data.size() - barData.getBarWidth() / 2.0F);
        combinedData.setData(barData);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            private final DecimalFormat decimalFormat;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            @Override
            public String formatEntry(float value, int valueIndex, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                decimalFormat.setMaximumFractionDigits(1);
                decimalFormat.setMinimumFractionDigits(1);
                if (value <= 1.0F) {
                    return "";
                }
                return decimalFormat.format(value);
            }

            {
                this.decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
            }
        });
        combinedChart.setData(combinedData);
        ChartAnimator animator = combinedChart.getAnimator();
        ViewPortHandler viewPortHandler = combinedChart.getViewPortHandler();
        (new CustomBarChartRenderer(combinedChart, animator, viewPortHandler)).attachToCombinedChart();
        combinedChart.postInvalidate();
    }

    @Override
    public void updateView(Context context, DailyNavigator navigator, ViewGroup weeksContainer) {
        weeksContainer.post(new Runnable() {
            @Override
            public void run() {
                weeksContainer.removeAllViews();
                UserPreferences preferences = UserPreferences.getInstance(context);
                for(int i = 0; i < dailyData.size(); ++i) {
                    PeriodStats stats = (PeriodStats)dailyData.get(i);
                    // Days without readings get no row, but their list positions still count for
                    // the i-1 neighbour used in the change figure.
                    if (!stats.isZero()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, (ViewGroup)null);
                        TextView dateView = (TextView)row.findViewById(R.id.textViewDate);
                        dateView.setText(stats.formatLabel(context));
                        TextView valueView = (TextView)row.findViewById(R.id.textViewValue);
                        // Shows the day's lowest and highest reading to one decimal, followed by
                        // the unit label from the user's preferences.
                        valueView.setText(AppUtils.formatOneDecimal(stats.getMin()) + " - " + AppUtils.formatOneDecimal(stats.getMax()) + " " + preferences.getMassUnitLabel(context));
                        TextView gainView = (TextView)row.findViewById(R.id.textViewGain);
                        gainView.setText("");
                        // The first entry has no neighbour, so its change field stays empty.
                        if (i > 0) {
                            PeriodStats previous = (PeriodStats)dailyData.get(i - 1);
                            // Change of the average against the previous period
                            double gain = (stats.getAverage() - previous.getAverage()) * 1.0D / stats.getAverage();
                            // The change is a fraction of the current average. It is scaled to a
                            // percentage here. For example, a neighbour average of 72 and a
                            // current one of 70 give (70-72)/70 ≈ -0.0286, passed as -2.86 with a
                            // % suffix. A negative value colours the text dark red; zero or a rise
                            // colours it dark green.
                            gainView.setText(AppUtils.formatChangeWithArrow(gain * 100.0D, "%"));
                            if (gain < 0.0D) {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }

                        ImageView iconView = (ImageView)row.findViewById(R.id.imageViewInfo1);
                        // Glide loads the average icon into the row's image view.
                        Glide.with(context).load(R.drawable.average).into(iconView);
                        TextView averageView = (TextView)row.findViewById(R.id.textViewInfo1);
                        averageView.setText(AppUtils.formatOneDecimal(stats.getAverage()));
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // stats is declared inside the loop, so each row's click handler
                                // keeps its own day's timestamp.
                                navigator.getListener().onDayChanged(stats.getTimestamp());
                            }
                        });
                        weeksContainer.addView(row);
                    }
                }

            }
        });
    }

    @Override
    public void setStartDate(Context context, Calendar calendar) {
        dailyData = new ArrayList<>();
        long timeStamp = AppUtils.startOfWeek(calendar.getTimeInMillis());
        for(int i = 0; i < 7; ++i) {
            long dayStart = AppUtils.getDayStart(timeStamp);
            long dayEnd = AppUtils.getDayEnd(timeStamp);
            List weights = NotifyDb.getInstance().getWeightDao().getWeightsBetween(dayStart, dayEnd);
            dailyData.add(WeightCalculator.getInstance().summarizeDay(context, dayStart, weights));
            // The step is a fixed 86,400,000 ms, and getDayStart and getDayEnd derive each day's
            // bounds from the stepped time.
            timeStamp += 24L * 3600L * 1000L;
        }
    }

    @Override
    public void setEndDate(Context context, Calendar calendar) {
        monthlyData = new ArrayList<>();
        Calendar month = (Calendar)calendar.clone();
        // Month 0 is January in Calendar. The day of month is left as it was, which is why the
        // range clone below resets it.
        month.set(Calendar.MONTH, 0);
        for(int i = 0; i < 12; ++i) {
            Calendar range = (Calendar)month.clone();
            range.set(Calendar.DAY_OF_MONTH, 1);
            long monthStart = AppUtils.startOfPeriod(range);
            // The last day comes from month's own actual maximum, for example 29 for February in a
            // leap year. month.add clamps the day when it steps to a shorter month, so the maximum
            // always belongs to the month being built.
            range.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            long monthEnd = AppUtils.endOfPeriod(range);
            List weights = NotifyDb.getInstance().getWeightDao().getWeightsBetween(monthStart, monthEnd);
            // The month's start time is passed with its readings, the same way a single day is
            // summarised.
            monthlyData.add(WeightCalculator.getInstance().summarizeDay(context, monthStart, weights));
            month.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public void updateSummaryView(Context context, StatsWeekFragment fragment, ViewGroup monthsContainer) {
        monthsContainer.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps repeated calls from stacking duplicate rows.
                monthsContainer.removeAllViews();
                Calendar calendar = Calendar.getInstance();
                DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
                UserPreferences preferences = UserPreferences.getInstance(context);
                for(int i = 0; i < monthlyData.size(); ++i) {
                    PeriodStats stats = (PeriodStats)monthlyData.get(i);
                    if (!stats.isZero()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, (ViewGroup)null);
                        calendar.setTimeInMillis(stats.getTimestamp());
                        TextView dateView = row.findViewById(R.id.textViewDate);
                        dateView.setText(dateFormat.format(calendar.getTime()));
                        TextView valueView = row.findViewById(R.id.textViewValue);
                        valueView.setText(AppUtils.formatOneDecimal(stats.getMin()) + " - " + AppUtils.formatOneDecimal(stats.getMax()) + " " + preferences.getMassUnitLabel(context));
                        TextView gainView = row.findViewById(R.id.textViewGain);
                        gainView.setText("");
                        if (i > 0) {
                            PeriodStats previous = (PeriodStats)monthlyData.get(i - 1);
                            // Change of the average against the previous period
                            double gain = (stats.getAverage() - previous.getAverage()) * 1.0D / stats.getAverage();
                            gainView.setText(AppUtils.formatChangeWithArrow(gain * 100.0D, "%"));
                            if (gain < 0.0D) {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }

                        ImageView iconView = row.findViewById(R.id.imageViewInfo1);
                        Glide.with(context).load(R.drawable.average).into(iconView);
                        TextView averageView = row.findViewById(R.id.textViewInfo1);
                        averageView.setText(AppUtils.formatOneDecimal(stats.getAverage()));
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fragment.getListener().onMonthChanged(stats.getTimestamp());
                            }
                        });
                        monthsContainer.addView(row);
                    }
                }

            }
        });
    }

    @Override
    public void setupLineChart(Context context, ChartOverlayHost overlayHost, View view, LineChart lineChart) {
    }

    @Override
    public void updateChart(final Context context, final StatsWeekFragment fragment, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats stats = (PeriodStats)entry.getData();
                    if (!stats.isZero()) {
                        fragment.getListener().onMonthChanged(stats.getTimestamp());
                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
        Description description = combinedChart.getDescription();
        description.setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9F);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        Legend legend = combinedChart.getLegend();
        legend.setEnabled(false);
        combinedChart.setExtraBottomOffset(4.0F);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12.0F);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = combinedChart.getAxisLeft();
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Same axis rule as updateCombinedChart: each positive custom bound is applied, and
        // otherwise the axis starts at 0.
        if (preferences != null && preferences.isWeightAxisRangeEnabled()) {
            if (preferences.getWeightAxisMin() > 0) {
                axisLeft.setAxisMinimum((float)preferences.getWeightAxisMin());
            }
            if (preferences.getWeightAxisMax() > 0) {
                axisLeft.setAxisMaximum((float)preferences.getWeightAxisMax());
            }
        } else {
            axisLeft.setAxisMinimum(0.0F);
        }

        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        NumberAxisFormatter axisFormatter = new NumberAxisFormatter(0);
        axisLeft.setValueFormatter(axisFormatter);
        YAxis axisRight = combinedChart.getAxisRight();
        axisRight.setEnabled(false);
    }

    @Override
    public void bindChart(final Context context, final MonthStatFragment weekFragment, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (entry.getData() instanceof PeriodStats) {
                    PeriodStats stats = (PeriodStats)entry.getData();
                    if (!stats.isZero()) {
                        weekFragment.getListener().onWeekChanged(stats.getTimestamp());
                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9F);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setExtraBottomOffset(4.0F);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12.0F);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = chart.getAxisLeft();
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences != null && preferences.isWeightAxisRangeEnabled()) {
            if (preferences.getWeightAxisMin() > 0) {
                axisLeft.setAxisMinimum((float)preferences.getWeightAxisMin());
            }
            if (preferences.getWeightAxisMax() > 0) {
                axisLeft.setAxisMaximum((float)preferences.getWeightAxisMax());
            }
        } else {
            axisLeft.setAxisMinimum(0.0F);
        }

        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        NumberAxisFormatter axisFormatter = new NumberAxisFormatter(0);
        axisLeft.setValueFormatter(axisFormatter);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
    }

    @Override
    public void bindView(Context context, MonthStatFragment weekFragment, ViewGroup weeksContainer) {
        weeksContainer.post(new Runnable() {
            @Override
            public void run() {
                weeksContainer.removeAllViews();
                Calendar calendar = Calendar.getInstance();
                DateFormat monthFormat = new SimpleDateFormat("MMM");

                UserPreferences preferences = UserPreferences.getInstance(context);
                for(int i = 0; i < weeklyData.size(); ++i) {
                    PeriodStats periodStats = (PeriodStats)weeklyData.get(i);
                    if (!periodStats.isZero()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, (ViewGroup)null);
                        calendar.setTimeInMillis(periodStats.getTimestamp());
                        // Moves back to the first day of the week for the default locale, so the
                        // label starts on the week's opening day even if the stored timestamp is
                        // later.
                        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                        String startMonth = monthFormat.format(calendar.getTime());
                        // The end day is six days after the start, so the range covers seven days,
                        // possibly crossing into the next month.
                        calendar.add(Calendar.DAY_OF_YEAR, 6);
                        String endMonth = monthFormat.format(calendar.getTime());
                        // The start month is printed only when it differs from the end month.
                        // Tracing: days 3 to 9 within one month give "3 - 9 Feb", while 28 to 3
                        // across months give "28 Jan - 3 Feb".
                        String range = "" + startDay + (startMonth.equals(endMonth) ? "" : " " + startMonth) + " - " + calendar.get(Calendar.DAY_OF_MONTH) + " " + endMonth;
                        TextView dateView = (TextView)row.findViewById(R.id.textViewDate);
                        dateView.setText(range);
                        TextView valueView = (TextView)row.findViewById(R.id.textViewValue);
                        valueView.setText(AppUtils.formatOneDecimal(periodStats.getMin()) + " - " + AppUtils.formatOneDecimal(periodStats.getMax()) + " " + preferences.getMassUnitLabel(context));
                        TextView gainView = (TextView)row.findViewById(R.id.textViewGain);
                        gainView.setText("");
                        if (i > 0) {
                            PeriodStats previous = (PeriodStats)weeklyData.get(i - 1);
                            // Change of the average against the previous period
                            double gain = (periodStats.getAverage() - previous.getAverage()) * 1.0D / periodStats.getAverage();
                            gainView.setText(AppUtils.formatChangeWithArrow(gain * 100.0D, "%"));
                            if (gain < 0.0D) {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                gainView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        }

                        ImageView iconView = (ImageView)row.findViewById(R.id.imageViewInfo1);
                        Glide.with(context).load(R.drawable.average).into(iconView);
                        TextView averageView = (TextView)row.findViewById(R.id.textViewInfo1);
                        averageView.setText(AppUtils.formatOneDecimal(periodStats.getAverage()));
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                weekFragment.getListener().onWeekChanged(periodStats.getTimestamp());
                            }
                        });
                        weeksContainer.addView(row);
                    }
                }

            }
        });
    }

    @Override
    public void setSelectedDate(Context context, Calendar calendar) {
        weeklyData = new ArrayList<>();
        Calendar week = (Calendar)calendar.clone();
        // The actual maximum week of month sets the row count, typically five or six depending on
        // where the month starts and on the locale's week rules.
        int weekCount = week.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Week 1 of the month is the starting point. After moving to the first day of the week,
        // its start can fall in the previous month.
        week.set(Calendar.WEEK_OF_MONTH, 1);
        for(int i = 1; i <= weekCount; ++i) {
            Calendar range = (Calendar)week.clone();
            range.set(Calendar.DAY_OF_WEEK, range.getFirstDayOfWeek());
            long weekStart = AppUtils.startOfPeriod(range);
            // Adding six days to the week's first day gives its last day, so each range spans
            // seven days inclusive.
            range.add(Calendar.DAY_OF_YEAR, 6);
            long weekEnd = AppUtils.endOfPeriod(range);
            List weights = NotifyDb.getInstance().getWeightDao().getWeightsBetween(weekStart, weekEnd);
            weeklyData.add(WeightCalculator.getInstance().summarizeDay(context, weekStart, weights));
            // Steps the base calendar, not the range clone, forward one week for the next row.
            week.add(Calendar.WEEK_OF_YEAR, 1);
        }
    }

    @Override
    public void setTimestamp(Context context, long timestamp) {
        long date_from = AppUtils.getDayStart(timestamp);
        long date_to = AppUtils.getDayEnd(timestamp);
        this.rawWeights = NotifyDb.getInstance().getWeightDao().getWeightsBetween(date_from, date_to);
    }

    @Override
    public void setupLineChartView(Context context, View view, LineChart lineChart) {
        UserPreferences.getInstance(context);
        int zoomOffset = 0;
        // The line needs at least two points to be drawn
        if (this.rawWeights.size() == 0) {
            // With no readings, two zero-kilogram readings 1 ms apart at the current time are
            // appended to rawWeights itself. A later call without a fresh setTimestamp therefore
            // sees them as real data.
            this.rawWeights.add(new Weight((new Date()).getTime(), NotifyDb.getSourceId(), 0.0D));
            this.rawWeights.add(new Weight((new Date()).getTime() + 1L, NotifyDb.getSourceId(), 0.0D));
        } else if (this.rawWeights.size() == 1) {
            Weight first = (Weight)this.rawWeights.get(0);
            // A lone reading gets a copy one minute later with the same weight, giving a flat
            // segment one bin long.
            this.rawWeights.add(new Weight(first.getTimestamp() + 60000L, NotifyDb.getSourceId(), first.getKilograms()));
        }

        ArrayList<Entry> entries = new ArrayList<>();
        // The bounds come from the first and last list elements. They match the real time span
        // only when the DAO returns readings in ascending time order.
        long xMin = 0;
        long xMax = 0;
        if (rawWeights.size() > 0) {
            xMin = ((Weight)rawWeights.get(0)).getTimestamp();
            xMax = ((Weight)rawWeights.get(rawWeights.size() - 1)).getTimestamp();
        }

        final int binSize = this.getBinWidth();
        Iterator iterator = rawWeights.iterator();

        while(iterator.hasNext()) {
            Weight weight = (Weight)iterator.next();
            // x is the number of whole bins since the first reading, truncated. With 60000 ms
            // bins, readings at xMin and xMin + 150000 land at x 0 and 2, and readings within the
            // same minute share an x value.
            double y = (double)((int)((weight.getTimestamp() - xMin) / (long)binSize));
            double value = weight.getKilograms();

            Entry entry = new Entry((float)y, (float)value);
            entry.setData(weight);
            entries.add(entry);
        }

        // The formatter receives the time span and bin width so it can turn bin indices back into
        // times. Passing true to setLabelCount forces exactly that many evenly spaced labels.
        DateTimeAxisFormatter axisFormatter = new DateTimeAxisFormatter(context, xMin, xMax, binSize);
        AxisBase xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(axisFormatter.getLabelCount(context), true);
        xAxis.setValueFormatter(axisFormatter);
        final LineDataSet dataSet = new LineDataSet(entries, context.getString(R.string.main_tab_weight));
        dataSet.setColor(this.getWeightColor(context));
        // Horizontal bezier with low cubic intensity gives a lightly smoothed line. The area under
        // it is filled fully opaque in the weight colour.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setCubicIntensity(0.1F);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1.0F);
        dataSet.setCircleRadius(1.1F);
        dataSet.setCircleColor(this.getWeightColor(context));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(255);
        dataSet.setFillColor(this.getWeightColor(context));
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        final LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9.0F);
        lineData.setDrawValues(false);
        float centerX = (float)zoomOffset / 2.0F;

        final float xx = centerX;
        // The data swap is posted to the UI thread. fitScreen clears any earlier zoom, and the 1x
        // zoom leaves the scale unchanged; centerX is 0 because zoomOffset stays 0.
        lineChart.post(new Runnable() {
            @Override
            public void run() {
                lineChart.setData(lineData);
                lineChart.fitScreen();
                lineChart.zoom(1.0F, 1.0F, xx, lineChart.getCenterOfView().getY(), lineChart.getAxisLeft().getAxisDependency());
                lineChart.invalidate();
            }
        });
    }

    public int getWeightColor(Context context) {
        return ContextCompat.getColor(context, R.color.weightBg);
    }

    /**
     * Bin width in milliseconds: 60000, so one x unit on the line chart is one minute. It is
     * shared by the binning loop and the axis formatter.
     */
    public int getBinWidth() {
        return 60000;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean hasData() {
        return false;
    }
}
