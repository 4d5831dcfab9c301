/*
 * Holds a workout's settings and live state as plain fields with getters and setters, on top of
 * the record data of the parent class. It goes through a Parcel in two parts: the parent writes
 * its own data, then the whole object is written as one Gson JSON string, which the Parcel
 * constructor parses into a temporary instance and copies back field by field by reflection.
 * Vibration fields start null in a new instance and are created on first read, so their getters
 * never return null. Pausing is tracked by a start time and a running count of paused seconds.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The current workout as the settings screens and the workout session see it: the record of the
 * workout (SleepRecord) with its alerts, thresholds, intervals, vibrations, timers and the pause
 * bookkeeping.
 */
public class WorkoutSettings extends SleepRecord implements Parcelable, Serializable {
    /**
     * Backs isActive and its inverse isIdle; false in a new instance, so it reads as idle until
     * setActive(true).
     */
    boolean active;
    /**
     * Null until getCustomVibration first runs or the parcel's JSON supplies it; each
     * VibrationPattern field here works the same way through its own getter.
     */
    VibrationPattern customVibration;
    int activityType;
    /**
     * Returned by both getGpsMode and getMode.
     */
    int gpsMode;
    boolean heartOnWatch;
    boolean gpsEnabled;
    boolean autoPauseEnabled;
    int timerInterval;
    /**
     * Grown by addPausedSeconds; kept apart from pausedDuration, pauseDuration and
     * pauseTotalSeconds, which this class only reads out.
     */
    int pausedSeconds;
    /**
     * isPaused compares only this value with 0; pauseActive and the other pause fields take no
     * part in that test.
     */
    long pauseStart;
    int paceSlowRepeat;
    VibrationPattern highHeartVibration;
    int heartLowValue;
    int heartHighValue;
    boolean ongoing;
    boolean heartAlertEnabled;
    boolean ttsEnabled;
    boolean timerEnabled;
    boolean phoneOnly;
    boolean paceSlowEnabled;
    /**
     * Returned by both useGpsDistance and isGpsDistance.
     */
    boolean gpsDistance;
    VibrationPattern vibration;
    /**
     * Set and read apart from timerInterval; the two timers share no field here.
     */
    int timer2Interval;
    int runnerIndex;
    VibrationPattern lowHeartVibration;
    int lowHeartThreshold;
    int highHeartThreshold;
    int heartLimitMax;
    boolean timerTts;
    boolean timerShowValue;
    boolean timer2Tts;
    boolean timer2ShowValue;
    boolean timer2Enabled;
    int stepsValue;
    boolean safeMode;
    boolean runnerTts;
    boolean runnerAssistEnabled;
    boolean preventInterruption;
    int paceSlowValue;
    boolean paceSlowTts;
    boolean ignoreNotifications;
    boolean heartZonesTts;
    boolean heartZonesShowValue;
    boolean heartZonesEnabled;
    boolean heartLowTts;
    boolean heartLowShowValue;
    boolean heartHighTts;
    boolean heartHighShowValue;
    /**
     * Returned unchanged by both getAutoPauseSpeed and getAutoPauseValue.
     */
    int autoPauseValue;
    boolean zoneSpoken;
    boolean zoneOnWatch;
    boolean zoneAlert;
    boolean voiceVibrate;
    boolean vibrateEnabled;
    boolean slowPaceVoice;
    boolean slowPaceAlert;
    /**
     * A stored flag, separate from active; isRunning reads this one and isActive reads active.
     */
    boolean running;
    boolean phoneTracking;
    boolean pauseDisabled;
    boolean pauseActive;
    boolean paceVoice;
    boolean paceNotify;
    boolean lowHeartSpoken;
    boolean lowHeartOnWatch;
    boolean lowHeartAlert;
    boolean lapAlertEnabled;
    boolean highHeartSpoken;
    boolean highHeartOnWatch;
    boolean highHeartAlert;
    boolean heartSpikeFilter;
    boolean heartRateOff;
    boolean heartLowEnabled;
    boolean heartLimitEnabled;
    boolean heartHighEnabled;
    boolean gpsOnly;
    boolean gpsActive;
    boolean externalHeartSensor;
    boolean distanceNotify;
    boolean displayTimerEnabled;
    boolean displayOff;
    boolean deviceWorkout;
    boolean bandRequired;
    boolean autoStartEnabled;
    VibrationPattern zoneVibration;
    int workoutType;
    int vibrateInterval;
    int totalSeconds;
    int timer2Time;
    int timer1Time;
    int stepsMode;
    int stepCountLast;
    int slowPaceThreshold;
    int slowPaceInterval;
    long progressTime;
    int pausedDuration;
    int pauseTotalSeconds;
    long pauseLast;
    int pauseDuration;
    int lowHeartInterval;
    int lapDistance;
    int highHeartInterval;
    int heartLimitMin;
    int gpsSegment;
    int displayTime;
    int displayInterval;
    int currentTimer;
    /** Seconds between the start request and the start, counted down on the start delay screen; 0 starts at once. */
    int startDelay;

    /**
     * Gson builds the temporary instance in the Parcel constructor through this no-argument
     * constructor, so fields missing from the JSON keep Java defaults: 0, false or null.
     */
    public WorkoutSettings() {
    }

    /**
     * Works on a fresh instance, not on this one: none of this object's settings carry over, and
     * only the sport type is set through the parent's setter, so every field declared here is at
     * its default.
     */
    public WorkoutSettings createWorkout(int sportType) {
        WorkoutSettings workout = new WorkoutSettings();
        workout.setSportType(sportType);
        return workout;
    }

    /**
     * Adds with no bound or check, so a negative argument subtracts; from 0, calls with 30 and
     * then 45 leave 75.
     */
    public void addPausedSeconds(int seconds) {
        pausedSeconds += seconds;
    }

    // Copies the fields this class adds to the record from another instance.
    private void copySettings(WorkoutSettings other) {
        // Walks only the fields declared in this class, so the parent's data already read by
        // super(in) is not overwritten, even though Gson also writes inherited fields into the
        // JSON.
        for (Field field : WorkoutSettings.class.getDeclaredFields()) {
            // Statics such as CREATOR belong to no instance, and writing a static final field by
            // reflection would throw.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Copies references as they are, so the VibrationPattern objects are shared with
                // other, not cloned; other must not be null, since reading an instance field from
                // null throws NullPointerException.
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                // Code inside this class may reach its own package-private fields by reflection;
                // any access failure is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    public boolean useGpsDistance() {
        return gpsDistance;
    }

    // The speed in km/h under which the workout pauses itself.
    public int getAutoPauseSpeed(UserPreferences preferences) {
        // Reads the stored value as is, with no unit conversion.
        return autoPauseValue;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * On first call creates and keeps an enabled pattern with empty text, so later calls return
     * the same object and changes made to it stay in this workout.
     */
    public VibrationPattern getCustomVibration() {
        if (customVibration == null) {
            customVibration = new VibrationPattern();
        }
        return customVibration;
    }

    /**
     * activityType, workoutType and the parent's sport type are separate fields; createWorkout
     * sets only the last.
     */
    public int getActivityType() {
        return activityType;
    }

    public int getGpsMode() {
        return gpsMode;
    }

    public boolean isHeartOnWatch() {
        return heartOnWatch;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isAutoPauseEnabled() {
        return autoPauseEnabled;
    }

    public int getTimerInterval() {
        return timerInterval;
    }

    /**
     * Stores the value with no range check; 0 or negative values pass through unchanged.
     */
    public void setTimerInterval(int timerInterval) {
        this.timerInterval = timerInterval;
    }

    /**
     * Sum of all addPausedSeconds calls on this instance, starting from 0 or from the value
     * restored from a parcel.
     */
    public int getPausedSeconds() {
        return pausedSeconds;
    }

    public long getPauseStart() {
        return pauseStart;
    }

    public int getPaceSlowRepeat() {
        return paceSlowRepeat;
    }

    /**
     * Same lazy creation as getCustomVibration.
     */
    public VibrationPattern getHighHeartVibration() {
        if (highHeartVibration == null) {
            highHeartVibration = new VibrationPattern();
        }
        return highHeartVibration;
    }

    public int getHeartLowValue() {
        return heartLowValue;
    }

    public int getHeartHighValue() {
        return heartHighValue;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    /**
     * Low and high values are stored independently; nothing here keeps the low value below the
     * high one.
     */
    public void setHeartLowValue(int heartLowValue) {
        this.heartLowValue = heartLowValue;
    }

    public void setHeartHighValue(int heartHighValue) {
        this.heartHighValue = heartHighValue;
    }

    public void setHeartAlertEnabled(boolean heartAlertEnabled) {
        this.heartAlertEnabled = heartAlertEnabled;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public boolean isPhoneOnly() {
        return phoneOnly;
    }

    public boolean isPaceSlowEnabled() {
        return paceSlowEnabled;
    }

    public boolean isGpsDistance() {
        return gpsDistance;
    }

    public VibrationPattern getVibration() {
        if (vibration == null) {
            vibration = new VibrationPattern();
        }
        return vibration;
    }

    public int getTimer2Interval() {
        return timer2Interval;
    }

    public void setTimer2Interval(int timer2Interval) {
        this.timer2Interval = timer2Interval;
    }

    public int getRunnerIndex() {
        return runnerIndex;
    }

    public VibrationPattern getLowHeartVibration() {
        if (lowHeartVibration == null) {
            lowHeartVibration = new VibrationPattern();
        }
        return lowHeartVibration;
    }

    public int getLowHeartThreshold() {
        return lowHeartThreshold;
    }

    public int getHighHeartThreshold() {
        return highHeartThreshold;
    }

    public int getHeartLimitMax() {
        return heartLimitMax;
    }

    public void setTimerTts(boolean timerTts) {
        this.timerTts = timerTts;
    }

    public void setTimerShowValue(boolean timerShowValue) {
        this.timerShowValue = timerShowValue;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public void setTimer2Tts(boolean timer2Tts) {
        this.timer2Tts = timer2Tts;
    }

    public void setTimer2ShowValue(boolean timer2ShowValue) {
        this.timer2ShowValue = timer2ShowValue;
    }

    public void setTimer2Enabled(boolean timer2Enabled) {
        this.timer2Enabled = timer2Enabled;
    }

    public void setStepsValue(int stepsValue) {
        this.stepsValue = stepsValue;
    }

    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public void setRunnerTts(boolean runnerTts) {
        this.runnerTts = runnerTts;
    }

    public void setRunnerIndex(int runnerIndex) {
        this.runnerIndex = runnerIndex;
    }

    public void setRunnerAssistEnabled(boolean runnerAssistEnabled) {
        this.runnerAssistEnabled = runnerAssistEnabled;
    }

    public void setPreventInterruption(boolean preventInterruption) {
        this.preventInterruption = preventInterruption;
    }

    /**
     * A positive value makes isPaused true; setting 0 ends the pause as isPaused sees it.
     */
    public void setPauseStart(long pauseStart) {
        this.pauseStart = pauseStart;
    }

    public void setPaceSlowValue(int paceSlowValue) {
        this.paceSlowValue = paceSlowValue;
    }

    public void setPaceSlowTts(boolean paceSlowTts) {
        this.paceSlowTts = paceSlowTts;
    }

    public void setPaceSlowRepeat(int paceSlowRepeat) {
        this.paceSlowRepeat = paceSlowRepeat;
    }

    public void setPaceSlowEnabled(boolean paceSlowEnabled) {
        this.paceSlowEnabled = paceSlowEnabled;
    }

    public void setIgnoreNotifications(boolean ignoreNotifications) {
        this.ignoreNotifications = ignoreNotifications;
    }

    public void setHeartZonesTts(boolean heartZonesTts) {
        this.heartZonesTts = heartZonesTts;
    }

    public void setHeartZonesShowValue(boolean heartZonesShowValue) {
        this.heartZonesShowValue = heartZonesShowValue;
    }

    public void setHeartZonesEnabled(boolean heartZonesEnabled) {
        this.heartZonesEnabled = heartZonesEnabled;
    }

    public void setHeartLowTts(boolean heartLowTts) {
        this.heartLowTts = heartLowTts;
    }

    public void setHeartLowShowValue(boolean heartLowShowValue) {
        this.heartLowShowValue = heartLowShowValue;
    }

    public void setHeartHighTts(boolean heartHighTts) {
        this.heartHighTts = heartHighTts;
    }

    public void setHeartHighShowValue(boolean heartHighShowValue) {
        this.heartHighShowValue = heartHighShowValue;
    }

    public void setAutoPauseValue(int autoPauseValue) {
        this.autoPauseValue = autoPauseValue;
    }

    public void setAutoPauseEnabled(boolean autoPauseEnabled) {
        this.autoPauseEnabled = autoPauseEnabled;
    }

    public boolean isZoneSpoken() {
        return zoneSpoken;
    }

    public boolean isZoneOnWatch() {
        return zoneOnWatch;
    }

    public boolean isZoneAlert() {
        return zoneAlert;
    }

    public boolean isVoiceVibrate() {
        return voiceVibrate;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public boolean isTimerTts() {
        return timerTts;
    }

    public boolean isTimerShowValue() {
        return timerShowValue;
    }

    public boolean isTimer2Tts() {
        return timer2Tts;
    }

    public boolean isTimer2ShowValue() {
        return timer2ShowValue;
    }

    public boolean isTimer2Enabled() {
        return timer2Enabled;
    }

    public boolean isSlowPaceVoice() {
        return slowPaceVoice;
    }

    public boolean isSlowPaceAlert() {
        return slowPaceAlert;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isRunnerTts() {
        return runnerTts;
    }

    public boolean isRunnerAssistEnabled() {
        return runnerAssistEnabled;
    }

    public boolean isPreventInterruption() {
        return preventInterruption;
    }

    public boolean isPhoneTracking() {
        return phoneTracking;
    }

    public boolean isPauseDisabled() {
        return pauseDisabled;
    }

    public boolean isPauseActive() {
        return pauseActive;
    }

    public boolean isPaceVoice() {
        return paceVoice;
    }

    public boolean isPaceSlowTts() {
        return paceSlowTts;
    }

    public boolean isPaceNotify() {
        return paceNotify;
    }

    public boolean isLowHeartSpoken() {
        return lowHeartSpoken;
    }

    public boolean isLowHeartOnWatch() {
        return lowHeartOnWatch;
    }

    public boolean isLowHeartAlert() {
        return lowHeartAlert;
    }

    public boolean isLapAlertEnabled() {
        return lapAlertEnabled;
    }

    public boolean isIgnoreNotifications() {
        return ignoreNotifications;
    }

    public boolean isHighHeartSpoken() {
        return highHeartSpoken;
    }

    public boolean isHighHeartOnWatch() {
        return highHeartOnWatch;
    }

    public boolean isHighHeartAlert() {
        return highHeartAlert;
    }

    public boolean isHeartZonesTts() {
        return heartZonesTts;
    }

    public boolean isHeartZonesShowValue() {
        return heartZonesShowValue;
    }

    public boolean isHeartZonesEnabled() {
        return heartZonesEnabled;
    }

    public boolean isHeartSpikeFilter() {
        return heartSpikeFilter;
    }

    public boolean isHeartRateOff() {
        return heartRateOff;
    }

    public boolean isHeartLowTts() {
        return heartLowTts;
    }

    public boolean isHeartLowShowValue() {
        return heartLowShowValue;
    }

    public boolean isHeartLowEnabled() {
        return heartLowEnabled;
    }

    public boolean isHeartLimitEnabled() {
        return heartLimitEnabled;
    }

    public boolean isHeartHighTts() {
        return heartHighTts;
    }

    public boolean isHeartHighShowValue() {
        return heartHighShowValue;
    }

    public boolean isHeartHighEnabled() {
        return heartHighEnabled;
    }

    public boolean isGpsOnly() {
        return gpsOnly;
    }

    public boolean isGpsActive() {
        return gpsActive;
    }

    public boolean isExternalHeartSensor() {
        return externalHeartSensor;
    }

    public boolean isDistanceNotify() {
        return distanceNotify;
    }

    public boolean isDisplayTimerEnabled() {
        return displayTimerEnabled;
    }

    public boolean isDisplayOff() {
        return displayOff;
    }

    public boolean isDeviceWorkout() {
        return deviceWorkout;
    }

    public boolean isBandRequired() {
        return bandRequired;
    }

    public boolean isAutoStartEnabled() {
        return autoStartEnabled;
    }

    /**
     * Depends on the active flag alone: an active workout with a pause running is paused but not
     * idle.
     */
    public boolean isIdle() {
        return !active;
    }

    /**
     * The default 0 reads as not paused, as does any negative value.
     */
    public boolean isPaused() {
        return pauseStart > 0;
    }

    public int getMode() {
        return gpsMode;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Same lazy creation as getCustomVibration; the zone pattern is an object apart from the heart
     * rate patterns.
     */
    public VibrationPattern getZoneVibration() {
        if (zoneVibration == null) {
            zoneVibration = new VibrationPattern();
        }
        return zoneVibration;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public int getVibrateInterval() {
        return vibrateInterval;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * getTimer1Time and getTimer2Time read fields that are separate from the timers' interval
     * settings.
     */
    public int getTimer2Time() {
        return timer2Time;
    }

    public int getTimer1Time() {
        return timer1Time;
    }

    public int getStepsMode() {
        return stepsMode;
    }

    public int getStepCountLast() {
        return stepCountLast;
    }

    public int getSlowPaceThreshold() {
        return slowPaceThreshold;
    }

    public int getSlowPaceInterval() {
        return slowPaceInterval;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public int getPausedDuration() {
        return pausedDuration;
    }

    public int getPauseTotalSeconds() {
        return pauseTotalSeconds;
    }

    public long getPauseLast() {
        return pauseLast;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public int getPaceSlowValue() {
        return paceSlowValue;
    }

    public int getLowHeartInterval() {
        return lowHeartInterval;
    }

    public int getLapDistance() {
        return lapDistance;
    }

    public int getHighHeartInterval() {
        return highHeartInterval;
    }

    public int getHeartLimitMin() {
        return heartLimitMin;
    }

    public int getGpsSegment() {
        return gpsSegment;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public int getCurrentTimer() {
        return currentTimer;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public int getAutoPauseValue() {
        return autoPauseValue;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    // The record's part first, then the settings as their JSON form.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's part goes first; the Parcel constructor reads it with super(in) before
        // reading the JSON string, so both sides must keep this order.
        super.writeToParcel(dest, flags);
        // Gson writes the non-static, non-transient fields, nested VibrationPattern objects under
        // their own keys a to d, and any fields it finds in the parent class; the keys here are
        // the field names.
        dest.writeString(new Gson().toJson(this));
    }

    public WorkoutSettings(Parcel in) {
        // Must consume exactly what the parent's writeToParcel wrote, or readString below would
        // start at the wrong position.
        super(in);
        // Fields declared here come from the JSON, while inherited ones keep the values super(in)
        // read.
        copySettings(new Gson().fromJson(in.readString(), WorkoutSettings.class));
    }

    /**
     * Android looks up this static field by name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<WorkoutSettings> CREATOR = new Creator<WorkoutSettings>() {
        @Override
        public WorkoutSettings createFromParcel(Parcel in) {
            // Android calls this to rebuild an instance from a Parcel, which runs the two-part
            // read above.
            return new WorkoutSettings(in);
        }

        @Override
        public WorkoutSettings[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new WorkoutSettings[size];
        }
    };
}
