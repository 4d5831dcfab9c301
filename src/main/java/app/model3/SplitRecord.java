/*
 * Turns a workout into split points, each holding a cumulative distance in meters and a timestamp,
 * and derives their speed for display. buildSplits samples the GPS track every ten seconds, while
 * buildIntervals uses the workout's distance sections when it has any and otherwise spreads the
 * total distance evenly over fixed time slots. Each split's speed is fixed in the constructor from
 * the distance and time since the previous split.
 */
package app.model3;

import android.content.Context;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Workout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SplitRecord {
    public int sportType;
    public long timestamp;
    public int distance;
    public long startTime;
    public int previousDistance;
    public double speed;

    public SplitRecord(int sportType, long timestamp, int distance, long startTime, int startDistance) {
        this.sportType = sportType;
        this.timestamp = timestamp;
        this.distance = distance; // in meters
        this.startTime = startTime;
        this.previousDistance = startDistance;
        // Meters over seconds gives m/s: going from 20 to 50 over 10000 ms gives 3.0; equal
        // timestamp and startTime divide by zero in double arithmetic, giving Infinity or NaN
        // rather than throwing.
        this.speed = ((double) (distance - startDistance)) / ((double) ((timestamp - startTime) / 1000d));
    }

    public static List buildSplits(Context context, Workout workout) {
        List list = new ArrayList<>();
        List<GPS> gpsTrack = workout.getGpsPoints(context);

        // A track with fewer than two points yields an empty list.
        if (gpsTrack.size() > 1) {
            float f = workout.getRatios(context)[3];
            // A non-positive ratio falls back to 1, so distances stay unscaled.
            float distanceCoefficient = f > 0 ? f : 1;
            long time = gpsTrack.get(0).getTime();
            // Here startTime holds the scaled distance at the previous split and is passed as the
            // next split's start distance.
            int totalDistance = 0, distance, newDistance, startTime = 0;
            // The first split has distance 0 and startTime 0, so getSpeed returns 0 for it.
            list.add(new SplitRecord(workout.getSportType(), gpsTrack.get(0).getTime(), 0, 0, 0));
            for (int i = 1; i < gpsTrack.size(); i++) {
                GPS gps1 = gpsTrack.get(i - 1);
                GPS gps2 = gpsTrack.get(i);
                distance = gps2.distanceTo(gps1);
                totalDistance += distance;
                // Raw distance keeps accumulating between splits, and only a point at least 10000
                // ms after the last split emits one, so a split can span more than ten seconds.
                if (gps2.getTime() - time >= 10 * 1000) { // next 10 seconds
                    // Scaling the running total rather than each step keeps rounding errors from
                    // adding up: 100 m with coefficient 1.1 gives 110.
                    newDistance = Math.round(totalDistance * distanceCoefficient);
                    list.add(new SplitRecord(workout.getSportType(), gps2.getTime(), newDistance, time, startTime));
                    startTime = Math.round(totalDistance * distanceCoefficient);
                    time = gps2.getTime();
                }
            }
        }

        return list;
    }

    public static List buildIntervals(List distanceSections, UserPreferences userPreferences, Workout workout) {
        List list = new ArrayList();

        if (workout.hasDistanceSections()) {
            int startDistance = 0; // сколько прошли в прошлом	с начала тренировки
            long startTime = 0;

            for (Iterator iterator = distanceSections.iterator(); iterator.hasNext(); ) {
                // The cast names the imported modelX WorkoutRecord, not app.model3.WorkoutRecord,
                // because a single-type import shadows a type of the same package.
                WorkoutRecord record = (WorkoutRecord) iterator.next();
                SplitRecord split = new SplitRecord(workout.getSportType(),
                        record.getTime(),
                        startDistance + record.scoreForWorkout(userPreferences, workout), // сколько на этом сегменте + сколько прошли
                        startTime,
                        startDistance
                );
                list.add(split);
                // Each split starts where the previous one ended, so the first has startTime 0 and
                // getSpeed returns 0 for it.
                startDistance = split.getDistance();
                startTime = split.getTimestamp();
            }
        } else {
            // divide activity into equal intervals of 5 minutes, or of 10 minutes if that gives at least 40 intervals
            int totalDistance = (int) workout.getDistance();
            int intervalDistanceMeters = 10 * 60 * 1000; // 10 minutes by default

            // Despite the Meters names, these values are milliseconds.
            int totalMeters = (int) (workout.getEndTime() - workout.getStartTime());
            int intervalsCount = totalMeters / intervalDistanceMeters;

            // Three hours give 10800000 / 600000 = 18 slots, fewer than 40, so five-minute slots
            // are used instead, 36 of them.
            if (intervalsCount < 40) {
                intervalDistanceMeters = 5 * 60 * 1000; // 5 minutes
                intervalsCount = totalMeters / intervalDistanceMeters;
            }

            // A workout shorter than one slot gives zero slots, so the loop never runs and the
            // distance division is never reached.
            for (int i = 1; i <= intervalsCount; i++) {
                long timestamp = workout.getStartTime() + i * intervalDistanceMeters;
                // Dividing first drops the remainder: 10000 m over 36 slots gives 277 per slot, so
                // the last split reads 9972.
                int distance = (totalDistance / intervalsCount) * i;
                // These splits carry startTime 0, so getSpeed reports 0 for each of them.
                list.add(new SplitRecord(workout.getSportType(), timestamp, distance, 0, 0));
            }
        }

        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDistance() {
        return distance;
    }

    public double getDistanceInUnits(Context context) {
        // A getSteps value of 0 keeps meters; any other value converts to miles.
        return UserPreferences.getInstance(context).getSteps() == 0 ? distance : distance * 0.000621371;
    }

    public String formatDistance(Context context) {
        return app.plugin.AppUtils.formatDistance(distance, UserPreferences.getInstance(context).getSteps(), context, Locale.getDefault());
    }

    public double getValidSpeed(int sportType) {
        // Sport types 3 and 4 allow 12 m/s, type 12 allows 20 and all others 55; anything faster
        // returns -1.
        double maxSpeed =
                sportType == 3 || sportType == 4 ? 12 :
                        sportType == 12 ? 20 : 55;
        return speed > maxSpeed ? -1 : speed;
    }

    public float getSpeed(Context context, int sportType) {
        // Splits with no distance, no start time or no elapsed time report 0.
        if (distance == 0 || startTime == 0 || (timestamp - startTime) == 0) {
            return 0.0f;
        }

        // Unlike getValidSpeed, sport type 12 is capped at 55 here.
        double maxSpeed = sportType == 3 || sportType == 4 ? 12 : 55;
        if (speed > maxSpeed)
            return -1;

        // Converts m/s to km/h or mph: 3 m/s gives 10.8 km/h or about 6.71 mph.
        return (float) (UserPreferences.getInstance(context).getSteps() == 0 ? speed * 3.6 : speed * 2.23694d);
    }

    public String formatSpeed(Context context) {
        String unit = UserPreferences.getInstance(context).getSteps() == 0 ? context.getString(R.string.unit_km_h) : context.getString(R.string.unit_mile_h);
        return AppUtils.formatTwoDecimals(getSpeed(context, sportType)) + " " + unit;
    }

    public String formatTime(Context context) {
        try {
            Date df = new Date(timestamp);
            return app.plugin.AppUtils.getTimeFormat(context, DateFormat.MEDIUM).format(df);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
