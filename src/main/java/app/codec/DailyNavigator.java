/*
 * Shows one week's statistics in a CombinedChart fragment with previous and next week buttons, and
 * hands data work to a ChartRenderer chosen by chart type. onCreate turns the week-of-year
 * argument into the selectedWeek Calendar and gets the renderer. onCreateView wires the buttons,
 * styles the chart with weekday labels, lets the renderer configure it and runs the first
 * reloadData. Each reload clears the chart and info views, sets the date-range title, then gives
 * the renderer the start date, the chart to style and the views to update on a new thread. The
 * loading flag blocks navigation until that thread ends.
 */
package app.codec;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tables19.LazyFragment;
import app.tables12.ChartRenderer;
import app.plugin.AppUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DailyNavigator extends LazyFragment implements StressHost {

    public StatPeriodListener listener;
    public int chartType;
    /**
     * Calendar whose week of year and year pick the shown week. The arrow buttons and setWeek
     * change it in place, and the renderer receives this same instance.
     */
    public Calendar selectedWeek;

    public boolean loading;
    public ChartRenderer statData;


    /**
     * week is a week-of-year number stored under "week"; onCreate applies it to the current year.
     */
    public static DailyNavigator newInstance(int chartType, int week) {
        DailyNavigator fragment = new DailyNavigator();
        Bundle b = new Bundle();
        b.putInt("type", chartType);
        b.putInt("week", week);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void refresh() {
        reloadData(getRootView());
    }

    /**
     * Builds the title from AppUtils' start and end of the week that contains the timestamp,
     * formatted by DateUtils as one range with abbreviated month names.
     */
    public final String formatWeekRange(Context context, long timestmap) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(AppUtils.startOfWeek(timestmap));

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(AppUtils.endOfWeek(timestmap));

        return DateUtils.formatDateRange(context, start.getTimeInMillis(), end.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Returns null before attach and after detach.
     */
    public StatPeriodListener getListener() {
        return listener;
    }

    /**
     * Styles the weekly chart: a bottom x-axis labelled with weekday names, a left axis starting
     * at zero and a hidden right axis. Does nothing if context or chart is null.
     */
    private void setupWeekChart(Context context, CombinedChart chart) {
        if (context == null) return;
        if (chart == null) return;

        // no description text
        chart.getDescription().setText("");
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getString(R.string.no_data_found));

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context,R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Maps x positions 0 to 6 to weekday names, counted from the locale's first day of the
        // week.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // One Calendar and one formatter are reused across calls; each handled position resets
            // the day of week before adding its offset.
            public final Calendar calendar = Calendar.getInstance();
            public final SimpleDateFormat format = new SimpleDateFormat("EEE");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x is rounded, so 2.4 becomes 2, which gives Wednesday when the first day is
                // Monday. Values outside 0 to 6 leave the calendar as the previous call set it.
                int day = Math.round(value);

               if(day == 0) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                } else if(day == 1) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 1);
                }else if(day == 2) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 2);
                }else if(day == 3) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 3);
                }else if(day == 4) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 4);
                }else if(day == 5) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 5);
                }else if(day == 6) {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.add(Calendar.DAY_OF_WEEK, 6);
                }

                // The pattern "EEE" gives the abbreviated weekday name in the default locale.
                String weekDayName = format.format(calendar.getTime());
               // For Portuguese-language locales, names longer than four characters are cut to
               // their first three, so a five-character name keeps only three.
               if (weekDayName.length() > 4 &&
                        (Locale.getDefault().getLanguage().toLowerCase().contains("pt"))) {
                    return weekDayName.substring(0, 3);
                }

                return weekDayName;
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context,R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setExtraBottomOffset(4);
    }


    /**
     * Same flow as the daily view: a null root falls back to getView, and the method returns
     * quietly when no root or chart is found. containerInfo and textViewTitle must exist in the
     * layout.
     */
    private void reloadData(View _root) {
        if (_root == null) _root = getView();
        if (_root == null) return;

        CombinedChart combinedChart = (CombinedChart) _root.findViewById(R.id.chart);
        if (combinedChart == null) return;

        ViewGroup containerInfo = (ViewGroup) _root.findViewById(R.id.containerInfo);

        // Clearing first stops the previous week's bars from showing while the worker runs.
        combinedChart.clear();
        containerInfo.removeAllViews();

        // Set before the thread starts, so arrow clicks and setWeek are rejected until the worker
        // clears it.
        loading = true;

        TextView txt = (TextView)_root.findViewById(R.id.textViewTitle);
        txt.setText(formatWeekRange(getContext(), selectedWeek.getTimeInMillis()));

        final CombinedChart chart = combinedChart;
        final ViewGroup container = containerInfo;

        // The worker passes selectedWeek, then the chart, then the info container to the renderer,
        // in that order, and clears loading afterwards.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) return;

                statData.setStartDate(context, selectedWeek);
                statData.styleChart(context, chart);
                statData.updateView(context, DailyNavigator.this, container);

                loading = false;
            }
        });
        t.start();
    }

    /**
     * Copies the week of year and the year from time into selectedWeek and reloads. For example, a
     * time in week 10 of some year moves selectedWeek to week 10 of that year and keeps its day of
     * week. The request is dropped while a load is running.
     */
    public void setWeek(long time) {
        if (loading) return;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        selectedWeek.set(Calendar.WEEK_OF_YEAR, c.get(Calendar.WEEK_OF_YEAR));
        selectedWeek.set(Calendar.YEAR, c.get(Calendar.YEAR));
        reloadData(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof StatPeriodListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement " + StatPeriodListener.class.getSimpleName());
        }

        listener = (StatPeriodListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from now, so the year and day of week are current and only the week of year is
        // replaced.
        selectedWeek = Calendar.getInstance();
        int selectedWeekOfYear;
        if (getArguments() != null) {
            chartType = getArguments().getInt("type", 0);
            selectedWeekOfYear = getArguments().getInt("week", Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        } else {
            selectedWeekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
            chartType = 0;
        }
        selectedWeek.set(Calendar.WEEK_OF_YEAR, selectedWeekOfYear);

        Context context = getContext();
        if (context == null) return;

        // statData is only assigned when a context exists here; onCreateView calls it without a
        // null check.
        statData = StatisticsHealthActivity.getChartRenderer(context, this, chartType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_stat_week, container, false);

        root.findViewById(R.id.imageViewPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;

                // add carries into the year, so going back from week 1 lands on the last week of
                // the previous year.
                selectedWeek.add(Calendar.WEEK_OF_YEAR, -1);
                DailyNavigator.this.reloadData(DailyNavigator.this.getView());
            }
        });
        root.findViewById(R.id.imageViewNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;

                Calendar now = Calendar.getInstance();
                // Next is refused when the shown week has the same year and week of year as now,
                // so the newest reachable week is the current one.
                if ((selectedWeek.get(Calendar.YEAR) == now.get(Calendar.YEAR)) &&
                        (selectedWeek.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR))) {
                    return;
                }

                selectedWeek.add(Calendar.WEEK_OF_YEAR, 1);
                DailyNavigator.this.reloadData(DailyNavigator.this.getView());
            }
        });

        // Chart
        CombinedChart chart = (CombinedChart) root.findViewById(R.id.chart);

        // The local styling runs before the renderer's updateCombinedChart, so the renderer's
        // settings are applied last.
        setupWeekChart(getContext(), chart);
        statData.updateCombinedChart(getContext(), this, chart);

        // Data
        reloadData(root);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getListener returns null.
        listener = null;
    }

}
