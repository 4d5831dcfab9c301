package com.mc.xiaomi1.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vibration of a notification: the pattern as text of millisecond durations, vibrating and
 * pausing in turn ("200,100,200"), whether it is on, the notify type it is sent as, and the base
 * the band plays the pattern from.
 */
public class VibrationPattern implements Parcelable, Serializable, Cloneable {
    @SerializedName("a")
    String text;
    @SerializedName("b")
    public boolean enabled;
    @SerializedName("c")
    int type;
    @SerializedName("d")
    int base;

    public VibrationPattern() {
        text = "";
        enabled = true;
    }

    // An empty pattern leaves the band's own vibration.
    public static VibrationPattern createDefault() {
        return new VibrationPattern();
    }

    public static String encode(VibrationPattern pattern) {
        return pattern == null ? "" : new Gson().toJson(pattern);
    }

    public static VibrationPattern fromString(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return new Gson().fromJson(s, VibrationPattern.class);
    }

    // The pattern a command bundle carries, as encode wrote it.
    public static VibrationPattern fromBundle(Bundle bundle) {
        return fromString(bundle.getString("com.mc.miband.extra.CUSTOM_VIBRATION"));
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // Durations in ms; parts that are not numbers are skipped.
    public int[] getPattern() {
        String[] parts = getText().split(",");
        int[] values = new int[parts.length];
        int n = 0;
        for (String part : parts) {
            try {
                values[n] = Integer.parseInt(part.trim());
                n++;
            } catch (NumberFormatException ignored) {
            }
        }
        int[] result = new int[n];
        System.arraycopy(values, 0, result, 0, n);
        return result;
    }

    public int[] getVibrationPattern() {
        return getPattern();
    }

    public int[] getVibratePattern() {
        return getPattern();
    }

    public boolean hasPattern() {
        return enabled && getPattern().length > 0;
    }

    // A pattern that starts with 0 ms of vibration starts with its pause.
    public boolean hasInitialPause() {
        int[] pattern = getPattern();
        return pattern.length > 1 && pattern[0] == 0;
    }

    // Time the whole pattern takes, in ms.
    public int getLength() {
        int total = 0;
        for (int value : getPattern()) {
            total += value;
        }
        return total;
    }

    public int getDelay() {
        return getLength();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNotifyType(int type) {
        setType(type);
    }

    public int getBase() {
        return base;
    }

    @Override
    public VibrationPattern clone() {
        try {
            return (VibrationPattern) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(type);
        dest.writeInt(base);
    }

    public VibrationPattern(Parcel in) {
        text = in.readString();
        enabled = in.readByte() != 0;
        type = in.readInt();
        base = in.readInt();
    }

    public static final Creator<VibrationPattern> CREATOR = new Creator<VibrationPattern>() {
        @Override
        public VibrationPattern createFromParcel(Parcel in) {
            return new VibrationPattern(in);
        }

        @Override
        public VibrationPattern[] newArray(int size) {
            return new VibrationPattern[size];
        }
    };
}
