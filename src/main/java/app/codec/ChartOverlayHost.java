/*
 * Shows one day's statistics chart in a fragment with previous and next day buttons, and hands
 * data loading and chart filling to a ChartRenderer chosen by chart type. onCreate reads the type
 * and day from the arguments and gets the renderer. onCreateView wires the buttons, styles the
 * LineChart in one of two layouts depending on the renderer's type, lets the renderer set up the
 * chart and then starts the first reloadData. Each reload clears the chart and info container,
 * updates the title and runs the renderer on a new thread. The shared loading flag blocks further
 * day changes until that thread finishes.
 */
package app.codec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.lookup16.NumberAxisFormatter;
import app.tables19.LazyFragment;
import app.tables12.ChartRenderer;
import app.plugin.AppUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.LabelProvider;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

public class ChartOverlayHost extends LazyFragment implements StressHost {

    /**
     * Host activity, cast in onAttach and set back to null in onDetach.
     */
    public StatPeriodListener listener;
    public int chartType;
    /**
     * Millisecond timestamp of the shown day. onCreate defaults it to the start of today, and the
     * arrow buttons shift it by whole days.
     */
    public long selectedDay;

    /**
     * True from the moment reloadData starts until its worker thread has finished. Arrow clicks
     * and setDay are ignored while it is set.
     */
    public boolean loading;
    public ChartRenderer statData;


    /**
     * Packs type and day into the arguments Bundle under the keys "type" and "day", which onCreate
     * reads back.
     */
    public static ChartOverlayHost newInstance(int chartType, long selectedDay) {
        ChartOverlayHost fragment = new ChartOverlayHost();
        Bundle b = new Bundle();
        b.putInt("type", chartType);
        b.putLong("day", selectedDay);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Rebuilds the content through reloadData, using the root view supplied by the lazy-fragment
     * base.
     */
    @Override
    public void refresh() {
        reloadData(getRootView());
    }

    /**
     * Full styling: a visible left axis that starts at zero with whole-number labels from
     * NumberAxisFormatter(0), a hidden right axis and a bottom x-axis. Returns without change if
     * context or chart is null.
     */
    public final void setupDayChart(Context context, LineChart chart) {
        if (context == null) return;
        if (chart == null) return;

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only entries whose attached data is a LabelProvider produce a toast; selecting
                // any other entry does nothing.
                if(e.getData() instanceof LabelProvider) {
                    LabelProvider labelProvider = (LabelProvider) e.getData();
                    Toast.makeText(context, labelProvider.getLabel(context), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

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

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter( new NumberAxisFormatter(0));
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setAxisMinimum(0);
        yAxisRight.setEnabled(false);

        chart.setExtraBottomOffset(4);

    }

    /**
     * Compact styling, used when the renderer's type is 1: both y-axes are hidden with minimum 1,
     * extra side offsets are added and double-tap zoom is off. Only context is checked for null,
     * so chart must be non-null.
     */
    public final void setupDayChartCompact(Context context, LineChart chart) {
        if (context == null) return;

        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.no_data_found));

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setExtraBottomOffset(4);
        chart.setExtraLeftOffset(8);
        chart.setExtraRightOffset(8);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(1);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setEnabled(false);
        yAxisRight.setAxisMinimum(1);
    }

    /**
     * Clears the chart and reloads it for selectedDay. A null argument falls back to getView, and
     * the method returns quietly if there is no root or no chart. containerInfo and textViewTitle
     * are expected in the same layout.
     */
    public final void reloadData(View _root) {
        if (_root == null) _root = getView();
        if (_root == null) return;

        LineChart lineChart = (LineChart) _root.findViewById(R.id.chart);
        if (lineChart == null) return;

        ViewGroup containerInfo = (ViewGroup) _root.findViewById(R.id.containerInfo);

        // Clearing first stops the previous day's data from staying visible while the worker runs.
        lineChart.clear();
        containerInfo.removeAllViews();

        // Set before the thread starts so that clicks arriving during the load are rejected.
        loading = true;


        TextView txt = (TextView)_root.findViewById(R.id.textViewTitle);
        txt.setText(AppUtils.formatWeekdayDate(getContext(), selectedDay));

        final View root = _root;
        final LineChart chart = lineChart;
        final ViewGroup container = containerInfo;
        // Runs the renderer off the main thread in a fixed order: timestamp, then info views, then
        // chart data. The context is read again here because the fragment may have been detached
        // by then.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) return;

                statData.setTimestamp(context, selectedDay);
                statData.initView(context, container);
                statData.setupLineChartView(context, root, chart);

                // Cleared only after all three renderer calls have returned.
                loading = false;
            }
        });
        t.start();
    }

    /**
     * Jumps to the given timestamp and reloads. The time is stored as given, not moved to the
     * start of its day, and a request made during a load is dropped rather than queued.
     */
    public void setDay(long time) {
        if (loading) return;

        selectedDay = time;
        reloadData(getView());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement StatPeriodListener; otherwise attaching fails with a
        // RuntimeException that names the context.
        if (!(context instanceof StatPeriodListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement " + StatPeriodListener.class.getSimpleName());
        }

        listener = (StatPeriodListener) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments or missing keys fall back to type 0 and the start of the current day.
        if (getArguments() != null) {
            chartType = getArguments().getInt("type", 0);
            selectedDay = getArguments().getLong("day", AppUtils.startOfDay(System.currentTimeMillis()));
        } else {
            selectedDay = AppUtils.startOfDay(System.currentTimeMillis());
            chartType = 0;
        }

        Context context = getContext();
        if (context == null) return;

        // statData is only set when a context is available here; onCreateView and reloadData use
        // it without a null check.
        statData = StatisticsHealthActivity.getChartRenderer(context, this, chartType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_stat_day, container, false);

        root.findViewById(R.id.imageViewPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;

                // 86400000 ms is 24 × 60 × 60 × 1000, which is one day, so a midnight timestamp
                // moves to the previous day's midnight.
                selectedDay -= 86400000L;
                ChartOverlayHost.this.reloadData(ChartOverlayHost.this.getView());
            }
        });
        root.findViewById(R.id.imageViewNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;
                // never move past today
                if (AppUtils.isSameDay(selectedDay, System.currentTimeMillis())) return;

                // Moves forward one day. The same-day check above stops this once the shown day is
                // today.
                selectedDay += 86400000L;
                ChartOverlayHost.this.reloadData(ChartOverlayHost.this.getView());
            }
        });

        // Chart
        LineChart chart = (LineChart) root.findViewById(R.id.chart);

        // Renderer type 1 gets the compact styling; every other type gets the full styling.
        if (statData.getType() == 1) {
            setupDayChartCompact(getContext(), chart);
        } else {
            setupDayChart(getContext(), chart);
        }

        // Data
        statData.setupLineChart(getContext(), this, root, chart);
        // The first load is passed the freshly inflated root because getView is still null inside
        // onCreateView.
        reloadData(root);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, listener is null until the next onAttach.
        listener = null;
    }

}
