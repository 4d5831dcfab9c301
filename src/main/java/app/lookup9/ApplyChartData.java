/*
 * Runs on the UI thread and, only while the fragment is still added and attached, pads the right
 * axis around the given range, puts the new line data into the chart's combined data and redraws.
 * Any exception leaves the chart as it was.
 */
package app.lookup9;

public class ApplyChartData implements Runnable {
    public final PostChartUpdate update;

    public ApplyChartData(PostChartUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        try {
            if (this.update.loader.fragment.isAdded() && !this.update.loader.fragment.isDetached()) {
                // Padding example: min 50 and max 80 give a right axis from 42.5 to 104.
                this.update.loader.chart.getAxisRight().setAxisMinimum(this.update.minValue * 0.85f);
                this.update.loader.chart.getAxisRight().setAxisMaximum(this.update.maxValue * 1.3f);
                this.update.loader.data.setData(this.update.data);
                this.update.loader.chart.setData(this.update.loader.data);
                this.update.loader.chart.notifyDataSetChanged();
                this.update.loader.chart.invalidate();
            }
        } catch (Exception e) {
        }
    }
}
