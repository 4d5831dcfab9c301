/*
 * Holds one stress reading as public Gson-mapped fields, including a list of float samples that
 * starts empty, and converts it into a Stress. isUnset treats a zero startTime as no reading.
 */
package com.mc.xiaomi1.modelX;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.NotifyDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StressRecord implements Serializable {
    @SerializedName("ha")
    public long startTime;

    @SerializedName("hb")
    public long endTime;

    @SerializedName("hc")
    public int score;

    @SerializedName("hd")
    public byte level;

    @SerializedName("he")
    public float value;

    @SerializedName("hf")
    public byte levelA;

    @SerializedName("hg")
    public byte levelB;

    @SerializedName("hh")
    public byte levelC;

    @SerializedName("hi")
    public byte levelD;

    @SerializedName("hl")
    public byte levelE;

    @SerializedName("hm")
    public List<Float> samples = new ArrayList<>();

    public boolean isUnset() {
        return startTime == 0;
    }

    /**
     * The Stress takes endTime as its time, NotifyDb's timezone offset and the level. The whole
     * record is attached through setDetails.
     */
    public static Stress toStress(StressRecord record) {
        long timestamp = record.startTime;
        long datetime = record.endTime;
        byte level = record.level;
        Stress stress = new Stress(datetime, NotifyDb.getTimezoneOffset(), level);
        stress.setDetails(record);
        return stress;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
