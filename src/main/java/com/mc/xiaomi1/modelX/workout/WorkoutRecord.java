/*
 * Holds a workout's totals (minimum, maximum and average heart rate, calories, steps, distance,
 * strokes, laps, sets, rest and idle time, pauses, resets, markers, segments and efficiency) in a
 * form that can be stored as JSON, passed as an Android Parcel or copied from a ConnectionInfo.
 * The three constructors cover those sources. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.mc.xiaomi1.modelX.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.brasator.ConnectionInfo;
import serialization.FieldAlias;

public class WorkoutRecord implements Parcelable {
    /**
     * Lets the platform rebuild records: createFromParcel hands the Parcel to the Parcel
     * constructor, and newArray gives an array of nulls.
     */
    public static final Creator<WorkoutRecord> CREATOR = new Creator<WorkoutRecord>() {
        @Override
        public WorkoutRecord createFromParcel(Parcel parcel) {
            return new WorkoutRecord(parcel);
        }

        @Override
        public WorkoutRecord[] newArray(int size) {
            return new WorkoutRecord[size];
        }
    };
    @SerializedName("a")
    @FieldAlias(name = "a")
    public int minHeartRate;
    @SerializedName("b")
    @FieldAlias(name = "b")
    public int maxHeartRate;
    @SerializedName("c")
    @FieldAlias(name = "c")
    public int avgHeartRate;
    @SerializedName("d")
    @FieldAlias(name = "d")
    public int calories;
    @SerializedName("e")
    @FieldAlias(name = "e")
    public int steps;
    @SerializedName("f")
    @FieldAlias(name = "f")
    public int distance;
    /**
     * The keys skip g, so the JSON after f resumes at h; no field here is declared with key g.
     */
    @SerializedName("h")
    @FieldAlias(name = "h")
    public int strokes;
    @SerializedName("i")
    @FieldAlias(name = "i")
    public int laps;
    @SerializedName("j")
    @FieldAlias(name = "j")
    public int sets;
    @SerializedName("k")
    @FieldAlias(name = "k")
    public int restTime;
    @SerializedName("l")
    @FieldAlias(name = "l")
    public int idleTime;
    @SerializedName("m")
    @FieldAlias(name = "m")
    public int pauses;
    @SerializedName("n")
    @FieldAlias(name = "n")
    public int resets;
    @SerializedName("o")
    @FieldAlias(name = "o")
    public int markers;
    @SerializedName("p")
    @FieldAlias(name = "p")
    public int segments;
    @SerializedName("q")
    @FieldAlias(name = "q")
    public float efficiency;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return super.toString();
    }


    /**
     * Writes fifteen ints, then efficiency as a float last. The Parcel constructor reads in
     * exactly this order, so a new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.minHeartRate);
        parcel.writeInt(this.maxHeartRate);
        parcel.writeInt(this.avgHeartRate);
        parcel.writeInt(this.calories);
        parcel.writeInt(this.steps);
        parcel.writeInt(this.distance);
        parcel.writeInt(this.strokes);
        parcel.writeInt(this.laps);
        parcel.writeInt(this.sets);
        parcel.writeInt(this.restTime);
        parcel.writeInt(this.idleTime);
        parcel.writeInt(this.pauses);
        parcel.writeInt(this.resets);
        parcel.writeInt(this.markers);
        parcel.writeInt(this.segments);
        parcel.writeFloat(this.efficiency);
    }

    /**
     * Lets Gson and callers create an empty record with every count at zero.
     */
    public WorkoutRecord() {
    }

    /**
     * Copies all sixteen values field by field. A null connectionInfo throws NullPointerException
     * at the first read.
     */
    public WorkoutRecord(ConnectionInfo connectionInfo) {
        this.minHeartRate = connectionInfo.minHeartRate;
        this.maxHeartRate = connectionInfo.maxHeartRate;
        this.avgHeartRate = connectionInfo.avgHeartRate;
        this.calories = connectionInfo.calories;
        this.steps = connectionInfo.steps;
        this.distance = connectionInfo.distance;
        this.strokes = connectionInfo.strokes;
        this.laps = connectionInfo.laps;
        this.sets = connectionInfo.sets;
        this.restTime = connectionInfo.restTime;
        this.idleTime = connectionInfo.idleTime;
        this.pauses = connectionInfo.pauses;
        this.resets = connectionInfo.resets;
        this.markers = connectionInfo.markers;
        this.segments = connectionInfo.segments;
        this.efficiency = connectionInfo.efficiency;
    }

    /**
     * Must read in writeToParcel's order; a Parcel written in any other order yields shifted
     * values.
     */
    public WorkoutRecord(Parcel parcel) {
        this.minHeartRate = parcel.readInt();
        this.maxHeartRate = parcel.readInt();
        this.avgHeartRate = parcel.readInt();
        this.calories = parcel.readInt();
        this.steps = parcel.readInt();
        this.distance = parcel.readInt();
        this.strokes = parcel.readInt();
        this.laps = parcel.readInt();
        this.sets = parcel.readInt();
        this.restTime = parcel.readInt();
        this.idleTime = parcel.readInt();
        this.pauses = parcel.readInt();
        this.resets = parcel.readInt();
        this.markers = parcel.readInt();
        this.segments = parcel.readInt();
        this.efficiency = parcel.readFloat();
    }
}
