/*
 * Holds one string that can travel in a Parcel, through Java serialization or as Gson JSON under
 * the short key a.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message shown to the user on the home page until it is removed.
 */
public class NameEntry implements Parcelable, Serializable {
    @SerializedName("a")
    String name;

    public NameEntry(String name) {
        this.name = name;
    }

    /**
     * A null name reads as an empty string, so callers never see null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public NameEntry(Parcel in) {
        // Reads the single string writeToParcel wrote; both sides must stay in step if a field is
        // added.
        name = in.readString();
    }

    public static final Creator<NameEntry> CREATOR = new Creator<NameEntry>() {
        @Override
        public NameEntry createFromParcel(Parcel in) {
            return new NameEntry(in);
        }

        @Override
        public NameEntry[] newArray(int size) {
            return new NameEntry[size];
        }
    };
}
