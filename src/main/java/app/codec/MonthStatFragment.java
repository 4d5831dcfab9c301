/*
 * Shows one month's statistics in a CombinedChart fragment with previous and next month buttons,
 * and hands data work to a ChartRenderer chosen by chart type. onCreate sets the month from the
 * arguments and gets the renderer. onCreateView reuses the week layout, wires the buttons, styles
 * the chart, lets the renderer bind it and starts the first reloadData. Each reload clears the
 * chart and info views, sets the title, sizes and labels the x-axis by the weeks of the selected
 * month, then runs the renderer on a new thread while the loading flag blocks navigation.
 */
package app.codec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tables19.LazyFragment;
import app.tables12.ChartRenderer;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthStatFragment extends LazyFragment implements StressHost {

    public StatPeriodListener listener;
    public int chartType;
    /**
     * Calendar whose month and year pick the shown month. It is changed in place by the buttons
     * and setMonth, and the axis formatter reads it for every label.
     */
    public Calendar selectedMonth;

    public boolean loading;
    public ChartRenderer statData;


    /**
     * month is a zero-based Calendar.MONTH value, where 0 is January, and onCreate applies it to
     * the current year.
     */
    public static MonthStatFragment newInstance(int chartType, int month) {
        MonthStatFragment fragment = new MonthStatFragment();
        Bundle b = new Bundle();
        b.putInt("type", chartType);
        b.putInt("month", month);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void refresh() {
        reloadData(getRootView());
    }

    /**
     * Formats the title as an abbreviated month and a four-digit year in the default locale.
     */
    public final String formatMonthTitle(Context context, long timestamp) {
        String formatMonthName = "MMM yyyy";
        SimpleDateFormat df = new SimpleDateFormat(formatMonthName);
        return df.format(new Date(timestamp));
    }

    public StatPeriodListener getListener() {
        return listener;
    }

    /**
     * Styling matches the weekly chart, except that the x labels are set per month by reloadData.
     */
    public final void setupMonthChart(Context context, final CombinedChart chart) {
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

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context,R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setExtraBottomOffset(4);
    }

    /**
     * A null root falls back to getView, and the method returns quietly when no root or chart
     * exists. Every call rebuilds the x-axis formatter for the current selectedMonth.
     */
    private void reloadData(View _root) {
        if (_root == null) _root = getView();
        if (_root == null) return;

        CombinedChart combinedChart = (CombinedChart) _root.findViewById(R.id.chart);
        if (combinedChart == null) return;

        ViewGroup containerInfo = (ViewGroup) _root.findViewById(R.id.containerInfo);

        combinedChart.clear();
        containerInfo.removeAllViews();

        loading = true;

        TextView txt = (TextView)_root.findViewById(R.id.textViewTitle);
        txt.setText(formatMonthTitle(getContext(), selectedMonth.getTimeInMillis()));

        final CombinedChart chart = combinedChart;
        final ViewGroup container = containerInfo;
        // Fix X Axis
        AxisBase axisBase = chart.getXAxis();
        // One x slot per calendar week the month touches: a month spanning 5 weeks gets an axis
        // maximum of 4, which gives slots 0 to 4.
        axisBase.setAxisMaximum(selectedMonth.getActualMaximum(Calendar.WEEK_OF_MONTH) - 1);

        // each week is labelled with the date of its last day
        axisBase.setValueFormatter(new IAxisValueFormatter() {
            // Reads selectedMonth on each call, so the labels follow the month that is current
            // when the chart draws.
            public Calendar calendar = Calendar.getInstance();
            public SimpleDateFormat format = new SimpleDateFormat("MMM");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int week = Math.round(value);

                calendar.setTimeInMillis(selectedMonth.getTimeInMillis());

                // Slot w maps to WEEK_OF_MONTH w + 1, then to that week's first day plus 6 days.
                // For example, if slot 0's week starts on the 27th of a 31-day previous month, the
                // label is day 2 followed by the abbreviated name of that day's month.
                calendar.set(Calendar.WEEK_OF_MONTH, week + 1);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.add(Calendar.DAY_OF_YEAR, 6);

                String month = format.format(calendar.getTime());

                return calendar.get(Calendar.DAY_OF_MONTH) + " " + month;
            }
        });
        // The worker hands the renderer the month, then the chart, then the info container, and
        // clears loading once all three calls return.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) return;

                statData.setSelectedDate(context, selectedMonth);
                statData.resetChart(context, chart);

                statData.bindView(context, MonthStatFragment.this, container);

                loading = false;
            }
        });
        t.start();
    }

    /**
     * Copies the month and year from time into selectedMonth and reloads. The request is dropped
     * while a load is running.
     */
    public void setMonth(long time) {
        if (loading) return;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        selectedMonth.set(Calendar.MONTH, c.get(Calendar.MONTH));
        selectedMonth.set(Calendar.YEAR, c.get(Calendar.YEAR));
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

        // Starts from now, so the year is current and only the month is replaced.
        selectedMonth = Calendar.getInstance();

        int selectedMonthOfYear;
        if (getArguments() != null) {
            chartType = getArguments().getInt("type", 0);
            selectedMonthOfYear = getArguments().getInt("month", Calendar.getInstance().get(Calendar.MONTH));
        } else {
            selectedMonthOfYear = Calendar.getInstance().get(Calendar.MONTH);
            chartType = 0;
        }
        selectedMonth.set(Calendar.MONTH, selectedMonthOfYear);

        Context context = getContext();
        if (context == null) return;

        // statData is only set when a context is available; onCreateView uses it without a null
        // check.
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

                // add carries into the year, so going back from January gives December of the
                // previous year.
                selectedMonth.add(Calendar.MONTH, -1);

                MonthStatFragment.this.reloadData(MonthStatFragment.this.getView());
            }
        });
        root.findViewById(R.id.imageViewNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;

                Calendar now = Calendar.getInstance();
                // Next is refused once the shown month is the current month of the current year.
                if ((selectedMonth.get(Calendar.YEAR) == now.get(Calendar.YEAR)) &&
                        (selectedMonth.get(Calendar.MONTH) == now.get(Calendar.MONTH))) {
                    return;
                }

                selectedMonth.add(Calendar.MONTH, 1);

                MonthStatFragment.this.reloadData(MonthStatFragment.this.getView());
            }
        });

        // Chart
        CombinedChart chart = (CombinedChart) root.findViewById(R.id.chart);

        // The local styling runs first so that the renderer's bindChart settings are applied on
        // top of it.
        setupMonthChart(getContext(), chart);
        statData.bindChart(getContext(), this, chart);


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
