/*
 * Fills one exercise row's heart chart. It reads the heart samples between the item's start and
 * end times, turns them into heart zone data sets, and plots them on a line chart whose x axis
 * counts seconds from the first sample. It then posts ShowChartRunnable to reveal the chart. When
 * no samples fall in that range nothing is done, so the chart keeps the visibility the layout gave
 * it.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.workout.SessionItem;

import app.bytes.HeartZoneChart;
import app.lookup16.DateTimeAxisFormatter;

import java.util.ArrayList;
import java.util.List;

public class LoadHeartChartRunnable implements Runnable {
    View view;
    PopulateExercisesRunnable populator;
    SessionItem item;

    public LoadHeartChartRunnable(PopulateExercisesRunnable populateExercisesRunnable, SessionItem sportItem, View view) {
        this.populator = populateExercisesRunnable;
        this.item = sportItem;
        this.view = view;
    }

    public void run() {
        List list = NotifyDb.getInstance().getHeartDao().getBetween(this.item.getStartTime(), this.item.getEndTime());
        // With no samples the first and last timestamps below cannot be read, so the whole setup
        // is skipped.
        if (list.size() > 0) {
            LineChart lineChart = this.view.findViewById(R.id.heart_chart);
            WorkoutDetailsActivity.setupHeartChart(this.populator.loader.context, this.populator.loader.workout, lineChart);
            UserPreferences userPreferences = UserPreferences.getInstance(this.populator.loader.context);
            new ArrayList();
            // The first and last entries of the list set the ends of the axis.
            long timestamp2 = ((Heart) list.get(0)).getTimestamp2();
            long timestamp22 = ((Heart) list.get(list.size() - 1)).getTimestamp2();
            HeartZoneChart heartZoneChart = new HeartZoneChart(timestamp2);
            heartZoneChart.addHearts(list, userPreferences);
            DateTimeAxisFormatter dateTimeAxisFormatter = new DateTimeAxisFormatter(this.populator.loader.context, timestamp2, timestamp22, 1000);
            AxisBase xAxis = lineChart.getXAxis();
            xAxis.setLabelCount(dateTimeAxisFormatter.getLabelCount(this.populator.loader.context), true);
            xAxis.setValueFormatter(dateTimeAxisFormatter);
            xAxis.setAxisMinimum(0.0f);
            // Axis values are seconds from the first sample: for samples 90,000 ms apart the axis
            // runs from 0 to 90. Integer division drops any leftover milliseconds before the float
            // cast.
            xAxis.setAxisMaximum((float) ((timestamp22 - timestamp2) / 1000));
            LineData lineData = new LineData(heartZoneChart.createDataSets(this.populator.loader.context, false));
            lineData.setValueTextSize(9.0f);
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
            lineChart.postInvalidate();
            // Revealing the chart is posted to the chart's own queue, so it runs after the data
            // above has been set.
            lineChart.post(new ShowChartRunnable(this, lineChart));
        }
    }
}
