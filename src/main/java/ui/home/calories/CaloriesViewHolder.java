/*
 * Drives the home calorie card: a progress bar with a percentage, a total energy text, an optional
 * count of active days in the last week, and a small area chart of today's calories. bindData sets
 * visibility and the click, styles the chart, and after 200 ms starts a worker that counts active
 * days and then posts updateProgress and showLastWeek. updateProgress starts a second worker that
 * first runs loadDailyRecords, which reads today's records and calls renderChart, and then
 * computes the budget and balance. All view changes are posted through handler. renderChart groups
 * cumulative step samples by 10-minute gaps, turns each gap's step increase into calories, and
 * zooms toward the active part of the day.
 */
package ui.home.calories;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import common.ActivityUtils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;
import app.lookup8.DefaultList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.HighlightLineRenderer;
import app.lookup16.ValueLineRenderer;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

/**
 * ViewHolder for CaloriesCard.
 */
public class CaloriesViewHolder extends CardViewHolder {

    public CaloriesViewHolder(@NonNull View itemView,
                              @Nullable WeakReference<Context> contextReference,
                              @Nullable HomeCardCallbacks callbacks) {
        super(itemView, contextReference, callbacks);
    }

    @Override
    public void bindData() {
        Context context = getContext();
        // Without a context nothing is bound.
        if (context == null) return;

        final UserPreferences preferences = UserPreferences.getInstance(context);

        // Show/hide container based on last week visibility
        if (preferences.isLastWeekEnabled()) {
            // This runs on every bind, so turning the preference off hides the container again;
            // showLastWeek may show it later.
            if (itemView.findViewById(R.id.containerCaloriesLastWeek) != null)
                itemView.findViewById(R.id.containerCaloriesLastWeek).setVisibility(View.VISIBLE);
        } else {
            if (itemView.findViewById(R.id.containerCaloriesLastWeek) != null)
                itemView.findViewById(R.id.containerCaloriesLastWeek).setVisibility(View.GONE);
        }

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(11);
            }
        });

        // Setup chart immediately
        setupChart(itemView);

        // Load rest with delay
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int dayCount = 0;
                        // With the preference off, dayCount stays 0 and showLastWeek is never
                        // called.
                        if (preferences.isLastWeekEnabled()) {
                            // Statistics: last week
                            List days = StatsRepository.instance.getDaysBack(System.currentTimeMillis(), 7);
                            dayCount = DayStatsHelper.getInstance().countActiveDays(days);
                        }
                        // An effectively final copy is needed for use inside the posted Runnable.
                        int finalDayCount = dayCount;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // updateProgress starts its own thread, so the chart and progress
                                // loading do not run inside this posted Runnable.
                                updateProgress(itemView);
                                if (finalDayCount > 0) {
                                    showLastWeek(itemView, finalDayCount);
                                }
                            }
                        });
                    }
                }).start();
            }
        }, 200);
    }

    /**
     * Builds a sample day used when there are no real records. It holds cumulative values 0, 500,
     * 1000 and 1000 at 08:00, 12:00, 16:00 and 20:00, read back through getSteps, so renderChart
     * draws a rise followed by a flat evening.
     */
    private List createPlaceholderRecords() {
        List recordsList = new ArrayList();
        long startOfDay = AppUtils.startOfDay(new Date().getTime());

        // Start at 0
        recordsList.add(new Record(startOfDay + (8 * 3600 * 1000), 0));
        // Add one record halfway up the day
        recordsList.add(new Record(startOfDay + (12 * 3600 * 1000), 500));
        recordsList.add(new Record(startOfDay + (16 * 3600 * 1000), 1000));
        // Flat line until the evening
        recordsList.add(new Record(startOfDay + (20 * 3600 * 1000), 1000));

        return recordsList;
    }

    private void setupChart(View rootView) {
        final Context context = getContext();
        final LineChart chart = rootView.findViewById(R.id.caloriesChart);
        // Nothing is styled when the layout has no chart.
        if (chart == null || context == null) return;

        // Set custom renderer for spaced values
        chart.setRenderer(new HighlightLineRenderer(context, chart, chart.getAnimator(), chart.getViewPortHandler()));

        // no description text
        chart.getDescription().setEnabled(false);

        // disable touch gestures
        chart.setTouchEnabled(false);

        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        // disable pinch zoom
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Forces exactly four evenly spaced labels.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The later call wins, so no axis line is drawn.
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f); // start at zero
        // The scale still starts at 0 even though the axis is hidden.
        leftAxis.setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        chart.setExtraOffsets(10, 10, 10, 10);
    }

    /**
     * This runs on the worker thread started by updateProgress and reads the database there.
     */
    private void loadDailyRecords() {
        if (getContext() == null) return;

        UserPreferences preferences = UserPreferences.getInstance(getContext());
        // With goals off, the chart is hidden and no records are read; renderChart makes it
        // visible again on a later run.
        if (!preferences.isGoalEnabled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (itemView != null) {
                        final LineChart chart = itemView.findViewById(R.id.caloriesChart);
                        if (chart != null) {
                            chart.setVisibility(View.GONE);
                        }
                    }
                }
            });
            return;
        }

        long today = new Date().getTime();

        // Today's records, from the start to the end of the current day.
        List<Record> list = com.mc.xiaomi1.NotifyDb.getInstance().getRecordDao()
                .getRecords(AppUtils.startOfDay(today), AppUtils.endOfDay(today));

        renderChart(list);
    }

    private void renderChart(List<Record> list) {
        if (itemView == null) return;

        Context context = getContext();
        if (context == null) return;

        UserPreferences prefs = UserPreferences.getInstance(context);
        LineChart chart = itemView.findViewById(R.id.caloriesChart);
        if (chart == null) return;

        boolean isNoSample = false;
        // listX aliases list, so the duplicate point added below goes into the caller's list.
        List listX = list;

        // Show placeholder if no samples
        if (listX.size() == 0) {
            isNoSample = true;
            listX = createPlaceholderRecords();
        } else if (listX.size() == 1) {
            // Duplicate the single point so the graph displays properly
            Record gDbSample = (Record)listX.get(0);
            // A second point 1 ms later gives the chart two points and a nonzero time span.
            listX.add(new Record(gDbSample.getTime() + 1, gDbSample.getSteps()));
        }

        final DefaultList<Entry> values = new DefaultList<>(new Entry());

        // x positions are measured from the first record, so records must be in ascending time
        // order or x turns negative.
        final long minTimestamp = listX.size() > 0 ? ((Record)listX.get(0)).getTime() : 0;
        final long maxTimestamp = listX.size() > 0 ? ((Record)(listX.get(listX.size() - 1))).getTime() : 0;
        // One x unit is 10 minutes, so a point 2 hours after the first record lands at x = 12.
        final long threshHold = 1000 * 60 * 10; // 10 minutes

        int currentCalorieSum = 0;
        long lastEntryTimestamp = 0;
        int lastSample = -1;
        int maxY = -1;
        // highestCalW holds the x of the first interval whose step increase exceeds 30; 0 means
        // none and disables zooming.
        int highestCalW = 0;
        int rightMostCalW = 0;

        if ( listX.size() > 0) {
            final Record firstSample = (Record)listX.get(0);

            // This is always 0, because the first sample defines minTimestamp.
            int xPos = (int)((firstSample.getTime() - minTimestamp) / threshHold);
            lastEntryTimestamp = firstSample.getTime();
            lastSample = firstSample.getSteps();
            // The first point uses the first record's own value, not an increase.
            int actualFirstItemCalories = firstSample.getCalories(getContext(), prefs.isMetricUnits());
            maxY = Math.max(maxY, actualFirstItemCalories);
            //Always add first sample
            values.add(new Entry(xPos, actualFirstItemCalories));
        }

        for (final Record current : (List<Record>)listX) {
            // Step values are cumulative, so each record adds its increase over the previous one;
            // for the first record the increase is 0.
            int sampleDifference = current.getSteps() - lastSample;
            currentCalorieSum += sampleDifference;

            // If bigger than threshHold, create a new entry
            if (current.getTime() - lastEntryTimestamp > threshHold) {

                // x is the midpoint of the two timestamps. With the sample day (first record at
                // 08:00), 12:00 gives ((12:00 + 08:00) / 2 - 08:00) / 10 min = 12, and 16:00 then
                // gives 36.
                int xPos = (int)(((current.getTime() + lastEntryTimestamp) / 2 - minTimestamp) / threshHold);

                // A temporary Record turns the step increase into calories via getCalories; its
                // timestamp is the current time, not the sample time.
                Record record = new Record(System.currentTimeMillis(), currentCalorieSum);
                int calories = record.getCalories(getContext(), prefs.isMetricUnits());

                values.add(new Entry(xPos, calories));

                maxY = Math.max(maxY, calories);

                // Only consider "left most" where the accumulated sum exceeds 30
                if (highestCalW == 0 && currentCalorieSum > 30) highestCalW = xPos;
                lastEntryTimestamp = current.getTime();
                // Reset current calorie sum
                currentCalorieSum = 0;
            }
            lastSample = current.getSteps();
        }

        // Always add last sample
        if (listX.size() > 0) {
            final Record lastSampleObj = (Record)listX.get(listX.size() - 1);
            // lastEntryTimestamp is the time of the last emitted entry; in the sample day that is
            // the 20:00 record itself, giving (20:00 - 08:00) / 10 min = 72.
            int xPos = (int)(((lastSampleObj.getTime() + lastEntryTimestamp) / 2 - minTimestamp) / threshHold);
            // After the loop, lastSample already equals this record's value, so the added increase
            // is 0 and the point carries whatever sum was left since the last emitted entry.
            currentCalorieSum += (lastSampleObj.getSteps() - lastSample);

            Record record = new Record(System.currentTimeMillis(), currentCalorieSum);
            values.add(new Entry(xPos, record.getCalories(getContext(), prefs.isMetricUnits())));
        }

        // Remove entries where there are consecutive zeros except at one end
        if (values.size() > 2) {
            DefaultList<Entry> removedElements = new DefaultList<>(new Entry());
            int prev = -1;
            for (int i = 1; i < values.size() - 1; ++i) {
                if (values.get(i).getY() == 0 && values.get(i + 1).getY() == 0 && prev == 0) {
                    removedElements.add(values.get(i));
                }
                // prev follows the original sequence, including entries marked for removal.
                prev = (int)values.get(i).getY();
            }
            values.removeAll(removedElements);
        }

        if (chart.getRenderer() instanceof ValueLineRenderer) {
            ((ValueLineRenderer)(chart.getRenderer())).configureDefault(isNoSample, 0, maxY, AppUtils.spToPx(context, 14), 0, true, true);
        }

        final DateTimeAxisFormatter formatter =
                new DateTimeAxisFormatter(context, minTimestamp, maxTimestamp, (int)threshHold, true, false, false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);

        // Remap our threshold to fixed values before rendering - i.e. [0, (maxT - minT) / threshHoldPlot]
        long newEnd = (maxTimestamp - minTimestamp) / threshHold;
        xAxis.setAxisMaximum(newEnd);
        rightMostCalW = (int) newEnd;

        CustomFormatXAxisRenderer xAxisRenderer =
                new CustomFormatXAxisRenderer(
                        chart.getViewPortHandler(),
                        xAxis,
                        chart.getTransformer(YAxis.AxisDependency.LEFT));

        chart.setXAxisRenderer(xAxisRenderer);

        final LineDataSet dataSet = new LineDataSet(values, "DataSet");

        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setCubicIntensity(0.1f);
        dataSet.setColor(AppConfig.colorM);
        dataSet.setFillColor(AppConfig.colorM);
        dataSet.setCircleColor(AppConfig.colorM);
        dataSet.setDrawCircles(false);
        dataSet.setFillAlpha(240);
        dataSet.setDrawFilled(true);
        dataSet.setLineWidth(1.6f);
        dataSet.setCircleRadius(2f);
        dataSet.setCircleHoleRadius(1f);
        dataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.graph_calories_fill_fade));

        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        int drawValues = 1;
        if (isNoSample) drawValues = 0;

        final LineData lineData = new LineData(dataSet);
        final LineData chartData = lineData;

        // If present, configure the highlight renderer
        if (chart.getRenderer() instanceof HighlightLineRenderer) {
            ((HighlightLineRenderer)(chart.getRenderer())).setHighlight(isNoSample, drawValues, 0, maxY, AppUtils.spToPx(context, 14), 0);
        }

        //Calculate how much we need to zoom and scroll to whole area to contain just our actual values
        final float centerXPos = (rightMostCalW + highestCalW) / 2f;

        final float zoomXScale;
        // No zoom is applied for the sample day or when no interval passed 30 steps.
        if (highestCalW == 0 || rightMostCalW == 0 || isNoSample == true) {
            zoomXScale = 1f;
        } else {
            // This is the ratio of the full width to the width from the first active interval to
            // the end. For example, newEnd 72 and highestCalW 12 give 72 / 60 = 1.2, so the zoom
            // is 0.96. When highestCalW equals newEnd, the float division gives infinity and the
            // cap below yields 8.
            final float valuesRatio = (int)newEnd / ((int)newEnd - highestCalW + 0f);
            //Scaling itself percentage
            zoomXScale = 0.8f * valuesRatio;
        }

        //Maximum X scaling possible
        final float maxScale = 8f;

        handler.post(new Runnable() {
            @Override
            public void run() {
                chart.setVisibility(View.VISIBLE);
                chart.setData(chartData);
                // fitScreen resets any earlier zoom, so repeated renders start from the same scale
                // before zooming.
                chart.fitScreen();
                chart.zoom(Math.min(maxScale, zoomXScale), 1f,
                        centerXPos, chart.getCenterOfView().getY(), chart.getAxisLeft().getAxisDependency());
                chart.setVisibility(View.VISIBLE);
                chart.invalidate();
            }
        });
    }

    private void updateProgress(final View rootView) {
        Context context = getContext();
        final UserPreferences preferences = UserPreferences.getInstance(context);
        if (rootView != null && context != null && preferences != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Chart loading runs first, on this same worker thread, before the budget
                    // numbers are computed.
                    loadDailyRecords();

                    Context context = getContext();
                    // This is the divisor for the percentage: the goal-adjusted budget when goals
                    // are on, otherwise the fallback budget.
                    int calorieConsumed = preferences.isGoalEnabled()?
                            DayStatsHelper.getInstance().getBudgetWithGoal(context, preferences.getCalorieGoal(), preferences.isGoalEnabled()):
                            preferences.getFallbackBudget();
                    final DayStatsHelper.CalorieBalance balance = DayStatsHelper.getInstance().computeTodayBalance(context);
                    final int dayTotal = balance.dayTotal;
                    // With goals on, this sum is the text shown.
                    final int total = balance.goal+balance.remaining+balance.burned;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int calorieProgress;

                            // Update goal text and progress bar percentage
                            final TextView textViewHomeCalories = rootView.findViewById(R.id.textViewHomeCalories);
                            final RoundCornerProgressBar homeCaloriesBar = rootView.findViewById(R.id.caloriesBar);

                            if (preferences.isGoalEnabled()) {
                                // With goals on, remaining 300 and burned 200 against a budget of
                                // 2000 give 25%.
                                calorieProgress = (int)(100. * (balance.remaining+balance.burned) / calorieConsumed);
                                if (textViewHomeCalories != null)
                                    textViewHomeCalories.setText(
                                            ActivityUtils.formatEnergyWithSpans(total, getContext(), true, 1, true));

                            } else {
                                // Without goals, a day total of 2500 against a budget of 2000
                                // gives 125%. A zero budget makes the double division infinite,
                                // which the int cast turns into Integer.MAX_VALUE, or 0 when the
                                // numerator is also 0 (NaN).
                                calorieProgress = (int)(100. * dayTotal / calorieConsumed);
                                if (textViewHomeCalories != null)
                                    textViewHomeCalories.setText(
                                            ActivityUtils.formatEnergyWithSpans(dayTotal, getContext(), true, 1, true));
                            }

                            if (homeCaloriesBar != null)
                                homeCaloriesBar.setProgress(calorieProgress);
                            final TextView textView = rootView.findViewById(R.id.textViewCaloriesProgress);
                            if (textView != null) {
                                textView.setText(String.valueOf(calorieProgress) + "%");
                                if (calorieProgress > 999) {
                                    // Reduce text size for values above 999%
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * last7 is the active-day count; bindData calls this only when the count is positive.
     */
    private void showLastWeek(final View rootView, final int last7) {
        if (rootView != null) {
            final View containerCaloriesLastWeek = rootView.findViewById(R.id.containerCaloriesLastWeek);
            if (containerCaloriesLastWeek != null)
                rootView.findViewById(R.id.containerCaloriesLastWeek).setVisibility(View.VISIBLE);

            // Show active days in last 7
            final TextView textViewHomeCaloriesLastWeek = rootView.findViewById(R.id.textViewHomeCaloriesLastWeek);
            if (textViewHomeCaloriesLastWeek != null) {
                textViewHomeCaloriesLastWeek.setText(String.valueOf(last7));
            }
        }
    }
}
