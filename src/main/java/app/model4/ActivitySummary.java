/*
 * Mutable record of one activity period: the start and end times are fixed at construction, and
 * every other metric is a boxed number that stays null until a setter or a direct field write
 * fills it. All fields are public, so a setter and a direct write have the same effect, and only a
 * few fields have getters. A summary can also point to another summary through parent and can hold
 * an untyped list of samples.
 */
package app.model4;

import java.util.List;

public final class ActivitySummary {
    /**
     * Untyped list that stays null until setSamples runs; getSamples returns this same reference,
     * so changes made through it are seen by every holder.
     */
    public  java.util.List samples;
    /**
     * Null until setParent or a direct write sets it; nothing here limits what it points to.
     */
    public  ActivitySummary parent;
    /**
     * Every new summary starts active; only setActive or a direct write changes this.
     */
    public boolean active = true;
    /**
     * Both bounds are set once in the constructor, and nothing checks that endTime is not earlier
     * than startTime.
     */
    public  final  long startTime;
    public  final  long endTime;

    /**
     * Each metric is boxed so that null can mean "not recorded", which is different from a
     * recorded zero; this class does not fix their units.
     */
    public Integer restingHeartRate;
    public Float avgSpeed;
    public Float maxSpeed;
    public Float avgCadence;
    public Float maxCadence;
    public Integer steps;
    public Float distance;
    public Float altitude;
    public Integer minHeartRate;
    public Integer maxHeartRate;
    public Float pace;
    public Integer power;
    public Integer lapCount;
    public Integer calories;
    public Integer cadenceMin;
    public Integer strokeCount;
    public Integer strokeRate;
    public Float elevationGain;
    public Float elevationLoss;
    public Float ascent;
    public Integer tempo;
    public Integer lapDuration;
    public Integer rest;
    public Integer cycles;
    public Integer reps;
    public Integer sets;

    /**
     * Only the time bounds are required, so a new summary has every metric null and active set to
     * true.
     */
    public ActivitySummary(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final void setLapDuration(Integer value) {
        this.lapDuration = value;
    }

    public final void setRest(Integer value) {
        this.rest = value;
    }

    public final void setCycles(Integer value) {
        this.cycles = value;
    }

    public final void setReps(Integer value) {
        this.reps = value;
    }

    public final void setSets(Integer value) {
        this.sets = value;
    }

    public final void setSamples(List value) {
        this.samples = value;
    }

    public final void setParent(ActivitySummary value) {
        this.parent = value;
    }

    public final void setRestingHeartRate(Integer value) {
        this.restingHeartRate = value;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns null when no pace was set, and unboxing that result to a float throws
     * NullPointerException.
     */
    public final Float getPace() {
        return this.pace;
    }

    public final Integer getPower() {
        return this.power;
    }

    public final boolean isActive() {
        return active;
    }
    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public String toString() {
        // Calls Object's version, so the text is the class name and hash code, not any field
        // value.
        return super.toString();
    }

    /**
     * Both branches return the field as stored, so the result is the set list or null.
     */
    public final List getSamples() {
        List value = this.samples;
        if (value != null) {
            return value;
        }
        return null;
    }
    public final long getStartTime() {
        return this.startTime;
    }

    public final void setAvgSpeed(Float value) {
        this.avgSpeed = value;
    }

    public final void setMaxSpeed(Float value) {
        this.maxSpeed = value;
    }

    public final void setAvgCadence(Float value) {
        this.avgCadence = value;
    }

    public final void setMaxCadence(Float value) {
        this.maxCadence = value;
    }

    public final void setSteps(Integer value) {
        this.steps = value;
    }

    public final void setDistance(Float value) {
        this.distance = value;
    }

    public final void setAltitude(Float value) {
        this.altitude = value;
    }

    public final void setMinHeartRate(Integer value) {
        this.minHeartRate = value;
    }

    public final void setMaxHeartRate(Integer value) {
        this.maxHeartRate = value;
    }

    public final void setPace(Float value) {
        this.pace = value;
    }

    public final void setPower(Integer value) {
        this.power = value;
    }

    public final void setLapCount(Integer value) {
        this.lapCount = value;
    }

    public final void setCalories(Integer value) {
        this.calories = value;
    }

    public final void setCadenceMin(Integer value) {
        this.cadenceMin = value;
    }

    public final void setStrokeCount(Integer value) {
        this.strokeCount = value;
    }

    public final void setStrokeRate(Integer value) {
        this.strokeRate = value;
    }

    public final void setElevationGain(Float value) {
        this.elevationGain = value;
    }

    public final void setElevationLoss(Float value) {
        this.elevationLoss = value;
    }

    public final void setAscent(Float value) {
        this.ascent = value;
    }

    public final void setTempo(Integer value) {
        this.tempo = value;
    }


}
