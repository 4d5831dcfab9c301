/*
 * A Record of steps that can write its time and steps into a Parcel. It turns its step count into
 * an energy figure through StepsHelper, with default, per-index and per-workout variants.
 */
package com.mc.xiaomi1.modelX;

import android.os.Parcel;

import parcel.ParcelWriter;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.model.UserPreferences;

public class WorkoutRecord extends Record implements ParcelWriter {

    public int scoreFor(StatsProvider ip) {
        return StepsHelper.stepsToEnergyDefault(steps, ip);
    }

    public int scoreForIndex(StatsProvider ip, int index) {
        return StepsHelper.stepsToEnergy(steps, ip, index);
    }

    public int scoreForWorkout(UserPreferences upp, Workout workout) {
        return StepsHelper.stepsToEnergyForWorkout(steps, upp, workout);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public WorkoutRecord() {

    }

    /**
     * The two-argument constructor hands value to Record as the steps argument; steps is then
     * assigned over it.
     */
    public WorkoutRecord(long timestamp, int value, int steps) {
        this(timestamp, value);
        this.steps = steps;
    }

    public WorkoutRecord(long timestamp, int steps) {
        super(timestamp, steps);
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        // Writes a long, then an int, and a reader must read them in that order.
        parcel.writeLong(time);
        parcel.writeInt(steps);
    }
}
