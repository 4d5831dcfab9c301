/*
 * Carries one sample of a workout's live metrics, filled from JSON whose single-letter keys (a to
 * i, then l and m) are bound to the fields by @SerializedName and repeated in @FieldAlias. The
 * getters return the fields as stored, with no unit conversion or range check. isActive is the one
 * test derived from them.
 */
package com.mc.xiaomi1.modelX.workout;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class MetricsSample {
    @SerializedName("a")
    @FieldAlias(name = "a")
    public int sequence;
    @SerializedName("b")
    @FieldAlias(name = "b")
    public int state;
    @SerializedName("c")
    @FieldAlias(name = "c")
    public float speed;
    @SerializedName("d")
    @FieldAlias(name = "d")
    public float distance;
    @SerializedName("e")
    @FieldAlias(name = "e")
    public int cadence;
    @SerializedName("f")
    @FieldAlias(name = "f")
    public float power;
    @SerializedName("g")
    @FieldAlias(name = "g")
    public float altitude;
    @SerializedName("h")
    @FieldAlias(name = "h")
    public int heartRate;
    @SerializedName("i")
    @FieldAlias(name = "i")
    public float temperature;
    /**
     * The keys jump from i to l here, so the JSON must use l and m for these two fields, not j and
     * k.
     */
    @SerializedName("l")
    @FieldAlias(name = "l")
    public float energy;
    @SerializedName("m")
    @FieldAlias(name = "m")
    public float efficiency;

    public float getDistance() {
        return this.distance;
    }

    public float getEnergy() {
        return this.energy;
    }

    public float getEfficiency() {
        return this.efficiency;
    }

    public int getState() {
        return this.state;
    }

    public int getSequence() {
        return this.sequence;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public int getCadence() {
        return this.cadence;
    }

    public float getPower() {
        return this.power;
    }

    public float getSpeed() {
        return this.speed;
    }

    /**
     * Any state above zero counts as active; 0 and negative states do not.
     */
    public boolean isActive() {
        return this.state > 0;
    }

}
