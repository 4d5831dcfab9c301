/*
 * Holds the totals of one workout segment read from JSON: distance, calories, speed, pace and
 * three millisecond times under keys a to g. The fields are package-private with getters only, so
 * in the shown code they are set only by deserialization or by code in the same package.
 */
package com.mc.xiaomi1.modelX.workout;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class SegmentSummary {
    @SerializedName("a")
    @FieldAlias(name = "a")
    float distance;
    @SerializedName("b")
    @FieldAlias(name = "b")
    float calories;
    @SerializedName("c")
    @FieldAlias(name = "c")
    long startTimeMs;
    @SerializedName("d")
    @FieldAlias(name = "d")
    float speed;
    @SerializedName("e")
    @FieldAlias(name = "e")
    long endTimeMs;
    @SerializedName("f")
    @FieldAlias(name = "f")
    float pace;
    @SerializedName("g")
    @FieldAlias(name = "g")
    long durationMs;

    public float getDistance() {
        return this.distance;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getPace() {
        return this.pace;
    }

    public float getCalories() {
        return this.calories;
    }

    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    public long getEndTimeMs() {
        return this.endTimeMs;
    }

    public long getDurationMs() {
        return this.durationMs;
    }

    /**
     * A pace of 0 or below is treated as absent, and 0 is also the value left when key f is
     * missing.
     */
    public boolean hasPace() {
        return this.pace > 0.0f;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
