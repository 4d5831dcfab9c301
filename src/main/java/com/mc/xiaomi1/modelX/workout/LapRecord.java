/*
 * Holds one lap's figures as read from JSON. Each public field is bound to a single-letter key
 * through Gson's @SerializedName, with @FieldAlias carrying the same key, and the getters return
 * the fields unchanged. hasCount is the only derived value, so callers can test the count without
 * reading it.
 */
package com.mc.xiaomi1.modelX.workout;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class LapRecord {
    @SerializedName("a")
    @FieldAlias(name = "a")
    public int index;
    @SerializedName("b")
    @FieldAlias(name = "b")
    public int count;
    @SerializedName("c")
    @FieldAlias(name = "c")
    public float speed;
    @SerializedName("d")
    @FieldAlias(name = "d")
    public float heightGain;
    @SerializedName("e")
    @FieldAlias(name = "e")
    public float avgSpeed;
    @SerializedName("f")
    @FieldAlias(name = "f")
    public int strokes;
    @SerializedName("g")
    @FieldAlias(name = "g")
    public float power;
    @SerializedName("h")
    @FieldAlias(name = "h")
    public float energy;
    @SerializedName("i")
    @FieldAlias(name = "i")
    public int lapNumber;

    public float getHeightGain() {
        return this.heightGain;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public int getLapNumber() {
        return this.lapNumber;
    }

    public float getEnergy() {
        return this.energy;
    }

    public int getStrokes() {
        return this.strokes;
    }

    public float getPower() {
        return this.power;
    }

    public float getAvgSpeed() {
        return this.avgSpeed;
    }

    public float getSpeed() {
        return this.speed;
    }

    /**
     * True only for a strictly positive count, so both an unset count (0, the Java default when
     * the key is absent) and a negative one read as absent.
     */
    public boolean hasCount() {
        return this.count > 0;
    }
}
