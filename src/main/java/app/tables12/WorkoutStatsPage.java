/*
 * Builds workout summaries for three time ranges and shows each range as a grouped bar chart and a
 * list of rows: the seven days of a week, the calendar weeks of a month, and the twelve months of
 * a year. setStartDate, setSelectedDate and setEndDate query the workouts for each slot, fold each
 * slot into one Workout through buildPeriodWorkout, and store the results in weekWorkouts,
 * monthWorkouts and yearWorkouts along with a matching pace flag. The chart builders and row
 * builders only read those lists, so the matching set method must run first; until then the list
 * fields are null. Each chart scales its series to percent of their maximum, and each row compares
 * a slot with the earlier slot that findPreviousValid picks.
 */
package app.tables12;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.MonthStatFragment;
import app.codec.StatsWeekFragment;
import app.lookup16.LabeledBarEntry;
import app.lookup16.ListAxisFormatter;
import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each range keeps its own list and pace flag. The week, month and year methods each read or write
 * only their own pair, so refreshing one range leaves the other two as they were.
 */
public class WorkoutStatsPage extends BaseChartHandler {
    /**
     * Seven Workouts in day order from the start of the week, one for each day. Days without
     * workouts are included. Written by setStartDate and read by styleChart and updateView. The
     * list is a raw List, so every reader casts its elements to Workout.
     */
    public List weekWorkouts;
    /**
     * One Workout for each calendar week that touches the month, in week order. Written by
     * setSelectedDate and read by resetChart and bindView.
     */
    public List monthWorkouts;
    /**
     * Twelve Workouts, January to December of the given year. Written by setEndDate and read by
     * setupCombinedChart and updateSummaryView.
     */
    public List yearWorkouts;
    /**
     * When true, the week chart and rows show average speed formatted as pace in the third column
     * and series; when false they show duration. Set in the same call that fills weekWorkouts.
     */
    public boolean weekPaceMode;
    /**
     * Third-column choice for the month chart and rows. It works like weekPaceMode and is set by
     * setSelectedDate.
     */
    public boolean monthPaceMode;
    /**
     * Third-column choice for the year chart and rows. It works like weekPaceMode and is set by
     * setEndDate.
     */
    public boolean yearPaceMode;

    @Override
    public int getType() {
        return 5;
    }

    /**
     * Replaces weekWorkouts with seven day summaries for the week that contains the given
     * calendar's time. The number from getWeekStart is passed both to Workout.isPaceSport and as
     * the last argument of queryWorkouts, so one value decides both the pace flag and the query
     * filter.
     */
    @Override
    public void setStartDate(Context context, Calendar month) {
        // A new list is made on every call, so a repeated call replaces the previous week instead
        // of adding to it.
        weekWorkouts = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int DOW_TO_SHOW = userPreferences.getWeekStart();
        weekPaceMode = Workout.isPaceSport(DOW_TO_SHOW);
        // AppUtils.startOfWeek aligns the given time to the start of its week. The loop walks
        // forward one day at a time from that point.
        long startTime = AppUtils.startOfWeek(month.getTimeInMillis());
        for (int i = 0; i < 7; i++) {
            // Each query window is bounded by the startOfDay and endOfDay helpers applied to the
            // running time, so the window for pass i is the i-th day after the week start.
            long startOfDay = AppUtils.startOfDay(startTime);
            long endOfDay = AppUtils.endOfDay(startTime);
            List<Workout> dayWorkouts = WorkoutHelper.instance.queryWorkouts(startOfDay, endOfDay, DOW_TO_SHOW);
            // A day without workouts still produces an entry, a new Workout placed at startOfDay.
            // The list therefore always has seven elements, and chart index i stays aligned with
            // day i.
            Workout workout = buildPeriodWorkout(context, startOfDay, dayWorkouts, weekPaceMode);
            weekWorkouts.add(workout);
            // one day in milliseconds
            startTime += 86400000L;
        }
    }

    /**
     * Replaces yearWorkouts with twelve month summaries for the year of the given calendar, from
     * January to December. It uses the same getWeekStart value for the pace flag and the query
     * filter as the other range builders.
     */
    @Override
    public void setEndDate(Context context, Calendar month) {
        yearWorkouts = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int DOW_TO_SHOW = userPreferences.getWeekStart();
        yearPaceMode = Workout.isPaceSport(DOW_TO_SHOW);
        // The work is done on a clone, so the set and add calls below never move the Calendar the
        // caller passed in.
        Calendar newMonth = (Calendar) month.clone();
        // Setting month 0 keeps the year and the day of month. January has 31 days, so any day of
        // month the caller had is still valid after this step.
        newMonth.set(Calendar.MONTH, 0);
        for (int i = 0; i < 12; i++) {
            Calendar newMonth2 = (Calendar) newMonth.clone();
            // Day 1 of the month, which AppUtils.startOfPeriod turns into the start of the query
            // window.
            newMonth2.set(Calendar.DAY_OF_MONTH, 1);
            long startOfMonth = AppUtils.startOfPeriod(newMonth2);
            // The last day is read from newMonth, which is in the same month as newMonth2. For a
            // February in a leap year this gives day 29, and endOfPeriod then closes the window at
            // the end of that day.
            newMonth2.set(Calendar.DAY_OF_MONTH, newMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
            long endOfMonth = AppUtils.endOfPeriod(newMonth2);

            // This local list hides the monthWorkouts field inside the loop. The month list used
            // by the month views is not changed here.
            List<Workout> monthWorkouts = WorkoutHelper.instance.queryWorkouts(startOfMonth, endOfMonth, DOW_TO_SHOW);
            Workout workout = buildPeriodWorkout(context, startOfMonth, monthWorkouts, yearPaceMode);
            yearWorkouts.add(workout);
            // Calendar.add clamps the day to the length of the target month, for example day 31
            // becomes 28 or 29 in February. The calendar therefore always moves exactly one month
            // forward and never skips a month.
            newMonth.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Replaces monthWorkouts with one summary for each week row of the given month. The number of
     * rows is the month's actual maximum WEEK_OF_MONTH, for example 5 or 6, counted by the
     * Calendar's first-day-of-week rule.
     */
    @Override
    public void setSelectedDate(Context context, Calendar month) {
        monthWorkouts = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int DOW_TO_SHOW = userPreferences.getWeekStart();
        monthPaceMode = Workout.isPaceSport(DOW_TO_SHOW);
        // Despite its name, this clone tracks the week currently being processed. It starts at
        // week 1 of the month and moves forward one week on each pass.
        Calendar endOfMonth = (Calendar) month.clone();
        int maxWeekNo = endOfMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Week 1 of the month can start in the previous month, so the first slot may include days
        // from before the month.
        endOfMonth.set(Calendar.WEEK_OF_MONTH, 1);
        for (int i = 1; i <= maxWeekNo; i++) {
            Calendar newWeek = (Calendar) endOfMonth.clone();
            // Each slot starts on the Calendar's first day of the week and covers seven days, so
            // the first and last slots can reach outside the month.
            newWeek.set(Calendar.DAY_OF_WEEK, newWeek.getFirstDayOfWeek());
            long startTime = AppUtils.startOfPeriod(newWeek);
            // Adding 6 days to the week start and taking endOfPeriod gives a seven-day window. A
            // week that starts on day 28 ends six days later, often in the following month.
            newWeek.add(Calendar.DAY_OF_YEAR, 6);
            long endTime = AppUtils.endOfPeriod(newWeek);

            List<Workout> dayWorkouts = WorkoutHelper.instance.queryWorkouts(startTime, endTime, DOW_TO_SHOW);
            Workout workout = buildPeriodWorkout(context, startTime, dayWorkouts, monthPaceMode);
            monthWorkouts.add(workout);
            // Moves forward one week from the current position. The next pass then realigns that
            // position to its own first day of the week.
            endOfMonth.add(Calendar.WEEK_OF_YEAR, 1);
        }
    }

    /**
     * Folds the workouts of one slot into a single Workout. With no workouts it returns a new
     * Workout whose start and end are both startTime. With one workout it returns that same
     * object, after refreshing its average speed for the given pace flag. With several it builds a
     * new Workout that takes the sport type and start time of the first element, the end time of
     * the last element, and its totals from aggregate. The list must not be null, because size is
     * called on it before anything else.
     */
    public final Workout buildPeriodWorkout(Context context, long startTime, List<Workout> Workouts, boolean paceMode) {
        Workout workout = new Workout();
        if (Workouts.size() == 0) {
            // startTime is what dates an empty slot. Chart labels and row click handlers later
            // read it through getStartTime.
            workout.setStartTime(context, startTime);
            workout.setEndTime(startTime);
        } else if (Workouts.size() == 1) {
            // refreshAverageSpeed runs on the queried object itself, so the object stored in the
            // period list already has its speed set for this pace mode.
            Workouts.get(0).refreshAverageSpeed(context, paceMode);
            workout = Workouts.get(0);
        } else {
            // The span runs from the first element's start to the last element's end, in the order
            // the query returned the workouts.
            workout.setSportType(Workouts.get(0).getSportType());
            workout.setStartTime(context, Workouts.get(0).getStartTime());
            workout.setEndTime(Workouts.get(Workouts.size() - 1).getEndTime());
            workout.aggregate(context, Workouts, paceMode);
        }

        return workout;
    }

    /**
     * Kept empty: this page has no state tied to a single timestamp.
     */
    @Override
    public void setTimestamp(Context context, long startTime) {
    }

    /**
     * Returns a fixed value that does not depend on the loaded lists.
     */
    @Override
    public boolean hasData() {
        return false;
    }

    /**
     * Returns a fixed value that does not depend on the loaded lists.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Kept empty: rows are inflated later by updateView, bindView and updateSummaryView.
     */
    @Override
    public void initView(Context context, ViewGroup flowView) {
    }

    /**
     * Fills flowView with one row for each day in weekWorkouts that has a non-zero duration. Each
     * row shows distance, average heart rate, and either pace or duration, each followed by a
     * percent change against an earlier day chosen by findPreviousValid. Tapping a row opens the
     * details of a single workout.
     */
    @Override
    public void updateView(Context context, DailyNavigator dailyNavigator, ViewGroup flowView) {
        // The rows are built inside a posted Runnable, so weekWorkouts and weekPaceMode are read
        // when the Runnable runs, not when updateView is called. A refill that happens in between
        // is the one that gets shown.
        flowView.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the view first stops repeated calls from stacking duplicate rows.
                flowView.removeAllViews();
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                for (int i = 0; i < weekWorkouts.size(); i++) {
                    Workout workout = (Workout) weekWorkouts.get(i);
                    // Empty days are skipped here, but the index i still counts them.
                    // findPreviousValid therefore searches the full list, including the skipped
                    // days.
                    if (workout.getDuration() == 0) continue;
                    View curView = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                    TextView textViewDate = curView.findViewById(R.id.textViewDate);
                    textViewDate.setText(
                            workout.getDayLabel(context));

                    TextView textViewValue1 = curView.findViewById(R.id.textViewValue1);
                    // The distance is truncated to an int before it is formatted.
                    textViewValue1.setText(
                            AppUtils.formatValue((int) workout.getDistance(), userPreferences.getSteps(), context, Locale.getDefault(), true, false));

                    TextView textViewGain1 = curView.findViewById(R.id.textViewGain1);
                    textViewGain1.setText("");
                    // The first day has no earlier entry, so its gain fields stay blank.
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(weekWorkouts, i);
                        // When the chosen workout reports isNoDuration, continue moves on to the
                        // next day before addView. This day's row is then never added to flowView.
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            // The change is (current minus previous) divided by the current value.
                            // For example, current 5000 and previous 4000 give 1000 / 5000 = 0.2,
                            // shown as 20 percent after the multiply by 100. If findPreviousValid
                            // returned the same entry, the change is 0.
                            double change = workout.getDistance() - workoutPrev.getDistance();
                            change *= (1.0 / workout.getDistance());
                            textViewGain1.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            // A negative change is coloured dark red; zero and positive changes
                            // are dark green.
                            if (change < 0)
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue2 = curView.findViewById(R.id.textViewValue2);
                    textViewValue2.setText(
                            workout.getAvgHeartRate() + " " + context.getString(R.string.heart_bpm));

                    TextView textViewGain2 = curView.findViewById(R.id.textViewGain2);
                    textViewGain2.setText("");
                    if (i > 0) {
                        // The predecessor is looked up again for each column. The list is not
                        // changed between the lookups, so all three lookups return the same
                        // workout.
                        Workout workoutPrev = (Workout) findPreviousValid(weekWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change = workout.getAvgHeartRate() - workoutPrev.getAvgHeartRate();
                            // This uses the same ratio rule as distance, divided by the current
                            // day's average heart rate.
                            change *= (1.0 / workout.getAvgHeartRate());
                            textViewGain2.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue3 = curView.findViewById(R.id.textViewValue3);
                    // The third column follows weekPaceMode: a pace string built from average
                    // speed, or the formatted duration.
                    if (weekPaceMode) {
                        textViewValue3.setText(
                                AppUtils.formatPaceText(workout.getAverageSpeed(), userPreferences.getSteps(), context, true, false, false, 1, false).toString());
                    } else {
                        textViewValue3.setText(
                                AppUtils.formatDuration(context, workout.getDuration()));
                    }

                    TextView textViewGain3 = curView.findViewById(R.id.textViewGain3);
                    textViewGain3.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(weekWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change;
                            // The comparison uses the same quantity as the third column, average
                            // speed in pace mode and duration otherwise, so the arrow describes
                            // the number shown next to it.
                            if (weekPaceMode) {
                                change = workout.getAverageSpeed() - workoutPrev.getAverageSpeed();
                                change *= (1.0 / workout.getAverageSpeed());
                            } else {
                                change = workout.getDuration() - workoutPrev.getDuration();
                                change *= (1.0 / workout.getDuration());
                            }

                            textViewGain3.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewCounter = curView.findViewById(R.id.textViewCounter);
                    // A slot built from more than one workout shows the aggregated names. A single
                    // workout shows its own name, and its sport icon is loaded into the image
                    // view.
                    if (workout.getAggregatedWorkoutCount() > 1) {
                        textViewCounter.setText(workout.getAggregatedNames(context));
                    } else {
                        // Glide loads the icon asynchronously into imageViewCounter. Aggregated
                        // rows skip this step and keep whatever image the layout defines.
                        Glide.with(context)
                                .load(workout.getSportIcon(context))
                                .into((AppCompatImageView) curView.findViewById(R.id.imageViewCounter));
                        textViewCounter.setText(workout.getDisplayName(context, false));
                    }

                    curView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Aggregated slots are not opened. For a single workout, the object is
                            // stored through putTransientObject, and the returned value travels as
                            // the workout extra to WorkoutDetailsActivity.
                            if (workout.isAggregated()) return;
                            Intent workoutIntent = new Intent(context, WorkoutDetailsActivity.class);
                            workoutIntent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                            context.startActivity(workoutIntent);
                        }
                    });
                    flowView.addView(curView);
                }
            }
        });
    }

    /**
     * Builds the week chart from weekWorkouts as three bar series: distance, average heart rate,
     * and pace or duration. Every bar carries its Workout and a label formatted from the raw
     * value. Needs setStartDate to have filled the list.
     */
    @Override
    public void styleChart(Context context, CombinedChart chart) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // count is the number of bar groups, seven for a week. It sets the right edge of the x
        // axis.
        int count = weekWorkouts.size();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<BarEntry> distance = new ArrayList<>();
        ArrayList<BarEntry> heart = new ArrayList<>();
        ArrayList<BarEntry> pace = new ArrayList<>();
        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxDuration = 0;
        float i = 0f;

        // The cast assumes the default number instance is a DecimalFormat. The pattern #0.0 gives
        // one decimal digit for the distance labels.
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        f.applyPattern("#0.0");
        for (Workout w : (List<Workout>) weekWorkouts) {
            // One numeric day-and-month label per entry, without the year, taken from the entry's
            // start time.
            xAxisLabel.add(DateUtils.formatDateTime(context, w.getStartTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));

            // The maxima are collected while the entries are added, so the scaling pass below can
            // run over the finished lists.
            maxDistance = Math.max(maxDistance, w.getDistance());
            maxHeartRate = Math.max(maxHeartRate, w.getAvgHeartRate());
            // The float i is the x position. The label string is formatted from the raw distance
            // before the value is scaled, so the chart can show real units even though y later
            // becomes a percent.
            distance.add(new LabeledBarEntry(i,
                    (float) w.getDistance(),
                    w,
                    AppUtils.formatDistance((int) w.getDistance(),
                            userPreferences.getSteps(),
                            context,
                            Locale.getDefault(), false, true, false, 1f, false, f).toString()));
            heart.add(new LabeledBarEntry(i,
                    w.getAvgHeartRate(),
                    w,
                    String.valueOf(w.getAvgHeartRate())));
            if (weekPaceMode) {
                // In pace mode maxDuration holds the largest average speed, so one variable serves
                // as the divisor for either quantity.
                maxDuration = Math.max(maxDuration, w.getAverageSpeed());
                pace.add(new LabeledBarEntry(i,
                        w.getAverageSpeed(),
                        w,
                        AppUtils.formatPace(w.getAverageSpeed(),
                                userPreferences.getSteps(),
                                context, false, false, 0, false).toString()));
            } else {
                maxDuration = Math.max(maxDuration, w.getDuration());
                pace.add(new LabeledBarEntry(i,
                        w.getDuration(),
                        w,
                        AppUtils.formatSeconds(context, w.getDuration())));
            }
            i++;
        }
        // Each series is rescaled to percent of its own maximum so three different units can share
        // one hidden axis. For example, distances 3000 and 6000 become 50 and 100.
        for (int j = 0; j < weekWorkouts.size(); j++) {
            distance.get(j).setY((float) (distance.get(j).getY() / maxDistance * 100.));
            heart.get(j).setY((float) (heart.get(j).getY() / maxHeartRate * 100.));
            pace.get(j).setY((float) (pace.get(j).getY() / maxDuration * 100.));
        }

        BarDataSet set1 = new BarDataSet(distance, context.getString(R.string.settings_miband2_display_distance));
        set1.setColor(ContextCompat.getColor(context, R.color.distance));
        BarDataSet set2 = new BarDataSet(heart, context.getString(R.string.sleep_type_heart));
        set2.setColor(ContextCompat.getColor(context, R.color.heart));
        BarDataSet set3;
        if (weekPaceMode) {
            set3 = new BarDataSet(pace, context.getString(R.string.main_tab_pace));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            set3 = new BarDataSet(pace, context.getString(R.string.main_export_column_time));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }
        // The order set1, set2, set3 is the order of the bars inside each group after groupBars.
        BarData data = new BarData(set1, set2, set3);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        // The formatter shows the entry's prepared label instead of the scaled y value, so bar
        // captions read in real units rather than percent. Entries that are not LabeledBarEntry
        // get an empty caption.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (entry instanceof LabeledBarEntry) {
                    return ((LabeledBarEntry) entry).getDisplayLabel();
                }
                return "";
            }
        });
        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);
        chart.setData(combinedData);
        chart.getXAxis().setValueFormatter(new ListAxisFormatter(xAxisLabel));
        // The bar width must be set before getGroupWidth and groupBars, because both use it.
        chart.getBarData().setBarWidth(0.18f);
        chart.getXAxis().setAxisMinimum(0f);
        // In this chart library the group width is the number of sets times (bar width plus bar
        // space), plus the group space: 3 × (0.18 + 0.02) + 0.4 = 1.0. The axis maximum therefore
        // equals count, one unit per slot.
        chart.getXAxis().setAxisMaximum(0f + chart.getBarData().getGroupWidth(0.4f, 0.02f) * count);
        // groupBars moves the bars so that group k fills the interval from k to k + 1, starting at
        // 0. This matches the axis range and the centred labels.
        chart.getBarData().groupBars(0f, 0.4f, 0.02f);
        // postInvalidate asks for a redraw through the view's message queue, so the new data is
        // drawn on the UI thread.
        chart.postInvalidate();
    }

    /**
     * Builds the month chart from monthWorkouts, one bar group per week, in the same way
     * styleChart builds the week chart. Needs setSelectedDate to have filled the list.
     */
    @Override
    public void resetChart(Context context, CombinedChart chart) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int count = monthWorkouts.size();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<BarEntry> distance = new ArrayList<>();
        ArrayList<BarEntry> heart = new ArrayList<>();
        ArrayList<BarEntry> pace = new ArrayList<>();
        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxDuration = 0;
        float i = 0f;

        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        f.applyPattern("#0.0");
        for (Workout w : (List<Workout>) monthWorkouts) {
            // Each label comes from the entry's start time. That is the week start for an empty
            // week and the first workout's start for a week with workouts, so labels can differ
            // from the week boundary.
            xAxisLabel.add(DateUtils.formatDateTime(context, w.getStartTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));

            maxDistance = Math.max(maxDistance, w.getDistance());
            maxHeartRate = Math.max(maxHeartRate, w.getAvgHeartRate());
            distance.add(new LabeledBarEntry(i,
                    (float) w.getDistance(),
                    w,
                    AppUtils.formatDistance((int) w.getDistance(),
                            userPreferences.getSteps(),
                            context,
                            Locale.getDefault(), false, true, false, 1f, false, f).toString()));
            heart.add(new LabeledBarEntry(i,
                    w.getAvgHeartRate(),
                    w,
                    String.valueOf(w.getAvgHeartRate())));
            // monthPaceMode decides whether the third series holds average speed or duration, and
            // which maximum scales it.
            if (monthPaceMode) {
                maxDuration = Math.max(maxDuration, w.getAverageSpeed());
                pace.add(new LabeledBarEntry(i,
                        w.getAverageSpeed(),
                        w,
                        AppUtils.formatPace(w.getAverageSpeed(),
                                userPreferences.getSteps(),
                                context, false, false, 0, false).toString()));
            } else {
                maxDuration = Math.max(maxDuration, w.getDuration());
                pace.add(new LabeledBarEntry(i,
                        w.getDuration(),
                        w,
                        AppUtils.formatSeconds(context, w.getDuration())));
            }
            i++;
        }
        // Same percent scaling as the week chart. Each series is divided by its own maximum over
        // the weeks of the month.
        for (int j = 0; j < monthWorkouts.size(); j++) {
            distance.get(j).setY((float) (distance.get(j).getY() / maxDistance * 100.));
            heart.get(j).setY((float) (heart.get(j).getY() / maxHeartRate * 100.));
            pace.get(j).setY((float) (pace.get(j).getY() / maxDuration * 100.));
        }

        BarDataSet set1 = new BarDataSet(distance, context.getString(R.string.settings_miband2_display_distance));
        set1.setColor(ContextCompat.getColor(context, R.color.distance));
        BarDataSet set2 = new BarDataSet(heart, context.getString(R.string.sleep_type_heart));
        set2.setColor(ContextCompat.getColor(context, R.color.heart));
        BarDataSet set3;
        if (monthPaceMode) {
            set3 = new BarDataSet(pace, context.getString(R.string.main_tab_pace));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            set3 = new BarDataSet(pace, context.getString(R.string.main_export_column_time));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }
        BarData data = new BarData(set1, set2, set3);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (entry instanceof LabeledBarEntry) {
                    return ((LabeledBarEntry) entry).getDisplayLabel();
                }
                return "";
            }
        });
        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);
        chart.setData(combinedData);
        chart.getXAxis().setValueFormatter(new ListAxisFormatter(xAxisLabel));
        chart.getBarData().setBarWidth(0.18f);
        chart.getXAxis().setAxisMinimum(0f);
        // With three sets and these widths each group is 1.0 wide, so the axis spans count units,
        // one for each week.
        chart.getXAxis().setAxisMaximum(0f + chart.getBarData().getGroupWidth(0.4f, 0.02f) * count);
        chart.getBarData().groupBars(0f, 0.4f, 0.02f);
        chart.postInvalidate();
    }

    /**
     * Sets the look and touch behaviour of the week chart; the data comes from styleChart. Zoom
     * gestures and both y axes are turned off, labels are centred under each group, and selecting
     * a bar opens that bar's workout.
     */
    @Override
    public void updateCombinedChart(Context context, DailyNavigator dailyNavigator, CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        // Granularity 1 together with centred labels puts one label in the middle of each
        // unit-wide group.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        // Both y axes are hidden because each series is scaled to its own maximum, so axis numbers
        // would have no single unit.
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null) {
                    // The Workout is read from the entry's data, which the chart builders supplied
                    // as the third argument of each LabeledBarEntry.
                    Object d = e.getData();
                    if (d instanceof Workout) {
                        Workout w = (Workout) d;

                        // As with row taps, aggregated slots are not opened; only a single workout
                        // reaches the details screen.
                        if (w.isAggregated()) return;
                        Intent workoutIntent = new Intent(context, WorkoutDetailsActivity.class);
                        UserPreferences userPreferences = UserPreferences.getInstance(context);
                        workoutIntent.putExtra("workout", userPreferences.putTransientObject(w));
                        context.startActivity(workoutIntent);
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Kept empty: this page draws no line chart.
     */
    @Override
    public void setupLineChartView(Context context, View holdingFragment, LineChart chart) {
    }

    /**
     * Kept empty: this page draws no line chart.
     */
    @Override
    public void setupLineChart(Context context, ChartOverlayHost chartOverlayHost, View view, LineChart chart) {
    }

    /**
     * Fills flowView with one row for each week in monthWorkouts that has a non-zero duration,
     * using the same three columns and change arrows as the week rows. Tapping a row passes the
     * week's start time to the fragment's listener through onDayChanged instead of opening
     * details.
     */
    @Override
    public void bindView(Context context, MonthStatFragment fragmentType, ViewGroup flowView) {
        flowView.post(new Runnable() {
            @Override
            public void run() {
                flowView.removeAllViews();
                // One Calendar is reused for every row and reset from each workout's start time.
                Calendar c1 = Calendar.getInstance();
                // The short month pattern uses the default locale and is used only to compare and
                // print month names.
                DateFormat df = new SimpleDateFormat("MMM");
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                for (int i = 0; i < monthWorkouts.size(); i++) {
                    Workout workout = (Workout) monthWorkouts.get(i);
                    if (workout.getDuration() == 0) continue;
                    View curView = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                    c1.setTimeInMillis(workout.getStartTime());
                    // The start time of an aggregated week is its first workout, so it is moved
                    // back to the first day of that week before the range label is built.
                    c1.set(Calendar.DAY_OF_WEEK, c1.getFirstDayOfWeek());
                    int start_day = c1.get(Calendar.DAY_OF_MONTH);
                    String start_month = df.format(c1.getTime());
                    c1.add(Calendar.DAY_OF_YEAR, 6);
                    String end_month = df.format(c1.getTime());

                    // For a week from day 28 of one month to day 4 of the next, the label is the
                    // start day, the start month, a dash, the end day and the end month. Inside
                    // one month the start month is omitted, giving the start day, a dash, the end
                    // day and the month.
                    String textDate = start_day + (start_month.equals(end_month) ? "" : " " + start_month) + " - " + c1.get(Calendar.DAY_OF_MONTH) + " " + end_month;
                    TextView textViewDate = curView.findViewById(R.id.textViewDate);
                    textViewDate.setText(
                            textDate);

                    TextView textViewValue1 = curView.findViewById(R.id.textViewValue1);
                    textViewValue1.setText(
                            AppUtils.formatValue((int) workout.getDistance(), userPreferences.getSteps(), context, Locale.getDefault(), true, false));

                    TextView textViewGain1 = curView.findViewById(R.id.textViewGain1);
                    textViewGain1.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(monthWorkouts, i);
                        // Uses the same skip rule as the week rows: when the chosen week reports
                        // isNoDuration, this row is not added.
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            // Uses the same ratio as the week rows, with the current week's value
                            // as the divisor.
                            double change = workout.getDistance() - workoutPrev.getDistance();
                            change *= (1.0 / workout.getDistance());
                            textViewGain1.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue2 = curView.findViewById(R.id.textViewValue2);
                    textViewValue2.setText(
                            workout.getAvgHeartRate() + " " + context.getString(R.string.heart_bpm));

                    TextView textViewGain2 = curView.findViewById(R.id.textViewGain2);
                    textViewGain2.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(monthWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change = workout.getAvgHeartRate() - workoutPrev.getAvgHeartRate();
                            change *= (1.0 / workout.getAvgHeartRate());
                            textViewGain2.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue3 = curView.findViewById(R.id.textViewValue3);
                    // The third column follows monthPaceMode.
                    if (monthPaceMode) {
                        textViewValue3.setText(
                                AppUtils.formatPaceText(workout.getAverageSpeed(), userPreferences.getSteps(), context, true, false, false, 1, false).toString());
                    } else {
                        textViewValue3.setText(
                                AppUtils.formatDuration(context, workout.getDuration()));
                    }

                    TextView textViewGain3 = curView.findViewById(R.id.textViewGain3);
                    textViewGain3.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(monthWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change;
                            // The comparison follows the third column's quantity, so the arrow
                            // matches the shown value.
                            if (monthPaceMode) {
                                change = workout.getAverageSpeed() - workoutPrev.getAverageSpeed();
                                change *= (1.0 / workout.getAverageSpeed());
                            } else {
                                change = workout.getDuration() - workoutPrev.getDuration();
                                change *= (1.0 / workout.getDuration());
                            }

                            textViewGain3.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewCounter = curView.findViewById(R.id.textViewCounter);
                    // Multi-workout weeks show getKeywordSummary, while the week rows use
                    // getAggregatedNames. Single workouts get their icon and name.
                    if (workout.getAggregatedWorkoutCount() > 1) {
                        textViewCounter.setText(workout.getKeywordSummary(context));
                    } else {
                        Glide.with(context)
                                .load(workout.getSportIcon(context))
                                .into((AppCompatImageView) curView.findViewById(R.id.imageViewCounter));
                        textViewCounter.setText(workout.getDisplayName(context, false));
                    }

                    curView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap passes the week's stored start time to onDayChanged. That is
                            // the first workout's time when the week has workouts.
                            fragmentType.getListener().onDayChanged(workout.getStartTime());
                        }
                    });
                    flowView.addView(curView);
                }
            }
        });
    }

    /**
     * Sets the look of the month chart, the same way updateCombinedChart does for the week chart.
     * Selecting a bar passes that week's start time to the fragment's listener through
     * onDayChanged instead of opening a workout.
     */
    @Override
    public void bindChart(Context context, MonthStatFragment fragmentType, CombinedChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null) {
                    // The entry's data is the week's Workout, so the same start time that a row
                    // tap sends is forwarded here.
                    Object d = e.getData();
                    if (d instanceof Workout) {
                        Workout w = (Workout) d;
                        fragmentType.getListener().onDayChanged(w.getStartTime());
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

    }

    /**
     * Builds the year chart from yearWorkouts, one bar group per month labelled with a short month
     * name. The series and scaling are the same as in the week and month charts. Needs setEndDate
     * to have filled the list.
     */
    @Override
    public void setupCombinedChart(Context context, CombinedChart chart) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int count = yearWorkouts.size();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<BarEntry> distance = new ArrayList<>();
        ArrayList<BarEntry> heart = new ArrayList<>();
        ArrayList<BarEntry> pace = new ArrayList<>();
        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxDuration = 0;
        float i = 0f;
        // One Date is reused for all labels and reset from each entry's start time.
        Date d = new Date();
        DateFormat df = new SimpleDateFormat("MMM");

        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        f.applyPattern("#0.0");
        for (Workout w : (List<Workout>) yearWorkouts) {
            d.setTime(w.getStartTime());
            // The short month name of the start time labels each group. An empty month is dated on
            // its first day, so its label is still correct.
            xAxisLabel.add(df.format(d));
            maxDistance = Math.max(maxDistance, w.getDistance());
            maxHeartRate = Math.max(maxHeartRate, w.getAvgHeartRate());
            distance.add(new LabeledBarEntry(i,
                    (float) w.getDistance(),
                    w,
                    AppUtils.formatDistance((int) w.getDistance(),
                            userPreferences.getSteps(),
                            context,
                            Locale.getDefault(), false, true, false, 1f, false, f).toString()));

            heart.add(new LabeledBarEntry(i,
                    w.getAvgHeartRate(),
                    w,
                    String.valueOf(w.getAvgHeartRate())));

            // yearPaceMode decides whether the third series holds average speed or duration.
            if (yearPaceMode) {
                maxDuration = Math.max(maxDuration, w.getAverageSpeed());
                pace.add(new LabeledBarEntry(i,
                        w.getAverageSpeed(),
                        w,
                        AppUtils.formatPace(w.getAverageSpeed(),
                                userPreferences.getSteps(),
                                context, false, false, 0, false).toString()));
            } else {
                maxDuration = Math.max(maxDuration, w.getDuration());
                pace.add(new LabeledBarEntry(i,
                        w.getDuration(),
                        w,
                        AppUtils.formatSeconds(context, w.getDuration())));
            }
            i++;
        }
        // Each series is scaled to percent of its largest month in the year.
        for (int j = 0; j < yearWorkouts.size(); j++) {
            distance.get(j).setY((float) (distance.get(j).getY() / maxDistance * 100.));
            heart.get(j).setY((float) (heart.get(j).getY() / maxHeartRate * 100.));
            pace.get(j).setY((float) (pace.get(j).getY() / maxDuration * 100.));
        }

        BarDataSet set1 = new BarDataSet(distance, context.getString(R.string.settings_miband2_display_distance));
        set1.setColor(ContextCompat.getColor(context, R.color.distance));
        BarDataSet set2 = new BarDataSet(heart, context.getString(R.string.sleep_type_heart));
        set2.setColor(ContextCompat.getColor(context, R.color.heart));
        BarDataSet set3;
        if (yearPaceMode) {
            set3 = new BarDataSet(pace, context.getString(R.string.main_tab_pace));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            set3 = new BarDataSet(pace, context.getString(R.string.main_export_column_time));
            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }

        BarData data = new BarData(set1, set2, set3);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (entry instanceof LabeledBarEntry) {
                    return ((LabeledBarEntry) entry).getDisplayLabel();
                }
                return "";
            }
        });

        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);
        chart.setData(combinedData);
        chart.getXAxis().setValueFormatter(new ListAxisFormatter(xAxisLabel));
        chart.getBarData().setBarWidth(0.18f);
        chart.getXAxis().setAxisMinimum(0f);
        // Twelve groups at 1.0 wide each give an axis from 0 to 12.
        chart.getXAxis().setAxisMaximum(0f + chart.getBarData().getGroupWidth(0.4f, 0.02f) * count);
        chart.getBarData().groupBars(0f, 0.4f, 0.02f);
        chart.postInvalidate();

    }

    /**
     * Fills cardBottomRows with one row for each month in yearWorkouts that has a non-zero
     * duration, using the same columns and change arrows as the other row builders. Tapping a row
     * passes the month's start time to onMonthChanged.
     */
    @Override
    public void updateSummaryView(Context context, StatsWeekFragment statsFragment, ViewGroup cardBottomRows) {
        cardBottomRows.post(new Runnable() {
            @Override
            public void run() {
                cardBottomRows.removeAllViews();
                Calendar c1 = Calendar.getInstance();
                // The row label is the full month name and four-digit year in the default locale,
                // taken from the entry's start time.
                DateFormat df = new SimpleDateFormat("MMMM yyyy");
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                for (int i = 0; i < yearWorkouts.size(); i++) {
                    Workout workout = (Workout) yearWorkouts.get(i);
                    // Months without duration are skipped, but their index still counts in the
                    // findPreviousValid search.
                    if (workout.getDuration() == 0) continue;
                    View curView = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                    c1.setTimeInMillis(workout.getStartTime());
                    String textDate = df.format(c1.getTime());
                    TextView textViewDate = curView.findViewById(R.id.textViewDate);
                    textViewDate.setText(
                            textDate);

                    TextView textViewValue1 = curView.findViewById(R.id.textViewValue1);
                    textViewValue1.setText(
                            AppUtils.formatValue((int) workout.getDistance(), userPreferences.getSteps(), context, Locale.getDefault(), true, false));

                    TextView textViewGain1 = curView.findViewById(R.id.textViewGain1);
                    textViewGain1.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(yearWorkouts, i);
                        // When the chosen month reports isNoDuration, continue skips to the next
                        // month before addView, so this row is not shown.
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            // The change is divided by the current month's value. A current value
                            // of 2000 against a previous 1000 gives 0.5, shown as 50 percent.
                            double change = workout.getDistance() - workoutPrev.getDistance();
                            change *= (1.0 / workout.getDistance());
                            textViewGain1.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain1.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue2 = curView.findViewById(R.id.textViewValue2);
                    textViewValue2.setText(
                            workout.getAvgHeartRate() + " " + context.getString(R.string.heart_bpm));

                    TextView textViewGain2 = curView.findViewById(R.id.textViewGain2);
                    textViewGain2.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(yearWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change = workout.getAvgHeartRate() - workoutPrev.getAvgHeartRate();
                            change *= (1.0 / workout.getAvgHeartRate());
                            textViewGain2.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain2.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewValue3 = curView.findViewById(R.id.textViewValue3);
                    // The third column follows yearPaceMode.
                    if (yearPaceMode) {
                        textViewValue3.setText(
                                AppUtils.formatPaceText(workout.getAverageSpeed(), userPreferences.getSteps(), context, true, false, false, 1, false).toString());
                    } else {
                        textViewValue3.setText(
                                AppUtils.formatDuration(context, workout.getDuration()));
                    }

                    TextView textViewGain3 = curView.findViewById(R.id.textViewGain3);
                    textViewGain3.setText("");
                    if (i > 0) {
                        Workout workoutPrev = (Workout) findPreviousValid(yearWorkouts, i);
                        if (workoutPrev.isNoDuration()) {
                            continue;
                        } else {
                            double change;
                            if (yearPaceMode) {
                                change = workout.getAverageSpeed() - workoutPrev.getAverageSpeed();
                                change *= (1.0 / workout.getAverageSpeed());
                            } else {
                                change = workout.getDuration() - workoutPrev.getDuration();
                                change *= (1.0 / workout.getDuration());
                            }

                            textViewGain3.setText(AppUtils.formatChangeWithArrow(change * 100., "%"));
                            if (change < 0)
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            else
                                textViewGain3.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }

                    TextView textViewCounter = curView.findViewById(R.id.textViewCounter);
                    // Multi-workout months show the keyword summary; single workouts get their
                    // sport icon and display name.
                    if (workout.getAggregatedWorkoutCount() > 1) {
                        textViewCounter.setText(workout.getKeywordSummary(context));
                    } else {
                        Glide.with(context)
                                .load(workout.getSportIcon(context))
                                .into((AppCompatImageView) curView.findViewById(R.id.imageViewCounter));
                        textViewCounter.setText(workout.getDisplayName(context, false));
                    }

                    curView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The month's start time goes to the fragment's listener. What happens
                            // next is up to that listener.
                            statsFragment.getListener().onMonthChanged(workout.getStartTime());
                        }
                    });
                    cardBottomRows.addView(curView);
                }
            }
        });
    }

    /**
     * Sets the look of the year chart, the same way the other chart configurators do. Selecting a
     * bar passes that month's start time to onMonthChanged.
     */
    @Override
    public void updateChart(Context context, StatsWeekFragment statsFragment, CombinedChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null) {
                    Object d = e.getData();
                    if (d instanceof Workout) {
                        Workout w = (Workout) d;
                        // The start time comes from the entry's Workout data, the same value a row
                        // tap sends.
                        statsFragment.getListener().onMonthChanged(w.getStartTime());
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    // nearest earlier non-empty entry, or the entry itself when there is none
    public final Workout findPreviousValid(List weekWorkouts, int i) {
        // Scans backwards from the slot just before i. The parameter name says week, but the month
        // and year rows pass their own lists here too. For example, with i = 2 and slot 1
        // reporting isNoDuration, slot 0 is returned.
        for (int j = i - 1; j >= 0; j--) {
            if (!((Workout) weekWorkouts.get(j)).isNoDuration()) {
                return (Workout) weekWorkouts.get(j);
            }
        }

        // When i is 0, or every earlier slot reports isNoDuration, the entry at i itself is
        // returned. The callers then compute a change of 0 for it, unless it reports isNoDuration
        // itself.
        return (Workout) weekWorkouts.get(i);
    }

}
