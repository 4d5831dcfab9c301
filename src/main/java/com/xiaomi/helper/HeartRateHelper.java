/*
 * Collects the calculations and data actions for stored Heart readings in one lazily created
 * shared instance. The pure helpers turn sample lists into statistics: summaries, outlier and
 * fluctuation filtering, time in each zone, and hint badges that compare the last two PeriodStats
 * with earlier ones. Zone lookups map a bpm to a zone with Heart.zoneFor and then read that zone's
 * threshold, colour or title. Writes go through the heart DAO of NotifyDb, and each write is
 * followed by the same refresh action so that listeners reload. Apart from the instance, no state
 * is kept between calls, and preferences are read again on every call.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SimpleSQLiteQuery;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NumericSettings;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.ui.helper.TextItem;
import app.config2.AppConfig;
import app.health2.HeartDao;
import app.lookup3.DeviceFeatureUtils;
import app.model3.Badge;
import model.PeriodStats;
import app.plugin.AppUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HeartRateHelper {

    public final String tag = getClass().getSimpleName();

    public static HeartRateHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HeartRateHelper getInstance() {
        if (instance == null) {
            instance = new HeartRateHelper();
        }

        return instance;
    }

    /**
     * Builds one PeriodStats from raw readings. Zero readings are dropped. When the user filter is
     * on, readings below the minimum or above the maximum are also dropped, and each bound applies
     * only when it is above 0. For example, readings 0, 60 and 200 with a filter of 40 to 180 give
     * update(60, 60, 60, 1). If nothing passes, the starting extremes and a count of 0 are passed
     * to update as they are.
     */
    public PeriodStats summarizeHeartRates(Context context, long timestamp, List<Heart> heartRates) {
        PeriodStats activityAmounts = new PeriodStats(timestamp);

        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int sum = 0;
        int count = 0;

        UserPreferences prefs = UserPreferences.getInstance(context);

        for (Heart hr : heartRates) {
            if (hr.getBpm() == 0) {
                continue;
            }

            if (prefs.isHeartFilterEnabled()) {
                if (prefs.getHeartFilterMin() > 0 && hr.getBpm() < prefs.getHeartFilterMin()) {
                    continue;
                } else if (prefs.getHeartFilterMax() > 0 && hr.getBpm() > prefs.getHeartFilterMax()) {
                    continue;
                }
            }

            min = Math.min(min, hr.getBpm());
            max = Math.max(max, hr.getBpm());
            sum += hr.getBpm();
            count++;
        }

        activityAmounts.update(min, max, sum, count);
        return activityAmounts;
    }

    /**
     * Copies the day's stored figures instead of recomputing them: heartA becomes the average,
     * heartB the maximum and heartC the minimum.
     */
    public PeriodStats summarizeDay(Context context, Day mcDay) {
        PeriodStats activityAmounts = new PeriodStats(mcDay.getTimeMillis());

        activityAmounts.setAverage(mcDay.getStats().heartA);
        activityAmounts.setMax(mcDay.getStats().heartB);
        activityAmounts.setMin(mcDay.getStats().heartC);

        return activityAmounts;
    }

    /**
     * Compares the last item (today) with the one before it (yesterday), and with the mean of the
     * earlier items. Up to three badges are added, in a fixed order: range, then average against
     * yesterday, then average against the earlier mean. A badge flagged true marks a lower or
     * equal result, and false marks a higher one. Fewer than two items, or a null context, give an
     * empty list.
     */
    public List<Badge> buildGoalHints(Context context, List<PeriodStats> items) {
        List<Badge> hints = new ArrayList<>();

        if (context == null || items.size() <= 1) {
            return hints;
        }

        PeriodStats today = items.get(items.size() - 1);
        PeriodStats yesterday = items.get(items.size() - 2);

        // avgDelta is first used as a counter and is then reused as the baseline mean. Only items
        // before the last two, and only those with a positive average, count towards it.
        double avgDelta = 0;
        double sum = 0;
        int index = 0;
        for (PeriodStats day : items) {
            if (index < items.size() - 2 && day.getAverage() > 0) {
                sum += day.getAverage();
                avgDelta++;
            }
            index++;
        }

        if (avgDelta > 0) {
            avgDelta = sum / avgDelta;
        }

        // All hints depend on yesterday having a positive average. Without one, the list stays
        // empty.
        if (yesterday.getAverage() > 0) {
            // The range is max minus min. For example, today 150 - 60 = 90 against yesterday's 120
            // gives a ratio of 0.75, which is at most 0.95, so the "less" hint shows
            // Badge.clampScore(25) with a percent sign.
            double diffAvg1 = today.getMax() - today.getMin();
            double diffYest1 = yesterday.getMax() - yesterday.getMin();

            double diffAvg2 = 0;
            // The ratio is assigned inside the condition. When today's range is not positive, the
            // short-circuit skips the assignment, and the else-if computes the ratio instead.
            if (diffAvg1 > 0 && (diffAvg2 = diffAvg1 / diffYest1) <= 0.95) {
                try {
                    hints.add(new Badge(true, (int) diffAvg1, String.format(context.getString(R.string.heart_goal_hint1_less), String.valueOf(Badge.clampScore(100 - (diffAvg2 * 100)) + "%"))));
                } catch (Exception ex) {
                    hints.add(new Badge(true, (int) diffAvg1, String.format(context.getString(R.string.local_heart_goal_hint1_less), String.valueOf(Badge.clampScore(100 - (diffAvg2 * 100)) + "%"))));
                }
            } else if ((diffAvg2 = diffAvg1 / diffYest1) >= 1.15) {
                try {
                    hints.add(new Badge(false, (int) diffAvg1, String.format(context.getString(R.string.heart_goal_hint1_more), String.valueOf(Badge.clampScore((diffAvg2 * 100) - 100) + "%"))));
                } catch (Exception ex) {
                    hints.add(new Badge(false, (int) diffAvg1, String.format(context.getString(R.string.local_heart_goal_hint1_more), String.valueOf(Badge.clampScore((diffAvg2 * 100) - 100) + "%"))));
                }
            } else {
                hints.add(new Badge(true, (int) diffAvg1, context.getString(R.string.heart_goal_hint1_equal)));
            }

            // Today against yesterday uses a narrower band than the range check: 0.97 and below
            // counts as less, and 1.13 and above as more. A zero average for today fails the first
            // test and also the second, so it gets the equal hint.
            if (today.getAverage() > 0 && (today.getAverage() / yesterday.getAverage()) <= 0.97) {
                try {
                    hints.add(new Badge(true, (int) today.getAverage(), String.format(context.getString(R.string.heart_goal_hint2_less), String.valueOf(Badge.clampScore(100 - (today.getAverage() / yesterday.getAverage() * 100)) + "%"))));
                } catch (Exception ex) {
                    hints.add(new Badge(true, (int) today.getAverage(), String.format(context.getString(R.string.local_heart_goal_hint2_less), String.valueOf(Badge.clampScore(100 - (today.getAverage() / yesterday.getAverage() * 100)) + "%"))));
                }
            } else if ((today.getAverage() / yesterday.getAverage()) >= 1.13) {
                try {
                    hints.add(new Badge(false, (int) today.getAverage(), String.format(context.getString(R.string.heart_goal_hint2_more), String.valueOf(Badge.clampScore((today.getAverage() / yesterday.getAverage() * 100) - 100) + "%"))));
                } catch (Exception ex) {
                    hints.add(new Badge(false, (int) today.getAverage(), String.format(context.getString(R.string.local_heart_goal_hint2_more), String.valueOf(Badge.clampScore((today.getAverage() / yesterday.getAverage() * 100) - 100) + "%"))));
                }
            } else {
                hints.add(new Badge(true, (int) today.getAverage(), context.getString(R.string.heart_goal_hint2_equal)));
            }

            // The third hint appears only when at least one earlier item had a positive average.
            if (avgDelta > 0) {
                if (today.getAverage() > 0 && (today.getAverage() / avgDelta) <= 0.97) {
                    try {
                        hints.add(new Badge(true, (int) today.getAverage(), String.format(context.getString(R.string.heart_goal_hint3_less), String.valueOf(Badge.clampScore(100 - (today.getAverage() / avgDelta * 100)) + "%"))));
                    } catch (Exception ex) {
                        hints.add(new Badge(true, (int) today.getAverage(), String.format(context.getString(R.string.local_heart_goal_hint3_less), String.valueOf(Badge.clampScore(100 - (today.getAverage() / avgDelta * 100)) + "%"))));
                    }
                } else if ((today.getAverage() / avgDelta) >= 1.13) {
                    try {
                        hints.add(new Badge(false, (int) today.getAverage(), String.format(context.getString(R.string.heart_goal_hint3_more), String.valueOf(Badge.clampScore((today.getAverage() / avgDelta * 100) - 100) + "%"))));
                    } catch (Exception ex) {
                        hints.add(new Badge(false, (int) today.getAverage(), String.format(context.getString(R.string.local_heart_goal_hint3_more), String.valueOf(Badge.clampScore((today.getAverage() / avgDelta * 100) - 100) + "%"))));
                    }
                } else {
                    hints.add(new Badge(true, (int) today.getAverage(), context.getString(R.string.heart_goal_hint3_equal)));
                }
            }
        }

        return hints;
    }


    /**
     * Non-positive readings are dropped before the outlier filter runs, so they can never become
     * the minimum. The method returns -1 for a null or empty list, or when nothing is left after
     * filtering.
     */
    public int getMinHeartRate(List<Heart> heartRates) {
        if (heartRates == null || heartRates.isEmpty()) {
            return -1;
        }

        List<Integer> bpmValues = new ArrayList<>();
        for (Heart heart : heartRates) {
            if (heart.bpm > 0) bpmValues.add(heart.bpm);
        }

        bpmValues = removeOutliers(bpmValues);
        if (bpmValues.isEmpty()) return -1;

        return Collections.min(bpmValues);
    }

    /**
     * Exports without password protection, using the configured default password.
     */
    public void exportHeartDataDefault(Context context, long fromDate, long toDate) {
        exportHeartData(context, fromDate, toDate, false, AppConfig.defaultExportPassword);
    }

    /**
     * Loads the readings in the given time window from the DAO and turns them into rows. Only
     * failures of the exporter are caught and shown as an error message. Exceptions from the query
     * or from row building reach the caller.
     */
    public void exportHeartData(Context context, long fromDate, long toDate, boolean setPasswordProtection, String password) {
        List<Heart> heartRates = NotifyDb.getInstance().getHeartDao().getBetween(fromDate, toDate);
        List<Object[]> allSamplesRawData = buildExportRows(context, heartRates);
        try {
            WorkoutExporter exporter = new WorkoutExporter();
            exporter.export(context, allSamplesRawData, setPasswordProtection, password);
        } catch (Exception ex) {
            AppUtils.showError(context, ex.getMessage());
        }
    }

    // keeps only values within 1.5 times the interquartile range around the quartiles
    public final List<Integer> removeOutliers(List<Integer> bpmValues) {
        // An empty input is returned as the same list object. Otherwise a new list is built.
        if (bpmValues.isEmpty()) {
            return bpmValues;
        }

        List<Integer> sortedBpm = new ArrayList<>(bpmValues);
        Collections.sort(sortedBpm);

        // The quartiles are read straight from the sorted copy by index, without interpolation.
        // For example, [60, 62, 64, 66, 200] gives q1 = 62 at index 1 and q3 = 66 at index 3, and
        // iqr = 6. The bounds are then 56 to 72, so only 200 is dropped. The input order and any
        // duplicates are kept.
        int q1 = sortedBpm.get(sortedBpm.size() / 4);
        int q3 = sortedBpm.get(sortedBpm.size() * 3 / 4);
        int iqr = (int) ((q3 - q1) * 1.5);

        int lowerBound = q1 - iqr;
        int upperBound = q3 + iqr;

        List<Integer> filteredBpm = new ArrayList<>();
        for (int bpm : bpmValues) {
            if (bpm >= lowerBound && bpm <= upperBound) {
                filteredBpm.add(bpm);
            }
        }

        return filteredBpm;
    }

    /**
     * The readings' average (as getAverageHeartRate gives it), count, highest and lowest; an empty
     * or missing list gives zeros.
     */
    public HeartDao.HeartSummary summarize(List<Heart> heartRates) {
        HeartDao.HeartSummary summary = new HeartDao.HeartSummary();
        if (heartRates == null || heartRates.isEmpty()) {
            return summary;
        }
        summary.average = getAverageHeartRate(heartRates);
        summary.count = heartRates.size();
        // min starts at Integer.MAX_VALUE so that the first reading replaces it. Unlike
        // summarizeHeartRates, zero readings take part here.
        summary.min = Integer.MAX_VALUE;
        for (Heart heart : heartRates) {
            summary.max = Math.max(summary.max, heart.getBpm());
            summary.min = Math.min(summary.min, heart.getBpm());
        }
        return summary;
    }

    /**
     * Returns the plain rounded mean, including zero readings. For example, 60 and 61 give 60.5,
     * which rounds to 61. A single reading is returned as it is.
     */
    public int getAverageHeartRate(List<Heart> heartRates) {
        if (heartRates == null || heartRates.isEmpty()) {
            return 0;
        }
        if (heartRates.size() == 1) {
            return heartRates.get(0).getBpm();
        }

        int total = 0;
        int count = 0;

        for (Heart heart : heartRates) {
            total += heart.getBpm();
            count++;
        }

        if (count == 0) return 0;
        return Math.round(total * 1.0f / count);
    }

    /**
     * The window is measured from the first to the last list element, so the result depends on the
     * list order. The first reading that equals either given bound wins. Otherwise the rounded
     * mean of all readings, zeros included, is returned.
     */
    public int getRepresentativeHeartRate(List<Heart> heartRates, int minHeartRate, int maxHeartRate) {
        if (heartRates == null || heartRates.isEmpty()) {
            return 0;
        }
        if (heartRates.size() == 1) {
            return heartRates.get(0).getBpm();
        }

        int total = 0;
        int count = 0;
        // within five minutes a sample equal to the given min or max is returned instead of the average
        boolean similarTime = Math.abs(heartRates.get(heartRates.size() - 1).getTimestamp() - heartRates.get(0).getTimestamp()) < 5 * 60 * 1000;

        for (Heart heart : heartRates) {

            if (similarTime && (heart.getBpm() == minHeartRate || heart.getBpm() == maxHeartRate)) {
                return heart.getBpm();
            }

            total += heart.getBpm();
            count++;
        }

        if (count == 0) return total;
        return Math.round(total * 1.0f / count);
    }

    /**
     * The first row holds the four localized column titles. Each reading then adds one row in the
     * same column order: bpm, raw timestamp, medium date in the configuration locale, and time
     * from AppUtils.getTimeFormat with mode 2. Any change to the header must keep this order in
     * step.
     */
    public final List<Object[]> buildExportRows(Context context, List<Heart> heartRates) {
        final List<Object[]> allSamplesRawData = new ArrayList<>();

        String name = context.getString(R.string.main_heart_monitor_export_column_heartrate);
        String timeStamp = context.getString(R.string.main_export_column_timestamp);
        String date = context.getString(R.string.main_export_column_date);
        String time = context.getString(R.string.main_export_column_time);

        allSamplesRawData.add(new Object[]{name, timeStamp, date, time});

        DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        DateFormat timeFormat = AppUtils.getTimeFormat(context, 2);

        for (Heart heart : heartRates) {
            Date dateTime = new Date(heart.getTimestamp2());

            allSamplesRawData.add(new Object[]{heart.getBpm(), heart.getTimestamp2(), dateFormat.format(dateTime), timeFormat.format(dateTime)});
        }

        return allSamplesRawData;
    }

    /**
     * Looks up the text that belongs to value among the options built by
     * DeviceFeatureUtils.buildIntervalOptions.
     */
    public String formatHeartRate(Context context, int value) {
        return TextItem.findTextByType(context, DeviceFeatureUtils.buildIntervalOptions(context), value);
    }

    /**
     * Packs nine values into one array: max, average, min (0 if no non-zero reading), time of the
     * min, time of the max, count at or below the average, count above the average, list size, and
     * the rounded mean of readings below the resting threshold. A null list gives all zeros.
     */
    public long[] computeHeartStats(List<Heart> heartSamples) {
        long[] stats = new long[9];

        if (heartSamples != null) {
            int avg = 0;
            int min = Integer.MAX_VALUE;
            int max = 0;
            double sum = 0.0D;
            long minTime = 0;
            long maxTime = 0;

            for (Heart heart : heartSamples) {
                if (heart == null) {
                    continue;
                }
                // The first loop skips null and zero readings when finding the extremes. Because
                // the comparisons are strict, the time stored is that of the first reading
                // reaching each extreme.
                if (heart.getBpm() != 0) {
                    if (max < heart.getBpm()) {
                        max = heart.getBpm();
                        maxTime = heart.getTimestamp2();
                    }
                    if (min > heart.getBpm()) {
                        min = heart.getBpm();
                        minTime = heart.getTimestamp2();
                    }

                    sum += heart.getBpm();
                }
            }
            stats[0] = max;

            if (heartSamples.size() > 0) {
                // The sum covers only non-zero readings but is divided by the full list size. For
                // example, [60, 0, 90] gives 150 / 3 = 50, so 0 is counted as lower, and 60 and 90
                // as higher.
                avg = (int) Math.round(sum / heartSamples.size());
                stats[1] = avg;
            }

            stats[2] = min == Integer.MAX_VALUE ? 0 : min;
            stats[3] = minTime;
            stats[4] = maxTime;

            int higher = 0;
            int lower = 0;
            int restHr = 0;
            int restHrCount = 0;
            int severalHRThreshold = UserPreferences.getInstance(ApplicationMC.getAppContext()).getRestingHeartThreshold();

            // The second loop counts every reading, zeros included, both for the higher and lower
            // split and for the resting average.
            for (Heart heart : heartSamples) {
                if (heart.getBpm() > avg) {
                    higher++;
                } else {
                    lower++;
                }
                if (heart.getBpm() < severalHRThreshold) {
                    restHr += heart.getBpm();
                    restHrCount++;
                }
            }
            stats[5] = lower;
            stats[6] = higher;
            stats[7] = heartSamples.size();
            if (restHrCount > 0) {
                restHr = Math.round(restHr * 1.0f / restHrCount);
            }
            stats[8] = restHr;
        }

        return stats;
    }

    /**
     * Zones 1 to 5 map to their own threshold setting. Any other zone number falls back to the
     * zone 6 threshold.
     */
    public int getZoneThreshold(int zone, Context mContext) {
        UserPreferences userPreferences = UserPreferences.getInstance(mContext);

        if (zone == 1) {
            return userPreferences.getHeartZone1Threshold(mContext);
        } else if (zone == 2) {
            return userPreferences.getHeartZone2Threshold(mContext);
        } else if (zone == 3) {
            return userPreferences.getHeartZone3Threshold(mContext);
        } else if (zone == 4) {
            return userPreferences.getHeartZone4Threshold(mContext);
        } else if (zone == 5) {
            return userPreferences.getHeartZone5Threshold(mContext);
        } else {
            return userPreferences.getHeartZone6Threshold(mContext);
        }
    }

    /**
     * The colour the user gave the zone; any zone outside 1 to 5 gets the zone 6 colour, which has
     * no setting.
     */
    public int getZoneColor(int zone, Context mContext) {
        UserPreferences userPreferences = UserPreferences.getInstance(mContext);

        if (zone == 1) {
            return userPreferences.getHeartZone1Color(mContext);
        } else if (zone == 2) {
            return userPreferences.getHeartZone2Color(mContext);
        } else if (zone == 3) {
            return userPreferences.getHeartZone3Color(mContext);
        } else if (zone == 4) {
            return userPreferences.getHeartZone4Color(mContext);
        } else if (zone == 5) {
            return userPreferences.getHeartZone5Color(mContext);
        } else {
            return ContextCompat.getColor(mContext, R.color.heartZone6Default);
        }
    }

    /**
     * Finds the zone from the current preferences, then its colour.
     */
    public int getZoneColorForHeart(Heart heart, Context context) {
        return getZoneColor(Heart.zoneFor(UserPreferences.getInstance(context), heart.getBpm()), context);
    }

    /**
     * Uses the same bpm-to-zone step as getZoneColorForHeart, then returns the threshold of that
     * zone instead of its colour.
     */
    public int getZoneThresholdForRate(int heartRateValue, Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int zone = Heart.zoneFor(userPreferences, heartRateValue);
        return getZoneThreshold(zone, context);
    }

    public int getZoneThresholdForHeart(Heart heart, Context context) {
        return getZoneThresholdForRate(heart.getBpm(), context);
    }

    /**
     * Like the threshold and colour lookups, any zone outside 1 to 5 gets the zone 6 title.
     */
    public String getZoneTitle(Context context, int zone) {
        if (zone == 1) {
            return context.getString(R.string.heart_zone1_title);
        } else if (zone == 2) {
            return context.getString(R.string.heart_zone2_title);
        } else if (zone == 3) {
            return context.getString(R.string.heart_zone3_title);
        } else if (zone == 4) {
            return context.getString(R.string.heart_zone4_title);
        } else if (zone == 5) {
            return context.getString(R.string.heart_zone5_title);
        } else {
            return context.getString(R.string.heart_zone6_title);
        }
    }

    /**
     * Builds six "low bpm - high bpm" labels. Each label's upper value is the lower value of the
     * label before it, from getPath to getCount at index 0 down to 0 to getDetail at index 5. The
     * labels therefore only form a falling chain when getCount, getPath, getKey, getThreshold,
     * getVolume and getDetail decrease in that order.
     */
    public String[] buildZoneRangeLabels(NumericSettings hrSettings, Context context) {
        String[] range = new String[6];
        range[0] = hrSettings.getPath() + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getCount() + " " + context.getString(R.string.heart_bpm);
        range[1] = hrSettings.getKey() + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getPath() + " " + context.getString(R.string.heart_bpm);
        range[2] = hrSettings.getThreshold() + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getKey() + " " + context.getString(R.string.heart_bpm);
        range[3] = hrSettings.getVolume() + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getThreshold() + " " + context.getString(R.string.heart_bpm);
        range[4] = hrSettings.getDetail() + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getVolume() + " " + context.getString(R.string.heart_bpm);
        range[5] = 0 + " " + context.getString(R.string.heart_bpm) + " - " + hrSettings.getDetail() + " " + context.getString(R.string.heart_bpm);
        return range;
    }

    // first six entries: share of samples per zone in percent, last six: seconds spent per zone
    public int[] computeZoneDurations(List<Heart> context, NumericSettings hrSettings) {
        // The first pass adds up the absolute gaps between neighbouring readings in milliseconds.
        // frequency is that total divided by the number of readings, in seconds. For example,
        // three readings 60 s apart give 120000 / 3 / 1000 = 40. No single gap can add more than
        // this amount to a zone.
        int[] hrTimeInZone = new int[6 * 2];

        int diff = 0;
        Heart aux = null;
        for (Heart hr : context) {
            if (aux != null) {
                long delta = hr.getTimestamp2() - aux.getTimestamp2();
                delta = Math.abs(delta);

                diff += delta;
            }
            aux = hr;
        }

        int frequency = 0;
        if (context.size() > 0) {
            frequency = diff / context.size() / 1000;
        }
        aux = null;
        int index = -1;
        for (Heart hr : context) {
            // getZone is expected to return 1 to 6. Slot zone - 1 counts readings, and slot zone +
            // 5 (6 to 11) collects seconds.
            int zone = hr.getZone(hrSettings);
            hrTimeInZone[zone - 1]++;
            if (aux != null) {
                long delta = hr.getTimestamp2() - aux.getTimestamp2();
                delta = Math.abs(delta);
                delta /= 1000;

                // When the zone changes, the gap goes to the zone of the reading nearer the
                // rounded midpoint. For example, 100 then 121 gives m = 111; the distances are 11
                // and 10, so the previous zone gets the gap. For 100 then 120, m = 110 is a tie,
                // and the new zone gets it.
                if (index != zone) {
                    int m = Math.round((aux.getBpm() + hr.getBpm()) / 2.0f);
                    if (Math.abs(m - aux.getBpm()) > Math.abs(m - hr.getBpm())) {
                        hrTimeInZone[index + 5] += Math.min(delta, frequency);
                    } else {
                        hrTimeInZone[zone + 5] += Math.min(delta, frequency);
                    }
                } else {
                    hrTimeInZone[zone + 5] += Math.min(delta, frequency);
                }
            }

            index = zone;
            aux = hr;
        }

        // Turns reading counts into rounded percentages of all readings. For an empty list the
        // division gives NaN, which Math.round turns into 0.
        double total = context.size();
        for (int i = 0; i < 6; i++) {
            hrTimeInZone[i] = (int) (Math.round((hrTimeInZone[i] / total) * 100));
        }

        return hrTimeInZone;
    }

    /**
     * Removes, from the list passed in, each reading whose bpm differs by at least the fluctuation
     * percent from the reading just before it, when the two lie within the fluctuation minutes.
     * The list must have at least one element, since get(0) throws on an empty list. The first
     * reading is compared with itself.
     */
    public List<Heart> removeFluctuations(UserPreferences userPreferences, List<Heart> heart) {
        List<Heart> toRemove = new ArrayList<>();
        Heart aux = heart.get(0);
        for (Heart hr : heart) {
            long delta = Math.abs(hr.getTimestamp2() - aux.getTimestamp2());
            if (delta <= userPreferences.getFluctuationMinutes() * 60 * 1000) {
                if (Math.abs(100 - (hr.getBpm() * 1.0 / aux.getBpm() * 100)) >= userPreferences.getFluctuationPercent()) {
                    toRemove.add(hr);
                }
            }
            // aux moves to every reading, including readings marked for removal, so each
            // comparison is with the neighbour in the original order. For example, 70 then 91 one
            // minute apart is 30 percent, which meets a 25 percent setting.
            aux = hr;
        }
        heart.removeAll(toRemove);

        return heart;
    }

    /**
     * Deletes on the calling thread, then sends the refresh intent with keepScroll set.
     */
    public void deleteHeartRecord(Heart rec, Context mContext) {
        NotifyDb.getInstance().getHeartDao().delete(rec);
        Intent data = AppUtils.buildIntent("6df58f55-d07e-413c-bdf8-7189896169b1");
        data.putExtra("keepScroll", true);

        AppUtils.sendIntent(mContext, data);
    }

    /**
     * Runs the delete on a new thread. Time limits apply only when they are above 0. A negative
     * value bound means that bound is unset, and the bounds themselves are exclusive. For example,
     * upperBound 40 with lowerBound -1 deletes readings below 40. When every limit is unset, the
     * statement deletes all rows of the heart table. onDone runs on that worker thread after the
     * refresh action.
     */
    public void deleteHeartRecords(final Context appContext, final int upperBound, final int lowerBound, final long fromTime, final long toTime, final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String query = "";

                if (fromTime > 0) {
                    query += " AND dateTime >= " + fromTime;
                }

                if (toTime > 0) {
                    query += " AND dateTime <= " + toTime;
                }

                if (upperBound >= 0 || lowerBound >= 0) {
                    if (upperBound >= 0 && lowerBound < 0) {
                        query += " AND value < " + upperBound;
                    } else if (lowerBound >= 0 && upperBound < 0) {
                        query += " AND value > " + lowerBound;
                    } else if (lowerBound >= 0 && upperBound >= 0) {
                        query += " AND value < " + upperBound;
                        query += " AND value > " + lowerBound;
                    }
                }

                // WHERE 1=1 lets every optional condition be appended with a leading AND, whether
                // or not any condition comes before it.
                NotifyDb.getInstance().getHeartDao().getByQuery(new SimpleSQLiteQuery("DELETE FROM heart WHERE 1=1 " + query));
                AppUtils.showToast(appContext, appContext.getString(R.string.done));
                AppUtils.sendAction(appContext, "6df58f55-d07e-413c-bdf8-7189896169b1");

                if (onDone != null) {
                    onDone.run();
                }
            }
        }).start();
    }

    /**
     * Passes -1 for both value bounds, so only the time window and the autoMeasured filter apply.
     */
    public void deleteHeartRecordsInRange(Context appContext, long fromTime, long toTime, boolean autoMeasured) {
        deleteFilteredHeartRecords(appContext, fromTime, toTime, autoMeasured, -1, -1);
    }

    public void deleteFilteredHeartRecords(final Context appContext, final long fromTime, final long toTime, final boolean autoMeasured, final int upperBound, final int lowerBound) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String query = "";

                if (fromTime > 0) {
                    query += " AND dateTime >= " + fromTime;
                }

                if (toTime > 0) {
                    query += " AND dateTime <= " + toTime;
                }

                // When autoMeasured is set, rows whose type is 2 or 5 are excluded from deletion.
                // Unlike deleteHeartRecords, this method takes no completion callback.
                if (autoMeasured) {
                    query += " AND (type <> 2 AND type <> 5)";
                }

                if (upperBound >= 0 || lowerBound >= 0) {
                    if (upperBound >= 0 && lowerBound < 0) {
                        query += " AND value < " + upperBound;
                    } else if (lowerBound >= 0 && upperBound < 0) {
                        query += " AND value > " + lowerBound;
                    } else if (lowerBound >= 0 && upperBound >= 0) {
                        query += " AND value < " + upperBound;
                        query += " AND value > " + lowerBound;
                    }
                }

                NotifyDb.getInstance().getHeartDao().getByQuery(new SimpleSQLiteQuery("DELETE FROM heart WHERE 1=1 " + query));
                AppUtils.showToast(appContext, appContext.getString(R.string.done));
                AppUtils.sendAction(appContext, "6df58f55-d07e-413c-bdf8-7189896169b1");
            }
        }).start();
    }

    /**
     * A null record is ignored. Otherwise the new bpm is written back through the DAO insert, and
     * the refresh action is sent.
     */
    public void updateHeartValue(Heart record, int value, Context mContext) {
        if (record == null) {
            return;
        }

        record.setBpm(value);

        NotifyDb.getInstance().getHeartDao().insert(record);
        AppUtils.sendAction(mContext, "6df58f55-d07e-413c-bdf8-7189896169b1");
    }

}
