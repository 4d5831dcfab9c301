/*
 * Represents one integer sample at a whole-second offset from a start time. parseSamples builds
 * lists from semicolon-separated text, and adjustTimestamps then turns the offsets into absolute
 * times and filters the list in place. Only offsetSeconds and value are serialized; timestampMs is
 * transient and stays 0 until adjustTimestamps has run on the list.
 */
package com.mc.xiaomi1.modelX.workout;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model3.TimeRange;
import serialization.FieldAlias;

public class TimedIntPoint {
    @SerializedName("a")
    @FieldAlias(name = "a")
    int offsetSeconds;
    @SerializedName("b")
    @FieldAlias(name = "b")
    int value;
    public transient long timestampMs;

    public TimedIntPoint() {
    }

    public long getTimestampMs() {
        return this.timestampMs;
    }

    public int getValue() {
        return this.value;
    }


    /**
     * Sets absolute timestamps from the start time, drops points inside any of the excluded
     * ranges and, if requested, zero samples that lead into a non-zero sample before the
     * allowed gap runs out.
     */
    public static void adjustTimestamps(List list, long startTimeMs, boolean dropZeroGaps, int maxGapMs, List excludedRanges) {
        int size = list.size();
        ArrayList toRemove = new ArrayList();
        int maxGapSeconds = maxGapMs / 1000;
        int index = 0;
        // Points are only marked during the loop and are removed with removeAll afterwards.
        // Removing from an ArrayList inside a for-each throws ConcurrentModificationException, and
        // it would also shift the indices that the look-ahead reads. A point inside several
        // excluded ranges is marked more than once, which removeAll tolerates.
        for (TimedIntPoint point : (List<TimedIntPoint>) list) {
            point.timestampMs = (long) ((point.offsetSeconds * 1000) + startTimeMs);
            if (excludedRanges != null) {
                for (TimeRange timeRange : (List<TimeRange>) excludedRanges) {
                    if (timeRange.getStartMillis() <= point.getTimestampMs() && timeRange.getEndMillis() >= point.getTimestampMs()) {
                        toRemove.add(point);
                    }
                }
            }
            if (dropZeroGaps && point.value == 0) {
                int offset = point.offsetSeconds;
                int next = index;
                // Walks forward while the samples stay zero and within maxGapSeconds of this
                // point, stopping at the last element. Example with maxGapMs 15000: offsets 0, 10,
                // 20 with values 0, 0, 5 remove the first two points; with offsets 0, 20, 30 the
                // walk stops at the zero at 20, so the first point is kept.
                while (next < size - 1 && ((TimedIntPoint) list.get(next)).value == 0 && ((TimedIntPoint) list.get(next)).offsetSeconds - offset < maxGapSeconds) {
                    next++;
                }
                // A trailing run of zeros, or a maxGapMs under 1000, leaves the walk on a zero,
                // and the point is kept.
                if (((TimedIntPoint) list.get(next)).value != 0) {
                    toRemove.add(point);
                }
            }
            index++;
        }
        list.removeAll(toRemove);
    }

    /**
     * Offsets are deltas summed into running totals, and values are multiplied by scale and
     * rounded. For example, offsets "0;5;5" with values "1.2;3.4;5" and scale 10 give (0,12),
     * (5,34), (10,50). Extra entries in the longer string are ignored, and a parse error keeps the
     * points built before it.
     */
    public static List parseSamples(String offsets, String values, int scale) {
        ArrayList result = new ArrayList();
        if (!TextUtils.isEmpty(offsets) && !TextUtils.isEmpty(values)) {
            try {
                String[] offsetParts = offsets.split(";");
                String[] valueParts = values.split(";");
                int min = Math.min(offsetParts.length, valueParts.length);
                int offset = 0;
                for (int index = 0; index < min; index++) {
                    offset += Integer.parseInt(offsetParts[index]);
                    result.add(new TimedIntPoint(offset, Math.round(Float.parseFloat(valueParts[index]) * ((float) scale))));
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

    public TimedIntPoint(int offsetSeconds, int value) {
        this.offsetSeconds = offsetSeconds;
        this.value = value;
    }

    public TimedIntPoint(long startMs, long endMs, int value) {
        this.offsetSeconds = (int) ((endMs - startMs) / 1000);
        this.value = value;
    }
}
