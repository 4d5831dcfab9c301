/*
 * Contract for a chart renderer. Methods taking a DailyNavigator, StatsWeekFragment or
 * MonthStatFragment update a CombinedChart or a container view for that host. The LineChart
 * methods set up a line chart together with its surrounding view. The Calendar and timestamp
 * setters pass in the dates the renderer works from.
 */
package app.tables12;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Calendar;

import app.codec.ChartOverlayHost;
import app.codec.MonthStatFragment;
import app.codec.DailyNavigator;
import app.codec.StatsWeekFragment;

public interface ChartRenderer {
    void setupCombinedChart(Context context, CombinedChart chart);

    void updateCombinedChart(Context context, DailyNavigator fragment, CombinedChart chart);

    void initView(Context context, ViewGroup container);

    void resetChart(Context context, CombinedChart chart);

    void styleChart(Context context, CombinedChart chart);

    void updateView(Context context, DailyNavigator dailyNavigator, ViewGroup container);

    /**
     * Returns an int identifying the renderer; the meaning of each value is left to
     * implementations.
     */
    int getType();

    void bindView(Context context, MonthStatFragment fragment, ViewGroup container);

    void setupLineChart(Context context, ChartOverlayHost fragment, View container, LineChart chart);

    void bindChart(Context context, MonthStatFragment fragment, CombinedChart chart);

    void setupLineChartView(Context context, View container, LineChart chart);

    /**
     * hasData and isEmpty are separate members, so each implementation defines both, and the
     * interface does not tie one to the other.
     */
    boolean hasData();

    void updateSummaryView(Context context, StatsWeekFragment fragment, ViewGroup container);

    void updateChart(Context context, StatsWeekFragment fragment, CombinedChart chart);

    void setSelectedDate(Context context, Calendar calendar);

    void setTimestamp(Context context, long timeStamp);

    void setStartDate(Context context, Calendar startDate);

    void setEndDate(Context context, Calendar endDate);

    boolean isEmpty();
}
