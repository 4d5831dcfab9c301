/*
 * Holds a status code, a level and a disabled flag, saved under short Gson and FieldAlias keys and
 * passed as a Parcel.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import serialization.FieldAlias;

public class SwitchState implements Parcelable {

    @SerializedName("a")
    @FieldAlias(name = "a")
    public int status;

    @SerializedName("b")
    @FieldAlias(name = "b")
    public int level;

    @FieldAlias(name = "c")
    @SerializedName("c")
    public boolean disabled;

    public SwitchState() {
    }

    /**
     * Only status 1 counts as active; 0, 2 or any other value does not.
     */
    public boolean isActive() {
        return status == 1;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes status, level and then disabled as one byte; readFromParcel reads them in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeInt(level);
        parcel.writeByte(disabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Public so an existing instance can be refilled from a parcel; the Parcel constructor
     * delegates here.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        level = parcel.readInt();
        disabled = parcel.readByte() != 0;
    }

    public SwitchState(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<SwitchState> CREATOR = new Creator<SwitchState>() {
        @Override
        public SwitchState createFromParcel(Parcel source) {
            return new SwitchState(source);
        }

        @Override
        public SwitchState[] newArray(int size) {
            return new SwitchState[size];
        }
    };





}
