/*
 * Turns raw step counts into derived values (an energy estimate and a distance in meters) from
 * user preferences and a StatsProvider, and keeps stored Day and WorkoutRecord step totals in step
 * with each other when steps are set, recounted or cleared. It also groups records into time
 * intervals, merges active intervals, builds hint badges that compare recent days with earlier
 * ones, with the goal and with streak data, and formats sums, averages and distance text. The
 * static converters all end in stepsToEnergy, which getDayEnergy, computeDistance and
 * formatDistance build on. setDaySteps, setRecordSteps and removeRecordSteps each change the
 * object first, then save it through a NotifyDb DAO, then queue a sync, then send a broadcast. The
 * only shared state is the lazily created singleton.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.os.BaseBundle;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutList;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;

import app.plugin.AppUtils;
import app.config2.Constants;
import app.model3.Badge;
import app.model3.Interval;
import app.sync.SyncManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Instance methods reach the database and sync singletons directly, so callers need nothing but a
 * Context and the data to act on.
 */
public class StepsHelper {

    /**
     * Set by getInstance on its first call and reused afterwards; because the field is public,
     * code elsewhere can also replace it.
     */
    public static StepsHelper instance;
    public final String logTag = this.getClass().getSimpleName();

    public static StepsHelper getInstance() {
        if (instance == null) {
            instance = new StepsHelper();
        }
        return instance;
    }

    /**
     * Starts from the mode-1 estimate for all steps. With includeWorkouts set, it then adjusts
     * that estimate once for each of the day's workouts. Example with a ready provider whose ratio
     * is 70: 10000 steps give 7000; a workout whose getActiveSeconds is 2000 and whose calories
     * are 300 gives 7000 - 1400 + 300 = 5900.
     */
    public static int getDayEnergy(Context context, long dayTime, int steps, boolean includeWorkouts) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int energy = stepsToEnergyDefault(steps, userPreferences);
        if (includeWorkouts) {
            // Replace the estimate for each workout's steps with the workout's own value
            for (Workout workout : WorkoutHelper.instance.getWorkoutsForDay(dayTime)) {
                // The cast applies to the whole sum, so any fraction from getCalories is cut off
                // after the subtraction and the addition.
                energy = (int) (energy - stepsToEnergyDefault(workout.getActiveSeconds(), userPreferences) + workout.getCalories(context));
            }
        }
        return energy;
    }

    /**
     * The day's distance in meters: the step estimate for the distance mode, with each workout's
     * steps counted at the workout's own distance instead, as getDayEnergy does.
     */
    public static int computeDistance(Context context, long dayTime, int steps, int goalmode) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int distance = stepsToEnergyCustom(steps, userPreferences, goalmode);
        // Unlike getDayEnergy, there is no flag here, so workouts for the day are always folded
        // in.
        for (Workout workout : WorkoutHelper.instance.getWorkoutsForDay(dayTime)) {
            distance = (int) (distance - stepsToEnergyCustom(workout.getActiveSeconds(), userPreferences, goalmode) + workout.getCalories(context));
        }
        return distance;
    }

    /**
     * A positive step length that is switched on wins over every mode: 10000 steps at a step
     * length of 75 give round(0.75 * 10000) = 7500. Otherwise the third argument is passed on as
     * the goal mode of stepsToEnergy, despite its name.
     */
    public static int stepsToEnergyCustom(int steps, UserPreferences userPreferences, int profileHeight) {
        if (userPreferences.isStepLengthEnabled() && userPreferences.getStepLength() > 0.0) {
            return (int) Math.round(userPreferences.getStepLength() / 100.0 * steps);
        } else {
            return stepsToEnergy(steps, userPreferences, profileHeight);
        }
    }

    /**
     * Mode 1 never takes the mode-4 branch, so the result is either the ready ratio or the
     * status-based factor.
     */
    public static int stepsToEnergyDefault(int steps, StatsProvider statsProvider) {
        return stepsToEnergy(steps, statsProvider, 1);
    }

    /**
     * getStatus is read as profileHeight. Mode 4 uses a reciprocal formula; otherwise a ready
     * provider scales by getProgressRatio / 100, and a provider that is not ready scales by status
     * * 0.414 / 100. Example: status 170, not ready, 10000 steps gives 10000 * 170 * 0.414 / 100 =
     * 7038.
     */
    public static int stepsToEnergy(int steps, StatsProvider statsProvider, int goalmode) {
        int profileHeight = statsProvider.getStatus();
        if (goalmode == 4) {
            // Example: status 170 gives a denominator of 2520 - 903.54 = 1616.46, so 10000 steps
            // give 16000000 / 1616.46, about 9898. The denominator stays positive only while the
            // status is below about 474; the cast truncates the result.
            return (int) (1.0 / (2520.0 - profileHeight * 13.5 * 0.393701) * steps * 1600.0);
        }

        if (statsProvider.isReady()) {
            return (int) (steps * (statsProvider.getProgressRatio() / 100.0));
        } else {
            return (int) (steps * profileHeight * 0.414 / 100.0);
        }
    }

    /**
     * Same scheme as stepsToEnergy, but the workout picks the branch. A null workout uses mode 1,
     * a positive getSpeedIndex replaces the step length (1000 steps at 80 give 800), and sport
     * type 4 takes the reciprocal formula.
     */
    public static int stepsToEnergyForWorkout(int steps, StatsProvider statsProvider, Workout workout) {
        if (workout == null) {
            return stepsToEnergy(steps, statsProvider, 1);
        }

        // Use the workout's own step length when it has one
        double stepLength = workout.getSpeedIndex();
        if (stepLength > 0.0) {
            return (int) Math.round(steps * stepLength / 100.0);
        }

        int profileHeight = statsProvider.getStatus();
        if (workout.getSportType() == 4) {
            return (int) (1.0 / (2520.0 - profileHeight * 13.5 * 0.393701) * steps * 1600.0);
        }

        if (statsProvider.isReady()) {
            return (int) (steps * (statsProvider.getProgressRatio() / 100.0));
        } else {
            return (int) (steps * profileHeight * 0.414 / 100.0);
        }
    }

    /**
     * Inverts the ready branch of stepsToEnergy: energy 7000 with ratio 70 gives round(7000 / 0.7)
     * = 10000. With a ratio of 0 the double division gives Infinity, which Math.round turns into
     * Long.MAX_VALUE before the int cast.
     */
    public static int energyToSteps(int energy, StatsProvider statsProvider, int goalmode) {
        return (int) Math.round(energy / (statsProvider.getProgressRatio() / 100.0));
    }

    /**
     * A null day returns false and writes nothing. Otherwise the new total replaces the old one,
     * is saved with the DAO insert, is queued for sync, and the same action string the other edit
     * methods use is broadcast.
     */
    public boolean setDaySteps(Day day, int steps, Context context) {
        if (day != null) {
            day.steps = steps;
            NotifyDb.getInstance().getDayDao().insert(day);
            SyncManager.getInstance().queueSync(day);

            AppUtils.sendBroadcast(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            return true;
        }
        return false;
    }

    public boolean setRecordSteps(WorkoutRecord workoutRecord, int steps, Context context) {
        if (workoutRecord != null) {
            // The delta must be taken before setSteps overwrites the old value. Example: a record
            // going from 500 to 800 steps moves its day from 6000 to 6300.
            int stepDelta = steps - workoutRecord.steps;
            workoutRecord.setSteps(steps);
            NotifyDb.getInstance().getRecordDao().insert(workoutRecord);

            final Day day = workoutRecord.getDay();
            day.steps += stepDelta;
            NotifyDb.getInstance().getDayDao().insert(day);
            SyncManager.getInstance().queueSync(day);

            AppUtils.sendBroadcast(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            return true;
        }
        return false;
    }

    /**
     * A zero on either side returns 0 before dividing. Otherwise float division is truncated and
     * capped at 100: 4500 of 6000 gives 75, and 9000 of 6000 gives 150, which is capped to 100.
     * Negative values are not clamped.
     */
    public int percentOf(int value, int total) {
        if (value == 0 || total == 0) {
            return 0;
        }

        return Math.min(100, (int) (value * 100f / total));
    }

    /**
     * For every stored day it re-sums the day's records from DayStore. Only a day whose stored
     * total differs is rewritten, with its active and intensive minute counts rebuilt from the
     * same records, then saved and queued for sync. No broadcast is sent.
     */
    public void recalculateDayStats(final Context context) {
        final List<Day> days = NotifyDb.getInstance().getDayDao().getAll();
        for (Day day : days) {
            final DayStore dayStore = DayStore.INSTANCE;
            final List<Record> records = dayStore.getRecordsForDay(day.getTimeMillis());
            final int steps = dayStore.sumSteps(records);
            if (day.steps != steps) {
                int activeTime = 0;
                int activeTimeHigh = 0;

                // Starting at 0 lets the first record with a timestamp of at least 60000 ms always
                // count.
                long lastStepTime = 0L;
                // Count at most one record per minute
                for (Record record : records) {
                    // The gap is measured from the last counted record, not from the one just
                    // before. Records at 10:00:00, 10:00:30 and 10:01:05 count the first and third
                    // only; the skipped record's steps do not affect either minute count.
                    if (record.getTimestamp() - lastStepTime >= 60000L) {
                        lastStepTime = record.getTimestamp();

                        // A counted minute with 90 or more steps passes both thresholds, so
                        // intensive minutes are always a subset of active minutes.
                        if (record.getSteps() >= 30) {
                            activeTime++;
                        }
                        if (record.getSteps() >= 90) {
                            activeTimeHigh++;
                        }
                    }
                }

                day.steps = steps;
                day.activeMinutes = activeTime;
                day.intensiveMinutes = activeTimeHigh;
                NotifyDb.getInstance().getDayDao().insert(day);
                SyncManager.getInstance().queueSync(day);
            }
        }
    }

    /**
     * Loads records in the range, turns them into rows and hands them to WorkoutExporter. Any
     * exception from the export is printed and shown as a failure toast instead of reaching the
     * caller.
     */
    public void exportRecordsToFile(Context context, long dateFrom, long dateTo, boolean emailExport, String exportFileName) {
        final List<WorkoutRecord> records = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(dateFrom, dateTo);

        final List<Object[]> exportData = buildExportRows(context, records);

        try {
            WorkoutExporter workoutExporter = new WorkoutExporter();
            workoutExporter.export(context, exportData, emailExport, exportFileName);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, context.getString(R.string.failed));
        }
    }

    /**
     * Exports without email, to the default file name from Constants.
     */
    public void exportRange(Context context, long dateFrom, long dateTo) {
        exportRecordsToFile(context, dateFrom, dateTo, false, Constants.defaultExportFileName);
    }

    /**
     * Exactly one header row comes first, then one row per record, with its four columns in the
     * same order as the header labels.
     */
    private List<Object[]> buildExportRows(Context context, List<WorkoutRecord> records) {
        final List<Object[]> exportData = new ArrayList<>();

        // Add header
        exportData.add(new Object[]{context.getString(R.string.main_steps_export_column_steps), context.getString(R.string.main_export_column_timestamp), context.getString(R.string.main_export_column_date), context.getString(R.string.main_export_column_time)});

        // Add data rows
        for (WorkoutRecord record : records) {
            // Values stay typed objects, so how they are shown in the file is up to
            // WorkoutExporter.
            exportData.add(new Object[]{record.getSteps(), record.getTime(), record.getShortDate(context), record.getFullDate(context)});
        }

        return exportData;
    }

    public int sumCaloriesInRange(Context context, long timestampFrom, long timestampTo) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Widen the range to whole minutes
        long from = timestampFrom - timestampFrom % 60000L;
        // The end always moves up by a full minute, even on a boundary. Example: 10:03:25 to
        // 10:07:10 becomes 10:03:00 to 10:08:00, and an end of 10:07:00 also becomes 10:08:00.
        long to = timestampTo - timestampTo % 60000L + 60000L;
        int totalCalories = 0;
        for (WorkoutRecord record : NotifyDb.getInstance().getRecordQuery().getRecordsBetween(from, to)) {
            totalCalories += record.getCalories(context, userPreferences.getCaloriesSetting());
        }
        return totalCalories;
    }

    /**
     * The record is not null-checked; its old steps are saved before zeroing so the day can be
     * reduced by exactly that amount. The record is kept with 0 steps, not deleted, and the method
     * always returns true.
     */
    public boolean removeRecordSteps(Context context, WorkoutRecord record) {
        int recordSteps = record.steps;
        final Day day;

        record.steps = 0;

        NotifyDb.getInstance().getRecordDao().insert(record);

        day = record.getDay();
        day.steps -= recordSteps;
        NotifyDb.getInstance().getDayDao().insert(day);
        SyncManager.getInstance().queueSync(day);

        AppUtils.sendBroadcast(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
        return true;
    }

    /**
     * Runs on a new thread so the caller is not blocked. Each removal broadcasts on its own, and
     * one more broadcast and a done toast follow once every record in the range has been handled.
     */
    public void removeRecordsInRange(final Context appContext, final long timestampFrom, final long timestampTo) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WorkoutRecord> records = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(timestampFrom, timestampTo);
                for (WorkoutRecord record : records) {
                    removeRecordSteps(appContext, record);
                }
                AppUtils.sendBroadcast(appContext, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                AppUtils.showToast(appContext, appContext.getString(R.string.done));
            }
        });
        t.start();
    }

    /**
     * An empty list returns an empty result. Otherwise the first record's time opens the first
     * interval and totals add up record by record.
     */
    public List<Interval> groupByTimeGap(Context context, List<WorkoutRecord> workoutRecords) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        final List<Interval> result = new ArrayList<>();
        long startedTime = 0L;

        int totalSteps = 0;
        int totalCalories = 0;
        int totalCaloriesFromSteps = 0;

        if (workoutRecords.size() > 0) {
            startedTime = workoutRecords.get(0).getTime();
            totalSteps = workoutRecords.get(0).getSteps();
            totalCalories = workoutRecords.get(0).getCalories(context, userPreferences.getCaloriesSetting());
            totalCaloriesFromSteps = workoutRecords.get(0).getCaloriesFromSteps(context);
        }

        // Every record, including the one that closes an interval, is added to the open interval's
        // totals before the gap check.
        for (WorkoutRecord workoutRecord : workoutRecords) {
            totalSteps += workoutRecord.getSteps();
            totalCalories += workoutRecord.getCalories(context, userPreferences.getCaloriesSetting());
            totalCaloriesFromSteps += workoutRecord.getCaloriesFromSteps(context);

            // Close the interval once it spans more than 590 seconds
            if (workoutRecord.getTime() - startedTime > 590000L) {
                // Example: an interval opened at 10:00:00 stays open at 10:09:50 (590 s) and
                // closes at a record at 10:10:00 (600 s). The next interval then starts at
                // 10:10:00 with zeroed totals.
                result.add(new Interval(context, startedTime, workoutRecord.getTime(), totalSteps, totalCalories, totalCaloriesFromSteps));
                startedTime = workoutRecord.getTime();
                totalCaloriesFromSteps = 0;
                totalSteps = 0;
                totalCalories = 0;
            }
        }

        // For a non-empty list the final interval is always added, ending at the last record's
        // time, so the result holds at least one interval.
        if (workoutRecords.size() > 0) {
            final WorkoutRecord lastRecord = workoutRecords.get(workoutRecords.size() - 1);
            result.add(new Interval(context, startedTime, lastRecord.getTime(), totalSteps + lastRecord.getSteps(), lastRecord.getCalories(context, userPreferences.getCaloriesSetting()) + totalCalories, totalCaloriesFromSteps + lastRecord.getCaloriesFromSteps(context)));
        }

        return result;
    }

    /**
     * Fewer than two summaries, or null, give an empty list. Runs of intervals with steps are
     * joined into one Interval; a single zero-step interval between two active ones is bridged,
     * and the group carries on.
     */
    public List<Interval> mergeActiveSummaries(Context context, List<Interval> summaries) {
        final List<Interval> result = new ArrayList<>();

        // Totals are seeded from the first summary, but startedTime is set only inside the loop,
        // from index 1 on.
        if (summaries != null && summaries.size() > 1) {
            int steps = summaries.get(0).getSteps();
            int heartrate = summaries.get(0).getHeartRate();
            int calories = summaries.get(0).getCalories();

            long startedTime = 0L;

            for (int i = 1; i < summaries.size(); i++) {
                final Interval currSum = summaries.get(i);
                final Interval prevSum = summaries.get(i - 1);
                Interval nextSum;
                if (i < summaries.size() - 1) {
                    nextSum = summaries.get(i + 1);
                } else {
                    nextSum = null;
                }

                Interval secondNextSum = null;
                if (i < summaries.size() - 2) {
                    secondNextSum = summaries.get(i + 2);
                }

                steps += currSum.getSteps();
                heartrate += currSum.getHeartRate();
                calories += currSum.getCalories();

                // An interval with positive steps opens a group if none is open (startedTime 0)
                // and otherwise extends it. Zero-step intervals either bridge or close.
                if (currSum.getSteps() > 0) {
                    // new group starts
                    if (startedTime == 0L) {
                        startedTime = currSum.getStartMillis();
                    }
                } else if ((currSum.getSteps() != 0 || nextSum == null || nextSum.getSteps() <= 0) && steps > 0) {
                    // an inactive interval not directly followed by activity ends the group
                    result.add(new Interval(context, startedTime, prevSum.getEndMillis(), steps, heartrate, calories));

                    // Example with steps 0, 50, 0, 70, 0, 0: index 1 opens at its start, the zero
                    // at index 2 is bridged because 70 follows, and index 4 closes the group with
                    // 120 steps ending at index 3's end.
                    startedTime = 0L;
                    steps = 0;
                    heartrate = 0;
                    calories = 0;
                }
            }

            // A group still open after the last summary is closed at that summary's end time.
            if (steps > 0) {
                final Interval lastSum = summaries.get(summaries.size() - 1);
                result.add(new Interval(context, startedTime, lastSum.getEndMillis(), steps, heartrate, calories));
            }
        }
        return result;
    }

    /**
     * Needs at least two entries; the last entry is treated as the most recent day and the one
     * before it as the day before. Each text tries the main string resource first and falls back
     * to the local_ variant if formatting throws.
     */
    public List<Badge> buildStepGoalHints(final Context context, List<WorkoutList> mainDataRecords) {
        final List<Badge> result = new ArrayList<>();

        if (mainDataRecords.size() > 1) {
            final UserPreferences userPreferences = UserPreferences.getInstance(context);
            // Check boost
            long boostEndTime = ApplicationMC.boostEndTime;
            // Shown only while the boost end time is still in the future. Remaining whole minutes
            // are rounded with roundToTens, written in minutes up to 60 and as a formatted
            // duration above that.
            if (boostEndTime > 0 && boostEndTime > System.currentTimeMillis()) {
                int diff = AppUtils.roundToTens((int) ((ApplicationMC.boostEndTime - System.currentTimeMillis()) / 60000));
                String text = "";
                if (diff <= 60) {
                    text = diff + context.getString(R.string.minutes).toLowerCase();
                } else {
                    text = AppUtils.formatDuration(context, diff);
                }

                String yay;
                try {
                    yay = String.format(context.getString(R.string.steps_goal_hint4), " " + ApplicationMC.boostValue, text);
                } catch (Exception ex) {
                    yay = String.format(context.getString(R.string.local_steps_goal_hint4), " " + ApplicationMC.boostValue, text);
                }
                // The badge flag is set when fewer than 120 rounded minutes remain.
                result.add(new Badge(diff < 120 ? true : false, ApplicationMC.boostValue, yay));
            }

            final WorkoutList lastDaySummary = mainDataRecords.get(mainDataRecords.size() - 1);
            final WorkoutList penultDaySummary = mainDataRecords.get(mainDataRecords.size() - 2);

            // Passes at 18:00 or later, or when the last day has reached 80% of the day before.
            // Example: before 18:00 with 10000 the day before, 8000 passes and 7000 does not.
            boolean isCurrTimeOK = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 18 || lastDaySummary.getSteps() + penultDaySummary.getSteps() * 0.2f >= penultDaySummary.getSteps() ? true : false;

            // The day-to-day and average badges appear only when the last entry is today; a
            // difference that rounds to zero adds no badge.
            if (AppUtils.isSameDay(System.currentTimeMillis(), lastDaySummary.getTime()) && isCurrTimeOK) {
                int diff = AppUtils.roundToHundreds(lastDaySummary.getSteps() - penultDaySummary.getSteps());
                if (diff != 0) {
                    String text = "";
                    try {
                        // String.format is static, so calling it through text does not depend on
                        // text's contents.
                        text = text.format(context.getString(R.string.steps_goal_hint1), AppUtils.formatSignedChange(diff));
                    } catch (Exception ex) {
                        text = text.format(context.getString(R.string.local_steps_goal_hint1), AppUtils.formatSignedChange(diff));
                    }
                    result.add(new Badge(diff >= 0, diff, text));
                }

                int i = 0;
                double sumSteps = 0.0;
                int avegareSteps = 0;
                // Average of all days but the last
                for (WorkoutList wl : mainDataRecords) {
                    // The loop skips the last entry, so the average covers only the earlier days.
                    if (i < (mainDataRecords.size() - 1)) {
                        sumSteps += wl.getSteps();
                    }
                    i++;
                }

                // The divisor is at least 1 because of the size check above. Example: earlier days
                // of 6000 and 8000 average 7000, so 9000 today gives +2000.
                avegareSteps = (int) ((sumSteps * 1.0) / (mainDataRecords.size() - 1));
                int data1Average = lastDaySummary.getSteps() - avegareSteps;
                data1Average = AppUtils.roundToHundreds(data1Average);
                String text2 = "";
                try {
                    text2 = text2.format(context.getString(R.string.steps_goal_hint2), AppUtils.formatSignedChange(data1Average));
                } catch (Exception ex) {
                    text2 = text2.format(context.getString(R.string.local_steps_goal_hint2), AppUtils.formatSignedChange(data1Average));
                }
                result.add(new Badge(data1Average >= 0, data1Average, text2));
            }

            // Goal
            int goal = userPreferences.getStepsGoal();
            int daysMatchingGoal = 0;
            // All entries, today included, are checked against the current goal.
            for (WorkoutList wl : mainDataRecords) {
                if (wl.getSteps() >= goal) {
                    daysMatchingGoal++;
                }
            }
            // Integer division sets the bar: 7 entries need 3 goal days, and 8 need 4.
            boolean goalMoage = daysMatchingGoal >= mainDataRecords.size() / 2 ? true : false;
            String text3 = "";
            try {
                text3 = text3.format(context.getString(R.string.steps_goal_hint3), String.valueOf(daysMatchingGoal + "/" + mainDataRecords.size()));
            } catch (Exception ex) {
                text3 = text3.format(context.getString(R.string.local_steps_goal_hint3), String.valueOf(daysMatchingGoal + "/" + mainDataRecords.size()));
            }
            result.add(new Badge(goalMoage, daysMatchingGoal, text3));

            // Compare with the previous seven days
            final List<WorkoutList> allLastWeekDays = DayStore.INSTANCE.getRecentDays(context, System.currentTimeMillis() - 604800000L, 7);
            // The skip at index 0 drops the first entry and keeps the rest, today included. They
            // are compared with the seven days DayStore returns starting 604800000 ms (seven days)
            // ago.
            int i = 0;
            int lastWeekSteps = 0;
            for (WorkoutList wl : mainDataRecords) {
                if (i > 0) {
                    lastWeekSteps += wl.getSteps();
                }
                i++;
            }
            int data1 = 0;
            for (WorkoutList day : allLastWeekDays) {
                data1 += day.getSteps();
            }
            String text5 = "";
            try {
                text5 = text5.format(context.getString(R.string.steps_goal_hint5), AppUtils.formatSignedChange(AppUtils.roundToHundreds(lastWeekSteps - data1)));
            } catch (Exception ex) {
                text5 = text5.format(context.getString(R.string.local_steps_goal_hint5), AppUtils.formatSignedChange(AppUtils.roundToHundreds(lastWeekSteps - data1)));
            }
            // The flag and value use the raw difference, while the text uses it rounded to
            // hundreds.
            result.add(new Badge(lastWeekSteps >= data1, lastWeekSteps - data1, text5));

            // Streak
            final BaseBundle appVars = DayStore.INSTANCE.getDayStreakBundle(context);
            // A missing bundle skips both streak badges; each streak gets a badge only when
            // nonzero, with its flag set above 6.
            if (appVars != null) {
                int streak = appVars.getInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                appVars.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
                appVars.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
                int lastStreak = appVars.getInt("6a3874b5-bfde-4e45-b248-844dc407264a");
                String streakText;
                if (streak != 0) {
                    try {
                        streakText = String.format(context.getString(R.string.steps_goal_streak), String.valueOf(streak));
                    } catch (Exception ex) {
                        streakText = String.format(context.getString(R.string.local_steps_goal_streak), String.valueOf(streak));
                    }
                    result.add(new Badge(streak > 6, streak, streakText));
                }
                if (lastStreak != 0) {
                    try {
                        streakText = String.format(context.getString(R.string.steps_goal_streak_last), String.valueOf(lastStreak));
                    } catch (Exception ex) {
                        streakText = String.format(context.getString(R.string.local_steps_goal_streak_last), String.valueOf(lastStreak));
                    }
                    result.add(new Badge(lastStreak > 6, lastStreak, streakText));
                }
            }
        }

        return result;
    }

    /**
     * Only days with positive steps add to the totals and the divisor. Example: 8000, 0 and 6000
     * average to 7000 over two days. The time comes from the first day even if it is skipped, and
     * with no counted days the other fields keep their defaults.
     */
    public WorkoutList averageDaySummary(Context context, List<Day> records) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);

        int totalSteps = 0;
        int totalDaysCount = 0;
        int totalCalories = 0;
        int totalMeters = 0;

        final WorkoutList summary = new WorkoutList();

        if (records.size() > 0) {
            summary.setTime(records.get(0).getTimeMillis());
        }

        for (Day day : records) {
            if (day.getSteps() > 0) {
                totalSteps += day.getSteps();
                totalCalories += day.getCaloriesFor(context, userPreferences.isCaloriesFromSteps(), userPreferences.isStepsOverallEnabled());
                totalMeters += day.getDistance(context);
                totalDaysCount++;
            }
        }

        if (totalDaysCount > 0) {
            summary.setSteps(Math.round(totalSteps * 1f / totalDaysCount));
            summary.calories = Math.round(totalCalories * 1f / totalDaysCount);
            summary.distance = Math.round(totalMeters * 1f / totalDaysCount);
        }

        return summary;
    }

    /**
     * Unlike averageDaySummary, every day is added, zero-step days included, and the totals are
     * stored without dividing.
     */
    public WorkoutList sumDaySummary(Context context, List<Day> records) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        int totalSteps = 0;
        int totalCalories = 0;
        int totalMeters = 0;

        final WorkoutList summary = new WorkoutList();

        if (records.size() > 0) {
            summary.setTime(records.get(0).getTimeMillis());
        }

        for (Day day : records) {
            totalSteps += day.getSteps();
            totalCalories += day.getCaloriesFor(context, userPreferences.isCaloriesFromSteps(), userPreferences.isStepsOverallEnabled());
            totalMeters += day.getDistance(context);
        }
        summary.setSteps(totalSteps);
        summary.calories = totalCalories;
        summary.distance = totalMeters;

        return summary;
    }

    /**
     * The calories argument is used as a distance in meters; when it is 0 it is worked out from
     * the steps with stepsToEnergyCustom and the given mode.
     */
    public String formatDistance(Context context, int steps, int goalmode, int calories) {
        final UserPreferences userPreferences = UserPreferences.getInstance(context);

        if (userPreferences == null) {
            return "";
        }

        if (calories == 0) {
            calories = stepsToEnergyCustom(steps, userPreferences, goalmode);
        }

        // A value of 1 from getSteps selects miles; kilometers are multiplied by 0.621371.
        boolean miles = (userPreferences.getSteps() == 1);
        float distance = miles ? calories / 1000f * 0.621371f : calories / 1000f;

        DecimalFormat decimalFormat;
        // A distance below 100 m gives two decimals, below 1000 m one, and anything else none.
        if (calories < 100) {
            // The thresholds test the meter value, not the converted number, so miles get the same
            // precision rule. Example: 1234 m in kilometers, with the format "#0", gives "1".
            decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(AppUtils.getAppLocale(context)));
        } else if (calories < 1000) {
            decimalFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(AppUtils.getAppLocale(context)));
        } else {
            decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(AppUtils.getAppLocale(context)));
        }

        // The decimal symbols come from the app locale, not the device default.
        String result = decimalFormat.format(distance);
        // Drop trailing zeros after the decimal point
        while (result.contains(".") && result.endsWith("0")) {
            // Together with the next check this trims text such as "0.00" down to "0"; it only
            // acts when the formatted text contains a period.
            result = result.substring(0, result.length() - 1);
        }
        if (result.endsWith(".")) {
            result = result.substring(0, result.length() - 1);
        }

        // The number and the unit name are joined by a single space.
        return result + " " + context.getString(miles ? R.string.unit_miles_fullname : R.string.unit_km_fullname);
    }

    /**
     * Only records with positive steps count, and the integer division truncates. Example: 100, 0
     * and 250 give 350 / 2 = 175. The time comes from the first record even if its steps are zero.
     */
    public WorkoutList averageRecordSummary(List<WorkoutRecord> records) {
        int sumSteps = 0;
        int sumTimesteps = 0;
        final WorkoutList result = new WorkoutList();

        if (records.size() > 0) {
            result.setTime(records.get(0).time);
        }
        for (Record day : records) {
            if (day.getSteps() > 0) {
                sumSteps += day.getSteps();
                sumTimesteps++;
            }
        }

        // With no positive records the step field of the result is never set.
        if (sumTimesteps > 0) {
            result.setSteps(sumSteps / sumTimesteps);
        }
        return result;
    }
}
