/*
 * Abstract base for per-person reminders. It extends NotificationRule with call options: mode,
 * muted, unknown-caller blocking, showing the number and a timeout. shouldNotify runs the
 * inherited disabled, active-time and day checks first. It then rejects the reminder based on the
 * current DND mode from AppUtils.getDndMode, according to which mode flags are set, and finally
 * applies an optional stream-level threshold. isAvailable reuses that check with no message data.
 * Parceling appends these fields after the superclass's.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import app.plugin.AppUtils;
import serialization.FieldAlias;

/** Base reminder that provides an icon and an availability check. */
public abstract class PersonReminder extends NotificationRule {

    @FieldAlias(name = "caa")
    @SerializedName("caa")
    int mode;

    @FieldAlias(name = "cab")
    @SerializedName("cab")
    boolean muted;
    @FieldAlias(name = "cac")
    @SerializedName("cac")
    boolean blockUnknown;
    @FieldAlias(name = "cad")
    @SerializedName("cad")
    boolean showNumber;
    @FieldAlias(name = "cae")
    @SerializedName("cae")
    int timeout;
    /**
     * The caller's number or name of the call at hand; transient for JSON but parceled.
     */
    transient String number;

    public PersonReminder() {
    }

    public PersonReminder(Parcel in) {
        super(in);
        mode = in.readInt();
        muted = in.readByte() != 0;
        blockUnknown = in.readByte() != 0;
        showNumber = in.readByte() != 0;
        timeout = in.readInt();
        number = in.readString();
    }

    public PersonReminder(String pkg, String label) {
        super(pkg, label);
    }

    public abstract Drawable getIcon(Context context);

    public boolean isBlockUnknown() {
        return blockUnknown;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * A null number comes back as an empty string.
     */
    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The message arguments are nulls and −1 because this shouldNotify reads none of them. When
     * requireSound is true, the inherited soundOnly flag must also be set.
     */
    public boolean isAvailable(Context context, boolean requireSound) {
        return shouldNotify(context, null, null, null, null, null, -1)
                && (!requireSound || soundOnly);
    }

    @Override
    public boolean shouldNotify(Context context,
                                String text, String quoted, String extra, String sender,
                                String pkg, int level) {
        // The checks run in a fixed order, and the first one that fails returns false.
        if (isDisabled()) {
            return false;
        }
        if (!isActiveNow()) {
            return false;
        }
        if (!isDayAllowed()) {
            return false;
        }
        // Each mode flag rules out one DND mode value: vibrate-allowed rejects 2, ignore-call
        // rejects 1, and silent mode rejects 0. Several flags can be set together, and each one
        // adds its rejection.
        if (isVibrateAllowed()) {
            if (AppUtils.getDndMode(context) == 2) {
                return false;
            }
        }
        if (isIgnoreCall()) {
            if (AppUtils.getDndMode(context) == 1) {
                return false;
            }
        }
        if (isSilentMode()) {
            if (AppUtils.getDndMode(context) == 0) {
                return false;
            }
        }
        // A threshold of 0 or 1 always passes. Otherwise the level of stream 0 must be below it;
        // with threshold 5, level 3 passes and level 5 fails.
        if (isDndAllowed()) {
            int threshold = dndThreshold;
            return (threshold == 0 || threshold == 1 || AppUtils.getStreamLevel(context, 0) < dndThreshold);
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor, after the superclass fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(mode);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (blockUnknown ? 1 : 0));
        dest.writeByte((byte) (showNumber ? 1 : 0));
        dest.writeInt(timeout);
        dest.writeString(number);
    }
}
