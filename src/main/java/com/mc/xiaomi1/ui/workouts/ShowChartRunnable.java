/*
 * Runs from the chart's queue after LoadHeartChartRunnable has set the data, making the heart
 * chart visible and resetting its zoom.
 */
package com.mc.xiaomi1.ui.workouts;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;

public class ShowChartRunnable implements Runnable {
    LoadHeartChartRunnable loadHeart;
    LineChart chart;

    public ShowChartRunnable(LoadHeartChartRunnable loadHeartChartRunnable, LineChart lineChart) {
        this.loadHeart = loadHeartChartRunnable;
        this.chart = lineChart;
    }

    public void run() {
        // 0 is View.VISIBLE.
        loadHeart.view.findViewById(R.id.heart_chart).setVisibility(0);
        this.chart.resetZoom();
    }
}
