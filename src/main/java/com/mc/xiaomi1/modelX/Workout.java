/*
 * Holds one workout's times, sport code, distance, heart rate, calories and pauses, and derives
 * further stats from step records, GPS points and heart samples read through NotifyDb DAOs. Many
 * getters fill fields the first time they run (activeSeconds, calories, distance, mapMode,
 * gpsPoints, heartSamples, summary), and some of them write the workout back to the database, so
 * results can depend on which method ran first. buildLaps cuts the covered distance into laps from
 * either GPS points or minute records and then attaches heart samples and step totals to each lap.
 * The reference fields, set by setReferenceStats or copyStatsFrom, are the baselines for the delta
 * and percent getters. Static helpers map sport codes to icons, names, picker lists and
 * categories, and instances are written to parcels and ordered by start time.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;

import app.config2.Constants;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.workouts.WorkoutTypeRef;

import app.plugin.AppUtils;

import app.command.RecordManager;
import app.sync.SyncManager;
import app.model3.HeartRateSession;
import app.model3.SplitRecord;
import app.model3.TimedCount;
import route.ElevationTracker;

import parcel.ParcelWriter;
import melvirio.ParcelWritable;

import java.text.BreakIterator;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ordering compares startTime alone, so two workouts that start in the same millisecond compare as
 * equal even when their sport codes or other fields differ.
 */
public class Workout implements ParcelWriter, ParcelWritable, Comparable<Workout> {
    /**
     * Sport codes for which getMetValue uses its higher MET table. The static block fills it once,
     * but the set is public and mutable, so anything added later also changes calorie results when
     * calories mode is on.
     */
    public static final Set<Integer> fastSportTypes = new HashSet<Integer>();

    /**
     * Set to true by aggregate and back to false by refreshAverageSpeed. aggregatedWorkouts keeps
     * the copy of the list passed to aggregate and stays null until then, which getAggregatedNames
     * and getAggregatedWorkoutCount treat as having no entries.
     */
    public boolean aggregated;
    public List<Workout> aggregatedWorkouts;

    /**
     * Values of 1 or less count as no distance (see hasNoDistance), and computeDistance or
     * computeRatios may then overwrite the field with an estimate.
     */
    public double distance; // meters

    public int calories;
    /**
     * Seconds. Zero means no duration was stored, and getDuration then falls back to
     * getMovingSeconds; aggregate uses the same fallback for each workout it sums.
     */
    public int storedDuration;
    /**
     * Subtracted from the start-to-end span in getMovingSeconds. setPauseSeconds clamps negative
     * input to 0, but direct writes to this public field skip that clamp.
     */
    public int pauseSeconds;
    /**
     * Holds a value from getPaceByMode in the mode given by getD1Code, or the mean of that value
     * over the workouts passed to aggregate.
     */
    public float averageSpeed;

    /**
     * Cache filled by loadGpsPoints. getGpsPoints reloads it whenever it is null or empty, and
     * fixLostTiming can rewrite the times of these cached objects in place.
     */
    public List<GPS> gpsPoints;
    /**
     * Cache filled by loadHeartSamples; buildLaps with reload set clears it so the next read goes
     * to the database.
     */
    public List<Heart> heartSamples;

    /**
     * startTime and endTime are epoch milliseconds: getMovingSeconds divides their difference by
     * 1000, and the date label methods wrap them in Date.
     */
    public long startTime;
    public long endTime;
    public int version;
    public int sportType;
    /**
     * Besides setAvgHeartRate, updateAvgHeartRate and computeHeartStats can overwrite this from
     * stored samples or summary values.
     */
    public int avgHeartRate;
    public int extraFlags;
    /**
     * refreshActiveSeconds fills this with a sum of record steps, computeRatios divides it by a
     * WorkoutList step count, and getPaceByMode mode 2 divides it by moving seconds. Read it
     * through getActiveSeconds, which never returns less than 1 and may rewrite the field.
     */
    public int activeSeconds;
    /**
     * Switches several methods to live behaviour: loadGpsPoints reads up to the current time,
     * buildLaps skips ratios, computeDistance re-estimates and only raises distance, and
     * refreshActiveSeconds and distributeSamples return without doing anything.
     */
    public boolean inProgress;
    /**
     * Divisor for getLoadPercent; when it is 0 that method returns 0 instead of dividing.
     */
    public double referenceLoad;

    public Workout() {

    }

    static {
        // Membership here only decides which MET table getMetValue uses, so adding or removing a
        // code changes that sport's calories whenever computeCalories takes the calories-mode
        // path.
        fastSportTypes.add(4);
        fastSportTypes.add(93);
        fastSportTypes.add(55);
        fastSportTypes.add(102);
        fastSportTypes.add(103);
        fastSportTypes.add(104);
        fastSportTypes.add(105);
        fastSportTypes.add(17);
        fastSportTypes.add(80);
        fastSportTypes.add(109);
        fastSportTypes.add(52);
        fastSportTypes.add(18);
        fastSportTypes.add(71);
        fastSportTypes.add(73);
        fastSportTypes.add(117);
        fastSportTypes.add(142);
    }

    /**
     * These baselines are averages written by setReferenceStats or single values copied by
     * copyStatsFrom. Each of those sets statsComputed, and the delta and percent getters below
     * compare current values against them.
     */
    public int referenceTime;

    public int referenceAvgHeart;

    public int referenceCalories;
    public double referenceDistance;
    public boolean statsComputed;

    /**
     * Linear scan that returns the first lap whose start and end both bracket the time, inclusive
     * at both ends. A time exactly on the boundary between two laps therefore goes to the earlier
     * lap in list order, and a time outside every lap yields null.
     */
    public static HeartRateSession findLapAtTime(List<HeartRateSession> laps, long time) {
        for (HeartRateSession lap : laps) {
            if (lap.getStartTime() <= time && lap.getEndTime() >= time) {
                return lap;
            }
        }
        return null;
    }

    /**
     * Builds the full sport picker list: every listed code, sorted by localized label, with
     * favorite and main types moved to the top. The favorites array is shared static state in
     * WorkoutSessionHelper, so the pinned part depends on whatever that array holds when the call
     * is made.
     */
    public static List<WorkoutTypeRef> getSortedSportTypes(final Context context) {
        // The first call that finds the shared array null fills it from WorkoutHelper's workout
        // counts. Later calls in either picker method reuse the cached array without querying
        // again.
        if (WorkoutSessionHelper.favoriteSportTypes == null) {
            WorkoutSessionHelper.favoriteSportTypes = WorkoutHelper.instance.getWorkoutCounts();
        }
        List<WorkoutTypeRef> list = new ArrayList<>();
        // The order of these adds only matters for ties, because the list is sorted by label right
        // after. A code missing from this list still shows up if it is pinned, since the pinning
        // loop inserts entries whether or not it found one to remove.
        list.add(new WorkoutTypeRef(1));
        list.add(new WorkoutTypeRef(5));
        list.add(new WorkoutTypeRef(119));
        list.add(new WorkoutTypeRef(68));
        list.add(new WorkoutTypeRef(109));
        list.add(new WorkoutTypeRef(57));
        list.add(new WorkoutTypeRef(7));
        list.add(new WorkoutTypeRef(8));
        list.add(new WorkoutTypeRef(64));
        list.add(new WorkoutTypeRef(9));
        list.add(new WorkoutTypeRef(79));
        list.add(new WorkoutTypeRef(12));
        list.add(new WorkoutTypeRef(56));
        list.add(new WorkoutTypeRef(123));
        list.add(new WorkoutTypeRef(73));
        list.add(new WorkoutTypeRef(74));
        list.add(new WorkoutTypeRef(72));
        list.add(new WorkoutTypeRef(117));
        list.add(new WorkoutTypeRef(118));
        list.add(new WorkoutTypeRef(30));
        list.add(new WorkoutTypeRef(94));
        list.add(new WorkoutTypeRef(14));
        list.add(new WorkoutTypeRef(120));
        list.add(new WorkoutTypeRef(18));
        list.add(new WorkoutTypeRef(90));
        list.add(new WorkoutTypeRef(135));
        list.add(new WorkoutTypeRef(34));
        list.add(new WorkoutTypeRef(102));
        list.add(new WorkoutTypeRef(81));
        list.add(new WorkoutTypeRef(51));
        list.add(new WorkoutTypeRef(124));
        list.add(new WorkoutTypeRef(19));
        list.add(new WorkoutTypeRef(134));
        list.add(new WorkoutTypeRef(125));
        list.add(new WorkoutTypeRef(78));
        list.add(new WorkoutTypeRef(110));
        list.add(new WorkoutTypeRef(96));
        list.add(new WorkoutTypeRef(49));
        list.add(new WorkoutTypeRef(126));
        list.add(new WorkoutTypeRef(136));
        list.add(new WorkoutTypeRef(21));
        list.add(new WorkoutTypeRef(62));
        list.add(new WorkoutTypeRef(127));
        list.add(new WorkoutTypeRef(70));
        list.add(new WorkoutTypeRef(97));
        list.add(new WorkoutTypeRef(41));
        list.add(new WorkoutTypeRef(122));
        list.add(new WorkoutTypeRef(142));
        list.add(new WorkoutTypeRef(137));
        list.add(new WorkoutTypeRef(22));
        list.add(new WorkoutTypeRef(23));
        list.add(new WorkoutTypeRef(128));
        list.add(new WorkoutTypeRef(24));
        list.add(new WorkoutTypeRef(15));
        list.add(new WorkoutTypeRef(16));
        list.add(new WorkoutTypeRef(108));
        list.add(new WorkoutTypeRef(84));
        list.add(new WorkoutTypeRef(71));
        list.add(new WorkoutTypeRef(17));
        list.add(new WorkoutTypeRef(25));
        list.add(new WorkoutTypeRef(26));
        list.add(new WorkoutTypeRef(48));
        list.add(new WorkoutTypeRef(113));
        list.add(new WorkoutTypeRef(129));
        list.add(new WorkoutTypeRef(58));
        list.add(new WorkoutTypeRef(99));
        list.add(new WorkoutTypeRef(29));
        list.add(new WorkoutTypeRef(130));
        list.add(new WorkoutTypeRef(112));
        list.add(new WorkoutTypeRef(93));
        list.add(new WorkoutTypeRef(47));
        list.add(new WorkoutTypeRef(27));
        list.add(new WorkoutTypeRef(61));
        list.add(new WorkoutTypeRef(37));
        list.add(new WorkoutTypeRef(101));
        list.add(new WorkoutTypeRef(11));
        list.add(new WorkoutTypeRef(105));
        list.add(new WorkoutTypeRef(100));
        list.add(new WorkoutTypeRef(104));
        list.add(new WorkoutTypeRef(80));
        list.add(new WorkoutTypeRef(67));
        list.add(new WorkoutTypeRef(131));
        list.add(new WorkoutTypeRef(46));
        list.add(new WorkoutTypeRef(69));
        list.add(new WorkoutTypeRef(106));
        list.add(new WorkoutTypeRef(76));
        list.add(new WorkoutTypeRef(121));
        list.add(new WorkoutTypeRef(50));
        list.add(new WorkoutTypeRef(115));
        list.add(new WorkoutTypeRef(59));
        list.add(new WorkoutTypeRef(77));
        list.add(new WorkoutTypeRef(82));
        list.add(new WorkoutTypeRef(45));
        list.add(new WorkoutTypeRef(88));
        list.add(new WorkoutTypeRef(39));
        list.add(new WorkoutTypeRef(4));
        list.add(new WorkoutTypeRef(89));
        list.add(new WorkoutTypeRef(87));
        list.add(new WorkoutTypeRef(86));
        list.add(new WorkoutTypeRef(138));
        list.add(new WorkoutTypeRef(140));
        list.add(new WorkoutTypeRef(141));
        list.add(new WorkoutTypeRef(111));
        list.add(new WorkoutTypeRef(133));
        list.add(new WorkoutTypeRef(42));
        list.add(new WorkoutTypeRef(132));
        list.add(new WorkoutTypeRef(13));
        list.add(new WorkoutTypeRef(66));
        list.add(new WorkoutTypeRef(60));
        list.add(new WorkoutTypeRef(85));
        list.add(new WorkoutTypeRef(43));
        list.add(new WorkoutTypeRef(52));
        list.add(new WorkoutTypeRef(114));
        list.add(new WorkoutTypeRef(75));
        list.add(new WorkoutTypeRef(54));
        list.add(new WorkoutTypeRef(98));
        list.add(new WorkoutTypeRef(139));
        list.add(new WorkoutTypeRef(44));
        list.add(new WorkoutTypeRef(95));
        list.add(new WorkoutTypeRef(31));
        list.add(new WorkoutTypeRef(33));
        list.add(new WorkoutTypeRef(91));
        list.add(new WorkoutTypeRef(55));
        list.add(new WorkoutTypeRef(103));
        list.add(new WorkoutTypeRef(83));
        list.add(new WorkoutTypeRef(116));
        list.add(new WorkoutTypeRef(65));
        list.add(new WorkoutTypeRef(143));
        list.add(new WorkoutTypeRef(3));
        list.add(new WorkoutTypeRef(107));
        list.add(new WorkoutTypeRef(53));
        list.add(new WorkoutTypeRef(36));
        list.add(new WorkoutTypeRef(92));
        list.add(new WorkoutTypeRef(38));
        list.add(new WorkoutTypeRef(63));
        // String.compareTo orders by UTF-16 code units and is case-sensitive, so labels sort
        // lexicographically rather than by locale collation. getLabel runs twice for every
        // comparison.
        Collections.sort(list, new Comparator<WorkoutTypeRef>() {
            @Override
            public int compare(WorkoutTypeRef first, WorkoutTypeRef second) {
                return first.getLabel(context).compareTo(second.getLabel(context));
            }
        });
        // favorite and main sport types are moved to the top of the list
        List<Integer> pinned = new ArrayList<>();
        // Pinned order is the favorites in their stored order, followed by any main types not
        // already present. getMainSportTypes itself starts with the favorites, so the contains
        // check is what keeps each code from appearing twice.
        int[] favorites = WorkoutSessionHelper.favoriteSportTypes;
        if (favorites != null) {
            AppUtils.addAll(pinned, favorites);
        }
        List<WorkoutTypeRef> mainTypes = getMainSportTypes(context);
        for (int i = 0; i < mainTypes.size(); i++) {
            int type = mainTypes.get(i).getType();
            if (!pinned.contains(type)) {
                pinned.add(Integer.valueOf(type));
            }
        }
        // Walking backwards and inserting at index 0 leaves the top of the list in pinned order.
        // With pinned [A, B, C], C is inserted first, then B in front of it, then A, giving A, B,
        // C followed by the sorted rest. List.remove uses WorkoutTypeRef.equals to find the old
        // entry.
        for (int i = pinned.size() - 1; i >= 0; i--) {
            list.remove(new WorkoutTypeRef(pinned.get(i).intValue()));
            list.add(0, new WorkoutTypeRef(pinned.get(i).intValue()));
        }
        return list;
    }

    /**
     * Returns five fixed codes with the favorites moved to the front, and also fills the shared
     * favorites cache if it is empty. getSortedSportTypes calls this to decide which entries to
     * pin.
     */
    public static List<WorkoutTypeRef> getMainSportTypes(Context context) {
        if (WorkoutSessionHelper.favoriteSportTypes == null) {
            WorkoutSessionHelper.favoriteSportTypes = WorkoutHelper.instance.getWorkoutCounts();
        }
        List<WorkoutTypeRef> list = new ArrayList<>();
        list.add(new WorkoutTypeRef(4));
        list.add(new WorkoutTypeRef(3));
        list.add(new WorkoutTypeRef(12));
        list.add(new WorkoutTypeRef(55));
        list.add(new WorkoutTypeRef(56));
        int[] favorites = WorkoutSessionHelper.favoriteSportTypes;
        if (favorites != null) {
            // The reverse loop with insert-at-0 keeps the favorites in stored order. For favorites
            // [X, Y] it inserts Y, then X, giving X, Y followed by the remaining fixed codes.
            // Removing first keeps a favorite that is also a fixed code from appearing twice.
            for (int i = favorites.length - 1; i >= 0; i--) {
                list.remove(new WorkoutTypeRef(WorkoutSessionHelper.favoriteSportTypes[i]));
                list.add(0, new WorkoutTypeRef(WorkoutSessionHelper.favoriteSportTypes[i]));
            }
        }
        return list;
    }

    /**
     * Chooses between three estimates. With calories mode on it uses the MET formula on computed
     * distance and moving seconds; otherwise it uses the heart formula when a positive average
     * heart rate is stored, and time-based WorkoutList calories as the last resort.
     * computeDistance may estimate and store distance as a side effect.
     */
    public int computeCalories(Context context) {
        if (context == null) {
            return 0;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.getCaloriesMode()) {
            return calculateCalories(context, computeDistance(context), getMovingSeconds());
        }
        if (avgHeartRate > 0) {
            return estimateCaloriesFromDuration(context);
        }
        return estimateCaloriesByTime(context);
    }

    /**
     * Returns 0 when either input is not positive, which also guards the division. Otherwise the
     * result is mets × weight × minutes. For example, mets 4.3, weight 70 and 600 seconds give 4.3
     * × 70 × 10 = 3010.
     */
    public final int calculateCalories(Context context, double distanceMetersToUse, double activeSeconds) {
        if (distanceMetersToUse <= 0 || activeSeconds <= 0) {
            return 0;
        }
        // Distance per second multiplied by 60; this value is passed to getMetValue as-is, so its
        // brackets are compared against this number.
        double speed = distanceMetersToUse / activeSeconds * 60;
        double mets = getMetValue(speed);
        double weight = UserPreferences.getInstance(context).getWeight(context);

        return (int) Math.round(mets * weight * (activeSeconds / 60.0));
    }

    /**
     * Each bracket is lower-inclusive, because a value equal to a threshold fails that threshold's
     * less-than test. For a code in fastSportTypes, speed 9 returns 9.8 and speed 12 returns 11.8;
     * for other codes, speed 5 returns 3.8.
     */
    public final double getMetValue(double speed) {
        if (Workout.fastSportTypes.contains(sportType)) {
            if (speed < 9) return 8.3;
            if (speed < 10.5) return 9.8;
            if (speed < 12) return 11;
            return 11.8;
        } else {
            if (speed < 4) return 2;
            if (speed < 5) return 3;
            if (speed < 6) return 3.8;
            return 4.3;
        }
    }

    /**
     * Splits the workout into laps of lapLength by accumulating distance, using GPS points when
     * getMapMode reports 1 and minute records otherwise. It then gives each lap the heart samples
     * and step totals whose timestamps fall inside it and computes the lap's heart stats. A
     * workout in progress skips the ratio scaling.
     */
    public List<HeartRateSession> buildLaps(Context context, boolean reload) {
        GPS last = null;
        if (reload) {
            heartSamples = null;
        }
        List<HeartRateSession> result = new ArrayList<>();
        // getRatios can overwrite distance and calories as a side effect. In progress the array is
        // all zeros, so d becomes 0 and the check below turns it into 1.
        float[] ratios = inProgress ? new float[4] : getRatios(context);
        float d = ratios[3];

        // Written as a negated greater-than so NaN (from a 0/0 ratio) is caught along with zero
        // and negatives, and lap distances are never scaled by an unusable factor.
        if (!(d > 0)) {
            d = 1;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int lapLength = 1000;

        // Lap length switches to 1609 when getSteps() returns 1. The GPS branch compares the
        // scaled distance against it, while the record branch compares raw scores.
        if (userPreferences.getSteps() == 1) {
            lapLength = 1609;
        }
        // Both sources are loaded whichever branch runs, because the step totals attached to laps
        // below always come from minute records.
        List<WorkoutRecord> minuteRecords = loadTrackPoints(context);
        List<Heart> hrp = getHeartSamples(context);
        if (getMapMode(context) == 1) {
            List<GPS> gps = getGpsPoints(context);
            // For pauses over 10 seconds, fixLostTiming shifts later point times back by the pause
            // gap, so lap durations exclude the pause. It rewrites the cached GPS objects in
            // place.
            if (getPauseSeconds() > 10) {
                fixLostTiming(gps);
            }
            long lapStart = startTime;
            List<TimedCount> elapsed = new ArrayList<>();
            long lastStarStart = lapStart;
            int dist = 0;
            int lapNum = 1;
            int totalSteps = 0;
            // last is null for the first point, so each later point adds its distance from the one
            // before. The segment values are cumulative distance scaled by d.
            for (GPS w : gps) {
                int stepsDelta = w.distanceTo(last);
                totalSteps += stepsDelta;
                dist += stepsDelta;

                elapsed.add(new TimedCount(w.getTime(), Math.round(totalSteps * d)));

                // When a lap closes, dist resets to 0 instead of keeping the overshoot. With d = 1
                // and lapLength 1000, reaching a running distance of 1100 closes lap 1, and lap 2
                // starts counting from 0 at that point rather than from 100.
                if ((dist * d) >= lapLength) {
                    HeartRateSession workoutLap = new HeartRateSession(lapNum);
                    workoutLap.setStartTime(lapStart);
                    // The cached start is the point's startTime, which fixLostTiming set to the
                    // unshifted time; lap 1 uses the workout startTime. The record branch sets no
                    // cached start.
                    workoutLap.setCachedStartTime(lastStarStart);
                    workoutLap.setDurationSeconds((int) ((w.getTime() - lapStart) / 1000));
                    // The segment list is copied because elapsed is cleared and reused for the
                    // next lap.
                    workoutLap.setSegments(new ArrayList<>(elapsed));
                    result.add(workoutLap);

                    elapsed.clear();

                    lapStart = w.getTime();
                    lastStarStart = w.getStartTime();
                    lapNum++;
                    dist = 0;
                }
                last = w;
            }
            // A trailing partial lap is kept only when its unscaled distance is at least 50. With
            // no points dist stays 0, so gps.get on an empty list is never reached.
            if (dist >= 50) {
                HeartRateSession workoutLap = new HeartRateSession(lapNum);
                workoutLap.setStartTime(lapStart);
                workoutLap.setCachedStartTime(lastStarStart);
                workoutLap.setDurationSeconds((int) ((gps.get(gps.size() - 1).getTime() - lapStart) / 1000));
                workoutLap.setSegments(new ArrayList<>(elapsed));
                result.add(workoutLap);
            }
        } else {
            // Same lap cutting as above, but each record supplies its own score through
            // scoreForWorkout, and neither the scaling factor nor a cached start time is used.
            long lapStart = startTime;
            List<TimedCount> elapsed = new ArrayList<>();
            int dist = 0;
            int totalSteps = 0;
            int lapNum = 1;
            for (WorkoutRecord w : minuteRecords) {
                int stepsDelta = w.scoreForWorkout(userPreferences, this);
                totalSteps += stepsDelta;
                dist += stepsDelta;

                elapsed.add(new TimedCount(w.getTime(), totalSteps));

                if (dist >= lapLength) {
                    HeartRateSession workoutLap = new HeartRateSession(lapNum);
                    workoutLap.setStartTime(lapStart);
                    workoutLap.setDurationSeconds((int) ((w.getTime() - lapStart) / 1000));
                    workoutLap.setSegments(new ArrayList<>(elapsed));
                    result.add(workoutLap);

                    elapsed.clear();

                    lapStart = w.getTime();
                    lapNum++;
                    dist = 0;
                }
            }
            // The 50 threshold for a trailing lap also protects minuteRecords.get from running on
            // an empty list, since dist only grows inside the loop.
            if (dist >= 50) {
                HeartRateSession workoutLap = new HeartRateSession(lapNum);
                workoutLap.setStartTime(lapStart);
                workoutLap.setDurationSeconds((int) ((minuteRecords.get(minuteRecords.size() - 1).getTime() - lapStart) / 1000));
                workoutLap.setSegments(new ArrayList<>(elapsed));
                result.add(workoutLap);
            }
        }

        // Samples are matched by getTimestamp2; any sample whose time lies in no lap is dropped.
        for (Heart rl : hrp) {
            HeartRateSession session = findLapAtTime(result, rl.getTimestamp2());
            if (session != null) {
                session.addHeartSample(rl);
            }
        }
        // total grows only for records that land inside a lap, and each call passes the running
        // total including the current record. Steps of 10 and 20 in laps give calls with 10 and
        // then 30.
        int total = 0;
        for (WorkoutRecord rec : minuteRecords) {
            HeartRateSession session = findLapAtTime(result, rec.getTime());
            if (session != null) {
                session.trackValueDelta(total + rec.getSteps());
                total += rec.getSteps();
            }

        }

        // Lap heart stats run only after every sample has been added, so each lap sees its
        // complete set.
        for (HeartRateSession list : result) {
            list.computeHeartStats();
        }

        return result;
    }

    /**
     * Positive when this workout moved longer than the baseline; with no baseline set, this is
     * simply the moving seconds.
     */
    public int getTimeDelta() {
        return getMovingSeconds() - referenceTime;
    }

    /**
     * Assumes distance grew linearly over the whole start-to-end span. With start 0, end 600000,
     * minute 300000 and distance 2000, it returns 2000 × 0.5 = 1000.
     */
    public double interpolateDistance(long minute) {
        long timeFromStart = minute - startTime;
        long duration = endTime - startTime;

        return distance * ((timeFromStart * 1.0) / duration);
    }

    /**
     * Returns 0 when no baseline is set. Otherwise moving 660 seconds against a reference of 600
     * gives (1.1 − 1) × 100 = 10 percent.
     */
    public float getTimeDeltaPercent() {
        if (referenceTime == 0) {
            return 0;
        }
        return (getMovingSeconds() * 1.0f / referenceTime - 1.0f) * 100f;
    }

    /**
     * Writes activeSeconds (or 10 when it is not positive) as steps across one Record per block,
     * overwriting the steps of any record found there. A workout in progress is left alone.
     */
    public void distributeSamples(Context context) {
        if (!inProgress) {
            try {

                int totalSteps = activeSeconds > 0 ? activeSeconds : 10;

                // one block every 10 minutes
                int numberOfLaps = (int) ((endTime - startTime) / 600000L);
                // Integer division gives 0 blocks for spans under ten minutes, so at least one
                // block is forced; a 25-minute span gives 2.
                if (numberOfLaps <= 0) {
                    numberOfLaps = 1;
                }

                for (int i = 0; i < numberOfLaps; i++) {
                    // Dividing what is left by the number of blocks still to go sends the
                    // remainder to the later blocks. For 25 over 3 blocks: 25/3 = 8, 17/2 = 8, 9/1
                    // = 9, which sums back to 25.
                    int val = totalSteps / (numberOfLaps - i);

                    // The lookup uses the block start truncated to the minute, while a missing
                    // record is created one minute later inside the same block.
                    Record record = NotifyDb.getInstance().getRecordDao().get(Record.truncateToMinute(startTime + i * 600000L));

                    if (record == null) {
                        record = new Record(Record.truncateToMinute(startTime + 60000L + i * 600000L), NotifyDb.getTimezoneOffset());
                    }

                    record.steps = val;

                    NotifyDb.getInstance().getRecordDao().insert(record);
                    totalSteps -= val;

                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


    /**
     * Sums the steps of stored records between start and end, skipping any record less than 50
     * seconds after the last counted one. The result is stored with a floor of 1, the workout is
     * saved, and it is queued for sync. A workout in progress returns untouched.
     */
    public void refreshActiveSeconds(Context contextm) {
        if (inProgress) {
            return;
        }

        try {
            int s = 0;
            List<Record> records = NotifyDb.getInstance().getRecordDao().getRecords(startTime, endTime);

            long last = 0;
            for (Record r : records) {
                // last starts at 0, so the first record always counts. Records at t, t+30 s and
                // t+60 s with steps 5, 7 and 9 give 5 + 9 = 14, because t+30 s is within 50
                // seconds of t.
                if (r.getTimestamp() - last < 50000L) {
                    continue;
                }
                s += r.steps;
                last = r.getTimestamp();

            }
            activeSeconds = s;
            // The floor of 1 means ensureActiveSeconds, which only refreshes on exactly 0, will
            // not query again after an empty result.
            if (s == 0) {
                activeSeconds = 1;
            }
            NotifyDb.getInstance().getWorkoutDao().insert(this);
            SyncManager.getInstance().queueSync(this);
        } catch (Exception e) {
            // On any failure activeSeconds keeps its old value and nothing is saved or queued.
            e.printStackTrace();
        }
    }

    /**
     * Removes the paused gaps from the point times, keeping the original time as start time.
     */
    public final void fixLostTiming(List<GPS> coords) {
        // Each point flagged by isAltitudeInvalid sets the offset to its own gap since the
        // previous point, and that offset is applied to it and every later point. Points at 0, 1,
        // 61 and 62 s, with the third flagged, end with times 0, 1, 1, 2 and start times 0, 1, 61,
        // 62.
        long timingPatch = 0;
        GPS lastPoint = null;
        for (GPS coord : coords) {
            if (coord.isAltitudeInvalid() && lastPoint != null) {
                timingPatch = coord.getTime() - lastPoint.getTime();
            }
            coord.setStartTime(coord.getTime());
            coord.setTime(coord.getTime() - timingPatch);
            lastPoint = coord;
        }
    }

    /**
     * The bounds are exclusive. getSpeedIndex calls getActiveSeconds, so this check can also
     * repair activeSeconds.
     */
    public boolean hasPlausibleSpeed() {
        double speed = getSpeedIndex();
        return speed > 0 && speed < 200;
    }

    /**
     * Returns false when in progress, for codes 12 and 44, or when activeSeconds is above 1 and
     * more than two track points exist. Otherwise it returns true only if more than two Records
     * lie between start and end. A failed record query counts as false.
     */
    public boolean hasTrackPoints(Context context) {
        if (inProgress) return false;
        if (sportType == 12 || sportType == 44) return false;
        List<WorkoutRecord> values = loadTrackPoints(context);
        if (activeSeconds > 1 && values.size() > 2) {
            return false;
        }
        try {
            int size = NotifyDb.getInstance().getRecordDao().getRecords(startTime, endTime).size();
            if (size > 2) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public int getReferenceTime() {
        return referenceTime;
    }

    public int getReferenceAvgHeart() {
        return referenceAvgHeart;
    }

    public int getReferenceCalories() {
        return referenceCalories;
    }

    public double getReferenceDistance() {
        return referenceDistance;
    }

    /**
     * The total is divided as integers before rounding, so the average is truncated: samples 70
     * and 71 give 141 / 2 = 70. With no samples it returns 0 and leaves avgHeartRate unchanged.
     * getHeartSamples may load and cache samples on the way.
     */
    public int updateAvgHeartRate(Context context) {
        List<Heart> values = getHeartSamples(context);
        int total = 0;
        if (values.size() > 0) {
            for (Heart v : values) {
                total += v.getBpm();
            }
            return avgHeartRate = Math.round(total / values.size());
        }
        return 0;
    }

    public void estimateDistanceFromPercent(Context context, double percent) {
        // Sets distance to activeSeconds scaled by the percent and rounded to a whole number;
        // activeSeconds 5000 at 80 percent gives 4000.
        distance = (int) Math.round(activeSeconds * (percent / 100.0));
    }


    /**
     * Code 0 returns false, and only the seven codes listed below return true.
     */
    public static boolean isGpsSport(int sportType) {
        if (sportType == 0) {
            return false;
        }
        return sportType == 3
                || sportType == 109
                || sportType == 80
                || sportType == 4
                || sportType == 12
                || sportType == 96
                || sportType == 11;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * Fills calories only when the stored value is not positive. A computed negative becomes 1,
     * but a computed 0 stays 0, so the next call computes again.
     */
    public int getCalories(Context context) {
        if (calories <= 0) {
            calories = computeCalories(context);
            if (calories < 0) {
                calories = 1;
            }
        }
        return calories;
    }

    /**
     * Unlike getCalories, this always overwrites the stored value, even when the result is 0.
     */
    public int recalculateCalories(Context context) {
        calories = computeCalories(context);
        return calories;
    }

    /**
     * Loads points between start and end (up to now while in progress), drops two kinds of
     * outliers, caches the result and returns it. Each call replaces the cached list with a fresh
     * one.
     */
    public List<GPS> loadGpsPoints(Context context) {
        List<GPS> gpsPoints;
        if (inProgress) {
            gpsPoints = NotifyDb.getInstance().getGpsDao().getRange(startTime, System.currentTimeMillis());
        } else {
            gpsPoints = NotifyDb.getInstance().getGpsDao().getRange(startTime, endTime);
        }

        List<GPS> bad = new ArrayList<>();

        if (!gpsPoints.isEmpty()) {
            GPS prev = null;
            for (GPS g : gpsPoints) {
                if (prev != null) {
                    // Drops a zero-altitude point when a non-zero-altitude point follows within a
                    // second. The last point is never dropped by this pass, so the list stays
                    // non-empty for the get(0) below.
                    if (prev.altitude == 0 && g.altitude != 0) {
                        if (g.time - prev.time <= 1000) {
                            bad.add(prev);
                        }
                    }
                }
                prev = g;
            }
            // removeAll drops every element equal to a listed one, so GPS equality decides exactly
            // which points go.
            gpsPoints.removeAll(bad);
            // For every code except 100 and 110, a point whose speed from the anchor exceeds 70 is
            // dropped. The anchor advances only on kept points, so a run of outliers is measured
            // against the last good point.
            if (sportType != 100 && sportType != 110) {
                bad.clear();
                GPS anchor = gpsPoints.get(0);
                for (GPS g : gpsPoints) {
                    if (g.speedTo(anchor) > 70) {
                        bad.add(g);
                        continue;
                    }
                    anchor = g;
                }
                gpsPoints.removeAll(bad);
            }
        }
        this.gpsPoints = gpsPoints;
        return gpsPoints;
    }

    /**
     * A cached list is reused only when it has entries, so a workout without points queries the
     * database on every call.
     */
    public List<GPS> getGpsPoints(Context context) {
        if (gpsPoints != null && gpsPoints.size() != 0) {
            return gpsPoints;
        }
        return loadGpsPoints(context);
    }


    /**
     * Uses the stored average and moving seconds; computeCalories only takes this path when
     * avgHeartRate is positive.
     */
    public int estimateCaloriesFromDuration(Context context) {
        return estimateCaloriesFromHeart(context, avgHeartRate, getMovingSeconds());
    }

    /**
     * Sex-specific linear formula computed per minute, divided by 4.184 and rounded, then scaled
     * by minutes. A male at 140 bpm, 70 kg and age 30 gives 53.2668 / 4.184 ≈ 12.73, rounded to
     * 13, and × 1800 / 60 = 390.
     */
    public static int estimateCaloriesFromHeart(Context context, int heartRate, int seconds) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (context == null || userPreferences == null) {
            return 0;
        }
        double calories;

        if (userPreferences.isMale()) {
            //male
            calories = 0.4472 * heartRate - 20.4022;
            calories += userPreferences.getWeight(context) * 0.1263;
            calories += userPreferences.getAge() * 0.074;
            calories /= 4.184;
            calories = Math.round(calories);
        } else {
            calories = 0.6309 * heartRate - 55.0969;
            calories += userPreferences.getWeight(context) * 0.1988;
            calories += userPreferences.getAge() * 0.2017;
            calories /= 4.184;
            calories = Math.round(calories);
        }

        // A non-positive per-minute value is lifted to 1, so any positive duration yields at least
        // some calories.
        if (calories <= 0) {
            calories = 1.0f;
        }
        calories = calories * seconds / 60.0;
        return (int) Math.round(calories);
    }

    public int estimateCaloriesByTime(Context context) {
        // Builds a WorkoutList at the current time from getActiveSeconds, and the steps-calories
        // mode from preferences chooses how that list counts calories.
        return new WorkoutList(System.currentTimeMillis(), getActiveSeconds()).getCalories(context, UserPreferences.getInstance(context).getStepsCaloriesMode());
    }


    @Override
    public int compareTo(Workout another) {
        // Long.compare orders by start time ascending and avoids the overflow a subtraction cast
        // to int could cause.
        return Long.compare(startTime, another.startTime);
    }

    public float getCalorieChangePercent() {
        // Returns 0 unless both values are non-zero; 550 against a reference of 500 gives 10
        // percent.
        return (calories != 0 && referenceCalories != 0) ? (calories * 1f / referenceCalories - 1) * 100f : 0;
    }

    public int getDistanceDelta() {
        // The cast truncates toward zero, so 1500.9 against 1000 gives 500.
        return (int) (distance - referenceDistance);
    }

    public float getDistanceChangePercent() {
        // Values of 0 and 1 are excluded on either side because 1 or less is treated as no
        // distance; 2200 against 2000 gives 10 percent.
        return (distance != 0 && referenceDistance != 0 && distance != 1 && referenceDistance != 1)
                ? (float) (((float) distance / referenceDistance - 1.0) * 100.0) : 0;
    }

    public int getCalorieDelta() {
        return calories - referenceCalories;
    }

    public int getHeartRateDelta() {
        return avgHeartRate - referenceAvgHeart;
    }

    public float getAvgHeartRateChangePercent() {
        // Returns 0 when either average is missing; 165 against 150 gives 10 percent.
        return (avgHeartRate != 0 && referenceAvgHeart != 0)
                ? (avgHeartRate * 1.0f / referenceAvgHeart - 1) * 100f : 0;
    }

    @Override
    public String toString() {
        // Returns Object's identity string, not any workout data.
        return super.toString();
    }

    public float[] getRatios(Context context) {
        // Passing null makes computeRatios load track points itself.
        return computeRatios(context, UserPreferences.getInstance(context), null);

    }

    /**
     * Returns four correction ratios: activeSeconds over the track-point step count, distance over
     * the score from the track points, stored over freshly computed calories, and distance over
     * the GPS distance when GPS was used (1 otherwise). Negative or infinite ratios become 1, but
     * NaN passes through.
     */
    public float[] computeRatios(Context context, UserPreferences userPreferences, List<WorkoutRecord> trackPoints) {
        if (trackPoints == null) {
            trackPoints = loadTrackPoints(context);
        }
        float[] ratios = new float[4];
        int[] data = new int[2];
        // estimateDistance fills data with the chosen distance and 1 when it came from GPS (at
        // least 60) or 0 when it is the step estimate.
        estimateDistance(this, getActiveSeconds(), getGpsPoints(context), userPreferences, data);

        int fakeDistance = data[0];
        int fakeMode = data[1] == 1 ? 1 : 0;
        // Replacing a distance of 1 or less before the ratios are taken means ratios[3] comes out
        // as 1 in GPS mode. Stored 0 with GPS distance 3200 becomes 3200, and 3200 / 3200 = 1.
        if (hasNoDistance()) {
            distance = fakeDistance;
        }
        WorkoutList workoutList = trackPoints.size() > 0
                ? new WorkoutList(endTime, trackPoints)
                : new WorkoutList();

        ratios[0] = (getActiveSeconds() * 1f / workoutList.getSteps());
        ratios[1] = (float) (getDistance() * 1D / workoutList.scoreForWorkout(userPreferences, this));
        // getCalories runs first and, if stored calories were not positive, fills them from
        // computeCalories, which makes this ratio about 1.
        ratios[2] = getCalories(context) * 1f / computeCalories(context);
        ratios[3] = fakeMode != 0 ? (float) (getDistance() * 1D / fakeDistance) : 1;
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i] < 0 || ratios[i] == Float.POSITIVE_INFINITY || ratios[i] == Float.NEGATIVE_INFINITY) {
                ratios[i] = 1;
            }
        }
        return ratios;
    }

    /**
     * Aggregates the values of the given workouts into this one.
     *
     * @param usePace also averages the pace of the workouts
     */
    public void aggregate(Context context, List<Workout> otherWorkouts, boolean usePace) {
        // An empty list returns early, before the averages below divide by the list size, and
        // leaves every field and the aggregated flag unchanged.
        if (otherWorkouts.size() == 0) {
            return;
        }

        UserPreferences iu = UserPreferences.getInstance(context);

        int sumActive = 0, sumHeartRate = 0, sumDuration = 0, sumCalories = 0, sumDistance = 0, sumPauseTiming = 0;
        float sumSpeed = 0;

        for (Workout o : otherWorkouts) {
            // Each workout's stored duration is used, falling back to its moving seconds when none
            // is stored; this local shadows the field of the same name.
            int storedDuration = o.storedDuration != 0 ? o.storedDuration : o.getMovingSeconds();
            sumActive += o.getActiveSeconds();
            sumHeartRate += o.getAvgHeartRate();
            sumDuration += storedDuration;
            sumCalories += o.calories;
            // The compound assignment narrows each double distance to int, so 1500.7 and 2000.9
            // sum to 3500.
            sumDistance += o.distance;
            sumPauseTiming += o.pauseSeconds;
            if (usePace) {
                sumSpeed += (float) o.getPaceByMode(context, iu, iu.getD1Code());
            }
        }

        activeSeconds = sumActive;
        // Every workout counts toward the average, including those with no heart rate stored.
        avgHeartRate = Math.round(sumHeartRate * 1.0f / otherWorkouts.size());
        storedDuration = sumDuration;
        calories = sumCalories;
        distance = sumDistance;
        pauseSeconds = sumPauseTiming;
        // When usePace is false sumSpeed stays 0, so averageSpeed becomes 0 rather than keeping
        // its old value.
        averageSpeed = sumSpeed / otherWorkouts.size();
        aggregated = true;
        aggregatedWorkouts = new ArrayList<Workout>(otherWorkouts);
    }

    /**
     * When usePace is set, replaces averageSpeed with this workout's own value. It clears the
     * aggregated flag either way but leaves aggregatedWorkouts as it was.
     */
    public void refreshAverageSpeed(Context context, boolean usePace) {
        UserPreferences iu = UserPreferences.getInstance(context);
        if (usePace) {
            averageSpeed = (float) getPaceByMode(context, UserPreferences.getInstance(context), iu.getD1Code());
        }
        aggregated = false;
    }

    /**
     * modeSpeed picks the figure returned; unknown modes return 0. While in progress time is
     * seconds since start minus paused seconds, otherwise moving seconds. computeDistance may
     * estimate and store distance.
     */
    public double getPaceByMode(Context context, StatsProvider iu, int modeSpeed) {
        if (iu == null) {
            return 0;
        }
        int sportMovingSeconds;
        if (inProgress) {
            sportMovingSeconds = getSecondsSinceStart(context);
        } else {
            sportMovingSeconds = getMovingSeconds();
        }
        if (modeSpeed == 0) {
            // Mode 0 gives minutes per 1000 distance units: 1800 seconds over 5000 gives 30 × 1000
            // / 5000 = 6. A distance of zero gives Infinity, which the check above 1000 turns into
            // 0.
            double speed = sportMovingSeconds / 60.0 * 1000;
            speed /= computeDistance(context);
            if (speed > 1000) {
                speed = 0;
            }
            return speed;
        } else if (modeSpeed == 5) {
            // Same as mode 0, multiplied by 1.60934 before returning.
            double speed = sportMovingSeconds / 60.0 * 1000;
            speed /= computeDistance(context);

            if (speed > 1000) {
                speed = 0;
            }

            return speed * 1.60934;
        } else if (modeSpeed == 7) {
            // Reads the helper's recent heart rate rather than this workout's data: values above
            // 1800 become 0, the value is multiplied by 0.621371 when getSteps() is 1, and the
            // result is divided by 60.
            double hr = WorkoutSessionHelper.getInstance().getRecentHeartRate(context);
            if (hr > 1800) {
                hr = 0;
            }
            if (iu.getSteps() == 1) {
                hr *= 0.621371;
            }
            return hr / 60;
        } else if (modeSpeed == 1) {

            // Mode 1 gives distance in thousands per hour: 5000 over 1800 seconds gives 5 / 0.5 =
            // 10. Zero seconds gives Infinity, which the check above 200 turns into 0.
            double speed = computeDistance(context) / 1000.0;
            speed /= sportMovingSeconds / 3600.0;
            if (speed > 200) {
                speed = 0;
            }
            return speed;
        } else if (modeSpeed == 2) {
            // Mode 2 gives activeSeconds per moving minute: 3000 over 1800 seconds gives 100.
            // Values above 8000 become 0.
            double speed = getActiveSeconds() * 1.0;
            speed /= sportMovingSeconds;
            speed *= 60;
            if (speed > 8000) {
                speed = 0;
            }
            return speed;
        } else if (modeSpeed == 10) {
            // Mode 10 reloads GPS points, which replaces the cache, and truncates the first gain
            // or loss value. It is multiplied by 3.28083888 when getSteps() is 1.
            double dist = (int) ElevationTracker.calculateGainLoss(loadGpsPoints(context))[0];
            if (iu.getSteps() == 1) {
                dist *= 3.28083888;

            }
            return dist;
        }
        return 0;

    }


    public boolean isNoDuration() {
        return getDuration() == 0;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /**
     * Splits follow the recorded distance sections when the workout is a pace sport that covered
     * a distance; otherwise they are equal slices of its time.
     */
    public boolean hasDistanceSections() {
        // Used to choose between splitting by recorded distance sections and splitting into equal
        // time slices.
        return isPaceSport(sportType) && !hasNoDistance();
    }

    public boolean hasNoDistance() {
        // The threshold is 1, not 0, so a stored distance of exactly 1 also counts as no distance
        // here and in computeDistance.
        return distance <= 1;
    }

    public boolean isAggregated() {
        return aggregated;
    }

    /**
     * Joins each aggregated workout's plain display name with ", " and trims the trailing
     * separator; with nothing aggregated it returns an empty string.
     */
    public String getAggregatedNames(Context context) {
        if (aggregatedWorkouts == null) return "";
        String list = "";
        for (Workout w : aggregatedWorkouts) {
            list += w.getDisplayName(context, false) + ", ";
        }
        return AppUtils.trimTrailing(list, ", ");
    }

    /**
     * Flags a workout whose duration is 0 or whose heart rate, activeSeconds, calories or moving
     * seconds fall outside the ranges below. Moving seconds must be strictly between 0 and 72000.
     * These checks read the fields directly, without the lazy repair in getActiveSeconds.
     */
    public boolean hasInvalidStats() {
        if (isNoDuration() || avgHeartRate < 0 || avgHeartRate > 300
                || activeSeconds < 0 || activeSeconds > 80000
                || calories < 0 || calories > 20000) {
            return true;
        }
        if (getMovingSeconds() <= 0 || getMovingSeconds() >= 72000) {
            return true;
        }

        return false;
    }

    public boolean isStatsComputed() {
        return statsComputed;
    }

    public int getAggregatedWorkoutCount() {
        return aggregatedWorkouts == null ? 0 : aggregatedWorkouts.size();
    }

    /**
     * An empty title falls back to the sport name, except code 1, which gets the untitled string;
     * getSportNameRes would otherwise give code 1 the generic name. beautify applies title case.
     */
    public String getDisplayName(Context context, boolean beautify) {
        String title = getTitle();
        if (title.equals("")) {
            if (sportType != 1) {
                title = getSportNameRes(context, sportType);
            } else {
                title = context.getString(R.string.workout_untitled);
            }
        }
        if (beautify) {
            return AppUtils.toTitleCase(title);
        }
        return title;
    }

    /**
     * Counts each letter-only word across the aggregated sport names and returns pieces like "2
     * Running, 1 Walking". The order follows HashMap iteration, so it is not fixed.
     */
    public String getKeywordSummary(Context context) {
        String text = "";
        for (Workout w : aggregatedWorkouts) {
            text += w.getSportName(context) + " ";
        }
        text = text.trim();
        if (text == null || text.isEmpty()) {
            return "";
        }
        Map<String, Integer> wordCount = new HashMap<>();
        BreakIterator wordIterator = BreakIterator.getWordInstance();
        wordIterator.setText(text);
        int start = wordIterator.first();
        int end = wordIterator.next();

        while (end != BreakIterator.DONE) {

            String word = text.substring(start, end);

            // Removing every non-letter turns spaces and punctuation tokens into empty strings,
            // which are skipped; digits inside a word are stripped too.
            if (!(word = word.replaceAll("[^\\p{L}]", "")).isEmpty()) {
                if (wordCount.containsKey(word)) {
                    wordCount.put(word, wordCount.get(word) + 1);
                } else {
                    wordCount.put(word, 1);
                }
            }
            start = end;
            end = wordIterator.next();
        }
        StringBuilder wordCountString = new StringBuilder();
        for (Map.Entry<String, Integer> entry : wordCount.entrySet()) {
            if (wordCountString.length() > 0) wordCountString.append(" ");
            wordCountString.append(entry.getValue()).append(" ").append(entry.getKey()).append(",");
        }
        return AppUtils.trimTrailing(wordCountString.toString(), ",");
    }

    public String title;

    /**
     * A null title is replaced by "" and stored, so callers can compare with equals without a null
     * check.
     */
    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public double raiseDistance(double distance2) {
        // Never lowers the distance; a smaller argument just returns the current value.
        distance = Math.max(distance2, distance);
        return distance;
    }

    public WorkoutRecord2 getSummary() {
        // Creates and keeps an empty summary on first access, so this getter never returns null
        // even though the field can be null.
        if (summary == null) {
            summary = new WorkoutRecord2();
        }
        return summary;
    }

    public void setSummary(WorkoutRecord2 summary) {
        this.summary = summary;
    }

    public WorkoutRecord2 summary;

    /**
     * Divides each total by samplesize and rounds: a time total of 3600 over 3 samples gives 1200.
     * It also marks the stats as computed.
     */
    public void setReferenceStats(int referenceTime, int referenceAverageHeartRate, int referenceCalories, int referenceDistance, int samplesize) {
        statsComputed = true;
        this.referenceTime = Math.round(referenceTime * 1.0f / (samplesize));
        this.referenceAvgHeart = Math.round(referenceAverageHeartRate * 1.0f / (samplesize));
        this.referenceCalories = Math.round(referenceCalories * 1.0f / (samplesize));
        this.referenceDistance = Math.round(referenceDistance * 1.0f / (samplesize));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies a single workout's values as the baseline; other.getCalories may compute and store
     * calories on the other workout.
     */
    public void copyStatsFrom(Workout other, Context context) {
        statsComputed = true;
        referenceTime = other.getMovingSeconds();
        referenceAvgHeart = other.getAvgHeartRate();
        referenceCalories = other.getCalories(context);
        referenceDistance = other.getDistance();
    }

    @Override
    public void writeToParcel(Parcel out) {
        // The write order is the parcel layout, and a reader must follow it, starting with this
        // leading int. writeFullToParcel uses the same order but writes neither the leading int
        // nor version.
        out.writeInt(1);
        out.writeLong(startTime);
        out.writeLong(endTime);
        out.writeInt(version);
        out.writeInt(sportType);
        out.writeInt(avgHeartRate);
        out.writeInt(extraFlags);
        out.writeInt(storedDuration);
        out.writeInt(activeSeconds);
        // The title is written as stored and may be null here, whereas writeFullToParcel
        // substitutes a generated label.
        out.writeString(title);
        out.writeInt(calories);
        out.writeDouble(distance);
        out.writeInt(pauseSeconds);
    }

    /**
     * Leaves every stat at its default, so activeSeconds, calories and distance are filled later
     * by the lazy getters.
     */
    public Workout(int sportType, long startTime, long endTime, int version) {
        this.sportType = sportType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.version = version;
    }

    /**
     * With resetPause false, only the stored duration is cleared, and getDuration falls back to
     * moving seconds.
     */
    public void resetDuration(boolean resetPause) {
        storedDuration = 0;
        if (resetPause) {
            pauseSeconds = 0;
        }
    }

    /**
     * Stored duration, or the moving seconds when none is stored.
     *
     * @return the workout duration in seconds
     */
    public int getDuration() {

        return storedDuration == 0 ? getMovingSeconds() : storedDuration;
    }

    /**
     * Duration of the workout minus the pauses
     *
     * @return the moving seconds
     */
    public int getMovingSeconds() {
        // A 3600000 ms span with 600 paused seconds gives 3000; a pause longer than the span gives
        // 0 instead of a negative value.
        int dur = (int) ((endTime - startTime) / 1000) - pauseSeconds;
        if (dur < 0) return 0;
        return dur;
    }

    public void setStartTime(Context context, long startTime) {
        // Only the field changes; cached GPS points, heart samples and mapMode keep their earlier
        // values.
        this.startTime = startTime;

    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStoredDuration(int duration) {
        this.storedDuration = duration;
    }

    public int getStoredDuration() {
        return storedDuration;
    }

    public void setPauseSeconds(int seconds) {
        // Negative input is stored as 0, so getMovingSeconds never adds time through this setter.
        pauseSeconds = seconds < 0 ? 0 : seconds;
    }

    public int getPauseSeconds() {
        return pauseSeconds;
    }

    public void setReferenceLoad(double referenceLoad) {
        this.referenceLoad = referenceLoad;
    }

    /**
     * Distance as a whole percent of referenceLoad, truncated: 7500 against 10000 gives 75. A
     * referenceLoad of 0 returns 0.
     */
    public int getLoadPercent() {
        if (referenceLoad == 0) {
            return 0;
        }
        return (int) (distance * 100.0 / referenceLoad);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    /**
     * Codes with no case keep the generic drawable. Several codes share a drawable: 5 and 142, 43
     * and 143, 67 and 115, 73 and 117, 74 and 118, 140 and 141, 82 and 133, and 40 and 138.
     */
    public static int getSportIconRes(Context context, int sportType) {
        int res = R.drawable.f_generic;

        switch (sportType) {
            case 0:
                res = R.drawable.grid2;
                break;
            case 3:
                res = R.drawable.f_walking;
                break;
            case 4:
                res = R.drawable.f_running;
                break;
            case 5:
            case 142:
                res = R.drawable.f_aerobics;
                break;
            case 7:
                res = R.drawable.f_baseball;
                break;
            case 8:
                res = R.drawable.f_basketball;
                break;
            case 9:
                res = R.drawable.f_biathlon;
                break;
            case 11:
                res = R.drawable.f_mountainbiking;
                break;
            case 12:
                res = R.drawable.f_biking;
                break;
            case 13:
                res = R.drawable.f_spinning;
                break;
            case 14:
                res = R.drawable.f_calisthenics;
                break;
            case 15:
                res = R.drawable.f_gymnastics;
                break;
            case 16:
                res = R.drawable.f_handball;
                break;
            case 17:
                res = R.drawable.f_hiking;
                break;
            case 18:
                res = R.drawable.tools_timer;
                break;
            case 19:
                res = R.drawable.f_dancing;
                break;
            case 21:
                res = R.drawable.f_fencing;
                break;
            case 22:
                res = R.drawable.f_frisbee;
                break;
            case 23:
                res = R.drawable.f_gardering;
                break;
            case 24:
                res = R.drawable.f_golf;
                break;
            case 25:
                res = R.drawable.f_hockey;
                break;
            case 26:
                res = R.drawable.f_horseback;
                break;
            case 27:
                res = R.drawable.f_jumpingrope;
                break;
            case 29:
                res = R.drawable.f_kettlebell;
                break;
            case 30:
                res = R.drawable.f_boxing;
                break;
            case 31:
                res = R.drawable.f_tabletennis;
                break;
            case 33:
                res = R.drawable.f_tennis;
                break;
            case 34:
                res = R.drawable.f_cricket;
                break;
            case 36:
                res = R.drawable.f_windsurfing;
                break;
            case 37:
                res = R.drawable.f_martialarts;
                break;
            case 38:
                res = R.drawable.f_yoga;
                break;
            case 39:
                res = R.drawable.f_rugby;
                break;
            case 40:
                res = R.drawable.f_ice_skating;
                break;
            case 41:
                res = R.drawable.f_football;
                break;
            case 42:
                res = R.drawable.f_soccer;
                break;
            case 43:
            case 143:
                res = R.drawable.f_surfing;
                break;
            case 44:
                res = R.drawable.f_swimming;
                break;
            case 45:
                res = R.drawable.f_rowing;
                break;
            case 46:
                res = R.drawable.f_pilates;
                break;
            case 47:
                res = R.drawable.f_jumpingfitness;
                break;
            case 48:
                res = R.drawable.f_housework;
                break;
            case 49:
                res = R.drawable.f_eliptica;
                break;
            case 50:
                res = R.drawable.f_push_up;
                break;
            case 51:
                res = R.drawable.f_crossfit;
                break;
            case 52:
                res = R.drawable.f_climbingstairs;
                break;
            case 53:
                res = R.drawable.f_weightlifting;
                break;
            case 54:
                res = R.drawable.f_strengthtraining;
                break;
            case 55:
                res = R.drawable.f_treadmill;
                break;
            case 56:
                res = R.drawable.f_stationary_biking;
                break;
            case 57:
                res = R.drawable.f_badminton;
                break;
            case 58:
                res = R.drawable.f_hulahoop;
                break;
            case 59:
                res = R.drawable.f_climbingrock;
                break;
            case 60:
                res = R.drawable.f_squash;
                break;
            case 61:
                res = R.drawable.f_love;
                break;
            case 62:
                res = R.drawable.f_field_hockey;
                break;
            case 63:
                res = R.drawable.f_zumba;
                break;
            case 64:
                res = R.drawable.f_volley_beach;
                break;
            case 65:
                res = R.drawable.f_volleyball;
                break;
            case 66:
                res = R.drawable.f_skiing;
                break;
            case 67:
            case 115:
                res = R.drawable.f_padel;
                break;
            case 68:
                res = R.drawable.f_archery;
                break;
            case 69:
                res = R.drawable.f_playing_drums;
                break;
            case 70:
                res = R.drawable.f_fitball;
                break;
            case 71:
                res = R.drawable.f_hiit;
                break;
            case 72:
                res = R.drawable.f_bodybump;
                break;
            case 73:
            case 117:
                res = R.drawable.f_bodyattack;
                break;
            case 74:
            case 118:
                res = R.drawable.f_bodybalance;
                break;
            case 75:
                res = R.drawable.f_stepper;
                break;
            case 76:
                res = R.drawable.f_poledance;
                break;
            case 77:
                res = R.drawable.f_rollerblades;
                break;
            case 78:
                res = R.drawable.f_dog_sitting;
                break;
            case 79:
                res = R.drawable.f_billiard;
                break;
            case 80:
                res = R.drawable.f_nordic_walking;
                break;
            case 81:
                res = R.drawable.f_cross_country_skiing;
                break;
            case 82:
                res = R.drawable.f_roller_skiing;
                break;
            case 83:
                res = R.drawable.f_trx;
                break;
            case 84:
                res = R.drawable.f_hanggliding;
                break;
            case 85:
                res = R.drawable.f_squat;
                break;
            case 86:
                res = R.drawable.f_situp;
                break;
            case 87:
                res = R.drawable.f_scooter;
                break;
            case 88:
                res = R.drawable.f_rowing_machine;
                break;
            case 89:
                res = R.drawable.f_sailing;
                break;
            case 90:
                res = R.drawable.f_cooking;
                break;
            case 91:
                res = R.drawable.f_tinkering;
                break;
            case 92:
                res = R.drawable.f_working;
                break;
            case 93:
                res = R.drawable.f_jogging;
                break;
            case 94:
                res = R.drawable.f_bowling;
                break;
            case 95:
                res = R.drawable.f_swingstick;
                break;
            case 96:
                res = R.drawable.f_ebike;
                break;
            case 97:
                res = R.drawable.f_floorball;
                break;
            case 98:
                res = R.drawable.f_stretching;
                break;
            case 99:
                res = R.drawable.f_kegel;
                break;
            case 100:
                res = R.drawable.f_motorcycle;
                break;
            case 101:
                res = R.drawable.f_milon_circle;
                break;
            case 102:
                res = R.drawable.f_crosscountry;
                break;
            case 103:
                res = R.drawable.f_triathlon;
                break;
            case 104:
                res = R.drawable.f_multisport;
                break;
            case 105:
                res = R.drawable.f_mountaineering;
                break;
            case 106:
                res = R.drawable.f_planking;
                break;
            case 107:
                res = R.drawable.f_wheelchair;
                break;
            case 108:
                res = R.drawable.f_handbike;
                break;
            case 109:
                res = R.drawable.f_acquatic_walking;
                break;
            case 110:
                res = R.drawable.f_car;
                break;
            case 111:
                res = R.drawable.f_snowboarding;
                break;
            case 112:
                res = R.drawable.f_kiteboarding;
                break;
            case 113:
                res = R.drawable.f_hoverboard;
                break;
            case 114:
                res = R.drawable.f_standuppaddle;
                break;
            case 116:
                res = R.drawable.f_videogaming;
                break;
            case 119:
                res = R.drawable.f_airsoft;
                break;
            case 120:
                res = R.drawable.f_canoeing;
                break;
            case 121:
                res = R.drawable.f_powerplate;
                break;
            case 122:
                res = R.drawable.f_footvolley;
                break;
            case 123:
                res = R.drawable.f_bmx;
                break;
            case 124:
                res = R.drawable.f_curling;
                break;
            case 125:
                res = R.drawable.f_darts;
                break;
            case 126:
                res = R.drawable.f_equestrian;
                break;
            case 127:
                res = R.drawable.f_fishing;
                break;
            case 128:
                res = R.drawable.f_gateball;
                break;
            case 129:
                res = R.drawable.f_hunting;
                break;
            case 130:
                res = R.drawable.f_kickboxing;
                break;
            case 131:
                res = R.drawable.f_pingpong;
                break;
            case 132:
                res = R.drawable.f_softball;
                break;
            case 133:
                res = R.drawable.f_roller_skiing;
                break;
            case 134:
                res = R.drawable.f_dancestreet;
                break;
            case 135:
                res = R.drawable.f_coretraining;
                break;
            case 136:
                res = R.drawable.f_escooter;
                break;
            case 137:
                res = R.drawable.f_free_sparring;
                break;
            case 138:
                res = R.drawable.f_ice_skating;
                break;
            case 139:
                res = R.drawable.f_study;
                break;
            case 140:
            case 141:
                res = R.drawable.f_skateboard;
                break;
        }
        return res;
    }

    public int getSportIcon(Context context) {
        return getSportIconRes(context, sportType);
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Any code without a case, including 1, gets the generic name; code 0 gets the "all" string.
     */
    public static String getSportNameRes(Context context, int sportType) {

        String res;
        switch (sportType) {
            case 0:
                res = context.getString(R.string.all);
                break;
            case 3:
                res = context.getString(R.string.fit_walking);
                break;
            case 4:
                res = context.getString(R.string.fit_running);
                break;
            case 5:
                res = context.getString(R.string.fit_aerobics);
                break;
            case 7:
                res = context.getString(R.string.fit_baseball);
                break;
            case 8:
                res = context.getString(R.string.fit_basketball);
                break;
            case 9:
                res = context.getString(R.string.fit_biathlon);
                break;
            case 11:
                res = context.getString(R.string.fit_mountainbiking);
                break;
            case 12:
                res = context.getString(R.string.fit_biking);
                break;
            case 13:
                res = context.getString(R.string.fit_spinning);
                break;
            case 14:
                res = context.getString(R.string.fit_calisthenics);
                break;
            case 15:
                res = context.getString(R.string.fit_gymnastics);
                break;
            case 16:
                res = context.getString(R.string.fit_handball);
                break;
            case 17:
                res = context.getString(R.string.fit_hiking);
                break;
            case 18:
                res = context.getString(R.string.fit_circuittraining);
                break;
            case 19:
                res = context.getString(R.string.fit_dancing);
                break;
            case 21:
                res = context.getString(R.string.fit_fencing);
                break;
            case 22:
                res = context.getString(R.string.fit_frisbee);
                break;
            case 23:
                res = context.getString(R.string.fit_gardering);
                break;
            case 24:
                res = context.getString(R.string.fit_golf);
                break;
            case 25:
                res = context.getString(R.string.fit_hockey);
                break;
            case 26:
                res = context.getString(R.string.fit_horsebackriding);
                break;
            case 27:
                res = context.getString(R.string.fit_jumpingrope);
                break;
            case 29:
                res = context.getString(R.string.fit_kettlebell);
                break;
            case 30:
                res = context.getString(R.string.fit_boxing);
                break;
            case 31:
                res = context.getString(R.string.fit_tabletennis);
                break;
            case 33:
                res = context.getString(R.string.fit_tennis);
                break;
            case 34:
                res = context.getString(R.string.fit_cricket);
                break;
            case 36:
                res = context.getString(R.string.fit_windsurfing);
                break;
            case 37:
                res = context.getString(R.string.fit_martialarts);
                break;
            case 38:
                res = context.getString(R.string.fit_yoga);
                break;
            case 39:
                res = context.getString(R.string.fit_rugby);
                break;
            case 40:
                res = context.getString(R.string.fit_skating);
                break;
            case 41:
                res = context.getString(R.string.fit_football);
                break;
            case 42:
                res = context.getString(R.string.fit_soccer);
                break;
            case 43:
                res = context.getString(R.string.fit_surfing);
                break;
            case 44:
                res = context.getString(R.string.fit_swimming);
                break;
            case 45:
                res = context.getString(R.string.fit_rowing);
                break;
            case 46:
                res = context.getString(R.string.fit_pilates);
                break;
            case 47:
                res = context.getString(R.string.fit_jumpingfitness);
                break;
            case 48:
                res = context.getString(R.string.fit_housework);
                break;
            case 49:
                res = context.getString(R.string.fit_eliptical);
                break;
            case 50:
                res = context.getString(R.string.fit_pushup);
                break;
            case 51:
                res = context.getString(R.string.fit_crossfit);
                break;
            case 52:
                res = context.getString(R.string.fit_stairsclimbing);
                break;
            case 53:
                res = context.getString(R.string.fit_weightlifting);
                break;
            case 54:
                res = context.getString(R.string.fit_strengthtraining);
                break;
            case 55:
                res = context.getString(R.string.fit_treadmill);
                break;
            case 56:
                res = context.getString(R.string.fit_biking_stationary);
                break;
            case 57:
                res = context.getString(R.string.fit_badminton);
                break;
            case 58:
                res = context.getString(R.string.fit_hulahoop);
                break;
            case 59:
                res = context.getString(R.string.fit_rockclimbing);
                break;
            case 60:
                res = context.getString(R.string.fit_squash);
                break;
            case 61:
                res = context.getString(R.string.fit_love);
                break;
            case 62:
                res = context.getString(R.string.fit_field_hockey);
                break;
            case 63:
                res = context.getString(R.string.fit_zumba);
                break;
            case 64:
                res = context.getString(R.string.fit_beach_volley);
                break;
            case 65:
                res = context.getString(R.string.fit_volleyball);
                break;
            case 66:
                res = context.getString(R.string.fit_skiing);
                break;
            case 67:
                res = context.getString(R.string.fit_padel);
                break;
            case 68:
                res = context.getString(R.string.fit_archery);
                break;
            case 69:
                res = context.getString(R.string.fit_playing_drums);
                break;
            case 70:
                res = context.getString(R.string.fit_fitball);
                break;
            case 71:
                res = context.getString(R.string.fit_hiit);
                break;
            case 72:
                res = context.getString(R.string.fit_bodybump);
                break;
            case 73:
                res = context.getString(R.string.fit_bodyattack);
                break;
            case 74:
                res = context.getString(R.string.fit_bodybalance);
                break;
            case 75:
                res = context.getString(R.string.fit_stepper);
                break;
            case 76:
                res = context.getString(R.string.fit_poledancing);
                break;
            case 77:
                res = context.getString(R.string.fit_rollerblades);
                break;
            case 78:
                res = context.getString(R.string.fit_dogsitting);
                break;
            case 79:
                res = context.getString(R.string.fit_billiard);
                break;
            case 80:
                res = context.getString(R.string.fit_nordic_walking);
                break;
            case 81:
                res = context.getString(R.string.fit_cross_country_skiing);
                break;
            case 82:
                res = context.getString(R.string.fit_roller_skiing);
                break;
            case 83:
                res = context.getString(R.string.fit_trx);
                break;
            case 84:
                res = context.getString(R.string.fit_hanggliding);
                break;
            case 85:
                res = context.getString(R.string.fit_squat);
                break;
            case 86:
                res = context.getString(R.string.fit_situp);
                break;
            case 87:
                res = context.getString(R.string.fit_scooter);
                break;
            case 88:
                res = context.getString(R.string.fit_rowing_machine);
                break;
            case 89:
                res = context.getString(R.string.fit_sailing);
                break;
            case 90:
                res = context.getString(R.string.fit_cooking);
                break;
            case 91:
                res = context.getString(R.string.fit_tinkering);
                break;
            case 92:
                res = context.getString(R.string.fit_working);
                break;
            case 93:
                res = context.getString(R.string.fit_jogging);
                break;
            case 94:
                res = context.getString(R.string.fit_bowling);
                break;
            case 95:
                res = context.getString(R.string.fit_swingstick);
                break;
            case 96:
                res = context.getString(R.string.fit_ebiking);
                break;
            case 97:
                res = context.getString(R.string.fit_floorball);
                break;
            case 98:
                res = context.getString(R.string.fit_stretching);
                break;
            case 99:
                res = context.getString(R.string.fit_kegel_exercices);
                break;
            case 100:
                res = context.getString(R.string.fit_motorbike);
                break;
            case 101:
                res = context.getString(R.string.fit_milon_circle);
                break;
            case 102:
                res = context.getString(R.string.fit_cross_country);
                break;
            case 103:
                res = context.getString(R.string.fit_triathlon);
                break;
            case 104:
                res = context.getString(R.string.fit_multisport);
                break;
            case 105:
                res = context.getString(R.string.fit_mountaineering);
                break;
            case 106:
                res = context.getString(R.string.fit_planking);
                break;
            case 107:
                res = context.getString(R.string.fit_wheelchair);
                break;
            case 108:
                res = context.getString(R.string.fit_handbike);
                break;
            case 109:
                res = context.getString(R.string.fit_aquatic_walking);
                break;
            case 110:
                res = context.getString(R.string.fit_driving);
                break;
            case 111:
                res = context.getString(R.string.fit_snowboarding);
                break;
            case 112:
                res = context.getString(R.string.fit_kiteboarding);
                break;
            case 113:
                res = context.getString(R.string.fit_hoverboard);
                break;
            case 114:
                res = context.getString(R.string.fit_paddleboarding);
                break;
            case 115:
                res = context.getString(R.string.fit_racquetball);
                break;
            case 116:
                res = context.getString(R.string.fit_videogaming);
                break;
            case 117:
                res = context.getString(R.string.fit_bodycombat);
                break;
            case 118:
                res = context.getString(R.string.fit_bodyjam);
                break;
            case 119:
                res = context.getString(R.string.fit_airsoft);
                break;
            case 120:
                res = context.getString(R.string.fit_canoeing);
                break;
            case 121:
                res = context.getString(R.string.fit_powerplate);
                break;
            case 122:
                res = context.getString(R.string.fit_footvolley);
                break;
            case 123:
                res = context.getString(R.string.fit_bmx);
                break;
            case 124:
                res = context.getString(R.string.fit_curling);
                break;
            case 125:
                res = context.getString(R.string.fit_darts);
                break;
            case 126:
                res = context.getString(R.string.fit_equestrian);
                break;
            case 127:
                res = context.getString(R.string.fit_fishing);
                break;
            case 128:
                res = context.getString(R.string.fit_gateball);
                break;
            case 129:
                res = context.getString(R.string.fit_hunting);
                break;
            case 130:
                res = context.getString(R.string.fit_kickboxing);
                break;
            case 131:
                res = context.getString(R.string.fit_pingpong);
                break;
            case 132:
                res = context.getString(R.string.fit_softball);
                break;
            case 133:
                res = context.getString(R.string.fit_snowshoeing);
                break;
            case 134:
                res = context.getString(R.string.fit_streetdance);
                break;
            case 135:
                res = context.getString(R.string.fit_coretraining);
                break;
            case 136:
                res = context.getString(R.string.fit_escooter);
                break;
            case 137:
                res = context.getString(R.string.fit_free_sparring);
                break;
            case 138:
                res = context.getString(R.string.fit_ice_skating);
                break;
            case 139:
                res = context.getString(R.string.fit_study);
                break;
            case 140:
                res = context.getString(R.string.fit_skateboarding);
                break;
            case 141:
                res = context.getString(R.string.fit_skateboarding_electric);
                break;
            case 142:
                res = context.getString(R.string.fit_free_style);
                break;
            case 143:
                res = context.getString(R.string.fit_wakeboarding);
                break;
            default:
                res = context.getString(R.string.fit_generic);
                break;
        }
        return res;
    }

    public String getSportName(Context context) {
        return getSportNameRes(context, sportType);
    }

    /**
     * Repairs the field while reading it. A value of 1 or less is replaced by the summary
     * createTime cast to int, and a result still not positive becomes 1, so callers can divide by
     * the return value. A stored 0 goes to 1, then to createTime, and back to 1 if that is 0.
     */
    public int getActiveSeconds() {
        if (activeSeconds <= 0) {
            activeSeconds = 1;
        }
        if (activeSeconds <= 1) {
            activeSeconds = (int) getSummary().createTime;
        }
        if (activeSeconds <= 0) {
            activeSeconds = 1;
        }
        return activeSeconds;
    }

    /**
     * Without override the value can only grow: current 300 with new 250 keeps 300.
     */
    public void updateActiveSeconds(int newTiming, boolean override) {
        if (override) {
            this.activeSeconds = newTiming;
            return;
        }
        this.activeSeconds = Math.max(activeSeconds, newTiming);
    }


    public int ensureActiveSeconds(Context context) {
        // Refreshes only on exactly 0, so a negative value skips the database and is repaired by
        // getActiveSeconds instead. Refreshing does nothing while the workout is in progress.
        if (activeSeconds == 0) {
            refreshActiveSeconds(context);
        }
        return getActiveSeconds();
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int averageHeartRate) {
        this.avgHeartRate = averageHeartRate;
    }

    public boolean isSameMonth(Workout w) {
        // Compares month and year in the default time zone of Calendar.getInstance.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(w.startTime);
        return (cal.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    public boolean isSameWeek(Workout workout) {
        // Week numbers follow the default locale's week rules, and the calendar year must match as
        // well.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(workout.startTime);
        return cal.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)
                && cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

    }

    public String getDayLabel(Context context) {
        // The weekday name uses SimpleDateFormat's default locale, while the long date uses the
        // configuration locale.
        Format dayFormat = new SimpleDateFormat("EEEE");
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
        Date date = new Date(startTime);
        return dayFormat.format(date) + " " + df.format(date);
    }

    public String getEndDateLabel(Context context, boolean fullDate) {
        try {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            DateFormat dfTime = AppUtils.getDateFormat(context, DateFormat.MEDIUM);
            Date date = new Date(endTime);

            // When fullDate is set and the end falls on the current day, the time is followed by
            // the current-day string instead of the date. Any exception gives an empty string.
            if (fullDate && AppUtils.isSameDay(endTime, System.currentTimeMillis())) {
                return dfTime.format(date) + " " + context.getString(R.string.current_day);
            }
            return dfTime.format(date) + " " + df.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public String formatStartDate(Context context, int style, boolean fullDate) {
        try {
            DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            DateFormat dfTime = AppUtils.getDateFormat(context, style);
            Date date = new Date(startTime);

            // Same rule as getEndDateLabel, applied to the start time with the caller's time
            // style.
            if (fullDate && AppUtils.isSameDay(startTime, System.currentTimeMillis())) {
                return dfTime.format(date) + " " + context.getString(R.string.current_day);
            }
            return dfTime.format(date) + " " + dfDate.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public String getStartDateLabel(Context context) {
        return formatStartDate(context, DateFormat.MEDIUM, false);
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        // With an app context, the title becomes the stored title or, when that is empty, the
        // sport name plus the start date label. Without a context, the raw field is written and
        // may be null.
        String title = this.title;
        Context context = ApplicationMC.getAppContext();
        if (context != null) {
            title = getSportName(context) + " " + getStartDateLabel(context);
            if (!getTitle().equals("")) {
                title = getTitle();
            }
        }
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(sportType);
        parcel.writeInt(avgHeartRate);
        parcel.writeInt(extraFlags);
        parcel.writeInt(storedDuration);
        parcel.writeInt(activeSeconds);
        parcel.writeString(title);
        parcel.writeInt(calories);
        parcel.writeDouble(distance);
        parcel.writeInt(pauseSeconds);
    }

    /**
     * True only for the seven codes listed; hasDistanceSections combines this with hasNoDistance.
     */
    public static boolean isPaceSport(int ms) {
        return ms == 4
                || ms == 3
                || ms == 102
                || ms == 27
                || ms == 12
                || ms == 44
                || ms == 13;
    }

    /**
     * Returns the fastest and slowest positive lap speeds, each multiplied by the same factor, and
     * [0, 0] for an empty list. Laps whose speed is 0 or less are skipped.
     */
    public double[] getExtremes(Context context, List<SplitRecord> laps, int mode) {
        SplitRecord fast, slow;

        double[] result = new double[2];

        if (laps.size() < 1) {
            return result;
        }
        fast = laps.get(0);
        slow = laps.get(0);
        for (SplitRecord lapData : laps) {
            double speed = lapData.getValidSpeed(mode);
            if (speed > 0) {
                if (speed > fast.getValidSpeed(mode)) {
                    fast = lapData;
                }
                // A lap replaces the slowest when its speed is above 0.3 and lower than the
                // current slowest, or whenever the current slowest has speed 0. The latter lets a
                // real lap replace a zero-speed first lap.
                if (speed > 0.3 && speed < slow.getValidSpeed(mode) || slow.getValidSpeed(mode) == 0) {
                    slow = lapData;
                }
            }
        }
        result[0] = (fast.getValidSpeed(mode) * 3.700000047683716);
        result[1] = (slow.getValidSpeed(mode) * 3.700000047683716);

        return result;
    }

    public double getSpeedIndex() {
        // Distance × 100 over activeSeconds: 5000 over 2500 gives 200, which fails
        // hasPlausibleSpeed because that bound is exclusive.
        return distance * 100.0 / getActiveSeconds();
    }

    public Workout getPreviousWorkout(Context context) {
        // Passes this workout's start time and sport code to the DAO, which decides how the
        // previous workout is matched.
        return NotifyDb.getInstance().getWorkoutDao().getByTimeAndType(startTime, sportType);
    }

    public void updateSummaryValues(double maxSpeed, double altitude) {
        // The workout is saved only when at least one summary value changed, which avoids a
        // database write on repeated identical updates.
        boolean commit = false;
        if (getSummary().getSpeedMax() != maxSpeed) {
            getSummary().setSpeedMax((float) maxSpeed);
            commit = true;
        }
        if (getSummary().getAltitude() != altitude) {
            getSummary().setAltitude((float) altitude);
            commit = true;
        }
        if (commit) {
            NotifyDb.getInstance().getWorkoutDao().insert(this);
        }

    }

    public int getSecondsSinceStart(Context context) {
        // Wall-clock seconds since start, minus the paused seconds of the current workout held in
        // preferences, which may differ from this instance.
        int time = (int) ((new Date().getTime() - startTime) / 1000);

        UserPreferences iu = UserPreferences.getInstance(context);
        if (iu != null) {
            time -= iu.getCurrentWorkout().getPausedSeconds();
        }

        return time;
    }

    /**
     * 0 means not yet decided; getMapMode sets it from the GPS point count, and computeDistance
     * sets it from whether GPS distance was used.
     */
    public int mapMode;

    /**
     * @return 1 when the workout has a GPS track, 2 otherwise
     */
    public int getMapMode(Context context) {
        if (mapMode == 0) {
            // More than 10 points means mode 1. computeDistance uses a different rule, GPS
            // distance of at least 60, so the value depends on which one ran first.
            mapMode = getGpsPoints(context).size() > 10 ? 1 : 2;
        }
        return mapMode;
    }

    public boolean isEligibleForMerge(Context context) {
        // Excludes codes 12 and 44, and any workout with more than four track points or more than
        // four GPS points.
        return !(sportType == 12 || sportType == 44
                || loadTrackPoints(context).size() > 4 || getGpsPoints(context).size() > 4);
    }


    /**
     * @return max, min and average heart rate, and 1 when the average was computed from the samples
     */
    public int[] computeHeartStats(Context context, List<Heart> heartSamples) {
        // Takes min from summary strokeCount, max from summary sportMode and average from summary
        // stepCount. If any of them is missing it scans the heart samples instead. The flag is 1
        // only when this call filled a missing average, in which case it also recalculates
        // calories, saves and queues a sync.
        boolean empty;
        int updated = 1;
        int flag = 0;
        int min = avgHeartRate;
        int max;

        if (getSummary().getStrokeCount() > 0) {
            min = getSummary().getStrokeCount();
            empty = false;
        } else {
            empty = true;
        }
        if (getSummary().getSportMode() > 0) {
            max = getSummary().getSportMode();
        } else {
            empty = true;
            max = 0;
        }
        if (getSummary().getStepCount() > 0) {
            avgHeartRate = getSummary().getStepCount();
        } else {
            empty = true;
        }

        if (empty) {
            if (heartSamples == null) {
                heartSamples = loadHeartSamples(context);
            }
            // With no average, min starts at 999 so any sample lowers it; otherwise it starts at
            // the current average or the summary minimum. The 999 is mapped back to 0 below when
            // no sample replaced it.
            if (avgHeartRate == 0) {
                min = 999;
            }
            double total = 0;
            for (Heart hp : heartSamples) {
                max = Math.max(hp.getBpm(), max);
                min = Math.min(hp.getBpm(), min);
                total += hp.getBpm();
            }

            // The average is filled only when none was known and samples exist; an average already
            // set is never changed here, and flag stays 0.
            if (avgHeartRate == 0 && heartSamples.size() > 0) {
                avgHeartRate = (int) Math.round(total / heartSamples.size());
                recalculateCalories(context);
                NotifyDb.getInstance().getWorkoutDao().insert(this);
                SyncManager.getInstance().queueSync(this);
            } else {
                updated = 0;
            }

            min = min != 999 ? min : 0;
            flag = updated;
        }

        return new int[]{max, min, avgHeartRate, flag};
    }


    public List<Heart> getHeartSamples(Context context) {
        // Only loads when nothing is cached; an empty cached list is returned as-is without going
        // back to the database.
        if (heartSamples == null) {
            return loadHeartSamples(context);
        }
        return heartSamples;
    }

    public List<Heart> loadHeartSamples(Context context) {
        List<Heart> samples;
        // When the summary reports heart data, it uses the descending query with argument 5;
        // otherwise it uses the plain range query. A null result becomes an empty list, and the
        // list is cached.
        if (getSummary().hrExists) {
            samples = NotifyDb.getInstance().getHeartDao().getBetweenDesc(startTime, endTime, 5);
        } else {
            samples = NotifyDb.getInstance().getHeartDao().getBetween(startTime, endTime);
        }
        if (samples == null) {
            samples = new ArrayList<>();
        }
        heartSamples = samples;
        return samples;
    }

    /**
     * Reads the two values that computeHeartRateRange stores in the summary's distance and
     * avgHeartRate fields, truncated to int.
     */
    public int[] getHeartRateMinMax(Context context) {
        int[] hrd = new int[2];
        hrd[0] = (int) getSummary().getDistance();
        hrd[1] = (int) getSummary().getAvgHeartRate();
        return hrd;
    }

    /**
     * Tries RecordManager first when the summary deviceTime is positive, keeping only
     * WorkoutRecord entries, and uses them only if there are more than two. Otherwise it queries
     * the database. Exceptions are swallowed, and the result is never null.
     */
    public List<WorkoutRecord> loadTrackPoints(Context context) {
        List<WorkoutRecord> trackPoints = null;
        try {
            if (Constants.alwaysTrue() && getSummary().deviceTime > 0) {
                List<Record> loaded = RecordManager.loadRecords(context, getSummary().deviceTime);
                if (loaded != null) {
                    trackPoints = new ArrayList<>();
                    for (Record record : loaded) {
                        if (record instanceof WorkoutRecord) {
                            trackPoints.add((WorkoutRecord) record);
                        }
                    }
                }
                if (trackPoints != null && trackPoints.size() > 2) {
                    return trackPoints;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The range starts at the start of startTime's day, not at startTime, so earlier
            // records from the same day are included.
            trackPoints = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.startOfDay(startTime), endTime);

        } catch (Exception e) {
        }
        if (trackPoints == null) {
            trackPoints = new ArrayList<WorkoutRecord>();
        }
        return trackPoints;
    }

    public double computeDistance(Context context) {
        return computeDistance(context, false);
    }

    /**
     * Re-estimates when distance is 1 or less, while in progress, or when fake is set. A finished,
     * non-fake workout uses the workout-based estimate; otherwise the sport-code estimate. In
     * progress the distance only rises, otherwise it is replaced, and mapMode follows whether GPS
     * distance was chosen.
     */
    public double computeDistance(Context context, boolean fake) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (distance <= 1 || inProgress || fake) {
            int[] values = new int[2];
            if (!inProgress && !fake) {
                estimateDistance(this, activeSeconds, loadGpsPoints(context), userPreferences, values);
            } else {
                estimateDistanceBySport(sportType, activeSeconds, loadGpsPoints(context), userPreferences, values);
            }
            if (inProgress) {
                distance = Math.max(distance, values[0]);
            } else {
                distance = values[0];
            }

            mapMode = values[1] == 1 ? 1 : 2;
        }

        return distance;
    }

    public static boolean isOutdoorSport(int sportType) {
        // Code 0 counts as outdoor here, though isGpsSport returns false for it.
        return sportType == 0
                || sportType == 4
                || sportType == 3
                || sportType == 12
                || sportType == 110
                || sportType == 102
                || sportType == 81
                || sportType == 96
                || sportType == 17
                || sportType == 11
                || sportType == 105
                || sportType == 80
                || sportType == 66
                || sportType == 82;
    }


    public static boolean isStrengthSport(int sportType) {
        return sportType == 15 || sportType == 72
                || sportType == 14 || sportType == 135
                || sportType == 71 || sportType == 29
                || sportType == 85 || sportType == 54
                || sportType == 98 || sportType == 83
                || sportType == 53;
    }

    public static boolean isStrengthWorkout(Workout workout) {
        // Delegates to isStrengthSport with the workout's code.
        return isStrengthSport(workout.getSportType());
    }

    /**
     * Uses GPS distance when at least three points give 60 or more; otherwise it falls back to the
     * step-based estimate for this workout. GPS 45 with an estimate of 2000 returns 2000 and fills
     * values with 2000 and 0. A non-positive activeSeconds is raised to 1 first.
     */
    public static int estimateDistance(Workout workout, int activeSeconds, List<GPS> gpsPoints, UserPreferences userPreferences, int[] values) {
        int dist = 0;
        int fakeDist;
        if (activeSeconds <= 0) {
            activeSeconds = 1;
        }
        if (gpsPoints.size() >= 3) {
            dist = computeGpsDistance(gpsPoints);
        }
        fakeDist = StepsHelper.stepsToEnergyForWorkout(activeSeconds, userPreferences, workout);
        if (values != null) {
            if (dist < 60) {
                values[0] = fakeDist;
                values[1] = 0;
            } else {
                values[0] = dist;
                values[1] = 1;
            }
        }
        return dist < 60 ? fakeDist : dist;
    }


    /**
     * Estimates the distance by sport type
     */
    public static int estimateDistanceBySport(int sportType, int activeSeconds, List<GPS> gpsPoints, UserPreferences userPreferences, int values[]) {
        // Same choice as estimateDistance, but the fallback is computed from the sport code alone,
        // which lets computeDistance estimate without a workout-specific rule.
        int dist = 0;
        int fakeDist;
        if (activeSeconds <= 0) {
            activeSeconds = 1;
        }
        if (gpsPoints.size() >= 3) {
            dist = computeGpsDistance(gpsPoints);
        }
        fakeDist = StepsHelper.stepsToEnergyCustom(activeSeconds, userPreferences, sportType);
        if (values != null) {
            if (dist < 60) {
                values[0] = fakeDist;
                values[1] = 0;
            } else {
                values[0] = dist;
                values[1] = 1;
            }
        }
        return dist < 60 ? fakeDist : dist;

    }

    /**
     * Sums the distance of each segment between consecutive points, rounding each one separately.
     * A segment whose end point is flagged by isAltitudeInvalid (the marker fixLostTiming treats
     * as a resume) is skipped, so the jump across a pause is not counted. Two points or fewer give
     * 0.
     */
    public static int computeGpsDistance(List<GPS> points) {
        if (points != null && points.size() > 2) {
            GPS anchor;
            int dist = 0;
            float[] result = new float[1];
            for (int i = 1; i < points.size(); i++) {
                anchor = points.get(i - 1);
                GPS last = points.get(i);
                if (!last.isAltitudeInvalid()) {
                    Location.distanceBetween(anchor.getLatitude(), anchor.getLongitude(), last.getLatitude(), last.getLongitude(), result);
                    dist += Math.round(result[0]);
                }
            }
            return dist;
        }
        return 0;
    }


    public static boolean isValidHeartRate(int avgHeartRate) {
        // Both bounds are exclusive, so 41 through 299 pass.
        return avgHeartRate > 40 && avgHeartRate < 300;
    }


    /**
     * Reads stored range values from the summary. They are recomputed from the GPS points only
     * when forced, or when both are 0 and there are more than two points; the new values are then
     * written to the summary and the workout is saved.
     */
    public int[] computeHeartRateRange(Context context, List<GPS> gpsPoints, boolean forceReanalysis) {
        int[] result = getHeartRateMinMax(context);
        if ((forceReanalysis || (result[0] == 0 && result[1] == 0)) && gpsPoints != null && gpsPoints.size() > 2) {
            double[] range = ElevationTracker.calculateGainLoss(gpsPoints);
            result[0] = (int) range[0];
            result[1] = (int) range[1];
            getSummary().setDistance(result[0]);
            getSummary().setAvgHeartRate(result[1]);
            NotifyDb.getInstance().getWorkoutDao().insert(this);
        }
        return result;
    }
}
