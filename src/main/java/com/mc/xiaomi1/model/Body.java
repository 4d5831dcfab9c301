/*
 * Holds a name, a creation time in milliseconds and a boolean flag, stored by Gson under keys a, b
 * and c and passed through a Parcel. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them: name, timestamp, flag.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Body implements Parcelable {
    @SerializedName("a")
    String name;
    @SerializedName("b")
    long timestamp;
    @SerializedName("c")
    boolean flagged;
    public Body(String name) {
        this.name =name;
        // A new instance takes the current wall-clock time, while the Parcel constructor restores
        // the stored value instead.
        timestamp = System.currentTimeMillis();
        flagged = false;
    }
    public String getName() {
        // A null name is replaced by an empty string and kept, so later serialization also writes
        // the empty string.
        if (name == null) name = "";
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(timestamp);
        dest.writeByte(flagged ? (byte) 1 : (byte) 0);
    }

    public Body(Parcel in) {
        name = in.readString();
        timestamp = in.readLong();
        flagged = in.readByte() != 0;
    }

    public static final Creator<Body> CREATOR = new Creator<Body>() {
        @Override
        public Body createFromParcel(Parcel in) {
            return new Body(in);
        }

        @Override
        public Body[] newArray(int size) {
            return new Body[size];
        }
    };
}
