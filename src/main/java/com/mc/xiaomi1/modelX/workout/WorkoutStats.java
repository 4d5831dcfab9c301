/*
 * Holds summary statistics of a workout: minimum, maximum and average speed and pace, totals of
 * distance, time and calories, cadence and stride figures, average heart rate and a type code. The
 * fields are private with getters only, and this class has no constructor or setter, so nothing
 * here assigns them apart from JSON deserialization through the single-letter keys. A missing key
 * leaves 0.
 */
package com.mc.xiaomi1.modelX.workout;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class WorkoutStats {
    @SerializedName("a")
    @FieldAlias(name = "a")
    private float minSpeed;
    @SerializedName("b")
    @FieldAlias(name = "b")
    private float maxSpeed;
    @SerializedName("c")
    @FieldAlias(name = "c")
    private float avgSpeed;
    @SerializedName("d")
    @FieldAlias(name = "d")
    private float minPace;
    @SerializedName("e")
    @FieldAlias(name = "e")
    private float maxPace;
    @SerializedName("f")
    @FieldAlias(name = "f")
    private float avgPace;
    @SerializedName("g")
    @FieldAlias(name = "g")
    private float totalDistance;
    @SerializedName("h")
    @FieldAlias(name = "h")
    private float totalTime;
    /**
     * The keys run from a to i and continue at l, so the JSON must use l to q for the last five
     * fields.
     */
    @SerializedName("i")
    @FieldAlias(name = "i")
    private int type;
    @SerializedName("l")
    @FieldAlias(name = "l")
    private float totalCalories;
    @SerializedName("m")
    @FieldAlias(name = "m")
    private float avgCadence;
    @SerializedName("n")
    @FieldAlias(name = "n")
    private float maxCadence;
    @SerializedName("o")
    @FieldAlias(name = "o")
    private float avgStride;
    @SerializedName("p")
    @FieldAlias(name = "p")
    private float maxStride;
    @SerializedName("q")
    @FieldAlias(name = "q")
    private float avgHeartRate;

    public float getTotalDistance() {
        return this.totalDistance;
    }

    public float getMaxCadence() {
        return this.maxCadence;
    }

    public float getAvgPace() {
        return this.avgPace;
    }

    public float getAvgStride() {
        return this.avgStride;
    }

    public float getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public float getMaxStride() {
        return this.maxStride;
    }

    public float getMaxPace() {
        return this.maxPace;
    }

    public float getTotalCalories() {
        return this.totalCalories;
    }

    public float getMinPace() {
        return this.minPace;
    }

    public float getMaxSpeed() {
        return this.maxSpeed;
    }

    public float getMinSpeed() {
        return this.minSpeed;
    }

    public float getAvgSpeed() {
        return this.avgSpeed;
    }

    public float getAvgCadence() {
        return this.avgCadence;
    }

    public float getTotalTime() {
        return this.totalTime;
    }

    public int getType() {
        return this.type;
    }

    /**
     * True only for a minimum speed above zero, so the 0 left by a missing key reads as no value.
     */
    public boolean hasMinSpeed() {
        return this.minSpeed > 0.0f;
    }

    /**
     * Inherits Object's form of class name and hash code, so it shows none of the statistics.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
