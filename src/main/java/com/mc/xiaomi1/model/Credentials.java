/*
 * Holds one username and password pair plus an enabled flag, which can be passed through an
 * Android Parcel or turned into JSON with Gson. The constructor that takes a Parcel and
 * writeToParcel form a matched pair. The getters turn a null field into "" and keep it.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class Credentials implements Parcelable {
    public static final Parcelable.Creator<Credentials> CREATOR = new Parcelable.Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };
    /**
     * Gson reads and writes these fields under the short keys given in SerializedName, so changing
     * a key stops older stored JSON from filling the field.
     */
    @FieldAlias(name = "a")
    @SerializedName("a")
    String username;
    @FieldAlias(name = "b")
    @SerializedName("b")
    String password;
    @FieldAlias(name = "c")
    @SerializedName("c")
    boolean enabled;

    public Credentials() {
        username = "";
        password = "";
        enabled = true;
    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
        this.enabled = true;
    }

    /**
     * Reads in the exact order writeToParcel writes: username, password, then one byte for
     * enabled, where any nonzero byte means true.
     */
    public Credentials(Parcel source) {
        username = source.readString();
        password = source.readString();
        enabled = source.readByte() != 0;
    }

    /**
     * A null value can come from the setter or a parcel. It is replaced here, so equals never
     * compares against null.
     */
    public String getUsername() {
        if (username == null) username = "";
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        if (password == null) password = "";
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both fields must hold text.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Enabled is ignored here, so an enabled copy and a disabled copy of the same pair are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Credentials)) return false;
        return getUsername().equals(((Credentials) obj).getUsername()) && getPassword().equals(((Credentials) obj).getPassword());
    }
}
