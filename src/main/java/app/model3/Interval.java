/*
 * A span of activity snapped to ten-minute boundaries, holding its steps, heart rate and calories
 * and formatting its times for display. isIdle classifies the span from its step count and its
 * length in ten-minute units.
 */
package app.model3;

import android.content.Context;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Interval {
    /**
     * with milliseconds
     */
    public long startMillis;

    /**
     * with milliseconds
     */
    public long endMillis;

    public int steps;
    public int heartRate;
    public int calories;

    public int getHeartRate() {
        return heartRate;
    }

    public long getMidpointMillis() {
        return (endMillis + startMillis) / 2;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getCalories() {
        return calories;
    }

    public Interval(Context context, long startMillis, long endMillis, int steps, int heartRate, int calories) {
        // Floors both ends to a multiple of 600000 ms, so 1000450000 becomes 1000200000, and a
        // span shorter than ten minutes can collapse to zero length.
        this.startMillis = startMillis - (startMillis % 600000);
        this.endMillis = endMillis - (endMillis % 600000);
        this.steps = steps;
        this.heartRate = heartRate;
        this.calories = calories;
    }

    public String formatSummary(Context context) {
        Format format = AppUtils.getTimeFormat(context, SimpleDateFormat.SHORT);
        return format.format(startMillis) + " - " + format.format(endMillis) + "  " + steps + " " + context.getString(R.string.steps);
    }

    public int getSteps() {
        return steps;
    }

    public String formatEndTime(Context context) {
        // A formatting failure yields an empty string instead of an exception; formatSummary has
        // no such guard.
        try {
            Date df = new Date(endMillis);
            return AppUtils.getTimeFormat(context, SimpleDateFormat.SHORT).format(df);
        } catch (Exception e) {
            return "";
        }
    }

    public String formatStartTime(Context context) {
        try {
            Date df = new Date(startMillis);
            return AppUtils.getTimeFormat(context, SimpleDateFormat.SHORT).format(df);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isIdle() {
        // The zero and non-positive checks come first so the division is safe: both ends are
        // multiples of 600000, so a positive duration is at least one unit. For example, 30 steps
        // over 20 minutes gives 30 / 2 = 15, which is idle, while 39 steps in 10 minutes gives 39,
        // which is not.
        long duration = endMillis - startMillis;

        // fewer than 40 steps in total and fewer than 20 steps per 10 minutes
        return steps == 0 || duration <= 0 || (steps < 40 && (steps / (duration / 600000)) < 20);
    }
}
