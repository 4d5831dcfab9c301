/*
 * A countdown reminder built on NotificationRule: durationSeconds holds the length and
 * expiryMillis the absolute end time. restart sets the end to now plus the length and clears
 * disabled. isDisabled sets disabled once that end is past, and it stays set until the next
 * restart. fromIndex chooses which timer to use from UserPreferences by index. Parcel state comes
 * through readFromParcel, which reads the superclass fields before the two timer fields.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;

import serialization.FieldAlias;

import java.util.Date;

/** Countdown timer reminder. */
public class TimerReminder extends NotificationRule {

    public static final Parcelable.Creator<TimerReminder> CREATOR = new Parcelable.Creator<TimerReminder>() {
        @Override
        public TimerReminder createFromParcel(Parcel in) {
            return new TimerReminder(in);
        }

        @Override
        public TimerReminder[] newArray(int size) {
            return new TimerReminder[size];
        }
    };

    @FieldAlias(name = "taa")
    @SerializedName("taa")
    int durationSeconds;

    @FieldAlias(name = "tab")
    @SerializedName("tab")
    long expiryMillis;

    /**
     * Defaults to a 20-second timer, with the inherited window fields set to start 0 and end 1, no
     * delay and rank 1.
     */
    public TimerReminder() {
        super("com.mc.xiaomi1", "Timer");
        endHour = 1;
        durationSeconds = 20;
        delayMinutes = 0;
        startHour = 0;
        rank = 1;
    }

    /**
     * No Parcel-taking superclass constructor is called; the overridden readFromParcel reads the
     * superclass fields and then this class's fields.
     */
    public TimerReminder(Parcel in) {
        readFromParcel(in);
    }

    public TimerReminder(Context context) {
        this();
        // With no context, the label falls back to the literal "Timer".
        label = context != null
                ? context.getString(R.string.timer)
                : "Timer";
    }

    public static TimerReminder fromIndex(Context context, int index) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        // Indexes from 100 up select a per-app timer, offset by 100, so 103 uses the notify app at
        // position 3. Any exception, such as an index past the list or a failed cast, is printed
        // and answered with prefs.extraListMap(). Index 99 uses the reminder settings' timer, and
        // any other index also uses extraListMap().
        if (index >= 100) {
            try {
                return ((NotifyApp) prefs.getNotifyApps()
                        .get(index - 100))
                        .getSettings()
                        .getOrCreateTimer(context);
            } catch (Exception e) {
                e.printStackTrace();
                return prefs.extraListMap();
            }
        } else if (index == 99) {
            return prefs.getReminderSettings().getTimer();
        }
        return prefs.extraListMap();
    }

    @Override
    public boolean isDisabled() {
        // A timer never started has expiry 0 and therefore reads as disabled. Once set, disabled
        // is cleared only by restart.
        if (expiryMillis < new Date().getTime()) {
            disabled = true;
        }
        return disabled;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        durationSeconds = source.readInt();
        expiryMillis = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Set on the reminder settings' own timer (number 99) when it fires, before it is queued; kept
     * in memory only.
     */
    public transient boolean specialMode;

    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
    }

    public void restart() {
        // With 20 seconds, the expiry is now plus 20000 ms; the 1000L factor keeps the product a
        // long.
        expiryMillis = new Date().getTime() + durationSeconds * 1000L;
        disabled = false;
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.reminder_time);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public long getExpiryMillis() {
        return expiryMillis;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setExpiryMillis(long millis) {
        expiryMillis = millis;
    }

    // The timer's end is its expiry time.
    public long getEndTime() {
        return getExpiryMillis();
    }

    public void setEndTime(long millis) {
        setExpiryMillis(millis);
    }

    public void setDurationSeconds(int seconds) {
        durationSeconds = seconds;
    }

    /** The timer's length as it is shown beside its label, e.g. "05:00" or "1:30:00". */
    public String getDetail() {
        return android.text.format.DateUtils.formatElapsedTime(durationSeconds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match readFromParcel: superclass fields first, then duration, then expiry.
        super.writeToParcel(dest, flags);
        dest.writeInt(durationSeconds);
        dest.writeLong(expiryMillis);
    }
}
