/*
 * Computes daily calorie figures for display and export: a target from the user's body data,
 * per-day balances that fold in workouts clipped to the day, averages and sums across days, and
 * export rows. A Day passes through toTotals into computeDayBalance, or computeTodayBalance for
 * the current day, and the resulting CalorieBalance becomes a DaySummary. Lists of DaySummary are
 * then averaged, summed, or turned into rows by buildExportRows and written by WorkoutExporter.
 * The class has no instance fields; its inputs come from the UserPreferences, NotifyDb and
 * StatsRepository singletons.
 */
package com.xiaomi.helper;

import android.content.Context;

import app.config2.AppConfig;
import app.health2.DayDao;
import app.plugin.AppUtils;
import app.model3.DaySummary;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutList;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import model.PeriodStats;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DayStatsHelper {
    /**
     * Shared instance returned by getInstance; it is public and not final, so other code can
     * replace it.
     */
    public static DayStatsHelper INSTANCE = new DayStatsHelper();

    public static DayStatsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps one day's calories in a PeriodStats so single days and multi-day ranges share one
     * type; a day with 1800 calories gets 1800 as average, max, min and sum.
     */
    public PeriodStats createDaySummary(Context context, Day day) {
        PeriodStats stat = new PeriodStats(day.getTimeMillis());
        stat.setAverage(day.getCalories());
        stat.setMax(day.getCalories());
        stat.setMin(day.getCalories());
        stat.setSum(day.getCalories());
        return stat;
    }

    /**
     * Chooses the calorie unit label from the preference read through getRetryCount. A value of 0
     * uses unit_cal, and any other value indexes calories_unit_array. An index outside the array,
     * or any failure reading it, falls back to unit_cal, and a null context gives an empty string.
     */
    public static String getCaloriesUnit(Context context){
        if(context == null)
            return "";
        UserPreferences prefs = UserPreferences.getInstance(context);
        final int caloriesUnit = prefs.getRetryCount();
        String unit;
        if (caloriesUnit == 0){
            unit = context.getString(R.string.unit_cal);
        } else {
            try {
                String [] arrayUnit = context.getResources().getStringArray(R.array.calories_unit_array);
                unit = arrayUnit[caloriesUnit];
            } catch (Exception e){
                unit = context.getString(R.string.unit_cal);
            }
        }
        return unit;
    }

    /**
     * Returns calculateCalorieTarget but replaces any target above 3000 with 2000, so 3200 becomes
     * 2000 while 3000 is kept. Values at or below 3000, negatives included, pass through
     * unchanged.
     */
    public int getDailyGoal(Context context){
        int goal = calculateCalorieTarget(context);
        if(goal > 3000){
            goal = 2000;
        }
        return goal;
    }

    // Formula is chosen by the user's preference; the default branch is used for any other value
    public final int calculateCalorieTarget(Context context) {
        // Every formula is truncated toward zero by the int cast. Cases 1, 2 and default choose
        // their coefficient set by isGEnabled, while cases 3 and 4 use only the lean mass from
        // WeightCalculator. Example for case 2 with isGEnabled false, weight 70, height 175 and
        // getDayCount 30: 700 + 1093.75 - 150 + 5 = 1648.75, which becomes 1648.
        UserPreferences prefs = UserPreferences.getInstance(context);
        int targetCalories;
        switch (prefs.getCalorieFormula()) {
            case 1:
                if (prefs.isGEnabled()) {
                    targetCalories = (int) (447.593 + (9.247 * prefs.getWeightForUnit(context)) + (3.098 * prefs.getHeight()) - (4.330 * prefs.getDayCount()));
                } else {
                    targetCalories = (int) (88.362 + (13.397 * prefs.getWeightForUnit(context)) + (4.799 * prefs.getHeight()) - (5.677 * prefs.getDayCount()));
                }
                break;
            case 2:
                if (prefs.isGEnabled()) {
                    targetCalories = (int) ((10.0 * prefs.getWeightForUnit(context)) + (6.25 * prefs.getHeight()) - (5 * prefs.getDayCount()) - 161);
                } else {
                    targetCalories = (int) ((10.0 * prefs.getWeightForUnit(context)) + (6.25 * prefs.getHeight()) - (5 * prefs.getDayCount()) + 5);
                }
                break;
            case 3:
                // With a lean mass of 50 this gives 370 + 1080 = 1450; case 4 with the same input
                // gives 500 + 1100 = 1600.
                targetCalories = (int) (370 + (21.6 * WeightCalculator.getInstance().estimateLeanMass(prefs, prefs.getWeightDisplayValue())));
                break;
            case 4:
                targetCalories = (int) (500 + (22.0 * WeightCalculator.getInstance().estimateLeanMass(prefs, prefs.getWeightDisplayValue())));
                break;
            default:
                if (prefs.isGEnabled()) {
                    targetCalories = (int) (655 + (9.6 * prefs.getWeightForUnit(context)) + (1.8 * prefs.getHeight()) - (4.7 * prefs.getDayCount()));
                } else {
                    targetCalories = (int) (66 + (13.7 * prefs.getWeightForUnit(context)) + (5 * prefs.getHeight()) - (6.8 * prefs.getDayCount()));
                }
        }
        return targetCalories;
    }

    /**
     * The number of days with positive calories, the days averageCalories counts as active.
     */
    public int countActiveDays(List<Day> list){
        int activeDay = 0;
        for (Day day : list) {
            if(day.getCalories() > 0){
                activeDay ++;
            }
        }
        return activeDay;
    }

    /**
     * Only days with positive calories add to both the sum and the divisor, so zero or negative
     * days do not pull the average down. A list with no such day, or an empty list, returns 0.
     */
    public int averageCalories(List<Day> list){
        int calories = 0;
        int activeDay = 0;
        for (Day day : list) {
            if(day.getCalories() > 0){
                calories += day.getCalories();
                activeDay ++;
            }
        }

        // calories / activeDay is integer division and runs before Math.round, so the result is
        // truncated: 1000 and 1501 over 2 days give 1250, not 1251.
        calories = activeDay > 0 ? Math.round(calories / activeDay) : 0;
        return calories;
    }

    /**
     * Averages each energy component over the summaries whose total energy is positive. A summary
     * with a zero or negative total is skipped for all four fields, even when some of its
     * components are nonzero. With no qualifying summary, the DaySummary is returned just as its
     * no-argument constructor made it.
     */
    public DaySummary averageTotals(List<DaySummary> summaries){
        DaySummary summary = new DaySummary();
        int dayActive = 0;
        int restingEnergy = 0;
        int bonusEnergy = 0;
        int totalEnergy = 0;
        int activeDay = 0;
        for (DaySummary day : summaries){
            if(day.getTotalEnergy() > 0){
                dayActive    += day.getActiveEnergy();
                restingEnergy += day.getRestEnergy();
                bonusEnergy += day.getBonusEnergy();
                totalEnergy += day.getTotalEnergy();
                activeDay ++;
            }
        }

        if(activeDay > 0) {
            // All four divisions are integer divisions and truncate, so totals of 2000 and 2001
            // over 2 days give 2000.
            summary.setActiveEnergy((int)dayActive / activeDay);
            summary.setRestEnergy(restingEnergy / activeDay);
            summary.setBonusEnergy((int) bonusEnergy / activeDay);
            summary.setTotalEnergy(totalEnergy / activeDay);
        }

        return summary;
    }

    /**
     * Uses the same positive-total filter as averageTotals but returns plain sums; empty or
     * all-zero input sets all four fields to 0.
     */
    public DaySummary sumTotals(List<DaySummary> summaries){
        DaySummary summary = new DaySummary();
        int dayActive = 0;
        int restingEnergy = 0;
        int bonusEnergy = 0;
        int totalEnergy = 0;
        for (DaySummary day : summaries){
            if(day.getTotalEnergy() > 0){
                dayActive += day.getActiveEnergy();
                restingEnergy += day.getRestEnergy();
                bonusEnergy += day.getBonusEnergy();
                totalEnergy += day.getTotalEnergy();
            }
        }

        summary.setActiveEnergy(dayActive);
        summary.setRestEnergy(restingEnergy);
        summary.setBonusEnergy(bonusEnergy);
        summary.setTotalEnergy(totalEnergy);

        return summary;
    }

    /**
     * Adds the calories field of every record with no filtering, negatives included; an empty list
     * gives 0.
     */
    public static int sumWorkoutCalories(List<WorkoutRecord> summaries){
        int dayActive = 0;
        for (WorkoutRecord day : summaries) {
            dayActive += day.calories;
        }
        return dayActive;
    }

    public void exportDays(Context context, List<DaySummary> records){
        // A null context or list returns silently, before any rows are built or a file is written.
        if(context == null || records == null)
            return;
        List<Object[]> other = buildExportRows(context, records);
        String fileName = AppConfig.CALORIES_EXPORT_NAME;
        // Any exception from the exporter is shown to the user as a message and does not propagate
        // to the caller.
        try {
            WorkoutExporter exporter = new WorkoutExporter();
            exporter.export(context, other,  false, fileName);
        }
        catch (Exception e) {
            AppUtils.showMessage(context, e.getMessage());
        }
    }

    public final List<Object[]> buildExportRows(Context context, List<DaySummary> summaries) {
        List<Object[]> other = new ArrayList<>();
        // The first row is the header with six localized column names; every later row holds six
        // cells in the same positions as these headers.
        other.add(new Object[]{context.getString(R.string.main_export_column_timestamp), context.getString(R.string.main_export_column_date), context.getString(R.string.calories_bmr), (context.getString(R.string.steps) + "_" + context.getString(R.string.home_calories)).toLowerCase(), context.getString(R.string.workouts) + "_" + context.getString(R.string.home_calories).toLowerCase(), context.getString(R.string.total)});
        // The date column uses the medium style in the locale of the resources configuration, so
        // its text changes with that locale.
        DateFormat dateFormat = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        for (DaySummary daySummary : summaries) {
            Date date = new Date(daySummary.getTimestamp());
            // The timestamp is written raw as a long beside its formatted date, followed by
            // active, rest, bonus and total energy.
            other.add(new Object[]{daySummary.getTimestamp(), dateFormat.format(date), daySummary.getActiveEnergy(), daySummary.getRestEnergy(), daySummary.getBonusEnergy(), daySummary.getTotalEnergy()});
        }
        return other;
    }

    /**
     * Converts each Day in order through toTotals, so the result has the same length and order as
     * records.
     */
    public List<DaySummary> toTotalsList(Context c, List<Day> records){
        List<DaySummary> list = new ArrayList<>();
        for (Day day : records){
            list.add(toTotals(c, day));
        }
        return list;
    }

    /**
     * Passes goal, remaining and burned from the balance to the DaySummary constructor in that
     * order; intake and dayTotal are not carried over. convertEnergyToKcal then adjusts the stored
     * energy using context.
     */
    public DaySummary toTotals(Context context, Day day){
        long dayTime = day.getTimeMillis();
        CalorieBalance balance = computeDayBalance(context, dayTime, day);
        DaySummary dayActivity = new DaySummary(dayTime, balance.goal, balance.remaining, balance.burned);
        dayActivity.convertEnergyToKcal(context);
        return dayActivity;
    }
    
    /**
     * Mutable result of computeDayBalance and computeTodayBalance; every field starts at 0 and
     * stays 0 when preferences or context are missing.
     */
    public static class CalorieBalance {
        public int goal;
        public int intake;
        public int remaining;
        public int burned;
        public int dayTotal;
    }

    /**
     * Walks back one calendar day per step from referenceTime and returns count entries, newest
     * first; a count of 0 or less returns an empty list.
     */
    public ArrayList<PeriodStats> getRecentDays(Context c, long referenceTime, int count){
        ArrayList<PeriodStats> stats = new ArrayList<>();
        Calendar base = new GregorianCalendar();
        base.setTimeInMillis(referenceTime);

        for (int offset = 0; offset < count; offset++) {
            stats.add(createDaySummary(c, StatsRepository.instance.getDayAt(base.getTimeInMillis())));
            // Calendar.add carries across month and year boundaries and keeps the time of day, so
            // each lookup uses the same clock time on the previous day.
            base.add(Calendar.DAY_OF_YEAR, -1);
        }
        return stats;
    }

    /**
     * Handles any day other than today. The goal is the full daily goal, intake and remaining
     * start from getCaloriesFor, and each workout then subtracts its step calories from remaining
     * and adds its own calories to burned.
     */
    public CalorieBalance computeDayBalance(Context context, long dayTime, Day day){
        Date dateToday = new Date();

        // dayTime must equal exactly the value AppUtils.getDayStart gives for now; any other
        // timestamp within today takes the past-day path below.
        if(dayTime == AppUtils.getDayStart(dateToday.getTime())){
            return computeTodayBalance(context);
        }
         CalorieBalance daySummary = new CalorieBalance();

        UserPreferences prefs = UserPreferences.getInstance(context);
        // Returns the all-zero balance when preferences or context are missing.
        if(prefs == null || context == null){
            return daySummary;
        }

        daySummary.goal = getDailyGoal(context);
        daySummary.remaining = daySummary.intake = day.getCaloriesFor(context, prefs.getCaloriesSetting(), false);
        // dayTotal keeps the raw calories field of the Day and is not clamped later.
        daySummary.dayTotal = day.calories;

        long targetTime = AppUtils.getDayEnd(dayTime);

        // The query runs one day past the day end so that workouts that start inside the day but
        // finish after it are fetched; the loop then drops those that start at or after
        // targetTime.
        List<Workout> workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(dayTime, targetTime + 24 * 3600 * 1000);
        for (Workout workout : workouts){
            // Step calories and workout calories are first computed for the whole workout; the
            // branches below scale them down to the part that falls inside the day.
            int steps    = StepsHelper.getInstance().sumCaloriesInRange(context, workout.getStartTime(), workout.getEndTime());
            int calories = workout.getCalories(context);
            if(workout.getStartTime() >= targetTime){
                continue;
            }
            else if(workout.getStartTime() >= dayTime && workout.getEndTime() <= targetTime) {

            }// start in window, end out of bounds
            else if(workout.getStartTime() >= dayTime && workout.getEndTime() > targetTime){
                // The scale is the in-day share of the workout's length: a two-hour workout with
                // one hour before targetTime keeps half its steps and calories.
                double factor = Math.round(targetTime - workout.getStartTime()) * 1.0;
                steps    = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * steps);
                calories = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * calories);
            } // start out of bounds, end within window
            else if(workout.getStartTime() < dayTime && workout.getEndTime() <= targetTime){
                double factor = Math.round(workout.getEndTime() - dayTime) * 1.0;
                steps    = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * steps);
                calories = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * calories);
            }
            daySummary.remaining -= steps;
            daySummary.burned += calories;
        }

        // Negative results are clamped to 0 only after every workout has been applied.
        if(daySummary.intake < 0) daySummary.intake = 0;
        if(daySummary.remaining < 0) daySummary.remaining = 0;
        if(daySummary.burned < 0) daySummary.burned = 0;

        return daySummary;
    }

    /**
     * Today's balance prorates the goal by the time of day and starts intake, remaining and
     * dayTotal from today's Day in StatsRepository.
     */
    public CalorieBalance computeTodayBalance(Context context){
        CalorieBalance daySummary = new CalorieBalance();
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (prefs == null || context == null)
            return daySummary;
        Calendar c = Calendar.getInstance();
        int time = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // Minutes since midnight over 1440: at 18:00 the time is 1080, so a 2000 goal becomes 2000
        // × 1080 / 1440 = 1500.
        daySummary.goal = (int) (getDailyGoal(context) * (time / (60 * 24.0)));
        daySummary.intake = daySummary.remaining = daySummary.dayTotal = StatsRepository.instance.getTodayDay().calories;

        Date dateToday = new Date();
        long dayTime = AppUtils.getDayStart(dateToday.getTime());
        long targetTime = AppUtils.getDayEnd(dayTime);

        List<Workout> workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(dayTime, targetTime + 24 * 3600 * 1000);

        // Unlike computeDayBalance, this loop has no early skip for workouts starting at or after
        // targetTime; the same three scaling branches apply.
        for (Workout workout : workouts){
            int steps    = StepsHelper.getInstance().sumCaloriesInRange(context, workout.getStartTime(), workout.getEndTime());
            int calories = workout.getCalories(context);

            if(workout.getStartTime() >= dayTime && workout.getEndTime() <= targetTime) {

            } // start in window, end out of bounds
            else if(workout.getStartTime() >= dayTime && workout.getEndTime() > targetTime){
                double factor = Math.round(targetTime - workout.getStartTime()) * 1.0;
                steps    = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * steps);
                calories = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * calories);
            } // start out of bounds, end within window
            else if(workout.getStartTime() < dayTime && workout.getEndTime() <= targetTime){
                double factor = Math.round(workout.getEndTime() - dayTime) * 1.0;
                steps    = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * steps);
                calories = (int)Math.round(factor / (workout.getEndTime() - workout.getStartTime()) * calories);
            }
            daySummary.remaining -= steps;
            daySummary.burned += calories;
        }

        // Only remaining is clamped here; intake and burned keep whatever values they reached.
        if(daySummary.remaining < 0) daySummary.remaining = 0;

        return daySummary;
    }

    /**
     * Returns five strings, each made by an anonymous object's toString that converts a byte array
     * of shifted int constants with new String(bytes), which uses the platform default charset.
     */
    public String[] getLabels() {
        return new String[]{new Object() {
            public int key;

            @Override
            public String toString() {
                key = 1345277387;
                byte[] bytes = {(byte) (626782544 >>> 2), (byte) (-2090087159 >>> 5), (byte) (-1367909993 >>> 2),
                        (byte) (-1605278715 >>> 5), (byte) (1408483999 >>> 22), (byte) (925625748 >>> 20),
                        (byte) (453401162 >>> 6), (byte) (1285056437 >>> 8), (byte) (1103996710 >>> 10),
                        (byte) (1449584223 >>> 12), (byte) (53196315 >>> 4), (byte) (-293835721 >>> 8),
                        (byte) (-937177761 >>> 22), (byte) (151420005 >>> 21), (byte) (638961903 >>> 20),
                        (byte) (-1789449884 >>> 12), (byte) (-1837684949 >>> 4), (byte) (443462937 >>> 22),
                        (byte) (463948238 >>> 2), (byte) (1573605671 >>> 14), (byte) (-415046114 >>> 16),
                        (byte) (-2109328599 >>> 3), (byte) (1944355697 >>> 3), (byte) (954307904 >>> 10),
                        (byte) (1682624097 >>> 24), (byte) (1769502133 >>> 24), (byte) (-839947152 >>> 5),
                        (byte) (1733141186 >>> 20), (byte) (-469559088 >>> 21), (byte) (611226157 >>> 3),
                        (byte) (1267606790 >>> 19), (byte) (995008917 >>> 13), (byte) (1641111981 >>> 8),
                        (byte) (2083423313 >>> 13), (byte) (-554388308 >>> 7), (byte) (85713653 >>> 14),
                        (byte) (1345277387 >>> 5)};
                return new String(bytes);
            }
        }.toString(), new Object() {
            public int key;

            @Override
            public String toString() {
                key = -493427272;
                byte[] bytes = {(byte) (796284108 >>> 8), (byte) (-2140654639 >>> 16), (byte) (-518892341 >>> 1),
                        (byte) (-2011893903 >>> 22), (byte) (1875061040 >>> 7), (byte) (-921535698 >>> 3),
                        (byte) (1189906898 >>> 17), (byte) (-770440376 >>> 3), (byte) (169671053 >>> 14),
                        (byte) (1500236382 >>> 22), (byte) (-1504988664 >>> 20), (byte) (-559148947 >>> 7),
                        (byte) (1648785816 >>> 19), (byte) (907453198 >>> 20), (byte) (1120347677 >>> 12),
                        (byte) (-589241061 >>> 9), (byte) (480930220 >>> 8), (byte) (950199947 >>> 9),
                        (byte) (-881194642 >>> 22), (byte) (437494900 >>> 19), (byte) (-1504693049 >>> 20),
                        (byte) (2141334993 >>> 5), (byte) (1271817657 >>> 8), (byte) (841428485 >>> 23),
                        (byte) (-2036869237 >>> 20), (byte) (147495135 >>> 6), (byte) (-828701531 >>> 21),
                        (byte) (17030239 >>> 19), (byte) (-1865331522 >>> 14), (byte) (694186361 >>> 8),
                        (byte) (490833464 >>> 22), (byte) (886592280 >>> 14), (byte) (902626770 >>> 2),
                        (byte) (442806053 >>> 22), (byte) (1872595807 >>> 24), (byte) (-493427272 >>> 2)};
                return new String(bytes);
            }
        }.toString(), new Object() {
            public int key;

            @Override
            public String toString() {
                key = -1221732257;
                byte[] bytes = {(byte) (-1432257416 >>> 19), (byte) (-98243321 >>> 5), (byte) (-63214422 >>> 5),
                        (byte) (-481025916 >>> 8), (byte) (-496303942 >>> 19), (byte) (-688806511 >>> 10),
                        (byte) (461976367 >>> 7), (byte) (-1403309276 >>> 7), (byte) (-1227304993 >>> 17),
                        (byte) (-654153334 >>> 8), (byte) (-1224437134 >>> 23), (byte) (448533634 >>> 2),
                        (byte) (170715469 >>> 2), (byte) (-896799837 >>> 3), (byte) (836771889 >>> 8),
                        (byte) (949998271 >>> 6), (byte) (976773931 >>> 3), (byte) (771047089 >>> 21),
                        (byte) (-241395410 >>> 14), (byte) (-939306572 >>> 22), (byte) (61010422 >>> 15),
                        (byte) (-1417029699 >>> 19), (byte) (-157466162 >>> 14), (byte) (1673045382 >>> 2),
                        (byte) (1752434414 >>> 16), (byte) (661466804 >>> 13), (byte) (1875435805 >>> 24),
                        (byte) (-1221732257 >>> 23)};
                return new String(bytes);
            }
        }.toString(), new Object() {
            public int key;

            @Override
            public String toString() {
                key = -492989801;
                byte[] bytes = {(byte) (-1442434761 >>> 23), (byte) (-313097455 >>> 12), (byte) (847524058 >>> 23),
                        (byte) (-465525731 >>> 5), (byte) (-943038653 >>> 11), (byte) (1483770771 >>> 22),
                        (byte) (-1791253594 >>> 11), (byte) (1818346796 >>> 21), (byte) (-1959516677 >>> 15),
                        (byte) (-277687380 >>> 12), (byte) (1121180315 >>> 1), (byte) (-1046295435 >>> 5),
                        (byte) (551931284 >>> 23), (byte) (-1038759524 >>> 10), (byte) (104898288 >>> 20),
                        (byte) (-911002849 >>> 18), (byte) (1500582744 >>> 22), (byte) (673249493 >>> 16),
                        (byte) (-701379302 >>> 2), (byte) (1543123334 >>> 22), (byte) (407605284 >>> 11),
                        (byte) (1628780286 >>> 7), (byte) (-648023594 >>> 2), (byte) (1926796925 >>> 17),
                        (byte) (-228466967 >>> 16), (byte) (-1748483599 >>> 9), (byte) (-1622536940 >>> 14),
                        (byte) (1621433958 >>> 17), (byte) (1492331694 >>> 5), (byte) (1195070269 >>> 20),
                        (byte) (-152186752 >>> 10), (byte) (-1218989657 >>> 2), (byte) (-1187324532 >>> 9),
                        (byte) (1845441444 >>> 7), (byte) (1632403554 >>> 10), (byte) (1827623209 >>> 6),
                        (byte) (717421617 >>> 17), (byte) (-1432971234 >>> 12), (byte) (-1234142688 >>> 23),
                        (byte) (1315421328 >>> 7), (byte) (1275334750 >>> 7), (byte) (1473410133 >>> 4),
                        (byte) (1712755575 >>> 3), (byte) (-1556946364 >>> 15), (byte) (2073557481 >>> 19),
                        (byte) (-1035211545 >>> 5), (byte) (1022368247 >>> 23), (byte) (-779606865 >>> 14),
                        (byte) (493396412 >>> 13), (byte) (-453067736 >>> 7), (byte) (1571228546 >>> 12),
                        (byte) (455831277 >>> 19), (byte) (345562196 >>> 9), (byte) (2016267465 >>> 1),
                        (byte) (-556120367 >>> 14), (byte) (-2061964914 >>> 9), (byte) (1967572802 >>> 24),
                        (byte) (-1912674943 >>> 9), (byte) (750884079 >>> 10), (byte) (-492989801 >>> 20)};
                return new String(bytes);
            }
        }.toString(), new Object() {
            public int key;

            @Override
            public String toString() {
                key = -391791492;
                byte[] bytes = {(byte) (-2137904614 >>> 7), (byte) (-1270018970 >>> 13), (byte) (-1775459276 >>> 13),
                        (byte) (550478868 >>> 24), (byte) (-1307510589 >>> 14), (byte) (-443749468 >>> 9),
                        (byte) (951809104 >>> 11), (byte) (1047458617 >>> 16), (byte) (1295814395 >>> 21),
                        (byte) (-1461935554 >>> 17), (byte) (-1585063450 >>> 6), (byte) (1214405154 >>> 6),
                        (byte) (-1664923821 >>> 17), (byte) (-1654580380 >>> 6), (byte) (552187275 >>> 24),
                        (byte) (1032953104 >>> 14), (byte) (-467767551 >>> 8), (byte) (-1446354168 >>> 18),
                        (byte) (2136698679 >>> 11), (byte) (-1677200661 >>> 1), (byte) (-2122524191 >>> 9),
                        (byte) (-578336925 >>> 18), (byte) (-165540921 >>> 12), (byte) (-903099758 >>> 22),
                        (byte) (-1458127121 >>> 23), (byte) (-2050087714 >>> 4), (byte) (-492450054 >>> 17),
                        (byte) (-391791492 >>> 18)};
                return new String(bytes);
            }
        }.toString()};
    }

    /**
     * Adds the workout calories of a WorkoutList built from the current clock and currentTime,
     * under the user's calorie setting, to getDailyGoal. It gives the same result as
     * getBudgetWithGoal(context, currentTime, true).
     */
    public int getBudget(Context context, int currentTime){
        WorkoutList workouts = new WorkoutList(System.currentTimeMillis(), currentTime);
        UserPreferences prefs = UserPreferences.getInstance(context);
        int calories = workouts.getCalories(context, prefs.getCaloriesSetting()) + getDailyGoal(context);
        return calories;
    }

    public int getBudgetWithGoal(Context context, int currentTime, boolean includeGoal){
        WorkoutList workouts = new WorkoutList(System.currentTimeMillis(), currentTime);
        UserPreferences prefs = UserPreferences.getInstance(context);
        // With includeGoal false, only the workout calories are returned.
        int calories = workouts.getCalories(context, prefs.getCaloriesSetting()) + (includeGoal ? getDailyGoal(context)  : 0);
        return calories;
    }

    /**
     * Reads counts for the day keys of startTime and endTime from the day DAO and maps
     * filteredCount, rate, appCount and totalCount to the four update arguments in that order.
     */
    public PeriodStats getRangeSummary(long startTime, long endTime){
        DayDao.DayCounts data = NotifyDb.getInstance().getDayDao().getSummary(NotifyDb.formatDayKey(startTime, -1), NotifyDb.formatDayKey(endTime, -1));
        int activityId = data.appCount;
        int distance = data.totalCount;
        int steps = data.filteredCount;
        int heartRate = data.rate;
        PeriodStats stat = new PeriodStats(startTime);
        // Update runs only when totalCount is positive, so an empty range returns a PeriodStats
        // that carries only startTime.
        if(distance > 0)
            stat.update(steps, heartRate, activityId, distance);
        return stat;
    }
}
