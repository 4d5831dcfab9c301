/*
 * Feeds step counts into MPAndroidChart charts and into inflated list rows for four periods: one
 * day by the minute, seven days, the weeks of a month and the months of a year. Loader methods
 * fill the shared fields first: setTimestamp loads the day's records, setStartDate the seven days,
 * setSelectedDate the weekly summaries and setEndDate the monthly ones. The chart and list methods
 * then read those fields, so each must run after its loader or it meets a null list. Weekly and
 * monthly days are reduced to PeriodStats by buildSummary. Row building and the line chart update
 * are posted to the view's queue, and tapping a bar or row reports a time back through the
 * navigator or fragment listener passed in.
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutList;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.DayStore;

import app.model3.Interval;
import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.MonthStatFragment;
import app.codec.StatsWeekFragment;
import app.lookup16.CustomBarChartRenderer;
import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.EntryValueFormatter;
import app.lookup16.NumberAxisFormatter;
import model.PeriodStats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the loaded data in four public raw-typed fields between calls; their elements are cast to
 * WorkoutRecord, WorkoutList or PeriodStats wherever they are read.
 */
public class StepsChartPanel extends BaseChartHandler {
    /**
     * dayRecords holds the chosen day's WorkoutRecord entries from setTimestamp and is read by
     * setupLineChartView and initView; weekRecords holds seven WorkoutList days from setStartDate
     * and is read by styleChart and updateView.
     */
    public List dayRecords, weekRecords;
    /**
     * weekSummaries gets one PeriodStats per calendar week of the month from setSelectedDate and
     * is read by setupCombinedChart and bindView; monthSummaries gets twelve, one per month of the
     * year, from setEndDate and is read by resetChart and updateSummaryView.
     */
    public ArrayList weekSummaries, monthSummaries;

    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setTimestamp(Context context, long timestamp) {
        // Queries records from the start to the end of the day that holds timestamp; the list is
        // kept as returned, and setupLineChartView may later append padding records to it.
        dayRecords = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(
                AppUtils.getDayStart(timestamp), AppUtils.getDayEnd(timestamp));
    }

    @Override
    public void setSelectedDate(Context context, Calendar calendar) {
        // A new list on each call, so a second call replaces the summaries instead of adding to
        // them.
        weekSummaries = new ArrayList();
        Calendar selectedDay = (Calendar) calendar.clone();
        // Number of week rows the month spans under the calendar's first-day-of-week rule, such as
        // 5 or 6; the loop makes one summary per row.
        int weeksInMonth = selectedDay.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Moves the copy into the first week of the month while keeping its day of week; each pass
        // then steps it forward one week.
        selectedDay.set(Calendar.WEEK_OF_MONTH, 1);
        int week = 0;
        while (++week <= weeksInMonth) {
            Calendar weekStart = (Calendar) selectedDay.clone();
            // Goes back to the week's first day and then adds six days, so this copy lands on the
            // last day of the current week and the seven days fetched end there. Example with
            // Monday first: Wednesday the 7th becomes Monday the 5th, then Sunday the 11th.
            weekStart.set(Calendar.DAY_OF_WEEK, selectedDay.getFirstDayOfWeek());
            weekStart.add(Calendar.DAY_OF_YEAR, 6);
            // Fetches seven days keyed by the start millis of that last day and copies them into a
            // mutable ArrayList before reversing; buildSummary's results do not depend on the
            // order.
            ArrayList weekDays = new ArrayList(DayStore.INSTANCE.getRecentDays(context, AppUtils.getDayStartMillis(weekStart), 7));
            Collections.reverse(weekDays);
            // The summary is stamped with selectedDay, a day inside the same week; bindView later
            // rebuilds the displayed range from that stamp.
            weekSummaries.add(buildSummary(weekDays, selectedDay));
            // Adding WEEK_OF_YEAR rolls over month and year ends, so the last row may reach into
            // the next month.
            selectedDay.add(Calendar.WEEK_OF_YEAR, 1);
        }
    }

    /**
     * Reduces a list of WorkoutList days to min, max, sum and the count of days with steps; days
     * with zero or negative steps are skipped entirely. Example: steps 0, 5000 and 7000 give min
     * 5000, max 7000, sum 12000 and active 2. With no active day the sentinels Integer.MAX_VALUE
     * and Integer.MIN_VALUE, sum 0 and count 0 reach update unchanged.
     */
    public final PeriodStats buildSummary(ArrayList days, Calendar weekStart) {
        // The period is timestamped with the calendar passed in, not with any day from the list.
        PeriodStats stats = new PeriodStats(weekStart.getTimeInMillis());
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE, sum = 0, active = 0;
        for (Object obj : days) {
            WorkoutList dayRecord = (WorkoutList) obj;
            if (dayRecord.getSteps() > 0) {
                min = Math.min(min, dayRecord.getSteps());
                max = Math.max(max, dayRecord.getSteps());
                sum += dayRecord.getSteps();
                active++;
            }
        }
        stats.update(min, max, sum, active);
        return stats;
    }

    @Override
    public void setupLineChartView(Context context, View view, LineChart chart) {
        // The line needs at least two points. An empty day gets two zero records, at now and one
        // millisecond later, and a single record gets a copy of itself sixty seconds on. These
        // records go into dayRecords itself, so initView sees them too.
        if (dayRecords.size() == 0) {
            dayRecords.add(new WorkoutRecord(new Date().getTime(), 0));
            dayRecords.add(new WorkoutRecord(new Date().getTime() + 1, 0));
        } else if (dayRecords.size() == 1) {
            Record d = (WorkoutRecord) dayRecords.get(0);
            dayRecords.add(new WorkoutRecord(d.getTime() + 60000L, d.getSteps()));
        }

        ArrayList values = new ArrayList();
        // startDate and endDate come from the first and last record, which assumes the list is in
        // time order; every x value is measured from startDate.
        long startDate = 0, endDate = 0;
        if (dayRecords.size() > 0) {
            startDate = (((WorkoutRecord) dayRecords.get(0)).getTime());
            endDate = (((WorkoutRecord) dayRecords.get(dayRecords.size() - 1)).getTime());
        }
        // One x unit covers this many milliseconds; the x positions and the axis formatter both
        // use it.
        int intervalMinute = getIntervalMillis();
        int firstAvtiveX = 0, lastActiveX = 0;
        Iterator iterator = dayRecords.iterator();
        while (iterator.hasNext()) {
            WorkoutRecord dayRecord = (WorkoutRecord) iterator.next();

            // Minute index from the first record: a record 90 seconds after startDate gets x = 1,
            // because integer division truncates.
            int x = (int) ((dayRecord.getTime() - startDate) / intervalMinute);

            // Each entry carries its WorkoutRecord as data.
            values.add(new Entry(x, dayRecord.getSteps(), dayRecord));

            // A sample counts as active above 30 steps; firstAvtiveX keeps the first such x and
            // lastActiveX the last, with 0 standing for none found yet.
            if (firstAvtiveX == 0 && dayRecord.getSteps() > 30)
                firstAvtiveX = x;
            if (dayRecord.getSteps() > 30)
                lastActiveX = x;
            dayRecord.getSteps();
        }

        // The formatter receives the same start, end and interval used to compute x, and it also
        // supplies the label count the axis is forced to.
        DateTimeAxisFormatter xAxisFormatter =
                new DateTimeAxisFormatter(context, startDate, endDate, intervalMinute, true, false, false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(xAxisFormatter.getLabelCount(context), true);
        xAxis.setValueFormatter(xAxisFormatter);
        // Replaces the default x axis renderer with CustomFormatXAxisRenderer, built on the
        // chart's viewport and left-axis transformer.
        chart.setXAxisRenderer(new CustomFormatXAxisRenderer(
                chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        LineDataSet dataSet = new LineDataSet(values, context.getString(R.string.main_tab_steps));
        dataSet.setColor(getStepsColor(context));
        // Horizontal bezier smoothing with low intensity and an opaque fill in the steps color;
        // circles are turned off, so the circle radius and color settings have no visible effect.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setCubicIntensity(0.1f);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(1.1f);
        dataSet.setCircleColor(getStepsColor(context));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(255);
        dataSet.setFillColor(getStepsColor(context));

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9f);
        // Per-point value labels are off; only the line and fill are drawn.
        lineData.setDrawValues(false);

        float xScale;
        // Middle of the active span in x units; the zoom is centred there.
        float xOffset = (lastActiveX + firstAvtiveX) / 2f;
        // Whole span of the day in ten-minute units: 24 hours of records gives 144.
        int dayTo10minute = (int) ((endDate - startDate) / (10 * 60 * 1000));
        // Without both ends of activity the chart stays unzoomed. Otherwise scale = span / active
        // width * 0.9, capped at 8. Example: span 144 with active x from 60 to 180 gives 144 / 120
        // * 0.9 = 1.08. When first and last are equal and nonzero and the span is ten minutes or
        // more, the float division by zero gives infinity and the cap of 8 applies.
        if (firstAvtiveX == 0 || lastActiveX == 0)
            xScale = 1f;
        else
            xScale = Math.min(8, dayTo10minute / ((lastActiveX - firstAvtiveX) / 1f) * 0.9f);

        // apply the settings to the chart
        chart.post(new Runnable() {

            // Runs on the chart's message queue after this method returns, with lineData, xScale
            // and xOffset captured.
            @Override
            public void run() {
                // set data
                chart.setData(lineData);

                // fitScreen clears any earlier zoom first, so repeated calls don't multiply the
                // scale; zoom then scales x only, around xOffset at the view's vertical centre.
                chart.fitScreen();
                chart.zoom(xScale, 1f, xOffset, chart.getCenterOfView().getY(), chart.getAxisLeft().getAxisDependency());

                // refresh
                chart.invalidate();
            }
        });
    }

    /**
     * One color is used for the line, the circles and the fill.
     */
    public int getStepsColor(Context context) {
        return ContextCompat.getColor(context, R.color.steps);
    }

    /**
     * One minute in milliseconds; it fits in an int.
     */
    public int getIntervalMillis() {
        return 60000;
    }

    @Override
    public void setStartDate(Context context, Calendar calendar) {
        // Seven days fetched by the start of the calendar's day, then reversed in place;
        // styleChart's bar order and updateView's row order and gains follow this reversed order.
        weekRecords = DayStore.INSTANCE.getRecentDays(context,
                AppUtils.getDayStart(calendar.getTimeInMillis()), 7);
        Collections.reverse(weekRecords);
    }

    @Override
    public void setEndDate(Context context, Calendar calendar) {
        // Rebuilt from scratch on each call, like weekSummaries.
        monthSummaries = new ArrayList();
        Calendar monthStart = (Calendar) calendar.clone();
        // Moves to January of the calendar's year while keeping the day of month; Calendar.add
        // clamps it later (31 becomes 28 or 29 in February), which is harmless because each
        // month's last day is set explicitly below.
        monthStart.set(Calendar.MONTH, Calendar.JANUARY);
        for (int month = 0; month < 12; month++) {
            Calendar monthEndDay = (Calendar) monthStart.clone();
            // Last day of the month, such as 29 for February in a leap year; the fetch asks for
            // that many days ending there, so it covers the whole month.
            monthEndDay.set(Calendar.DATE, monthStart.getActualMaximum(Calendar.DATE));
            ArrayList monthDays = new ArrayList(DayStore.INSTANCE.getRecentDays(
                    context, AppUtils.getDayStartMillis(monthEndDay), monthEndDay.getActualMaximum(Calendar.DATE)));
            Collections.reverse(monthDays);

            // Stamped with monthStart, whose month is the one summarised; updateSummaryView
            // formats that stamp as the month name.
            monthSummaries.add(buildSummary(monthDays, monthStart));
            monthStart.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public void initView(final Context context, final ViewGroup view) {
        // Read once here and captured by the posted row builder.
        UserPreferences userPref = UserPreferences.getInstance(context);
        // The day's records go through StepsHelper's groupByTimeGap and then mergeActiveSummaries
        // on the calling thread; the merged list is read as Interval rows.
        List groupByTimeGap = StepsHelper.getInstance()
                .groupByTimeGap(context, dayRecords);
        List intervals = StepsHelper.getInstance()
                .mergeActiveSummaries(context, groupByTimeGap);

        final List finalIntervals = intervals;
        view.post(new Runnable() {

            @Override
            public void run() {
                // Clears earlier rows so each call shows only the current intervals.
                view.removeAllViews();

                View convertView;
                Interval summary;
                for (Object obj : finalIntervals) {
                    summary = (Interval) obj;
                    // Idle intervals get no row.
                    if (summary.isIdle())
                        continue;

                    // Inflated without a parent; addView below attaches it.
                    convertView = View.inflate(context, R.layout.list_row_steps_info, null);

                    TextView textViewTimeStart = (TextView) convertView.findViewById(R.id.textViewTimeStart);
                    textViewTimeStart.setText(summary.formatStartTime(context));
                    TextView textViewTimeEnd = (TextView) convertView.findViewById(R.id.textViewTimeEnd);
                    textViewTimeEnd.setText(summary.formatEndTime(context));

                    TextView textViewSteps = (TextView) convertView.findViewById(R.id.textViewSteps);
                    textViewSteps.setText(String.valueOf(summary.getSteps()));

                    TextView textViewDistance = (TextView) convertView.findViewById(R.id.textViewDistance);
                    String distance = AppUtils.formatDistance(summary.getCalories(),
                            userPref.getSteps(), context, Locale.getDefault(), true, false);
                    textViewDistance.setText(distance);

                    TextView textViewCalories = (TextView) convertView.findViewById(R.id.textViewCalories);
                    textViewCalories.setText(String.valueOf(summary.getHeartRate()));

                    view.addView(convertView);
                }
            }
        });
    }

    @Override
    public void resetChart(final Context context, final CombinedChart chart) {
        chart.post(new Runnable() {
            @Override
            public void run() {
                // Clears any highlighted bar; posted, so it runs after this method has set the new
                // data.
                chart.highlightValues(null);
            }
        });

        ArrayList barEntries = new ArrayList();
        PeriodStats week;
        Calendar calendar = Calendar.getInstance();

        // maxSum is 1% of the largest period total in the list and becomes the thin middle segment
        // of every stack.
        float maxSum = (float) (PeriodStats.maxTotal(monthSummaries) * 0.01f);
        float[] stackedValues;

        // index rises by one per period, so a bar's x equals its list position.
        int index = 0;
        Iterator iterator = monthSummaries.iterator();
        while (iterator.hasNext()) {
            week = (PeriodStats) iterator.next();
            calendar.setTimeInMillis(week.getTimestamp());

            BarEntry barEntry;
            // Empty periods get an all-zero stack so bar positions still match list indexes.
            if (week.isZero()) {
                barEntry = new BarEntry(index,
                        new float[]{0, 0, 0});
            } else {
                // Three segments: the average, the 1% separator, then the rest, so the stack
                // reaches the period's sum. Example: a largest total of 100000 gives maxSum 1000;
                // a sum of 70000 with average 10000 gives 10000, 1000 and 59000, stacking to
                // 70000.
                stackedValues = new float[]{(float) week.getAverage(),
                        maxSum, (float) (week.getSum() - maxSum - week.getAverage())};
                barEntry = new BarEntry(index, stackedValues);
            }
            // Each bar carries its PeriodStats, which the selection listeners read back for the
            // timestamp.
            barEntry.setData(week);
            barEntries.add(barEntry);
            index++;
        }

        String label = context.getString(R.string.main_tab_steps);
        BarDataSet set = new BarDataSet(barEntries, label);
        // Colors follow segment order: progress color, then the background color for the separator
        // so it reads as a gap, then the progress color again.
        set.setColors(ContextCompat.getColor(context, R.color.steps_progr)
                , ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.steps_progr));
        float valueSize = 12;
        set.setValueTextSize(valueSize);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData barData = new BarData(new IBarDataSet[]{set});
        CombinedData combinedData = new CombinedData();

        // Pads the x range by part of a bar width on each side. With the library's default bar
        // width of 0.85 and 12 bars, the range runs from about -0.57 to 11.575.
        chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2f / 3);
        chart.getXAxis().setAxisMaximum(barEntries.size() - barData.getBarWidth() / 2f);
        combinedData.setData(barData);
        // Month labels are 3 smaller than the set's size, 9 instead of 12.
        combinedData.setValueTextSize(valueSize - 3);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            @Override
            public String formatEntry(float value, int entryIndex, Entry e,
                                      int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Only segments 0 and 2 get labels: segment 0 shows values[0], the average, and
                // segment 2 adds all three and shows the period sum. Example: 10000, 1000 and
                // 59000 are labelled 10000 and 70000. Each float is added into an int, truncating,
                // and a zero result prints nothing, so all-zero bars stay unlabelled.
                if ((entryIndex == 0 || entryIndex == 2) && e instanceof BarEntry) {
                    float[] values = ((BarEntry) e).getYVals();
                    if (values.length >= entryIndex) {
                        int current = 0;
                        for (int i = 0; i <= entryIndex; i++)
                            current += values[i];

                        if (current == 0)
                            return "";
                        else
                            return String.valueOf(current);
                    }
                }
                return "";
            }

            @Override
            public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler viewPortHandler) {
                // The plain formatter entry point yields no text.
                return "";
            }
        });

        chart.setData(combinedData);
        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler port = chart.getViewPortHandler();
        // The custom renderer is built from the chart's animator and viewport handler and attached
        // to the combined chart after setData.
        CustomBarChartRenderer renderer = new CustomBarChartRenderer(chart, animator, port);
        renderer.attachToCombinedChart();
        chart.postInvalidate();
    }

    /**
     * Builds the same stacked bars as resetChart, but over weekSummaries with one bar per week of
     * the month, and the value text keeps the set's size of 12 because no size is set on the
     * combined data.
     */
    @Override
    public void setupCombinedChart(final Context context, final CombinedChart chart) {
        chart.post(new Runnable() {
            @Override
            public void run() {
                chart.highlightValues(null);
            }
        });

        ArrayList barEntries = new ArrayList();
        PeriodStats week;
        Calendar calendar = Calendar.getInstance();

        // The separator here is 1% of the largest weekly total, so its height differs from the
        // monthly chart's.
        float maxSum = (float) (PeriodStats.maxTotal(weekSummaries) * 0.01f);
        float[] stackedValues;

        int index = 0;
        Iterator iterator = weekSummaries.iterator();
        while (iterator.hasNext()) {
            week = (PeriodStats) iterator.next();
            calendar.setTimeInMillis(week.getTimestamp());

            BarEntry barEntry;
            if (week.isZero()) {
                barEntry = new BarEntry(index,
                        new float[]{0, 0, 0});
            } else {
                stackedValues = new float[]{(float) week.getAverage(),
                        maxSum, (float) (week.getSum() - maxSum - week.getAverage())};
                barEntry = new BarEntry(index, stackedValues);
            }
            barEntry.setData(week);
            barEntries.add(barEntry);
            index++;
        }

        String label = context.getString(R.string.main_tab_steps);
        BarDataSet set = new BarDataSet(barEntries, label);
        set.setColors(ContextCompat.getColor(context, R.color.steps_progr)
                , ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.steps_progr));
        float valueSize = 12;
        set.setValueTextSize(valueSize);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData barData = new BarData(new IBarDataSet[]{set});
        CombinedData combinedData = new CombinedData();

        chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2f / 3);
        chart.getXAxis().setAxisMaximum(barEntries.size() - barData.getBarWidth() / 2f);
        combinedData.setData(barData);
        combinedData.setValueFormatter(new EntryValueFormatter() {
            @Override
            public String formatEntry(float value, int entryIndex, Entry e,
                                      int dataSetIndex, ViewPortHandler viewPortHandler) {
                if ((entryIndex == 0 || entryIndex == 2) && e instanceof BarEntry) {
                    float[] values = ((BarEntry) e).getYVals();
                    if (values.length >= entryIndex) {
                        int current = 0;
                        for (int i = 0; i <= entryIndex; i++)
                            current += values[i];

                        if (current == 0)
                            return "";
                        else
                            return String.valueOf(current);
                    }
                }
                return "";
            }

            @Override
            public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        chart.setData(combinedData);
        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler port = chart.getViewPortHandler();
        CustomBarChartRenderer renderer = new CustomBarChartRenderer(chart, animator, port);
        renderer.attachToCombinedChart();
        chart.postInvalidate();
    }

    /**
     * Styles a bar chart and routes taps to the day navigator: a tapped entry's data is read as a
     * WorkoutRecord and its time goes to onDayChanged. Returns at once without a context.
     */
    @Override
    public void updateCombinedChart(final Context context, final DailyNavigator listner,
                                    CombinedChart chart) {
        if (context == null)
            return;

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                WorkoutRecord activity = (WorkoutRecord) e.getData();
                // Entries without data are ignored.
                if (activity == null)
                    return;

                listner.getListener().onDayChanged(activity.getTime());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // // Chart Style // //
        chart.getDescription().setEnabled(false);
        // Text shown until data is set.
        chart.setNoDataText(context.getString(R.string.loading));

        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        // Dragging moves the highlight along the bars.
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);

        final Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        // Both y axes start at zero; the right one is hidden and only the left is labelled.
        leftAxis.setAxisMinimum(0f);

        // Left axis labels use NumberAxisFormatter with argument 0.
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        // Extra room under the x labels.
        chart.setExtraBottomOffset(4f);
    }

    /**
     * Same styling, but a selected entry's data is read as PeriodStats, as resetChart and
     * setupCombinedChart attach, and its timestamp goes to the week-stats fragment's
     * onMonthChanged.
     */
    @Override
    public void updateChart(final Context context, final StatsWeekFragment listner,
                            CombinedChart chart) {
        if (context == null)
            return;

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PeriodStats period = (PeriodStats) e.getData();
                if (period == null)
                    return;

                listner.getListener().onMonthChanged(period.getTimestamp());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // // Chart Style // //
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));

        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        leftAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        chart.setExtraBottomOffset(4f);
    }

    /**
     * Builds one two-segment stacked bar per day in weekRecords. With weekend highlighting on and
     * a weekend day, the steps go to the second segment, drawn in steps_progr_week; otherwise they
     * go to the first. Example: a Saturday with 9000 steps becomes {0, 9000}.
     */
    @Override
    public void styleChart(final Context context, final CombinedChart chart) {
        chart.post(new Runnable() {
            @Override
            public void run() {
                chart.highlightValues(null);
            }
        });

        Entry entry;
        ArrayList barEntries = new ArrayList();
        WorkoutList week;
        Calendar calendar = Calendar.getInstance();
        int index = 0, steps;

        UserPreferences userPref = UserPreferences.getInstance(context);
        Iterator iterator = weekRecords.iterator();
        while (iterator.hasNext()) {
            week = (WorkoutList) iterator.next();

            steps = week.getSteps();
            // The day's time decides weekend status through AppUtils.isWeekend.
            calendar.setTimeInMillis(week.getTime());
            if (userPref.isHighlightWeekendSteps() && AppUtils.isWeekend(calendar))
                entry = new BarEntry(index, new float[]{0, steps});
            else
                entry = new BarEntry(index, new float[]{steps, 0});
            // The day's WorkoutList is kept as the entry data.
            entry.setData(week);
            barEntries.add(entry);
            index++;
        }

        String label = context.getString(R.string.main_tab_steps);
        BarDataSet set = new BarDataSet(barEntries, label);
        set.setColors(new int[]{ContextCompat.getColor(context, R.color.steps_progr),
                ContextCompat.getColor(context, R.color.steps_progr_week)});

        float valueSize = 12;
        set.setValueTextSize(valueSize);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData barData = new BarData(set);
        CombinedData combinedData = new CombinedData();

        // Same x padding as the period charts; seven bars give a maximum of 7 minus half a bar
        // width.
        chart.getXAxis().setAxisMinimum(-barData.getBarWidth() * 2f / 3);
        chart.getXAxis().setAxisMaximum(barEntries.size() - barData.getBarWidth() / 2f);
        combinedData.setData(barData);
        // Zero segments get no label, so each bar shows only its filled segment's steps, as a
        // whole number.
        combinedData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value == 0)
                    return "";
                else
                    return String.valueOf((int) value);
            }
        });

        chart.setData(combinedData);
        chart.postInvalidate();
    }

    /**
     * Builds one row per day in weekRecords, skipping days with one step or fewer; tapping a row
     * sends that day's time to onDayChanged.
     */
    @Override
    public void updateView(final Context context, final DailyNavigator listener,
                         final ViewGroup view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.removeAllViews();

                // Goal read once per build and shared by all rows.
                int stepsGoal = UserPreferences.getInstance(context).getStepsGoal();

                View convertView = null;
                WorkoutList item;
                // getWeekRecords reads the field when the posted code runs, not when it was
                // posted.
                for (int i = 0; i < getWeekRecords(StepsChartPanel.this).size(); i++) {
                    item = (WorkoutList) getWeekRecords(
                            StepsChartPanel.this).get(i);
                    if (item.getSteps() <= 1)
                        continue;

                    convertView = View.inflate(context, R.layout.list_row_week_info, null);
                    // The first info container is hidden for day rows.
                    convertView.findViewById(R.id.containerInfo1).setVisibility(View.GONE);

                    TextView textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
                    textViewDate.setText(item.getDateTimeText(context));

                    TextView textViewValue = (TextView) convertView.findViewById(R.id.textViewValue);
                    textViewValue.setText(item.getSteps() + " " + context.getString(R.string.steps).toLowerCase());

                    TextView textViewGain = (TextView) convertView.findViewById(R.id.textViewGain);
                    textViewGain.setText("");
                    // Change against the list's previous day, whether or not that day got a row:
                    // (this - previous) / this. Example: 8000 after 6000 gives 0.25, shown as 25%.
                    // The divisor is above 1 because smaller days were skipped. Negative changes
                    // are red and zero or positive changes are green.
                    if (i > 0) {
                        WorkoutList previous = (WorkoutList) getWeekRecords(
                                StepsChartPanel.this).get(i - 1);
                        double gain = (item.getSteps() - previous.getSteps()) * 1.0 / item.getSteps();
                        textViewGain.setText(AppUtils.formatChangeWithArrow(gain * 100, "%"));
                        if (gain < 0)
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                        else
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                    }

                    // Days at or above the goal show a goal badge with the rounded percent
                    // reached: 12000 steps on a 10000 goal shows 120%.
                    if (item.getSteps() >= stepsGoal) {
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.VISIBLE);
                        ImageView imageViewRow2 = (ImageView) convertView.findViewById(R.id.imageViewRow2);
                        imageViewRow2.setImageResource(R.drawable.goal);

                        TextView textViewRow2 = (TextView) convertView.findViewById(R.id.textViewRow2Value);
                        int p = (int) Math.round(item.getSteps() * 100.0 / stepsGoal);
                        textViewRow2.setText(String.valueOf(p) + "%");
                    } else
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.GONE);

                    // Copied to a final local for the click listener.
                    final WorkoutList finalItem = item;
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listener.getListener().onDayChanged(finalItem.getTime());
                        }
                    });
                    view.addView(convertView);
                }
            }
        });
    }

    /**
     * Same styling again; a selected entry with PeriodStats data reports its timestamp to the
     * month-stats fragment's onWeekChanged.
     */
    @Override
    public void bindChart(Context context, MonthStatFragment listener, CombinedChart chart) {
        if (context == null)
            return;

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PeriodStats period = (PeriodStats) e.getData();
                if (period == null)
                    return;

                listener.getListener().onWeekChanged(period.getTimestamp());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // // Chart Style // //
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));

        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);

        final Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        leftAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        chart.setExtraBottomOffset(4f);
    }

    /**
     * One row per non-empty month in monthSummaries, showing the month name, rounded sum, change
     * from the previous month, rounded daily average and, at or above the step goal, the percent
     * of the goal; a tap sends the month's timestamp to onMonthChanged.
     */
    @Override
    public void updateSummaryView(final Context context, final StatsWeekFragment listener,
                                  final ViewGroup view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.removeAllViews();

                View convertView;
                PeriodStats current;
                Calendar calendar = Calendar.getInstance();
                // Full month name and year in the default locale.
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");

                for (int i = 0; i < getMonthSummaries(StepsChartPanel.this).size(); i++) {
                    current = (PeriodStats) getMonthSummaries(
                            StepsChartPanel.this).get(i);
                    // Empty months get no row.
                    if (current.isZero())
                        continue;

                    convertView = View.inflate(context, R.layout.list_row_week_info, null);
                    calendar.setTimeInMillis(current.getTimestamp());
                    TextView textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
                    textViewDate.setText(monthFormat.format(calendar.getTime()));

                    TextView textViewValue = (TextView) convertView.findViewById(R.id.textViewValue);
                    String value = current.getSumRounded() + " " + context.getString(R.string.steps).toLowerCase();
                    textViewValue.setText(value);

                    TextView textViewGain = (TextView) convertView.findViewById(R.id.textViewGain);
                    textViewGain.setText("");
                    // Compared with the list's previous month even if that one was skipped as
                    // empty, using the same formula as the day rows divided by this month's sum.
                    if (i > 0) {
                        PeriodStats previous = (PeriodStats) getMonthSummaries(
                                StepsChartPanel.this).get(i - 1);
                        double gain = (current.getSum() - previous.getSum()) * 1.0 / current.getSum();
                        textViewGain.setText(AppUtils.formatChangeWithArrow(gain * 100, "%"));
                        if (gain < 0)
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                        else
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                    }

                    ImageView imageViewInfo1 = (ImageView) convertView.findViewById(R.id.imageViewInfo1);
                    // Glide loads the average icon into the row.
                    Glide.with(context).load(R.drawable.average).into(imageViewInfo1);

                    TextView textViewInfo1 = (TextView) convertView.findViewById(R.id.textViewInfo1);
                    textViewInfo1.setText(String.valueOf(current.getAverageRounded()));

                    // Goal is re-read for each row.
                    int stepsGoal = UserPreferences.getInstance(context).getStepsGoal();
                    // The goal check uses the rounded daily average, not the month's sum.
                    if (current.getAverageRounded() >= stepsGoal) {
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.VISIBLE);
                        ImageView imageViewRow2 = (ImageView) convertView.findViewById(R.id.imageViewRow2);
                        imageViewRow2.setImageResource(R.drawable.goal);

                        TextView textViewRow2 = (TextView) convertView.findViewById(R.id.textViewRow2Value);
                        int p = (int) Math.round(current.getAverageRounded() * 100.0 / stepsGoal);
                        textViewRow2.setText(String.valueOf(p) + "%");
                    } else
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.GONE);

                    final PeriodStats finalCurrent = current;
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listener.getListener().onMonthChanged(finalCurrent.getTimestamp());
                        }
                    });
                    view.addView(convertView);
                }
            }
        });
    }

    /**
     * Week rows from weekSummaries, built like the month rows but labelled with the week's date
     * range and sending taps to onWeekChanged.
     */
    @Override
    public void bindView(final Context context, final MonthStatFragment listener,
                                    final ViewGroup view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.removeAllViews();

                Calendar calendar = Calendar.getInstance();
                // Abbreviated month name in the default locale.
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                int stepsGoal = UserPreferences.getInstance(context).getStepsGoal();

                View convertView = null;
                PeriodStats current;
                for (int i = 0; i < getWeekSummaries(StepsChartPanel.this).size(); i++) {
                    current = (PeriodStats) getWeekSummaries(
                            StepsChartPanel.this).get(i);
                    if (current.isZero())
                        continue;

                    convertView = View.inflate(context, R.layout.list_row_week_info, null);
                    calendar.setTimeInMillis(current.getTimestamp());
                    // Rebuilds the week range from the stamp: back to the first day of its week,
                    // then six days on, the same seven days setSelectedDate summarised.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    // Read before the calendar moves to the week's end.
                    int dayOfMonth = calendar.get(Calendar.DATE);

                    String startMonth = monthFormat.format(calendar.getTime());

                    calendar.add(Calendar.DATE, 6);
                    final String endMonth = monthFormat.format(calendar.getTime());
                    // Sometimes start and end months can be the same, display them once
                    String startEnd = (startMonth.equals(endMonth) ? "" : " " + startMonth);
                    // Examples: "5 - 11 Mar" within one month, "29 Jan - 4 Feb" across two.
                    String dateText = dayOfMonth + startEnd + " - " + calendar.get(Calendar.DATE) + " " + endMonth;
                    TextView textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
                    textViewDate.setText(dateText);

                    TextView textViewValue = (TextView) convertView.findViewById(R.id.textViewValue);
                    String value = current.getSumRounded() + " " + context.getString(R.string.steps).toLowerCase();
                    textViewValue.setText(value);

                    TextView textViewGain = (TextView) convertView.findViewById(R.id.textViewGain);
                    textViewGain.setText("");
                    if (i > 0) {
                        PeriodStats previous = (PeriodStats) getWeekSummaries(
                                StepsChartPanel.this).get(i - 1);
                        double gain = (current.getSum() - previous.getSum()) * 1.0 / current.getSum();
                        textViewGain.setText(AppUtils.formatChangeWithArrow(gain * 100, "%"));
                        if (gain < 0)
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                        else
                            textViewGain.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                    }

                    ImageView imageViewInfo1 = (ImageView) convertView.findViewById(R.id.imageViewInfo1);
                    Glide.with(context).load(R.drawable.average).into(imageViewInfo1);

                    TextView textViewInfo1 = (TextView) convertView.findViewById(R.id.textViewInfo1);
                    textViewInfo1.setText(String.valueOf(current.getAverageRounded()));

                    if (current.getAverageRounded() >= stepsGoal) {
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.VISIBLE);
                        ImageView imageViewRow2 = (ImageView) convertView.findViewById(R.id.imageViewRow2);
                        imageViewRow2.setImageResource(R.drawable.goal);

                        TextView textViewRow2 = (TextView) convertView.findViewById(R.id.textViewRow2Value);
                        int p = (int) Math.round(current.getAverageRounded() * 100.0 / stepsGoal);
                        textViewRow2.setText(String.valueOf(p) + "%");
                    } else
                        convertView.findViewById(R.id.containerRow2).setVisibility(View.GONE);

                    // Copied to a final local so the click listener reports this row's week.
                    final PeriodStats finalCurrent = current;
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listener.getListener().onWeekChanged(finalCurrent.getTimestamp());
                        }
                    });
                    view.addView(convertView);
                }
            }
        });
    }

    @Override
    public void setupLineChart(Context context, ChartOverlayHost host, View view, LineChart chart) {

    }

    /**
     * Static accessors used by the posted row builders; each returns the field's current value,
     * which is null before its loader has run.
     */
    public static ArrayList getWeekSummaries(StepsChartPanel panel) {
        return panel.weekSummaries;
    }

    public static List getWeekRecords(StepsChartPanel panel) {
        return panel.weekRecords;
    }

    public static ArrayList getMonthSummaries(StepsChartPanel panel) {
        return panel.monthSummaries;
    }
}
