/*
 * Holds a swim workout's summary (pace, distance, swolf, stroke rate, lap and pool figures, style,
 * strokes, calories, heart rate, rest and efficiency), bound to the single-letter JSON keys a to i
 * and l to q. The fields are private: values arrive through Gson or the setters and leave through
 * the getters. getStyleName is the only method that turns a stored code into display text, and it
 * needs a Context to resolve string resources.
 */
package com.mc.xiaomi1.modelX.workout;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;

import serialization.FieldAlias;

public class SwimWorkoutData {
    @SerializedName("a")
    @FieldAlias(name = "a")
    private float pace;
    @SerializedName("b")
    @FieldAlias(name = "b")
    private float distance;
    @SerializedName("c")
    @FieldAlias(name = "c")
    private float swolf;
    /**
     * strokeRate, style and sequence have setters but no getters in this class; style is read only
     * by getStyleName.
     */
    @SerializedName("d")
    @FieldAlias(name = "d")
    private float strokeRate;
    @SerializedName("e")
    @FieldAlias(name = "e")
    private int lapCount;
    @SerializedName("f")
    @FieldAlias(name = "f")
    private int poolLength;
    @SerializedName("g")
    @FieldAlias(name = "g")
    private int style;
    @SerializedName("h")
    @FieldAlias(name = "h")
    private int strokes;
    @SerializedName("i")
    @FieldAlias(name = "i")
    private float calories;
    @SerializedName("l")
    @FieldAlias(name = "l")
    private float heartRate;
    @SerializedName("m")
    @FieldAlias(name = "m")
    private int laps;
    @SerializedName("n")
    @FieldAlias(name = "n")
    private int segments;
    @SerializedName("o")
    @FieldAlias(name = "o")
    private int rest;
    @SerializedName("p")
    @FieldAlias(name = "p")
    private float efficiency;
    @SerializedName("q")
    @FieldAlias(name = "q")
    private int sequence;

    public float getDistance() {
        return this.distance;
    }

    public int getPoolLength() {
        return this.poolLength;
    }

    public float getPace() {
        return this.pace;
    }

    public float getSwolf() {
        return this.swolf;
    }

    public int getSegments() {
        return this.segments;
    }

    public float getHeartRate() {
        return this.heartRate;
    }

    public int getRest() {
        return this.rest;
    }

    public float getEfficiency() {
        return this.efficiency;
    }

    public float getCalories() {
        return this.calories;
    }

    public int getLaps() {
        return this.laps;
    }


    /**
     * Maps the style code to a localized name: 1 gives breast stroke, 2 freestyle, 3 back stroke,
     * 4 medley and 6 butterfly. Every other code, including 5 and the 0 left by a missing key,
     * falls through to freestyle, so an unknown code still yields a name.
     */
    public String getStyleName(Context context) {
        int currentStyle = this.style;
        if (currentStyle != 1) {
            if (currentStyle == 2) {
                return context.getString(R.string.swim_style_freestyle);
            }
            if (currentStyle != 3) {
                if (currentStyle == 4) {
                    return context.getString(R.string.swim_style_medley);
                }
                if (currentStyle != 6) {
                    return context.getString(R.string.swim_style_freestyle);
                }
                return context.getString(R.string.swim_style_butterfly);
            }
            return context.getString(R.string.swim_style_back_stroke);
        }
        return context.getString(R.string.swim_style_breast_stroke);
    }

    public int getLapCount() {
        return this.lapCount;
    }

    public int getStrokes() {
        return this.strokes;
    }

    /**
     * True only for a pace above zero, so the 0 from a missing key counts as no pace.
     */
    public boolean hasPace() {
        return this.pace > 0.0f;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setPoolLength(int poolLength) {
        this.poolLength = poolLength;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setLapCount(int lapCount) {
        this.lapCount = lapCount;
    }

    /**
     * laps (key m) and lapCount (key e) are separate fields with separate setters; setting one
     * does not change the other.
     */
    public void setLaps(int laps) {
        this.laps = laps;
    }

    public void setSwolf(float swolf) {
        this.swolf = swolf;
    }

    public void setStrokeRate(float strokeRate) {
        this.strokeRate = strokeRate;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
