package com.mc.xiaomi1.modelX;

import com.google.gson.annotations.SerializedName;

/**
 * Short JSON keys are the stored format; changing them breaks parsing of saved data.
 */
public class SleepRecord {
    @SerializedName("aa")
    public int awakeCount;

    /** Whether the band detected the sleep by itself, and the minutes of snoring it counted. */
    @SerializedName("au")
    public boolean autoDetected;

    @SerializedName("sm")
    public int snoreMinutes;

    @SerializedName("sA")
    public int sleepA;

    @SerializedName("sB")
    public int sleepB;

    @SerializedName("sC")
    public int sleepC;

    @SerializedName("dA")
    public int deepA;

    @SerializedName("dB")
    public int deepB;

    @SerializedName("dC")
    public int deepC;

    @SerializedName("ab")
    public long startTime;

    @SerializedName("ac")
    public long endTime;

    @SerializedName("ad")
    public int quality;

    @SerializedName("hA")
    public int heartRateLow;

    @SerializedName("hB")
    public int heartRateHigh;

    @SerializedName("hC")
    public int heartRateAvg;

    @SerializedName("hD")
    public int heartRateMax;

    @SerializedName("ca")
    @serialization.FieldAlias(name = "ca")
    public boolean active;

    public boolean isActive() {
        return active;
    }

    // True when both ends lie within ten minutes of this record's window
    public boolean matchesWindow(long startTime, long endTime) {
        // The bounds are strict: a gap of exactly 600000 ms, ten minutes, does not match.
        return Math.abs(startTime - this.startTime) < 600000 && Math.abs(endTime - this.endTime) < 600000;
    }
}
