/*
 * Collects heart samples and timing for one workout and estimates its calories from them.
 * computeHeartStats must run before calculateCalories for the heart-rate formula to apply, because
 * a zero average sends calculateCalories to the step-based estimate built from valueDelta. The
 * start time is read through a cache that fills on first access.
 */
package app.model3;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.WorkoutList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeartRateSession {
    /**
     * The reference is final but the contents are not; addHeartSample appends with no duplicate
     * check.
     */
    public final List heartSamples = new ArrayList();
    public List segments;
    public long cachedStartTime;
    public int durationSeconds;
    public int valueDelta = 0;
    public long startTime;
    public int avgHeartRate;
    public int lastValue;
    public int minHeartRate;
    public int maxHeartRate;
    public int sportType;

    public HeartRateSession(int sportType) {
        this.sportType = sportType;
    }

    public void addHeartSample(Heart heart) {
        heartSamples.add(heart);
    }

    public void trackValueDelta(int value) {
        // The first nonzero value becomes the baseline and is never replaced, so valueDelta is
        // always measured from it: 1000 then 1500 gives 500, then 1700 gives 700; a zero arriving
        // first is not kept.
        if (lastValue == 0) {
            lastValue = value;
            return;
        }

        valueDelta = value - lastValue;
    }

    public int calculateCalories(Context context) {
        if (context == null) return 0;

        // avgHeartRate stays 0 until computeHeartStats sees at least one sample, so without that
        // call the step-based path is always taken.
        if (avgHeartRate > 0)
            return calculateCaloriesFromHeart(context);
        else
            return calculateCaloriesFromSteps(context);
    }

    public long getEndTime() {
        // durationSeconds * 1000 is computed in int before widening to long, so it stays exact
        // only up to 2147483 seconds.
        return getStartTime() + durationSeconds * 1000;
    }

    public void computeHeartStats() {
        // An empty list returns early and leaves the earlier average, minimum and maximum as they
        // were.
        if (heartSamples == null || heartSamples.size() == 0) return;

        avgHeartRate = 0;
        minHeartRate = 999;
        maxHeartRate = 0;

        for (Iterator it = heartSamples.iterator(); it.hasNext(); ) {
            Heart heart = (Heart) it.next();
            avgHeartRate += heart.getBpm();
            minHeartRate = Math.min(minHeartRate, heart.getBpm());
            maxHeartRate = Math.max(maxHeartRate, heart.getBpm());
        }

        // Integer division truncates: 100, 110 and 121 bpm sum to 331 and average 110.
        avgHeartRate /= heartSamples.size();

        // 999 is the starting value for the minimum and survives only if no sample read below 999.
        if (minHeartRate == 999)
            minHeartRate = 0;
    }

    public int calculateCaloriesFromHeart(Context context) {
        double calories;
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (context == null || prefs == null) return 0;

        // isFemale picks one of two coefficient sets; both combine avgHeartRate, getWeightForUnit
        // and getDayCount, then divide by 4.184 and round to a per-minute value.
        if (prefs.isFemale()) {
            // Women
            calories = Math.round(
                    (
                            0.4472 * avgHeartRate -
                                    20.4022 +
                                    0.1263 * prefs.getWeightForUnit(context) +
                                    0.0740 * prefs.getDayCount()
                    ) / 4.184);
        } else {
            // Men
            calories = Math.round(
                    (
                            0.6309 * avgHeartRate -
                                    55.0969 +
                                    0.1988 * prefs.getWeightForUnit(context) +
                                    0.2017 * prefs.getDayCount()
                    ) / 4.184);
        }

        // Floors the per-minute value at 1, so low rates never give zero or negative calories.
        if (calories <= 0)
            calories = 1;

        // Scales the per-minute value by minutes: 5 per minute over 1800 seconds gives 150.
        return (int) Math.round(getDurationSeconds() * calories / 60f);
    }

    public int calculateCaloriesFromSteps(Context context) {
        WorkoutList workoutList = new WorkoutList(0L, valueDelta);
        // Delegates to WorkoutList with valueDelta and the caloriesMode preference.
        return workoutList.getCalories(context, UserPreferences.getInstance(context).getCaloriesMode());
    }


    public int getAvgHeartRate() {
        return avgHeartRate;
    }


    public List getHeartSamples() {
        return heartSamples;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getSportType() {
        return sportType;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public long getStartTime() {
        // Once filled, later setStartTime calls no longer change the result; only
        // setCachedStartTime, or resetting the cache to 0, does.
        if (cachedStartTime == 0)
            cachedStartTime = startTime;

        return cachedStartTime;
    }

    public int getValueDelta() {
        return valueDelta;
    }

    public void setSegments(List segments) {
        this.segments = segments;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCachedStartTime(long cachedStartTime) {
        this.cachedStartTime = cachedStartTime;
    }
}
