/*
 * Describes one entry of a session (title, note, score, ratio, offset, start and end times and a
 * count) that travels both as JSON, through single-letter keys, and as an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the eight values in the same order, and
 * CREATOR lets the platform rebuild items from a Parcel. lastUpdate exists only in the live
 * object.
 */
package com.mc.xiaomi1.modelX.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.health2.HeartDao;

import serialization.FieldAlias;

public class SessionItem implements Parcelable {
    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<SessionItem> CREATOR = new Creator<SessionItem>() {
        @Override
        public SessionItem createFromParcel(Parcel parcel) {
            return new SessionItem(parcel);
        }

        @Override
        public SessionItem[] newArray(int size) {
            return new SessionItem[size];
        }
    };
    @SerializedName("a")
    @FieldAlias(name = "a")
    String title;
    @SerializedName("b")
    @FieldAlias(name = "b")
    float score;
    @SerializedName("c")
    @FieldAlias(name = "c")
    String note;
    @SerializedName("d")
    @FieldAlias(name = "d")
    float ratio;
    @SerializedName("e")
    @FieldAlias(name = "e")
    float offset;
    @SerializedName("f")
    @FieldAlias(name = "f")
    long startTime;
    @SerializedName("g")
    @FieldAlias(name = "g")
    long endTime;
    @SerializedName("h")
    @FieldAlias(name = "h")
    int count;
    /**
     * Marked transient, so Gson neither writes nor reads it. It is also left out of writeToParcel,
     * so a copy rebuilt from either form has 0 here.
     */
    transient long lastUpdate;

    public int getCount() {
        return this.count;
    }

    public float getRatio() {
        return this.ratio;
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Replaces a null title with an empty string and keeps it, so after the first call the field
     * itself is no longer null and callers never get null.
     */
    public String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Applies the same lazy null-to-empty replacement as getTitle, here to the note.
     */
    public String getNote() {
        if (this.note == null) {
            this.note = "";
        }
        return this.note;
    }

    public float getOffset() {
        return this.offset;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public float getScore() {
        return this.score;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * The exercise's heart rate is the average bpm of its time window (shown from count).
     */
    public void setHeartSummary(HeartDao.HeartSummary summary) {
        this.count = summary == null ? 0 : summary.average;
    }

    /**
     * When the exercise was last changed on the running workout's page; not stored.
     */
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is title, score, note, ratio, offset, startTime, endTime, count, which
        // is the read order of SessionItem(Parcel). Changing one without the other shifts every
        // later value.
        parcel.writeString(this.title);
        parcel.writeFloat(this.score);
        parcel.writeString(this.note);
        parcel.writeFloat(this.ratio);
        parcel.writeFloat(this.offset);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.count);
    }

    /**
     * Used by Gson and by callers that build an item by hand; all fields start at null or zero.
     */
    public SessionItem() {
    }

    public SessionItem(Parcel parcel) {
        this.title = parcel.readString();
        this.score = parcel.readFloat();
        this.note = parcel.readString();
        this.ratio = parcel.readFloat();
        this.offset = parcel.readFloat();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.count = parcel.readInt();
    }
}
