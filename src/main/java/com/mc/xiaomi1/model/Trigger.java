/*
 * Describes an event trigger identified by an int type, with an enable flag, a daily time window,
 * one off-flag per weekday and a ReminderConfig of settings. isActiveAt decides whether the
 * trigger applies at a moment by checking the flag, then the weekday, then the window. getTitle
 * and getDescription map known types to string resources, and toHistoryEntry turns the trigger
 * into a NotifyApp entry. The Parcel constructor reads fields in the order writeToParcel writes
 * them, and equality depends on type alone.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import serialization.FieldAlias;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Trigger implements Parcelable {
    @FieldAlias(name = "a")
    @SerializedName("a")
    public int type;
    @FieldAlias(name = "b")
    @SerializedName("b")
    private int repeatCount;
    /**
     * Created lazily by getSettings, so that getter never returns null.
     */
    @FieldAlias(name = "c")
    @SerializedName("c")
    private ReminderConfig settings;
    @FieldAlias(name = "d")
    @SerializedName("d")
    private boolean enabled;
    /**
     * Minute of day at which the window opens, e.g. 1320 for 22:00.
     */
    @FieldAlias(name = "e")
    @SerializedName("e")
    private int startMinute;
    /**
     * isActiveAt treats this as the minute of day at which the window closes, not as a length: 360
     * means 06:00.
     */
    @FieldAlias(name = "f")
    @SerializedName("f")
    private int durationMinutes;
    /**
     * When set, isActiveAt returns false for the whole Monday; the six flags below work the same
     * way for their days.
     */
    @FieldAlias(name = "g")
    @SerializedName("g")
    boolean mondayOff;
    @FieldAlias(name = "h")
    @SerializedName("h")
    boolean tuesdayOff;
    @FieldAlias(name = "i")
    @SerializedName("i")
    boolean wednesdayOff;
    @FieldAlias(name = "l")
    @SerializedName("l")
    boolean thursdayOff;
    @FieldAlias(name = "m")
    @SerializedName("m")
    boolean fridayOff;
    @FieldAlias(name = "n")
    @SerializedName("n")
    boolean saturdayOff;
    @FieldAlias(name = "o")
    @SerializedName("o")
    boolean sundayOff;
    /**
     * Transient, so Java serialization and Gson's default settings skip it, and writeToParcel
     * leaves it out too.
     */
    public transient File file;

    public Trigger() {
    }

    public static List<Trigger> toList(UserPreferences userPreferences, ArrayList v) {
        return v;
    }

    public void setSundayOff(boolean z) {
        this.sundayOff = z;
    }

    public void setThursdayOff(boolean z) {
        this.thursdayOff = z;
    }

    public void setTuesdayOff(boolean z) {
        this.tuesdayOff = z;
    }

    public void setWednesdayOff(boolean z) {
        this.wednesdayOff = z;
    }

    /**
     * Joins two fixed strings, each built from a byte array, with the trigger type and a dot
     * between them, so each type gets its own key; the seed fields are assigned but take no part
     * in the result.
     */
    public String getStorageKey() {
        String first = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1378640253;
                byte[] buf = {(byte) (1757754811 >>> 17), (byte) (-942430566 >>> 11), (byte) (-373732022 >>> 18),
                        (byte) (-410845373 >>> 11), (byte) (1635092478 >>> 10), (byte) (730168226 >>> 3),
                        (byte) (1378640253 >>> 2)};
                return new String(buf);
            }
        }.toString();
        String second = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -957566510;
                byte[] buf = {(byte) (755111150 >>> 1), (byte) (1315711005 >>> 13), (byte) (-957566510 >>> 17)};
                return new String(buf);
            }
        }.toString();
        return first + type + "." + second;
    }

    /**
     * appType is the type plus 301, e.g. type 2 gives 303; labelId carries repeatCount, and
     * settings comes through getSettings, which creates it first if missing.
     */
    public NotifyApp toHistoryEntry() {
        NotifyApp historyEntry = new NotifyApp();
        historyEntry.setAppType(type + 301);
        historyEntry.setEnabled(isEnabled());
        historyEntry.setLabelId(getRepeatCount());
        historyEntry.setSettings(getSettings());
        return historyEntry;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public ReminderConfig getSettings() {
        if (settings == null) {
            settings = new ReminderConfig();
        }
        return settings;
    }

    public Trigger(int type2) {
        this.type = type2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores 1440, a full day, in place of 0 when read; isActiveAt reads the field itself and
     * covers 0 with its own full-day check.
     */
    public int getDurationMinutes() {
        if (durationMinutes == 0) {
            durationMinutes = 1440;
        }
        return durationMinutes;
    }

    /**
     * Two triggers are equal when their types match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Trigger trigger = (Trigger) o;
        if (type == trigger.type) {
            return true;
        }
        return false;
    }

    public int getType() {
        return type;
    }

    /**
     * Types 1 to 9 each have a title; any other type gets the custom triggers text, a space and
     * the number, e.g. type 12 ends in 12.
     */
    public String getTitle(Context context) {
        if (type == 1) {
            return context.getString(R.string.trigger_not_wearing);
        }
        if (type == 2) {
            return context.getString(R.string.sleep_started);
        }
        if (type == 3) {
            return context.getString(R.string.sleep_ended);
        }
        if (type == 4) {
            return context.getString(R.string.setting_steps_goal);
        }
        if (type == 5) {
            return context.getString(R.string.alarm_smart_option);
        }
        if (type == 6) {
            return context.getString(R.string.notification_status_watch_connected);
        }
        if (type == 7) {
            return context.getString(R.string.notification_status_watch_disconnected);
        }
        if (type == 8) {
            return context.getString(R.string.trigger_workout_started);
        }
        if (type == 9) {
            return context.getString(R.string.trigger_workout_ended);
        }
        return context.getString(R.string.custom_triggers) + " " + type;
    }

    public int getStartMinute() {
        if (startMinute == 0) {
            startMinute = 0;
        }
        return startMinute;
    }

    /**
     * Types 1 to 4 share one warning text, types 8 and 9 share a workout hint, and every other
     * type gets an empty string.
     */
    public String getDescription(Context context) {
        int i = type;
        if (i == 1) {
            return context.getString(R.string.trigger_warning);
        }
        if (i == 2) {
            return context.getString(R.string.trigger_warning);
        }
        if (i == 3) {
            return context.getString(R.string.trigger_warning);
        }
        if (i == 4) {
            return context.getString(R.string.trigger_warning);
        }
        return (i == 8 || i == 9) ? context.getString(R.string.trigger_workout_started_hint) : "";
    }

    public boolean isActiveNow() {
        return isActiveAt(System.currentTimeMillis());
    }

    /**
     * A disabled trigger never applies and a switched-off weekday rules out the whole day;
     * otherwise the time of day must lie between startMinute and the end minute, both inclusive.
     */
    public boolean isActiveAt(long timestamp) {
        if (!enabled) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timestamp);
        // Fields 13 and 14 are Calendar.SECOND and MILLISECOND; zeroing them compares whole
        // minutes against the window.
        now.set(13, 0);
        now.set(14, 0);
        // Field 7 is DAY_OF_WEEK, which Calendar numbers from Sunday as 1 to Saturday as 7.
        if (mondayOff && now.get(7) == 2) {
            return false;
        }
        if (tuesdayOff && now.get(7) == 3) {
            return false;
        }
        if (wednesdayOff && now.get(7) == 4) {
            return false;
        }
        if (thursdayOff && now.get(7) == 5) {
            return false;
        }
        if (fridayOff && now.get(7) == 6) {
            return false;
        }
        if (saturdayOff && now.get(7) == 7) {
            return false;
        }
        if (sundayOff && now.get(7) == 1) {
            return false;
        }
        // A window opening at midnight and ending at 0 or at minute 1439 or later covers the whole
        // day, so no time check is needed.
        if (startMinute == 0 && (durationMinutes == 0 || durationMinutes >= 1439)) {
            return true;
        }
        Calendar start = Calendar.getInstance();
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so 1320 becomes 22:00.
        start.set(11, startMinute / 60);
        start.set(12, startMinute % 60);
        start.set(13, 0);
        start.set(14, 0);
        Calendar end = Calendar.getInstance();
        end.set(11, durationMinutes / 60);
        end.set(12, durationMinutes % 60);
        end.set(13, 0);
        end.set(14, 0);
        // An end earlier than the start means the window crosses midnight: with start 1320 and end
        // 360, end moves to 06:00 the next day (field 6 is DAY_OF_YEAR).
        if (end.getTimeInMillis() < start.getTimeInMillis()) {
            end.add(6, 1);
        }
        if (start.getTimeInMillis() <= now.getTimeInMillis() && now.getTimeInMillis() <= end.getTimeInMillis()) {
            return true;
        }
        // Moving the moment a day forward catches the early part of a window that crosses
        // midnight: at 05:00 with a 22:00 to 06:00 window the first test fails, but 05:00 the next
        // day falls between 22:00 and 06:00 next day.
        now.add(6, 1);
        if (start.getTimeInMillis() <= now.getTimeInMillis() && now.getTimeInMillis() <= end.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFridayOff() {
        return fridayOff;
    }

    public boolean isMondayOff() {
        return mondayOff;
    }

    public boolean isSaturdayOff() {
        return saturdayOff;
    }

    public boolean isSundayOff() {
        return sundayOff;
    }

    public boolean isThursdayOff() {
        return thursdayOff;
    }

    public boolean isTuesdayOff() {
        return tuesdayOff;
    }

    public boolean isWednesdayOff() {
        return wednesdayOff;
    }

    /**
     * Stores its argument in repeatCount, not in type.
     */
    public void setType(int i) {
        this.repeatCount = i;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setDurationMinutes(int i) {
        this.durationMinutes = i;
    }

    public void setStartMinute(int i) {
        this.startMinute = i;
    }

    /**
     * Writes type, enabled, the two window minutes, the seven weekday flags from Monday to Sunday,
     * repeatCount and settings; the Parcel constructor reads them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.startMinute);
        parcel.writeInt(this.durationMinutes);
        parcel.writeByte(this.mondayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.tuesdayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.wednesdayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.thursdayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.fridayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.saturdayOff ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.sundayOff ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.repeatCount);
        parcel.writeParcelable(this.settings, i);
    }

    public static final Parcelable.Creator<Trigger> CREATOR = new Parcelable.Creator<Trigger>() {
        @Override
        public Trigger createFromParcel(Parcel source) {
            return new Trigger(source);
        }

        @Override
        public Trigger[] newArray(int size) {
            return new Trigger[size];
        }
    };

    public void setFridayOff(boolean z) {
        this.fridayOff = z;
    }

    public void setMondayOff(boolean z) {
        this.mondayOff = z;
    }

    public void setSaturdayOff(boolean z) {
        this.saturdayOff = z;
    }

    public Trigger(Parcel in) {
        this.type = in.readInt();
        this.enabled = in.readByte() != (byte) 0;
        this.startMinute = in.readInt();
        this.durationMinutes = in.readInt();
        this.mondayOff = in.readByte() != (byte) 0;
        this.tuesdayOff = in.readByte() != (byte) 0;
        this.wednesdayOff = in.readByte() != (byte) 0;
        this.thursdayOff = in.readByte() != (byte) 0;
        this.fridayOff = in.readByte() != (byte) 0;
        this.saturdayOff = in.readByte() != (byte) 0;
        this.sundayOff = in.readByte() != (byte) 0;
        this.repeatCount = in.readInt();
        // Uses ReminderConfig's class loader so the parcel can rebuild settings; a null settings
        // comes back null and getSettings recreates it.
        this.settings = in.readParcelable(ReminderConfig.class.getClassLoader());
    }
}
