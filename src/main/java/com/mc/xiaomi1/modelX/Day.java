/*
 * Summarizes one calendar day under a date string in yyyy-MM-dd form, which drives ordering,
 * equality and each conversion to milliseconds. Calories and distance fall back to step-based
 * estimates when the stored value is zero, and steps can be recomputed from DayStore.
 * writeToParcel emits a leading int 1, then the date and eight counters. spo2, stress, rawData and
 * stats are not written.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.mc.xiaomi1.NotifyDb;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;

import app.plugin.AppUtils;

import melvirio.ParcelWritable;

import java.text.SimpleDateFormat;
import java.util.List;

public class Day implements ParcelWritable, Comparable<Day> {
    public String date; // format yyyy-MM-dd
    public int steps;
    public int activeMinutes;
    public int intensiveMinutes;
    public int pai;
    public int paiEarned;
    public int hr;
    public int spo2;
    public int stress;
    public int distance;
    public int calories;
    public byte[] rawData;
    public UserSettings stats;

    public Day() {
    }

    public Day(long date) {
        this(date, -1);
    }

    public Day(long date, int format) {
        this.date = NotifyDb.formatDayKey(date, format);
    }

    @Override
    public int compareTo(Day day) {
        // Null dates sort before any set date. Otherwise this is plain string comparison, which
        // for zero-padded yyyy-MM-dd strings matches calendar order.
        if (this.date == null && day.date == null) {
            return 0;
        }
        if (this.date == null) {
            return -1;
        }
        return day.date == null ? 1 : this.date.compareTo(day.date);
    }

    public int getCalories() {
        return this.calories;
    }

    @Override
    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeString(this.date);
        parcel.writeInt(this.steps);
        parcel.writeInt(this.distance);
        parcel.writeInt(this.calories);
        parcel.writeInt(this.activeMinutes);
        parcel.writeInt(this.intensiveMinutes);
        parcel.writeInt(this.pai);
        parcel.writeInt(this.paiEarned);
        parcel.writeInt(this.hr);
    }

    public int getCaloriesFor(Context context, boolean z, boolean z2) {
        int i8;
        int i = this.steps;
        if (i == 0) {
            return 0;
        }
        // z forces the estimate. Otherwise the stored calories are kept unless there are more than
        // ten steps and no stored value, so 8 steps with 0 calories stay at 0.
        if (z || (i > 10 && this.calories == 0)) {
            i8 = Record.caloriesForSteps(context, i);
        } else {
            i8 = this.calories;
        }
        if (z2) {
            // Replace the step-based estimate of each workout with the workout's own calories
            for (Workout workout : (List<Workout>) WorkoutHelper.instance.getWorkoutsForDay(getTimeMillis())) {
                i8 = (i8 - Record.caloriesForSteps(context, workout.getActiveSeconds())) + workout.getCalories(context);
            }
        }
        return i8;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Day ? this.date.equals(((Day) obj).date) : super.equals(obj);
    }

    public long getTimeMillis() {
        try {
            // Parses in the default time zone, giving that day's midnight. A null or malformed
            // date is caught, logged and yields 0.
            return new SimpleDateFormat("yyyy-MM-dd").parse(this.date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public String getDisplayDate(Context context) {
        return DateUtils.formatDateTime(context, getTimeMillis(), 131096);
    }

    public int getDistance(Context context) {
        if (this.steps == 0) {
            return 0;
        }
        // Stored distance is used unless there are more than ten steps and it is zero. In that
        // case StepsHelper estimates it from the day's time, the steps and a user preference flag.
        return (steps <= 10 || distance != 0) ? distance : StepsHelper.getDayEnergy(context, getTimeMillis(), this.steps, UserPreferences.getInstance(context).isF9Enabled());
    }

    public UserSettings getStats() {
        // Created on first access, so callers never get null.
        if (this.stats == null) {
            this.stats = new UserSettings();
        }
        return this.stats;
    }

    public int getSteps() {
        return this.steps;
    }

    public boolean hasRequiredStats() {
        // Days before a fixed cutoff time need only a nonzero sleepStartTime and a non-empty
        // sleepLabel. Later days also need sleepEndTime and sleepDeepStart to be nonzero.
        return getTimeMillis() < 1701385200000L ? getStats().sleepStartTime != 0 && !TextUtils.isEmpty(getStats().sleepLabel) : getStats().sleepStartTime != 0 && getStats().sleepEndTime != 0 && getStats().sleepDeepStart != 0 && !TextUtils.isEmpty(getStats().sleepLabel);
    }

    public void computeSteps() {
        // Overwrites steps with DayStore's count between the bounds AppUtils gives for this day;
        // an unparsable date makes that time 0.
        this.steps = DayStore.INSTANCE.getStepsBetween(AppUtils.getDayStart(getTimeMillis()), AppUtils.getDayEnd(getTimeMillis()));
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
