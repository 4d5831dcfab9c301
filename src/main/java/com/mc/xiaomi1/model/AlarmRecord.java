/*
 * Holds one alarm: its time of day, a seven-bit weekday repeat mask, on and enabled flags, snooze
 * and ring timestamps, and display data. It travels through a Parcel, where the constructor and
 * writeToParcel must keep one field order, and through JSON under the short serialized names.
 * fromPacket and toPacket convert it to and from a Record5 packet for the band, with hour, minute
 * and smart window carried in a RangeMessage. computeNextTrigger works out the next ring time from
 * timeMillis and repeatMask and stores it in nextRingMillis, which isActive, setActive and
 * getNextAlarmMillis read or reset. Several getters write state: isActive switches off past
 * one-shots, isCompleted latches completed, and getSnoozeMinutes, getVibration and getNote fill in
 * or normalise values.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.alarms.AlarmRepeatActivity;

import app.plugin.AppUtils;
import serialization.FieldAlias;
import app.proto.RangeMessage;
import app.proto.Record5;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Alarm entity with parcel support and conversion to and from the device packet.
 */
public class AlarmRecord implements Parcelable, Serializable {

    @FieldAlias(name = "a")
    @SerializedName("a")
    String label;
    @FieldAlias(name = "b")
    @SerializedName("b")
    byte type;
    @FieldAlias(name = "d")
    @SerializedName("d")
    long timeMillis;
    /**
     * The on/off state; isActive may flip it to false once a one-shot's ring time has passed.
     */
    @FieldAlias(name = "h")
    @SerializedName("h")
    boolean active;
    /**
     * Weekday bits as set by setDayOfWeekMask and read by computeNextTrigger: Monday 1, Tuesday 2,
     * Wednesday 4, Thursday 8, Friday 16, Saturday 32, Sunday 64. Zero means a one-shot, and 127
     * means every day.
     */
    @FieldAlias(name = "i")
    @SerializedName("i")
    int repeatMask;
    /**
     * Sent to the band as mode 1 when true and mode 2 when false.
     */
    @FieldAlias(name = "l")
    @SerializedName("l")
    public boolean enabled;
    @FieldAlias(name = "m")
    @SerializedName("m")
    boolean vibrate;
    @FieldAlias(name = "n")
    @SerializedName("n")
    int snoozeMinutes;
    @FieldAlias(name = "o")
    @SerializedName("o")
    VibrationPattern ringtone;
    @SerializedName("ab")
    String ringtoneUri;
    @SerializedName("ac")
    boolean synced;
    @SerializedName("ad")
    boolean oneShot;
    @FieldAlias(name = "p")
    @SerializedName("p")
    boolean hidden;
    @FieldAlias(name = "q")
    @SerializedName("q")
    String note;
    /**
     * The last computed ring time in epoch millis; 0 means none is stored, and setActive resets it
     * on any state change.
     */
    @FieldAlias(name = "r")
    @SerializedName("r")
    long nextRingMillis;
    @FieldAlias(name = "s")
    @SerializedName("s")
    long snoozeUntilMillis;
    @FieldAlias(name = "t")
    @SerializedName("t")
    long dismissedMillis;
    @FieldAlias(name = "z")
    @SerializedName("z")
    long ringedMillis;
    /**
     * Hour and minute both 0 count as unset, and getHour/getMinute then re-derive them from
     * timeMillis.
     */
    @FieldAlias(name = "e")
    @SerializedName("e")
    int hour;
    @FieldAlias(name = "f")
    @SerializedName("f")
    int minute;
    @FieldAlias(name = "g")
    @SerializedName("g")
    int smartMode;
    /**
     * The band's slot number, taken from the packet type; any positive value makes isCompleted
     * latch completed.
     */
    @FieldAlias(name = "c")
    @SerializedName("c")
    public int position;
    @FieldAlias(name = "aa")
    @SerializedName("aa")
    boolean completed;

    public AlarmRecord() {
    }

    /**
     * Defaults to 07:30:00 local time on the epoch day, 30 minutes of snooze, and enabled. Only
     * the hour and minute of timeMillis matter later, so hour and minute read back as 7 and 30.
     */
    public AlarmRecord(int type) {
        this.type = (byte) type;
        snoozeMinutes = 30;
        enabled = true;
        ringtone = new VibrationPattern();

        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 0);
        timeMillis = cal.getTimeInMillis();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    public AlarmRecord(Parcel in) {
        label = in.readString();
        type = in.readByte();
        timeMillis = in.readLong();
        active = in.readByte() != 0;
        repeatMask = in.readInt();
        enabled = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        snoozeMinutes = in.readInt();
        nextRingMillis = in.readLong();
        snoozeUntilMillis = in.readLong();
        ringtone = in.readParcelable(VibrationPattern.class.getClassLoader());
        hidden = in.readByte() != 0;
        note = in.readString();
        dismissedMillis = in.readLong();
        ringedMillis = in.readLong();
        hour = in.readInt();
        minute = in.readInt();
        smartMode = in.readInt();
        position = in.readInt();
        completed = in.readByte() != 0;
        ringtoneUri = in.readString();
        synced = in.readByte() != 0;
        oneShot = in.readByte() != 0;
    }

    public static final Creator<AlarmRecord> CREATOR = new Creator<AlarmRecord>() {
        @Override
        public AlarmRecord createFromParcel(Parcel in) {
            return new AlarmRecord(in);
        }

        @Override
        public AlarmRecord[] newArray(int size) {
            return new AlarmRecord[size];
        }
    };

    /** Construct from a Record5 packet. */
    public static AlarmRecord fromPacket(Record5 packet) {
        AlarmRecord record = new AlarmRecord();
        // The packet's type becomes the slot position, not this record's type byte.
        record.position = packet.type;

        Record5.Detail detail = packet.detail;
        record.active = detail.enabled;
        // Only mode 1 maps to enabled; mode 2 or any other value gives false.
        record.enabled = detail.mode == 1;

        // Without range info, hour and minute stay 0, which the getters treat as unset.
        if (detail.info != null) {
            record.hour = detail.info.minimum;
            record.minute = detail.info.maximum;
            record.smartMode = detail.info.step;
        }
        record.repeatMask = detail.count;
        return record;
    }

    public static Record5 toPacket(AlarmRecord record) {
        Record5 packet = new Record5();
        packet.type = record.position;

        Record5.Detail detail = new Record5.Detail();
        packet.detail = detail;

        // kind 0 is a one-shot with the mask as count. Every day sends kind 1 with count 0, and
        // any other repeat sends kind 5 with the mask. For example, mask 127 gives kind 1, count
        // 0; mask 5 (Monday and Wednesday) gives kind 5, count 5; mask 0 gives kind 0, count 0.
        detail.count = record.getRepeatMask();
        detail.kind = 0;
        if (record.isEveryDay()) {
            detail.kind = 1;
            detail.count = 0;
        } else if (record.isRepeating()) {
            detail.kind = 5;
        }
        detail.mode = record.enabled ? 1 : 2;
        // isActive() runs here, so an expired one-shot is sent as off and is also switched off
        // locally.
        detail.enabled = record.isActive();

        detail.info = new RangeMessage();
        // The getters fill hour and minute from timeMillis when both are 0, so the packet never
        // gets the unset pair from a record that has a time.
        detail.info.minimum = record.getHour();
        detail.info.maximum = record.getMinute();
        detail.info.step = record.getSmartMode();
        return packet;
    }

    /**
     * Pending means not yet completed and still without a slot number.
     */
    public boolean isPending() {
        if (completed) {
            return false;
        }
        return position == 0;
    }

    /**
     * Once a slot is assigned, completed is latched true and stays true even if the position later
     * returns to 0.
     */
    public boolean isCompleted() {
        if (position > 0) {
            completed = true;
        }
        return completed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A nextRingMillis of 0 means nothing was scheduled, so an unscheduled one-shot keeps its
     * state.
     */
    public boolean isActive() {
        // Auto-disable non-repeating alarms whose time has passed
        if (repeatMask == 0 && nextRingMillis > 0 && nextRingMillis < new Date().getTime()) {
            active = false;
        }
        return active;
    }

    public boolean isActiveOrExpired(boolean checkRecentFiring) {
        if (!active && !checkRecentFiring
                && (new Date().getTime() - nextRingMillis) > 120_000) {
            active = false;
        }
        return active;
    }

    public boolean isOn() {
        return active;
    }

    /** True if this alarm repeats on any day. */
    public boolean isRepeating() {
        return getRepeatMask() > 0;
    }

    /** True if repeat mask is at least 0b01111111 (every day). */
    public final boolean isEveryDay() {
        return getRepeatMask() >= 0b01111111;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVibrateEnabled() {
        return vibrate;
    }

    public void applyActive(boolean flag) {
        setActive(flag);
    }

    public void setActive(boolean active) {
        if (active && repeatMask == 0) {
            // One-shot alarms recompute their trigger time
            computeNextTrigger(true);
        }
        // Any change of the on/off state resets nextRingMillis, ringedMillis and dismissedMillis
        // to 0.
        if (this.active != active) {
            nextRingMillis = 0;
            ringedMillis = 0;
            dismissedMillis = 0;
        }
        this.active = active;
    }

    public void setRingedMillis(long ringedMillis) {
        this.ringedMillis = ringedMillis;
    }

    public void setNextRingMillis(long millis) {
        nextRingMillis = millis;
    }

    public void setSnoozeUntilMillis(long snoozeUntilMillis) {
        this.snoozeUntilMillis = snoozeUntilMillis;
    }

    /**
     * Without force, an inactive alarm yields 0 and nothing is stored. Otherwise the method builds
     * today's date at the alarm's hour and minute, with seconds and millis zeroed. For a one-shot
     * it moves that to tomorrow when the time has passed. For repeats it takes the fewest days
     * ahead over all set weekday bits. The result is stored in nextRingMillis as well as returned.
     */
    public long computeNextTrigger(boolean force) {
        if (!force && !isActive()) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar alarmTime = new GregorianCalendar();
        alarmTime.setTimeInMillis(timeMillis);

        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        // mask is a working copy; each matched bit is subtracted from high to low, so each later
        // >= test only sees the lower bits still set.
        int mask = repeatMask;
        if (mask == 0) {
            // One-shot: tomorrow if time has passed today
            if (next.getTimeInMillis() < now.getTimeInMillis()) {
                next.add(Calendar.HOUR, 24);
            }
        } else {
            // Any positive mask reaches at least one branch below, so daysUntil is replaced by a
            // real day count.
            int daysUntil = Integer.MAX_VALUE;
            // Each branch compares a Calendar DAY_OF_WEEK target (Sunday 1 … Saturday 7) with
            // today. If the target is already behind today, 7 is added; if it is today but the
            // time has passed, the wait is 7. Example: today Wednesday (4) with mask 1 (Monday,
            // target 2) gives 2 − 4 = −2, so 9 − 4 = 5 days.
            if (mask >= 64) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 1 - today;
                if (d < 0) d = 8 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 64;
            }
            if (mask >= 32) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 7 - today;
                if (d < 0) d = 14 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 32;
            }
            if (mask >= 16) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 6 - today;
                if (d < 0) d = 13 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 16;
            }
            if (mask >= 8) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 5 - today;
                if (d < 0) d = 12 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 8;
            }
            if (mask >= 4) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 4 - today;
                if (d < 0) d = 11 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 4;
            }
            if (mask >= 2) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 3 - today;
                if (d < 0) d = 10 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
                mask -= 2;
            }
            if (mask >= 1) {
                int today = now.get(Calendar.DAY_OF_WEEK);
                int d = 2 - today;
                if (d < 0) d = 9 - today;
                else if (d == 0 && next.getTimeInMillis() < now.getTimeInMillis()) d = 7;
                daysUntil = Math.min(daysUntil, d);
            }
            next.add(Calendar.HOUR_OF_DAY, daysUntil * 24);
        }
        // Stored so that getNextRingMillis and getNextAlarmMillis see the new value.
        nextRingMillis = next.getTimeInMillis();
        AppUtils.markAlarmsDirty();
        return nextRingMillis;
    }

    public void setDismissedMillis(long dismissedMillis) {
        this.dismissedMillis = dismissedMillis;
    }

    /**
     * Replaces the whole mask with the single bit for the weekday of millis; a Friday timestamp
     * gives 16.
     */
    public void setDayOfWeekMask(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.MONDAY) repeatMask = 1;
        else if (day == Calendar.TUESDAY) repeatMask = 2;
        else if (day == Calendar.WEDNESDAY) repeatMask = 4;
        else if (day == Calendar.THURSDAY) repeatMask = 8;
        else if (day == Calendar.FRIDAY) repeatMask = 16;
        else if (day == Calendar.SATURDAY) repeatMask = 32;
        else if (day == Calendar.SUNDAY) repeatMask = 64;
        else repeatMask = 0;
    }

    public void setRepeatMask(int repeatMask) {
        this.repeatMask = repeatMask;
    }

    public int getPosition() {
        return position;
    }

    public byte getType() {
        return type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An empty note is normalised to null and stored that way.
     */
    public String getNote() {
        if (note != null && note.isEmpty()) {
            note = null;
        }
        return note;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** The sound the phone plays when the alarm rings; null for none. */
    public String getRingtone() {
        return ringtoneUri;
    }

    public void setRingtone(String uri) {
        this.ringtoneUri = uri;
    }

    public boolean isRingtoneEnabled() {
        return ringtoneUri != null && !ringtoneUri.isEmpty();
    }

    /** True until the band confirms the alarm was written (setSynced). */
    public boolean isChanged() {
        return !synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /** A one-shot alarm is not kept after it rang. */
    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    /** The smart wake-up window in minutes, which the band gets as the alarm's step; 0 for none. */
    public void setDuration(int minutes) {
        this.smartMode = minutes;
    }

    public boolean isSmartWakeUp() {
        return smartMode > 0;
    }

    public VibrationPattern getVibration() {
        if (ringtone == null) {
            ringtone = new VibrationPattern();
        }
        return ringtone;
    }

    public void setSnoozeMinutes(int minutes) {
        snoozeMinutes = minutes;
    }

    public long getRingedMillis() {
        return ringedMillis;
    }

    public long getNextRingMillis() {
        return nextRingMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Hour and minute are always derived again from millis. setTime, in contrast, takes them as
     * given, so they can disagree with timeMillis.
     */
    public void setTimeMillis(long millis) {
        timeMillis = millis;
        hour = 0;
        minute = 0;
        updateHourMinute();
    }

    public long getDismissedMillis() {
        return dismissedMillis;
    }

    public void setTime(long millis, int hourOfDay, int minutes) {
        timeMillis = millis;
        hour = hourOfDay;
        minute = minutes;
    }

    // The callers' names for the slot number, the times and the repeat days.
    public int getNumber() {
        return getType();
    }

    public long getNextAlarm() {
        return getNextAlarmMillis();
    }

    public long getNextTime(boolean force) {
        return computeNextTrigger(force);
    }

    public long getTime() {
        return getTimeMillis();
    }

    public void setTimeWithHourMinute(long millis, int hourOfDay, int minutes) {
        setTime(millis, hourOfDay, minutes);
    }

    public void setRepeatDays(int repeatMask) {
        setRepeatMask(repeatMask);
    }

    /**
     * Only active alarms with vibrate on count. A one-shot uses the stored nextRingMillis, while a
     * repeat is recomputed, which also updates nextRingMillis. Any time not in the future,
     * including 0, is reported as 0.
     */
    public long getNextAlarmMillis() {
        if (isActive() && isVibrateEnabled()) {
            long next = getRepeatMask() == 0 ? getNextRingMillis() : computeNextTrigger(false);
            return next > System.currentTimeMillis() ? next : 0;
        }
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRepeatMask() {
        return repeatMask;
    }

    public int getSnoozeMinutes() {
        // A stored 0 is replaced by the 30-minute default and kept.
        if (snoozeMinutes == 0) {
            snoozeMinutes = 30;
        }
        return snoozeMinutes;
    }

    /**
     * Types 1 to 8 show their digit, type 17 the wakeup string, and any other type the generic
     * alarm string.
     */
    public String getTypeName(Context context) {
        switch (type) {
            case 1: return "1";
            case 2: return "2";
            case 3: return "3";
            case 4: return "4";
            case 5: return "5";
            case 6: return "6";
            case 7: return "7";
            case 8: return "8";
            case 17: return context.getString(R.string.wakeup);
            default: return context.getString(R.string.alarm);
        }
    }

    public int getMaxSnooze() {
        return 10;
    }

    public String getRepeatText(Context context) {
        return AlarmRepeatActivity.describeDays(context, repeatMask);
    }

    /**
     * Reads only the hour and minute of timeMillis; the repeat mask is ignored, and nothing is
     * stored.
     */
    public long getNextOccurrence() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return nextOccurrence(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    public long nextOccurrence(int hourOfDay, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // A time already past today moves one calendar day ahead. For example, 07:00 asked at
        // 09:00 gives tomorrow at 07:00.
        if (cal.getTimeInMillis() < new Date().getTime()) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return cal.getTimeInMillis();
    }

    public int getHour() {
        // A real midnight alarm also has hour 0 and minute 0, so it is recomputed from timeMillis
        // on every call.
        if (hour == 0 && minute == 0) {
            updateHourMinute();
        }
        return hour;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getMinute() {
        if (hour == 0 && minute == 0) {
            updateHourMinute();
        }
        return minute;
    }

    public int getSmartMode() {
        return smartMode;
    }

    public final void updateHourMinute() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    /**
     * A non-empty label wins. Types 1 and 2 share one string, types 5 to 8 append their number,
     * and type 0 or any unknown type uses the first smart-alarm string.
     */
    public String getDisplayName(Context context) {
        if (label != null && !label.isEmpty()) {
            return label;
        }
        if (type == 0) return context.getString(R.string.smart_alarm1);
        if (type == 1) return context.getString(R.string.smart_alarm2);
        if (type == 2) return context.getString(R.string.smart_alarm2);
        if (type == 3) return context.getString(R.string.smart_alarm3);
        if (type == 4) return context.getString(R.string.smart_alarm4);
        if (type == 5) return context.getString(R.string.smart_alarm) + " 5";
        if (type == 6) return context.getString(R.string.smart_alarm) + " 6";
        if (type == 7) return context.getString(R.string.smart_alarm) + " 7";
        if (type == 8) return context.getString(R.string.smart_alarm) + " 8";
        return context.getString(R.string.smart_alarm1);
    }

    public boolean isActiveFlag() {
        return isActive();
    }


    /**
     * Must stay in the same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte(type);
        dest.writeLong(timeMillis);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(repeatMask);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeInt(snoozeMinutes);
        dest.writeLong(nextRingMillis);
        dest.writeLong(snoozeUntilMillis);
        dest.writeParcelable(ringtone, 0);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(note);
        dest.writeLong(dismissedMillis);
        dest.writeLong(ringedMillis);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(smartMode);
        dest.writeInt(position);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeString(ringtoneUri);
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeByte((byte) (oneShot ? 1 : 0));
    }

    public Spanned getDescription(Context context, Locale locale) {
        // A one-shot is shown as plain text, and the snooze-until date is appended only while it
        // is on. A repeating alarm goes through Html.fromHtml, so its repeat text from
        // describeDays is parsed as HTML, with the mode flag on API 24 and later and the
        // one-argument form before that.
        if (repeatMask <= 0) {
            if (!active) {
                return new SpannedString(getDisplayName(context) + " - " + AppUtils.formatShortTimeForLocale(timeMillis, locale));
            }
            return new SpannedString(getDisplayName(context) + " - " + AppUtils.formatShortTimeForLocale(timeMillis, locale) + " - " + AppUtils.formatDateTime(context, snoozeUntilMillis));
        } else if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(getDisplayName(context) + " - " + AppUtils.formatShortTimeForLocale(timeMillis, locale) + " - " + getRepeatText(context), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(getDisplayName(context) + " - " + AppUtils.formatShortTimeForLocale(timeMillis, locale) + " - " + getRepeatText(context));
        }
    }

    public String getTimeText(Context context, Locale locale) {
        // The snooze-until date is appended only for a one-shot whose snoozeUntilMillis is
        // non-zero.
        if (repeatMask > 0 || snoozeUntilMillis == 0) {
            return AppUtils.formatShortTimeForLocale(timeMillis, locale);
        }
        return AppUtils.formatShortTimeForLocale(timeMillis, locale) + "  " + AppUtils.formatDateTime(context, snoozeUntilMillis);
    }
}
