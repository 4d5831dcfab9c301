package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import app.tables4.ByteTables;

import java.util.Calendar;
import java.util.Date;

import serialization.FieldAlias;

/**
 * Reminder extends a notification rule with a time window, a repeat schedule and a snooze
 * interval. Its fields are persisted under short aliases and written to a parcel in a fixed order.
 */
public class Reminder extends NotificationRule {
    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };
    @FieldAlias(name = "raa")
    @SerializedName("raa")
    long startTime2;
    @FieldAlias(name = "rab")
    @SerializedName("rab")
    long endTime2;
    boolean showIcon;
    /**
     * The length of time to snooze for, in seconds, before re-notifying the user
     */
    @FieldAlias(name = "rah")
    @SerializedName("rah")
    int snoozeSeconds;
    @FieldAlias(name = "rad")
    @SerializedName("rad")
    boolean skipped;
    /**
     * User-selected label
     */
    @FieldAlias(name = "rac")
    @SerializedName("rac")
    String label4;
    @FieldAlias(name = "rai")
    @SerializedName("rai")
    boolean enabled3;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Monday.
     */
    @FieldAlias(name = "ram")
    @SerializedName("ram")
    boolean monday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Tuesday.
     */
    @FieldAlias(name = "ran")
    @SerializedName("ran")
    boolean tuesday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Wednesday.
     */
    @FieldAlias(name = "rao")
    @SerializedName("rao")
    boolean wednesday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Thursday.
     */
    @FieldAlias(name = "rap")
    @SerializedName("rap")
    boolean thursday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Friday.
     */
    @FieldAlias(name = "raq")
    @SerializedName("raq")
    boolean friday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Saturday.
     */
    @FieldAlias(name = "rar")
    @SerializedName("rar")
    boolean saturday;
    /**
     * Flag to indicate the user wishes to set a reminder/reoccurring reminder on a Sunday.
     */
    @FieldAlias(name = "ras")
    @SerializedName("ras")
    boolean sunday;
    /**
     * Cached value for the next time the user is notified again
     */
    @FieldAlias(name = "raz")
    @SerializedName("raz")
    long nextAlarm;
    @FieldAlias(name = "rae")
    @SerializedName("rae")
    boolean vibrate;
    @FieldAlias(name = "raf")
    @SerializedName("raf")
    int priority2;
    @FieldAlias(name = "ral")
    @SerializedName("ral")
    int repeatType;
    @FieldAlias(name = "rat")
    @SerializedName("rat")
    int increment;
    @FieldAlias(name = "rax")
    @SerializedName("rax")
    int offset;
    @FieldAlias(name = "rag")
    @SerializedName("rag")
    String tag2;
    @FieldAlias(name = "rba")
    @SerializedName("rba")
    boolean completed;
    /**
     * Both annotations here apply to the note field below, even with the blank line in between.
     */
    @FieldAlias(name = "rbb")
    @SerializedName("rbb")

    String note;
    @FieldAlias(name = "rbc")
    @SerializedName("rbc")
    boolean storedOnDevice;
    @FieldAlias(name = "rbd")
    @SerializedName("rbd")
    int deviceSlot;
    @FieldAlias(name = "rbe")
    @SerializedName("rbe")
    boolean autoSnooze;
    @FieldAlias(name = "rbf")
    @SerializedName("rbf")
    int dailyLimit;
    // The reminder editor's values: the fixed reminder count, whether the vibration mode is on,
    // the app's own reminder slot (as deviceSlot is the band's), and a test run's mark.
    @FieldAlias(name = "rbg")
    @SerializedName("rbg")
    int remindFixed;
    @FieldAlias(name = "rbh")
    @SerializedName("rbh")
    boolean vibrationModeEnabled;
    @FieldAlias(name = "rbi")
    @SerializedName("rbi")
    int appReminderIndex;
    transient boolean testMode;

    public int getRemindFixed() {
        return remindFixed;
    }

    public void setRemindFixed(int remindFixed) {
        this.remindFixed = remindFixed;
    }

    /**
     * The name shown for the reminder (its title).
     */
    public void setDisplayName(String name) {
        setTitle(name);
    }

    /**
     * The text the band shows for the reminder (its subtitle).
     */
    public void setDisplayText(String text) {
        setSubtitle(text);
    }

    public boolean isVibrationModeEnabled() {
        return vibrationModeEnabled;
    }

    public void setVibrationModeEnabled(boolean vibrationModeEnabled) {
        this.vibrationModeEnabled = vibrationModeEnabled;
    }

    public int getAppReminderIndex() {
        return appReminderIndex;
    }

    public void setAppReminderIndex(int appReminderIndex) {
        this.appReminderIndex = appReminderIndex;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * The repeated reminding of the reminder (its start rule).
     */
    public VibrationPattern getRemindOption() {
        return getStartRule();
    }

    /**
     * The vibration of the reminder (its default action).
     */
    public VibrationPattern getVibrationOption() {
        return getDefaultAction();
    }

    public Reminder() {
        delayMinutes = 0;
        enabled3 = true;
        skipped = false;
        startHour = 0;
    }

    /**
     * The new reminder starts 30 minutes from now with seconds and millis cleared. Its window ends
     * 6 hours after that (21600000 ms = 6 * 60 * 60 * 1000), and repeatType 1 takes the daily path
     * in computeTriggerFor.
     */
    public Reminder(String p, String key) {
        super(p, key);

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        startTime2 = c.getTimeInMillis();
        endTime2 = c.getTimeInMillis() + 21600000;
        delayMinutes = 0;
        enabled3 = true;
        startHour = 0;
        repeatType = 1;

    }

    public Reminder(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Create a default reminder titled with the home reminder text
     */
    public static Reminder createDefault(Context context) {
        Reminder rule = new Reminder("com.mc.xiaomi1", "");
        rule.setTtsEnabled(true);
        rule.setSubtitle(context.getString(R.string.home_reminder));

        return rule;
    }

    /**
     * This falls back to the home reminder text when the label is empty.
     */
    public String getDisplayName2(Context context) {
        String name = getLabel();

        if (name.isEmpty()) {
            name = context.getString(R.string.home_reminder);
        }

        return name;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isEnabled4() {
        return enabled3;
    }

    /**
     * A type-1 reminder with no cached snooze alarm counts as due once its start time is more than
     * 10 seconds in the past.
     */
    public boolean isDue() {
        return repeatType == 1 && nextAlarm == 0 && (startTime2 + 10000) < System.currentTimeMillis();
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isCancelled() {
        return volumeLevel == 5;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    @Override
    public boolean isDisabled() {
        // A due reminder is reported as disabled even when the base rule is not.
        return super.isDisabled() || isDue();
    }

    public boolean isFriday() {
        return friday;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setOffset(int offset) {
        // The stored offset is the negation of the argument, so passing 30 stores -30.
        this.offset = offset * -1;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setEnabled3(boolean enabled3) {
        this.enabled3 = enabled3;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Any cached snooze alarm is cleared before the disabled state changes, so a stale
        // nextAlarm is never kept across the toggle.
        nextAlarm = 0L;
        super.setDisabled(disabled);
    }

    public void setLabel2(String label) {
        this.label4 = label;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public void setSnoozeSeconds(int snoozeSeconds) {
        this.snoozeSeconds = snoozeSeconds;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
        // Repeat type 2 forces all seven weekday flags on. Other types leave the flags as they
        // were.
        if (this.repeatType == 2) {
            monday = true;
            tuesday = true;
            wednesday = true;
            thursday = true;
            friday = true;
            saturday = true;
            sunday = true;
        }
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        label4 = source.readString();
        startTime2 = source.readLong();
        endTime2 = source.readLong();
        snoozeSeconds = source.readInt();
        skipped = source.readByte() != 0;
        enabled3 = source.readByte() != 0;
        monday = source.readByte() != 0;
        tuesday = source.readByte() != 0;
        wednesday = source.readByte() != 0;
        thursday = source.readByte() != 0;
        friday = source.readByte() != 0;
        saturday = source.readByte() != 0;
        sunday = source.readByte() != 0;
        nextAlarm = source.readLong();
        vibrate = source.readByte() != 0;
        priority2 = source.readInt();
        repeatType = source.readInt();
        increment = source.readInt();
        offset = source.readInt();
        tag2 = source.readString();
        completed = source.readByte() != 0;
        note = source.readString();
        storedOnDevice = source.readByte() != 0;
        deviceSlot = source.readInt();
        autoSnooze = source.readByte() != 0;
        dailyLimit = source.readInt();
        remindFixed = source.readInt();
        vibrationModeEnabled = source.readByte() != 0;
        appReminderIndex = source.readInt();
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setStartTime(long startTime) {
        this.startTime2 = startTime;
    }

    public long adjustForWeather(Context context, long time) {
        // The offset grows by increment on every call, so repeated calls shift the time further
        // each time. With increment 60, two calls return time + 60000 and then time + 120000.
        if (new ByteTables().getSetting(context) != ByteTables.lookupByteB(15)) {
            /* Accumulate the increment into the offset and shift the time by it */
            if (increment > 0) {
                offset += increment;
                return time + (offset * 1000);
            }
        }

        return time;
    }

    public void setEndTime(long endTime) {
        this.endTime2 = endTime;
    }

    /**
     * Get the time of the next reminder, snoozeSeconds from now.
     *
     * @return the timestamp in milliseconds of the next reminder, or 0 if not applicable
     */
    public long getSnoozeUntil() {
        // A snooze of zero means there is no snooze, and 0 is returned as the marker.
        if (snoozeSeconds == 0) return 0L;

        // snoozeSeconds * 1000 is computed in int arithmetic before it is widened to long.
        return new Date().getTime() + (snoozeSeconds * 1000);
    }

    public void resetTimer() {
        if (enabled3) {
            startHour = 0;
        }
    }

    public String getNote() {
        return note;
    }

    public String getTag2() {
        // A null tag is replaced by "" and stored, so callers never get null back.
        if (tag2 == null) {
            tag2 = "";
        }
        return tag2;
    }

    public String getLabel3() {
        // A null label is replaced by "" and stored, so callers never get null back.
        if (label4 == null) {
            label4 = "";
        }
        return label4;
    }

    public int getPriority2() {
        return priority2;
    }

    public long getNextTrigger() {
        return computeNextTrigger(false);
    }

    /**
     * This returns the next trigger in epoch milliseconds, relative to date, or 0 when the rule is
     * disabled. Only the hour and minute of the start and end times are used, moved onto today.
     * The repeat type then picks the day.
     */
    public long computeTriggerFor(Calendar date, boolean futureOnly) {
        if (disabled) {
            return 0;
        }

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime2);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(getEndTime());

        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
        startTime.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
        endTime.set(Calendar.MINUTE, end.get(Calendar.MINUTE));
        endTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.MILLISECOND, 0);

        Calendar candidateTime = Calendar.getInstance();
        // Once the original start has passed, today's start time becomes the base. Otherwise the
        // original start instant is kept.
        if (System.currentTimeMillis() > startTime2) {
            candidateTime.setTimeInMillis(startTime.getTimeInMillis());
        } else {
            candidateTime.setTimeInMillis(startTime2);
        }

        /* Check for midnight offset */
        if (endTime.getTimeInMillis() < startTime.getTimeInMillis()) {
            if (date.getTimeInMillis() < endTime.getTimeInMillis()) {
                if (snoozeSeconds > 0) {
                    /* Start time is in the past, end time is in the future -- user is still inside window */
                    candidateTime.setTimeInMillis(date.getTimeInMillis());
                }
            } else {
                /* Throw off the end time until next day, before it is interpreted as happening in the past */
                endTime.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        // This steps forward in snoozeSeconds increments until the candidate is after date. It is
        // skipped when futureOnly is true.
        if (snoozeSeconds > 0 && !futureOnly) {
            if (endTime.getTimeInMillis() < date.getTimeInMillis()) {
                /* You missed the cut off for today. */
                candidateTime.setTimeInMillis(startTime.getTimeInMillis());

            } else {
                long lastCandidate = candidateTime.getTimeInMillis();
                // With snoozeSeconds 0 this loop would never end, which is why the snooze > 0
                // check above guards it.
                while (candidateTime.getTimeInMillis() <= date.getTimeInMillis()) {
                    candidateTime.add(Calendar.SECOND, snoozeSeconds);
                }

                if (candidateTime.getTimeInMillis() > endTime.getTimeInMillis()) {
                    //We exceeded the time limit, rollback to the previous candidate
                    candidateTime.setTimeInMillis(lastCandidate);
                }
            }
        }

        switch (getRepeatType()) {
            case 2:
            case 3: //Weekly
                // 8 acts as "no weekday selected". Each selected day can only lower it, to a value
                // between 0 and 7.
                int daysUntilEvent = 8;
                if (isSunday()) {
                    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For a target day t, daysLeft
                    // is t - weekday, or t + 7 - weekday once the day has passed. For example,
                    // Monday (2) seen from Friday (6) gives 9 - 6 = 3.
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 1 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 8 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isMonday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 2 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 9 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isTuesday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 3 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 10 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isWednesday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 4 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 11 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isThursday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 5 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 12 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isFriday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 6 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 13 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }
                if (isSaturday()) {
                    int weekday = date.get(Calendar.DAY_OF_WEEK);
                    int daysLeft = 7 - weekday;
                    if (daysLeft < 0) {
                        /* Weekday has already passed -- wait until next week */
                        daysLeft = 14 - weekday;
                    } else if (daysLeft == 0) {
                        if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                            /* Event is today but it already happened -- wait until next week */
                            daysLeft = 7;
                        }
                    }

                    if (daysUntilEvent > daysLeft) {
                        daysUntilEvent = daysLeft;
                    }
                }

                /* Clear root time and re-add the number of days we need to wait */
                if (daysUntilEvent > 0) {
                    candidateTime.setTimeInMillis(startTime.getTimeInMillis());
                    // The days are added as hours, so across a daylight-saving change the
                    // wall-clock time can move by an hour.
                    candidateTime.add(Calendar.HOUR_OF_DAY, (daysUntilEvent * 24));
                }
                break;
            case 4: //Monthly
                /* Set candidate to the start time on the start day of the current month */
                candidateTime.setTimeInMillis(startTime.getTimeInMillis());
                // If the start day does not exist in the current month, Calendar's lenient mode
                // rolls it into the next month.
                candidateTime.set(Calendar.DATE, start.get(Calendar.DATE));

                /* If the date has already happened this month, add a month */
                if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                    candidateTime.add(Calendar.MONTH, 1);
                }
                break;
            case 5: //Annually
                /* Set candidate to the start time on the start day of the current year */
                candidateTime.setTimeInMillis(startTime.getTimeInMillis());
                candidateTime.set(Calendar.DAY_OF_YEAR, start.get(Calendar.DAY_OF_YEAR));

                /* If the date has already happened this year, add a year */
                if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                    candidateTime.add(Calendar.YEAR, 1);
                }
                break;
            case 1:
            default:
                if (candidateTime.getTimeInMillis() < date.getTimeInMillis()) {
                    /* The candidate start time for today has already happened -- wait until tomorrow */
                    candidateTime.setTimeInMillis(startTime.getTimeInMillis());
                    candidateTime.add(Calendar.HOUR_OF_DAY, 24);
                }
                break;
        }

        return candidateTime.getTimeInMillis();
    }

    @Override
    public String getEffectiveTitle() {
        String s = getLabel();
        return s == null ? "" : s;
    }

    public long computeNextTrigger(boolean futureOnly) {
        Calendar date = Calendar.getInstance();

        return computeTriggerFor(date, futureOnly);
    }

    /**
     * This recomputes the snooze alarm from now, or sets 0 when there is no snooze. The result is
     * also 0 when now plus the snooze would pass today's end hour and minute.
     */
    public long updateNextAlarm() {
        nextAlarm = 0L;
        if (snoozeSeconds > 0) {
            nextAlarm = System.currentTimeMillis() + (snoozeSeconds * 1000);

            if (endTime2 > 0) {
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(endTime2);
                Calendar endTime = Calendar.getInstance();
                endTime.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
                endTime.set(Calendar.MINUTE, end.get(Calendar.MINUTE));
                endTime.set(Calendar.SECOND, 0);

                if (nextAlarm > endTime.getTimeInMillis()) {
                    nextAlarm = 0;
                }
            }
        }

        return nextAlarm;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public long getNextAlarm() {
        return nextAlarm;
    }

    public int getSnoozeSeconds() {
        return snoozeSeconds;
    }

    public int getRepeatType() {
        return repeatType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The label goes through getLabel3, so a null label is written as "". Tag and note are
        // written as they are and may be null.
        dest.writeString(getLabel3());
        dest.writeLong(startTime2);
        dest.writeLong(endTime2);
        dest.writeInt(snoozeSeconds);
        dest.writeByte((byte) (skipped ? 1 : 0));
        dest.writeByte((byte) (enabled3 ? 1 : 0));
        dest.writeByte((byte) (monday ? 1 : 0));
        dest.writeByte((byte) (tuesday ? 1 : 0));
        dest.writeByte((byte) (wednesday ? 1 : 0));
        dest.writeByte((byte) (thursday ? 1 : 0));
        dest.writeByte((byte) (friday ? 1 : 0));
        dest.writeByte((byte) (saturday ? 1 : 0));
        dest.writeByte((byte) (sunday ? 1 : 0));
        dest.writeLong(nextAlarm);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeInt(priority2);
        dest.writeInt(repeatType);
        dest.writeInt(increment);
        dest.writeInt(offset);
        dest.writeString(tag2);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeString(note);
        dest.writeByte((byte) (storedOnDevice ? 1 : 0));
        dest.writeInt(deviceSlot);
        dest.writeByte((byte) (autoSnooze ? 1 : 0));
        dest.writeInt(dailyLimit);
        dest.writeInt(remindFixed);
        dest.writeByte((byte) (vibrationModeEnabled ? 1 : 0));
        dest.writeInt(appReminderIndex);
    }

    /**
     * A type-1 reminder fires once; every other repeat type repeats.
     */
    public boolean isRepeating() {
        return repeatType != 1;
    }

    public boolean isStoredOnDevice() {
        return storedOnDevice;
    }

    public void setStoredOnDevice(boolean storedOnDevice) {
        this.storedOnDevice = storedOnDevice;
    }

    public int getDeviceSlot() {
        return deviceSlot;
    }

    public void setDeviceSlot(int deviceSlot) {
        this.deviceSlot = deviceSlot;
    }

    public boolean isAutoSnooze() {
        return autoSnooze;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public int getIncrement() {
        return increment;
    }

    public long getStartTime() {
        return startTime2;
    }

    /**
     * When no end time is stored, 23:59 today is saved as the end time. That value then persists
     * and does not move to later days.
     */
    public long getEndTime() {
        if (endTime2 == 0) {

            Calendar end = Calendar.getInstance();
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);

            endTime2 = end.getTimeInMillis();
        }

        return endTime2;
    }
}
