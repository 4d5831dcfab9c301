/*
 * Configures an SpO2 line chart and a zone pie chart on top of Spo2HistoryPage. The inherited
 * spo2Records list is filled through setData and padded to a time range in updateWithRange.
 * initCharts sets up the listener and axes. updateWithRange then draws the records for a given
 * start and end through the inherited range and zone bindings.
 */
package app.tables12;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.LabelProvider;
import com.mc.xiaomi1.modelX.Spo2;

import java.util.List;

import app.codec.StressHost;
import app.lookup16.NumberAxisFormatter;

/**
 * Uses a host whose refresh does nothing, so no refresh request from the base class has any effect
 * here.
 */
public class SpO2ChartRenderer extends Spo2HistoryPage {
    public SpO2ChartRenderer() {
        super(new StressHost() {
            @Override
            public void refresh() {
            }
        });
        // This is set after the base constructor has returned, so it holds for all later calls on
        // this instance.
        avgEnabled = true;
    }



    public void initCharts(Context context, View v, LineChart chart, PieChart zoneChart) {
        // If either chart is missing, nothing is configured, not even the zone chart or the
        // titles.
        if(chart == null || zoneChart == null)
            return;
        setupZoneChart(context, zoneChart);
        bindSpo2Titles(context, v);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only entries carrying a LabelProvider show a toast; tapping any other entry does
                // nothing.
                if(e.getData() instanceof LabelProvider){
                    LabelProvider yTime = (LabelProvider) e.getData();
                    Toast.makeText(context, yTime.getLabel(context), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        Description description = chart.getDescription();
        description.setText("");
        description.setEnabled(false);

        chart.setNoDataText(context.getString(R.string.no_data_found));
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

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
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        chart.setExtraBottomOffset(4f);

        // This later call wins: the left axis starts at 75, replacing the 0 set above.
        chart.getAxisLeft().setAxisMinimum(75);
    }


    public void updateWithRange(Context context,
                                View v, LineChart chart, long startTime, long endTime) {

        // Stretch the series to both ends of the range using the first and last values
        if (spo2Records.size() > 1) {
            // Example: records (t1, 95) and (t2, 97) with a range of S to E become (S, 95), (t1,
            // 95), (t2, 97), (E, 97). With zero or one record nothing is added. The list is
            // changed in place, so it must be mutable, and each call adds two more points.
            Spo2 firstActivity = spo2Records.get(0);

            spo2Records.add(0, new Spo2(startTime, NotifyDb.getSourceId(), firstActivity.getValue()));

            // This is read after the insert at index 0, and size minus one still points at the
            // original last record.
            Spo2 lastActivity = spo2Records.get(spo2Records.size() - 1);

            spo2Records.add(new Spo2(endTime, NotifyDb.getSourceId(), lastActivity.getValue()));
        }

        setupRangeChart(context, v, chart, startTime, endTime);
        bindZoneData(context, v);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and updateWithRange later adds to that
     * list.
     */
    public void setData(List<Spo2> items) {
        this.spo2Records = items;
    }
}
