/*
 * Posted to the UI thread by SleepDaysChartLoader with the computed range and line data. It only
 * schedules ApplyChartData 200 ms later on the chart's own view queue.
 */
package app.lookup9;

import com.github.mikephil.charting.data.LineData;

public class PostChartUpdate implements Runnable {
    public final SleepDaysChartLoader loader;
    public final float minValue;
    public final float maxValue;
    public final LineData data;

    public PostChartUpdate(SleepDaysChartLoader loader, float minValue, float maxValue, LineData data) {
        this.loader = loader;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.data = data;
    }

    @Override
    public void run() {
        this.loader.chart.postDelayed(new ApplyChartData(this), 200L);
    }
}
