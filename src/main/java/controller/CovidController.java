/*
 * Wraps a HeartChartPresenter built from the given host and options, and forwards restart, stop
 * and progress calls to it; each call does nothing while the public chart field is null.
 */
package controller;

import presenter.ChartConfig;
import presenter.HeartChartPresenter;
import chartview.ChartHost;

public class CovidController {
    public HeartChartPresenter chart;

    public CovidController(final ChartHost chartHost, ChartConfig.ChartOptions options) {
        chart = new HeartChartPresenter(chartHost, options);
    }

    /**
     * Stops before starting, so a presenter that is already running begins again from a fresh
     * start.
     */
    public void restart(){
        if (chart != null) {
            chart.stop();
            chart.start();
        }
    }

    public void stop(){
        if (chart != null) {
            chart.stop();
        }
    }

    public void setProgress(float progress){
        if (chart != null) {
            chart.setProgress(progress);
        }
    }

}
