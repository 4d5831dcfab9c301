/*
 * Float counterpart of TimedIntPoint: a value at a second offset, parsed from "delta,value" pairs
 * and later given absolute times by adjustTimestamps. adjustTimestamps works like the integer
 * version but has no excluded ranges.
 */
package com.mc.xiaomi1.modelX.workout;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

public class TimedValuePoint {
    @SerializedName("a")
    @FieldAlias(name = "a")
    int offsetSeconds;
    @SerializedName("b")
    @FieldAlias(name = "b")
    float value;
    public transient long timestampMs;

    public TimedValuePoint() {
    }

    public long getTimestampMs() {
        return this.timestampMs;
    }

    public float getValue() {
        return this.value;
    }


    /**
     * Sets absolute timestamps from the start time and, if requested, drops zero samples
     * that lead into a non-zero sample before the allowed gap runs out.
     */
    public static void adjustTimestamps(List list, long startTimeMs, boolean dropZeroGaps, int maxGapMs) {
        int size = list.size();
        ArrayList toRemove = new ArrayList();
        int maxGapSeconds = maxGapMs / 1000;
        int index = 0;
        for (TimedValuePoint point : (List<TimedValuePoint>) list) {
            int offset = point.offsetSeconds;
            point.timestampMs = (long) ((offset * 1000) + startTimeMs);
            // Uses the same look-ahead as TimedIntPoint: a zero is removed only if the walk over
            // the following zeros within maxGapSeconds reaches a non-zero value. The comparison is
            // exact, so only values equal to 0.0 start or continue a walk.
            if (dropZeroGaps && point.value == 0.0f) {
                int next = index;
                while (next < size - 1 && ((TimedValuePoint) list.get(next)).value == 0.0f && ((TimedValuePoint) list.get(next)).offsetSeconds - offset < maxGapSeconds) {
                    next++;
                }
                if (((TimedValuePoint) list.get(next)).value != 0.0f) {
                    toRemove.add(point);
                }
            }
            index++;
        }
        list.removeAll(toRemove);
    }

    public static List parseSamples(String samples, float scale) {
        ArrayList result = new ArrayList();
        if (!TextUtils.isEmpty(samples)) {
            try {
                int offset = 0;
                for (String entry : samples.split(";")) {
                    String[] parts = entry.split(",");
                    int delta = Integer.parseInt(parts[0]);
                    // A delta above 600 drops the entry and is not added to the running offset.
                    // For example, "0,1.5;30,2;700,3;10,4" with scale 2 gives (0,3.0), (30,4.0),
                    // (40,8.0). An entry without a comma throws, and the catch keeps the points
                    // parsed before it.
                    if (delta <= 600) {
                        offset += delta;
                        result.add(new TimedValuePoint(offset, Float.parseFloat(parts[1]) * scale));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public TimedValuePoint(int offsetSeconds, float value) {
        this.offsetSeconds = offsetSeconds;
        this.value = value;
    }

    public TimedValuePoint(long startMs, long endMs, float value) {
        // The offset is the whole seconds between the two times, truncated: a start of 1000 ms and
        // an end of 6500 ms give 5.
        this.offsetSeconds = (int) ((endMs - startMs) / 1000);
        this.value = value;
    }
}
