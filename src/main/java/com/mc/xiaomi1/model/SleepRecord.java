/*
 * A mutable record that holds a block of on/off flags, counters, limits and heart-rate bounds,
 * plus seven VibrationPattern sample or point lists and one TimerReminder. It can be stored three
 * ways: as JSON through the short keys on each field, as an Android Parcel through writeToParcel
 * and the Parcel constructor, and through Java serialization. Several getters quietly repair the
 * record when read: they swap zero defaults for fixed values and create empty objects for null
 * references, so reading can change state. Time helpers work from the current wall clock: they
 * give deadlines in epoch milliseconds and elapsed seconds. Two copy paths exist: copyFrom
 * overwrites this record from another, and copyWithSportType builds a fresh record.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.modelX.Workout;

import java.io.Serializable;
import java.util.Date;

import serialization.FieldAlias;

/**
 * Java serialization and Parcel both cover the same fields, but through separate code paths. A
 * field added here must be added to writeToParcel, the Parcel constructor and both copy methods,
 * or it will be dropped along some paths.
 */
public class SleepRecord implements Parcelable, Serializable {
	/**
	 * Each field carries one key, given twice: once in SerializedName for Gson and again in
	 * FieldAlias. The Java name can change freely, but changing a key means JSON written under the
	 * old key no longer fills this field.
	 */
	@SerializedName("za")
	@FieldAlias(name = "za")
	int sportType;
	@SerializedName("zb")
	@FieldAlias(name = "zb")
	int level;
	@SerializedName("zc")
	@FieldAlias(name = "zc")
	boolean hasGps;
	@SerializedName("zd")
	@FieldAlias(name = "zd")
	boolean hasHeartRate;
	@SerializedName("ze")
	@FieldAlias(name = "ze")
	boolean hasCadence;
	@SerializedName("zf")
	@FieldAlias(name = "zf")
	boolean hasAltitude;
	@SerializedName("zg")
	@FieldAlias(name = "zg")
	boolean vibrate;
	@SerializedName("zh")
	@FieldAlias(name = "zh")
	boolean sound;
	@SerializedName("zi")
	@FieldAlias(name = "zi")
	int wheelCircumference;
	@SerializedName("zl")
	@FieldAlias(name = "zl")
	int sampleIntervalSeconds;
	@SerializedName("zm")
	@FieldAlias(name = "zm")
	int pace;
	@SerializedName("zn")
	@FieldAlias(name = "zn")
	boolean hasSpeed;
	@SerializedName("zo")
	@FieldAlias(name = "zo")
	boolean hasPower;
	@SerializedName("zp")
	@FieldAlias(name = "zp")
	boolean hasDistance;
	@SerializedName("zq")
	@FieldAlias(name = "zq")
	boolean hasTemperature;
	@SerializedName("zr")
	@FieldAlias(name = "zr")
	boolean hasLap;
	@SerializedName("zs")
	@FieldAlias(name = "zs")
	boolean hasSplit;
	@SerializedName("zu")
	@FieldAlias(name = "zu")
	boolean hasLapAuto;
	@SerializedName("zv")
	@FieldAlias(name = "zv")
	int timeoutSeconds;
	@SerializedName("zz")
	@FieldAlias(name = "zz")
	int idleSeconds;
	@SerializedName("zaa")
	@FieldAlias(name = "zaa")
	boolean hasWheel;
	@SerializedName("zab")
	@FieldAlias(name = "zab")
	boolean hasRunning;
	@SerializedName("zac")
	@FieldAlias(name = "zac")
	int reminderMinutes;
	/**
	 * The VibrationPattern fields can be null after JSON or Parcel reading. Their getters replace
	 * null with a new empty instance, so callers that go through the getters never see null.
	 */
	@SerializedName("zad")
	@FieldAlias(name = "zad")
	VibrationPattern startLocation;
	@SerializedName("zae")
	@FieldAlias(name = "zae")
	VibrationPattern endLocation;
	@SerializedName("zaf")
	@FieldAlias(name = "zaf")
	VibrationPattern lastLocation;
	@SerializedName("zag")
	@FieldAlias(name = "zag")
	boolean autoPaused;
	@SerializedName("zah")
	@FieldAlias(name = "zah")
	boolean locked;
	@SerializedName("zai")
	@FieldAlias(name = "zai")
	boolean heartRateAlert;
	@SerializedName("zal")
	@FieldAlias(name = "zal")
	boolean hasPause;
	@SerializedName("zam")
	@FieldAlias(name = "zam")
	int lapCount;
	@SerializedName("zan")
	@FieldAlias(name = "zan")
	VibrationPattern trackPoints;
	@SerializedName("zao")
	@FieldAlias(name = "zao")
	boolean nightMode;
	@SerializedName("zap")
	@FieldAlias(name = "zap")
	int stepCount;
	@SerializedName("zaq")
	@FieldAlias(name = "zaq")
	int segments;
	@SerializedName("zar")
	@FieldAlias(name = "zar")
	VibrationPattern splitPoints;
	@SerializedName("zas")
	@FieldAlias(name = "zas")
	boolean fullScreen;
	@SerializedName("zat")
	@FieldAlias(name = "zat")
	int calorieCount;
	@SerializedName("zav")
	@FieldAlias(name = "zav")
	boolean trainingMode;
	@SerializedName("zaz")
	@FieldAlias(name = "zaz")
	int heartRateMin;
	@SerializedName("zba")
	@FieldAlias(name = "zba")
	int heartRateMax;
	@SerializedName("zbb")
	@FieldAlias(name = "zbb")
	boolean autoStart;
	/**
	 * Although marked deprecated, this flag is still copied by both copy methods and written to
	 * and read from the Parcel.
	 */
	@SerializedName("zbc")
	@FieldAlias(name = "zbc")
	@Deprecated
	boolean favorite;
	@SerializedName("zbd")
	@FieldAlias(name = "zbd")
	boolean recording;
	@SerializedName("zbe")
	@FieldAlias(name = "zbe")
	@Deprecated
	boolean local;
	@SerializedName("zbf")
	@FieldAlias(name = "zbf")
	int batteryLevel;
	/**
	 * TimerReminder reference. It is lazily created by getRouteInfo, and both copy methods share
	 * it by reference rather than copying it.
	 */
	@SerializedName("zbg")
	@FieldAlias(name = "zbg")
	TimerReminder routeInfo;
	@SerializedName("zbh")
	@FieldAlias(name = "zbh")
	boolean synced;
	@SerializedName("zbi")
	@FieldAlias(name = "zbi")
	boolean paused;
	@SerializedName("zbm")
	@FieldAlias(name = "zbm")
	boolean timed;
	@SerializedName("zbn")
	@FieldAlias(name = "zbn")
	boolean metric;
	@SerializedName("zbo")
	@FieldAlias(name = "zbo")
	VibrationPattern heartRateSamples;
	@SerializedName("zbp")
	@FieldAlias(name = "zbp")
	boolean indoor;
	@SerializedName("zbq")
	@FieldAlias(name = "zbq")
	boolean swimming;
	@SerializedName("zbr")
	@FieldAlias(name = "zbr")
	boolean alert;
	@SerializedName("zbs")
	@FieldAlias(name = "zbs")
	double weight;
	@SerializedName("zbt")
	@FieldAlias(name = "zbt")
	boolean connected;
	@SerializedName("zbu")
	@FieldAlias(name = "zbu")
	boolean powerMeter;
	@SerializedName("zbv")
	@FieldAlias(name = "zbv")
	boolean offline;
	@SerializedName("zbz")
	@FieldAlias(name = "zbz")
	int distance;
	@SerializedName("zca")
	@FieldAlias(name = "zca")
	VibrationPattern cadenceSamples;
	@SerializedName("zcb")
	@FieldAlias(name = "zcb")
	boolean calibrated;
	/**
	 * Gson builds instances through the public no-arg constructor, so this initializer applies
	 * whenever the key is absent from the JSON. The same holds for autoLap and for the
	 * constructor's distance value.
	 */
	@SerializedName("zcc")
	@FieldAlias(name = "zcc")
	int calibration = 5;
	@SerializedName("zcd")
	@FieldAlias(name = "zcd")
	boolean dualMode;
	/**
	 * advanceCycleIndex keeps this in 0..7, but the Parcel constructor and JSON load whatever
	 * integer was stored.
	 */
	@SerializedName("zce")
	@FieldAlias(name = "zce")
	int cycleIndex;
	/**
	 * Epoch milliseconds. copyWithSportType stamps the clone with the current time; copyFrom does
	 * not touch it.
	 */
	@SerializedName("zzb")
	@FieldAlias(name = "zzb")
	long startTimestamp;
	/**
	 * Starts as true, unlike the other flags, which start as false.
	 */
	@SerializedName("zbl")
	@FieldAlias(name = "zbl")
	boolean autoLap = true;
	@SerializedName("zzc")
	@FieldAlias(name = "zzc")
	boolean marked;
	/**
	 * Epoch milliseconds used by getElapsedSeconds as the start of the current running interval.
	 * It only counts while marked is true.
	 */
	@SerializedName("zzd")
	@FieldAlias(name = "zzd")
	long elapsedBase;
	@SerializedName("zze")
	@FieldAlias(name = "zze")
	boolean hidden;
	/**
	 * Seconds banked from earlier intervals. getElapsedSeconds adds the live interval on top of
	 * this.
	 */
	@SerializedName("zzf")
	@FieldAlias(name = "zzf")
	int accumulatedSeconds;
	@SerializedName("zzg")
	@FieldAlias(name = "zzg")
	int elapsedTicks;

	/**
	 * Parcelable factory; createFromParcel delegates to the Parcel constructor, which must read
	 * fields in writeToParcel's exact order.
	 */
	public static final Creator<SleepRecord> CREATOR = new Creator<SleepRecord>() {
		@Override
		public SleepRecord createFromParcel(Parcel in) {
			return new SleepRecord(in);
		}

		@Override
		public SleepRecord[] newArray(int size) {
			return new SleepRecord[size];
		}
	};

	public boolean isPaused() {
		return this.paused;
	}

	public void setPowerMeter(boolean powerMeter) {
		this.powerMeter = powerMeter;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * Lazily creates and stores an empty pattern, so the first call on a record with null samples
	 * changes the record.
	 */
	public VibrationPattern getHeartRateSamples() {
		if (this.heartRateSamples == null) {
			this.heartRateSamples = new VibrationPattern();
		}
		return this.heartRateSamples;
	}

	public boolean isFullScreen() {
		return this.fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public int getStepCount() {
		return this.stepCount;
	}

	public boolean isMetric() {
		return this.metric;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setElapsedTicks(int i) {
		this.elapsedTicks = i;
	}

	public int getLapCount() {
		return this.lapCount;
	}

	public boolean isSwimming() {
		return this.swimming;
	}

	public void setRouteInfo(TimerReminder routeInfo2) {
		this.routeInfo = routeInfo2;
	}

	public void setRecording(boolean recording2) {
		this.recording = recording2;
	}

	public int getCalorieCount() {
		return this.calorieCount;
	}

	public boolean isIndoor() {
		return this.indoor;
	}

	public void setTimed(boolean timed2) {
		this.timed = timed2;
	}

	public void setSportType(int sportType2) {
		this.sportType = sportType2;
	}

	public int getSegmentCount() {
		return this.segments;
	}

	public boolean isLocked() {
		return this.locked;
	}

	/**
	 * Overwrites this record's settings and sample lists from the source; a null source leaves
	 * everything unchanged. The source is read through its getters, so a zero level, sample
	 * interval or wheel circumference on the source is first rewritten to 1, 4 or 360 there and
	 * then copied. lapCount, startTimestamp, cycleIndex, marked, elapsedBase, hidden,
	 * accumulatedSeconds and elapsedTicks are not copied. The context argument is not used.
	 */
	public void copyFrom(Context context, SleepRecord sleepRecord) {
		if (sleepRecord != null) {
			setSportType(sleepRecord.getSportType());
			setLevel(sleepRecord.getLevel());
			setHasGps(sleepRecord.hasGps());
			setHasHeartRate(sleepRecord.hasHeartRate());
			setHasCadence(sleepRecord.hasCadence());
			setHasAltitude(sleepRecord.hasAltitude());
			setVibrate(sleepRecord.isVibrate());
			setSound(sleepRecord.isSound());
			setWheelCircumference(sleepRecord.getWheelCircumference());
			setSampleIntervalSeconds(sleepRecord.getSampleIntervalSeconds());
			setPace(sleepRecord.getPace());
			setHasSpeed(sleepRecord.hasSpeed());
			setHasPower(sleepRecord.hasPower());
			setHasDistance(sleepRecord.hasDistance());
			setHasTemperature(sleepRecord.hasTemperature());
			setHasLap(sleepRecord.hasLap());
			setNightMode(sleepRecord.isNightMode());
			setFullScreen(sleepRecord.isFullScreen());
			setSynced(sleepRecord.isSynced());
			setPaused(sleepRecord.isPaused());
			setAutoLap(sleepRecord.isAutoLap());
			setTimed(sleepRecord.isTimed());
			setHasSplit(sleepRecord.hasSplit());
			setHasLapAuto(sleepRecord.hasLapAuto());
			setTimeoutSeconds(sleepRecord.getTimeoutSeconds());
			setIdleSeconds(sleepRecord.getIdleSeconds());
			setHasWheel(sleepRecord.hasWheel());
			setRunning(sleepRecord.hasRunning());
			setReminderMinutes(sleepRecord.getReminderMinutes());
			setAutoPaused(sleepRecord.isAutoPaused());
			setLocked(sleepRecord.isLocked());
			setPauseEnabled(sleepRecord.hasPause());
			setHeartRateAlert(sleepRecord.hasHeartRateAlert());
			setSegmentCount(sleepRecord.getSegmentCount());
			setTrainingMode(sleepRecord.isTrainingMode());
			setHeartRateMin(sleepRecord.getHeartRateMin());
			setHeartRateMax(sleepRecord.getHeartRateMax());
			setAutoStart(sleepRecord.isAutoStart());
			setFavorite(sleepRecord.isFavorite());
			setRecording(sleepRecord.isRecording());
			setLocal(sleepRecord.isLocal());
			setBatteryLevel(sleepRecord.getBatteryLevel());
			// routeInfo is assigned by reference, so both records share one TimerReminder
			// afterwards.
			setRouteInfo(sleepRecord.getRouteInfo());
			setMetricFlag(sleepRecord.isMetricEnabled());
			setSwimming(sleepRecord.isSwimming());
			setIndoor(sleepRecord.isIndoor());
			setAlert(sleepRecord.isAlert());
			setConnected(sleepRecord.isConnected());
			setPowerMeter(sleepRecord.isPowerMeter());
			setWeight(sleepRecord.getWeight());
			setOffline(sleepRecord.isOffline());
			// Assigned directly rather than through setDistance, so a source distance of 0 or less
			// is copied as is instead of being raised to 1.
			this.distance = sleepRecord.getDistance();
			// The getters create empty patterns on the source when its fields are null, so clone
			// is never called on null. These six lists end up as separate objects from the
			// source's.
			setStartLocation(sleepRecord.getStartLocation().clone());
			setEndLocation(sleepRecord.getEndLocation().clone());
			setLastLocation(sleepRecord.getLastLocation().clone());
			setTrackPoints(sleepRecord.getTrackPoints().clone());
			setSplitPoints(sleepRecord.getSplitPoints().clone());
			setHeartRateSamples(sleepRecord.getHeartRateSamples().clone());
			setCalibrated(sleepRecord.isCalibrated());
			setStepCount(sleepRecord.getStepCount());
			setCalorieCount(sleepRecord.getCalorieCount());
			// Unlike the six lists above, cadenceSamples is passed without clone, so this record
			// and the source hold the same instance.
			setCadenceSamples(sleepRecord.getCadenceSamples());
			setCalibration(sleepRecord.getCalibration());
			setDualMode(sleepRecord.isDualMode());
		}
	}

	public int getHeartRateMax() {
		return this.heartRateMax;
	}

	public boolean isAutoStart() {
		return this.autoStart;
	}

	public void setAutoPaused(boolean autoPaused2) {
		this.autoPaused = autoPaused2;
	}

	public void setConnected(boolean connected2) {
		this.connected = connected2;
	}

	public int getHeartRateMin() {
		return this.heartRateMin;
	}

	public void setFavorite(boolean favorite2) {
		this.favorite = favorite2;
	}

	/**
	 * True if at least one of speed, power, distance, night mode or full screen is set; the other
	 * has-flags do not count.
	 */
	public boolean hasAnyFeature() {
		return this.hasSpeed || this.hasPower || this.hasDistance || this.nightMode || this.fullScreen;
	}

	/**
	 * Treats 0 as unset: the first read stores 1 in the field, so the record itself changes.
	 * getLevelValue does the same.
	 */
	public int getLevel() {
		if (this.level == 0) {
			this.level = 1;
		}
		return this.level;
	}

	public boolean hasPause() {
		return this.hasPause;
	}

	public void setDualMode(boolean dualMode2) {
		this.dualMode = dualMode2;
	}

	// Cycles through 0..7 and wraps around
	public void advanceCycleIndex() {
		// For example, 7 becomes 8, fails the bound check and is reset to 0. A value already above
		// 7, loaded from JSON or a Parcel, is also reset to 0 on the next call.
		this.cycleIndex++;
		if (this.cycleIndex > 7) {
			this.cycleIndex = 0;
		}
	}

	public boolean hasHeartRateAlert() {
		return this.heartRateAlert;
	}

	public void setPauseEnabled(boolean hasPause2) {
		this.hasPause = hasPause2;
	}

	/**
	 * Identical to getLevel, including writing 1 back when the field is 0.
	 */
	public int getLevelValue() {
		if (this.level == 0) {
			this.level = 1;
		}
		return this.level;
	}

	public boolean isTrainingMode() {
		return this.trainingMode;
	}

	public long getElapsedBase() {
		return this.elapsedBase;
	}

	public boolean isMetricEnabled() {
		return this.metric;
	}

	public void setSynced(boolean synced2) {
		this.synced = synced2;
	}

	public boolean isAutoLap() {
		return this.autoLap;
	}

	public void setNightMode(boolean nightMode2) {
		this.nightMode = nightMode2;
	}

	public int getAccumulatedSeconds() {
		return this.accumulatedSeconds;
	}

	public boolean isMarked() {
		return this.marked;
	}

	public void setLapCount(int lapCount2) {
		this.lapCount = lapCount2;
	}

	// States 3, 4 and 6 collapse to 1 when the flag is set
	public int getDisplayCycleState(boolean sitting) {
		// With sitting true and cycleIndex 4 this returns 1. With sitting true and cycleIndex 5 it
		// returns 5. With sitting false it always returns cycleIndex unchanged. The field itself
		// is never modified.
		return (sitting && (this.cycleIndex == 3 || this.cycleIndex == 4 || this.cycleIndex == 6)) ? 1 : this.cycleIndex;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void setTrackPoints(VibrationPattern trackPoints2) {
		this.trackPoints = trackPoints2;
	}

	public int getCalibration() {
		return this.calibration;
	}

	public boolean isAlert() {
		return this.alert;
	}

	public void setPaused(boolean paused2) {
		this.paused = paused2;
	}

	public double getWeight() {
		return this.weight;
	}

	public boolean isRecording() {
		return this.recording;
	}

	public int getElapsedTicks() {
		return this.elapsedTicks;
	}

	public boolean isConnected() {
		return this.connected;
	}

	public int getSportType() {
		return this.sportType;
	}

	public void setStartTimestamp(long startTimestamp2) {
		this.startTimestamp = startTimestamp2;
	}

	public boolean hasRunning() {
		return this.hasRunning;
	}

	public void setRunning(boolean hasRunning2) {
		this.hasRunning = hasRunning2;
	}

	public void setSegmentCount(int segments2) {
		this.segments = segments2;
	}

	public boolean hasCadence() {
		return this.hasCadence;
	}

	public void setHasCadence(boolean hasCadence2) {
		this.hasCadence = hasCadence2;
	}

	public void setSplitPoints(VibrationPattern splitPoints2) {
		this.splitPoints = splitPoints2;
	}

	public boolean isVibrate() {
		return this.vibrate;
	}

	public void setMetric(boolean metric2) {
		this.metric = metric2;
	}

	public boolean isSound() {
		return this.sound;
	}

	public void setSwimming(boolean swimming2) {
		this.swimming = swimming2;
	}

	public boolean hasAltitude() {
		return this.hasAltitude;
	}

	public void setSampleIntervalSeconds(int sampleIntervalSeconds2) {
		this.sampleIntervalSeconds = sampleIntervalSeconds2;
	}

	public void setIndoor(boolean indoor2) {
		this.indoor = indoor2;
	}

	public void addAccumulatedSeconds(int seconds) {
		this.accumulatedSeconds += seconds;
	}

	public boolean hasHeartRate() {
		return this.hasHeartRate;
	}

	public void setVibrate(boolean vibrate2) {
		this.vibrate = vibrate2;
	}

	public void setHeartRateSamples(VibrationPattern heartRateSamples2) {
		this.heartRateSamples = heartRateSamples2;
	}

	// Accumulated seconds plus the running interval since the base time while marked
	public int getElapsedSeconds() {
		// Example: accumulated 120 with marked set and elapsedBase 90.5 s in the past gives 120 +
		// 90 = 210. Integer division by 1000 drops the partial second.
		int total = getAccumulatedSeconds();
		if (isMarked()) {
			// If elapsedBase lies in the future, the added term is negative and the total can drop
			// below the accumulated value.
			total += (int) ((new Date().getTime() - getElapsedBase()) / 1000);
		}
		return total;
	}

	public boolean hasGps() {
		return this.hasGps;
	}

	public void setSound(boolean sound2) {
		this.sound = sound2;
	}

	public void setLocked(boolean locked2) {
		this.locked = locked2;
	}

	/**
	 * Builds a new record with settings copied from this one, and stamps it with a new start time.
	 * A sportType2 of 0 or less keeps this record's sport type. Fields are read directly, not
	 * through the defaulting getters, so zero values stay zero. cycleIndex, marked, elapsedBase,
	 * hidden, accumulatedSeconds and elapsedTicks start fresh.
	 */
	public SleepRecord copyWithSportType(int sportType2) {
		SleepRecord clone = new SleepRecord();
		if (sportType2 > 0) {
			clone.setSportType(sportType2);
		} else {
			clone.setSportType(this.sportType);
		}
		clone.setLevel(this.level);
		clone.setHasGps(this.hasGps);
		clone.setHasHeartRate(this.hasHeartRate);
		clone.setHasCadence(this.hasCadence);
		clone.setHasAltitude(this.hasAltitude);
		clone.setVibrate(this.vibrate);
		clone.setSound(this.sound);
		clone.setWheelCircumference(this.wheelCircumference);
		clone.setSampleIntervalSeconds(this.sampleIntervalSeconds);
		clone.setPace(this.pace);
		clone.setHasSpeed(this.hasSpeed);
		clone.setHasPower(this.hasPower);
		clone.setHasDistance(this.hasDistance);
		clone.setHasTemperature(this.hasTemperature);
		clone.setHasLap(this.hasLap);
		clone.setNightMode(this.nightMode);
		clone.setFullScreen(this.fullScreen);
		clone.setSynced(this.synced);
		clone.setPaused(this.paused);
		clone.setAutoLap(this.autoLap);
		clone.setTimed(this.timed);
		clone.setHasSplit(this.hasSplit);
		clone.setHasLapAuto(this.hasLapAuto);
		clone.setTimeoutSeconds(this.timeoutSeconds);
		clone.setIdleSeconds(this.idleSeconds);
		clone.setHasWheel(this.hasWheel);
		clone.setRunning(this.hasRunning);
		clone.setReminderMinutes(this.reminderMinutes);
		// The GPS check uses the argument as passed, not the sport type chosen above. When
		// sportType2 is 0 or less, it is that value that goes to Workout.isGpsSport.
		if (Workout.isGpsSport(sportType2)) {
			clone.setAutoPaused(true);
		} else {
			clone.setAutoPaused(this.autoPaused);
		}
		clone.setLocked(this.locked);
		clone.setPauseSetting(this.hasPause);
		clone.setHeartRateAlert(this.heartRateAlert);
		clone.setLapTotal(this.lapCount);
		clone.setSegments(this.segments);
		clone.setTrainingMode(this.trainingMode);
		clone.setHeartRateMin(this.heartRateMin);
		clone.setHeartRateMax(this.heartRateMax);
		clone.setAutoStart(this.autoStart);
		clone.setFavorite(this.favorite);
		clone.setRecording(this.recording);
		clone.setLocal(this.local);
		clone.setBatteryLevel(this.batteryLevel);
		clone.setRouteInfo(this.routeInfo);
		clone.setMetricFlag(this.metric);
		clone.setSwimming(this.swimming);
		clone.setIndoor(this.indoor);
		clone.setAlert(this.alert);
		clone.setConnected(this.connected);
		clone.setPowerMeter(this.powerMeter);
		clone.setWeight(this.weight);
		// The clone's start time is the moment of copying, not this record's startTimestamp.
		clone.setStartTimestamp(new Date().getTime());
		clone.setOffline(this.offline);
		// setDistance raises 0 or negative values to 1, so a copy never holds a distance below 1.
		// Note that the constructor has already set 4 before this call.
		clone.setDistance(this.distance);
		// The location, point and sample lists are passed by reference, not cloned. Changes
		// through either record are seen by both. The same holds for routeInfo.
		clone.setStartLocation(this.startLocation);
		clone.setEndLocation(this.endLocation);
		clone.setLastLocation(this.lastLocation);
		clone.setTrackPoints(this.trackPoints);
		clone.setSplitPoints(this.splitPoints);
		clone.setHeartRateSamples(this.heartRateSamples);
		clone.setCalibrated(this.calibrated);
		clone.setStepCount(this.stepCount);
		clone.setCalorieCount(this.calorieCount);
		clone.setCadenceSamples(this.cadenceSamples);
		clone.setCalibration(this.calibration);
		clone.setDualMode(this.dualMode);
		return clone;
	}

	public void setWheelCircumference(int wheelCircumference2) {
		this.wheelCircumference = wheelCircumference2;
	}

	public void setAutoStart(boolean autoStart2) {
		this.autoStart = autoStart2;
	}

	public long getStartTimestamp() {
		return this.startTimestamp;
	}

	public boolean hasSpeed() {
		return this.hasSpeed;
	}

	public void setHasAltitude(boolean hasAltitude2) {
		this.hasAltitude = hasAltitude2;
	}

	public void setPauseSetting(boolean hasPause2) {
		this.hasPause = hasPause2;
	}

	public long getTimeoutDeadline() {
		// Returns 0 when no timeout is set; otherwise now plus timeoutSeconds × 1000 ms. The
		// multiply happens in int before widening, so it is exact only up to 2147483 seconds.
		return this.timeoutSeconds == 0 ? 0 : new Date().getTime() + ((long) (this.timeoutSeconds * 1000));
	}

	public boolean hasLap() {
		return this.hasLap;
	}

	public void setPace(int pace2) {
		this.pace = pace2;
	}

	public void setStepCount(int stepCount2) {
		this.stepCount = stepCount2;
	}

	public long getIdleDeadline() {
		// Same scheme as getTimeoutDeadline: 0 means unset, otherwise now plus idleSeconds
		// converted to milliseconds in int arithmetic.
		return this.idleSeconds == 0 ? 0 : new Date().getTime() + ((long) (this.idleSeconds * 1000));
	}

	public boolean hasDistance() {
		return this.hasDistance;
	}

	public void setHasHeartRate(boolean hasHeartRate2) {
		this.hasHeartRate = hasHeartRate2;
	}

	public void setLapTotal(int lapTotal) {
		this.lapCount = lapTotal;
	}

	public long getReminderDeadline() {
		// 0 means unset. Otherwise minutes × 60 × 1000 is added to now; the int product stays
		// exact up to 35791 minutes. For example, 5 gives now + 300000.
		return this.reminderMinutes == 0 ? 0 : new Date().getTime() + ((long) (this.reminderMinutes * 60 * 1000));
	}

	public void setHasGps(boolean hasGps2) {
		this.hasGps = hasGps2;
	}

	public void setHeartRateAlert(boolean heartRateAlert2) {
		this.heartRateAlert = heartRateAlert2;
	}

	// Level 2 waits one minute, level 3 five minutes, anything else 30 seconds
	public long getNextSyncTime() {
		long delay;
		// getLevelValue turns a stored 0 into 1, so a record with no level gets the 30 second
		// default.
		if (getLevelValue() == 2) {
			delay = 60000;
		} else if (getLevelValue() == 3) {
			delay = 300000;
		} else {
			delay = 30000;
		}
		return new Date().getTime() + delay;
	}

	public boolean isLocal() {
		return this.local;
	}

	public void setHasSpeed(boolean hasSpeed2) {
		this.hasSpeed = hasSpeed2;
	}

	public void setCalorieCount(int calorieCount2) {
		this.calorieCount = calorieCount2;
	}

	public int getSampleIntervalSeconds() {
		// Zero means unset: the first read stores 4 and returns it.
		if (this.sampleIntervalSeconds == 0) {
			this.sampleIntervalSeconds = 4;
		}
		return this.sampleIntervalSeconds;
	}

	public boolean hasLapAuto() {
		return this.hasLapAuto;
	}

	public void setStartLocation(VibrationPattern startLocation2) {
		this.startLocation = startLocation2;
	}

	public int getWheelCircumference() {
		// Zero means unset: the first read stores 360 and returns it.
		if (this.wheelCircumference == 0) {
			this.wheelCircumference = 360;
		}
		return this.wheelCircumference;
	}

	public boolean hasSplit() {
		return this.hasSplit;
	}

	public void setTimeoutSeconds(int timeoutSeconds2) {
		this.timeoutSeconds = timeoutSeconds2;
	}

	public void setSegments(int segments2) {
		this.segments = segments2;
	}

	public int getPace() {
		return this.pace;
	}

	public boolean hasTemperature() {
		return this.hasTemperature;
	}

	public void setHasLap(boolean hasLap2) {
		this.hasLap = hasLap2;
	}

	public void setTrainingMode(boolean trainingMode2) {
		this.trainingMode = trainingMode2;
	}

	public VibrationPattern getStartLocation() {
		if (this.startLocation == null) {
			this.startLocation = new VibrationPattern();
		}
		return this.startLocation;
	}

	public boolean hasPower() {
		return this.hasPower;
	}

	public void setHasDistance(boolean hasDistance2) {
		this.hasDistance = hasDistance2;
	}

	public void setHeartRateMax(int heartRateMax2) {
		this.heartRateMax = heartRateMax2;
	}

	public int getTimeoutSeconds() {
		return this.timeoutSeconds;
	}

	public void setReminderMinutes(int reminderMinutes2) {
		this.reminderMinutes = reminderMinutes2;
	}

	public int getReminderMinutes() {
		return this.reminderMinutes;
	}

	public boolean isOffline() {
		return this.offline;
	}

	public void setHasWheel(boolean hasWheel2) {
		this.hasWheel = hasWheel2;
	}

	public boolean hasWheel() {
		return this.hasWheel;
	}

	public void setHeartRateMin(int heartRateMin2) {
		this.heartRateMin = heartRateMin2;
	}

	public int getIdleSeconds() {
		return this.idleSeconds;
	}

	public boolean isCalibrated() {
		return this.calibrated;
	}

	public void setIdleSeconds(int idleSeconds2) {
		this.idleSeconds = idleSeconds2;
	}

	public void setMetricFlag(boolean isMetric) {
		this.metric = isMetric;
	}

	public VibrationPattern getLastLocation() {
		if (this.lastLocation == null) {
			this.lastLocation = new VibrationPattern();
		}
		return this.lastLocation;
	}

	public boolean isPowerMeter() {
		return this.powerMeter;
	}

	public void setHasLapAuto(boolean hasLapAuto2) {
		this.hasLapAuto = hasLapAuto2;
	}

	public void setAutoLap(boolean autoLap2) {
		this.autoLap = autoLap2;
	}

	public VibrationPattern getEndLocation() {
		if (this.endLocation == null) {
			this.endLocation = new VibrationPattern();
		}
		return this.endLocation;
	}

	public void setLastLocation(VibrationPattern lastLocation2) {
		this.lastLocation = lastLocation2;
	}

	public void setLevel(int level2) {
		this.level = level2;
	}

	public int getDistance() {
		return this.distance;
	}

	public void setHasSplit(boolean hasSplit2) {
		this.hasSplit = hasSplit2;
	}

	// 1.60934 km per mile
	public int getDistanceFormatted(UserPreferences userPreferences) {
		// Example: distance 5 with getSteps() == 1 gives 5 × 1.60934 = 8.0467, rounded to 8. Any
		// other setting returns the stored distance unchanged.
		if (userPreferences.getSteps() == 1) {
			return (int) Math.round(((double) this.distance) * 1.60934d);
		}
		return this.distance;
	}

	public boolean isTimed() {
		return this.timed;
	}

	public void setHasTemperature(boolean hasTemperature2) {
		this.hasTemperature = hasTemperature2;
	}

	public VibrationPattern getCadenceSamples() {
		if (this.cadenceSamples == null) {
			this.cadenceSamples = new VibrationPattern();
		}
		return this.cadenceSamples;
	}

	public boolean isAutoPaused() {
		return this.autoPaused;
	}

	public void setHasPower(boolean hasPower2) {
		this.hasPower = hasPower2;
	}

	public void setMarked(boolean marked2) {
		this.marked = marked2;
	}

	public int getBatteryLevel() {
		return this.batteryLevel;
	}

	public boolean isFavorite() {
		return this.favorite;
	}

	public void setEndLocation(VibrationPattern endLocation2) {
		this.endLocation = endLocation2;
	}

	public void setElapsedBase(long elapsedBase2) {
		this.elapsedBase = elapsedBase2;
	}

	public TimerReminder getRouteInfo() {
		if (this.routeInfo == null) {
			this.routeInfo = new TimerReminder();
		}
		return this.routeInfo;
	}

	public boolean isDualMode() {
		return this.dualMode;
	}

	public void setOffline(boolean offline2) {
		this.offline = offline2;
	}

	public void setAccumulatedSeconds(int accumulatedSeconds2) {
		this.accumulatedSeconds = accumulatedSeconds2;
	}

	public int getLapCountValue() {
		return this.lapCount;
	}

	public boolean isPauseFlagged() {
		return this.hasPause;
	}

	/**
	 * Keeps distance at 1 or more: 0 and negative input become 1. copyFrom and the Parcel
	 * constructor write the field directly and skip this rule.
	 */
	public void setDistance(int distance2) {
		if (distance2 <= 0) {
			this.distance = 1;
		} else {
			this.distance = distance2;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed order that the Parcel constructor reads back one for one. Booleans
	 * go as single bytes of 1 or 0. Any change in order, type or count here must be matched there,
	 * or every later field is misread.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sportType);
		dest.writeInt(this.level);
		dest.writeByte(this.hasGps ? (byte) 1 : 0);
		dest.writeByte(this.hasHeartRate ? (byte) 1 : 0);
		dest.writeByte(this.hasCadence ? (byte) 1 : 0);
		dest.writeByte(this.hasAltitude ? (byte) 1 : 0);
		dest.writeByte(this.hasSpeed ? (byte) 1 : 0);
		dest.writeByte(this.hasPower ? (byte) 1 : 0);
		dest.writeByte(this.hasDistance ? (byte) 1 : 0);
		dest.writeByte(this.hasTemperature ? (byte) 1 : 0);
		dest.writeByte(this.hasLap ? (byte) 1 : 0);
		dest.writeInt(this.pace);
		dest.writeByte(this.hasSplit ? (byte) 1 : 0);
		dest.writeByte(this.hasLapAuto ? (byte) 1 : 0);
		dest.writeInt(this.timeoutSeconds);
		dest.writeInt(this.idleSeconds);
		dest.writeByte(this.hasWheel ? (byte) 1 : 0);
		dest.writeByte(this.hasRunning ? (byte) 1 : 0);
		dest.writeInt(this.reminderMinutes);
		dest.writeByte(this.autoPaused ? (byte) 1 : 0);
		dest.writeByte(this.locked ? (byte) 1 : 0);
		dest.writeByte(this.heartRateAlert ? (byte) 1 : 0);
		dest.writeByte(this.hasPause ? (byte) 1 : 0);
		dest.writeByte(this.metric ? (byte) 1 : 0);
		dest.writeByte(this.swimming ? (byte) 1 : 0);
		dest.writeByte(this.indoor ? (byte) 1 : 0);
		dest.writeInt(this.lapCount);
		dest.writeInt(this.segments);
		dest.writeByte(this.trainingMode ? (byte) 1 : 0);
		dest.writeInt(this.heartRateMin);
		dest.writeInt(this.heartRateMax);
		dest.writeLong(this.startTimestamp);
		dest.writeByte(this.autoStart ? (byte) 1 : 0);
		dest.writeByte(this.favorite ? (byte) 1 : 0);
		dest.writeByte(this.recording ? (byte) 1 : 0);
		dest.writeByte(this.local ? (byte) 1 : 0);
		dest.writeInt(this.batteryLevel);
		// writeParcelable accepts null and records a null marker, so an unset routeInfo or pattern
		// comes back as null and is filled in later by its lazy getter.
		dest.writeParcelable(this.routeInfo, 0);
		dest.writeByte(this.nightMode ? (byte) 1 : 0);
		dest.writeByte(this.fullScreen ? (byte) 1 : 0);
		dest.writeByte(this.synced ? (byte) 1 : 0);
		dest.writeByte(this.paused ? (byte) 1 : 0);
		dest.writeByte(this.autoLap ? (byte) 1 : 0);
		dest.writeByte(this.timed ? (byte) 1 : 0);
		dest.writeByte(this.alert ? (byte) 1 : 0);
		dest.writeByte(this.connected ? (byte) 1 : 0);
		dest.writeDouble(this.weight);
		dest.writeByte(this.offline ? (byte) 1 : 0);
		dest.writeInt(this.distance);
		dest.writeParcelable(this.startLocation, 0);
		dest.writeParcelable(this.endLocation, 0);
		dest.writeParcelable(this.lastLocation, 0);
		dest.writeParcelable(this.trackPoints, 0);
		dest.writeParcelable(this.splitPoints, 0);
		dest.writeParcelable(this.heartRateSamples, 0);
		dest.writeParcelable(this.cadenceSamples, 0);
		dest.writeByte(this.calibrated ? (byte) 1 : 0);
		dest.writeInt(this.stepCount);
		dest.writeInt(this.calorieCount);
		dest.writeByte(this.powerMeter ? (byte) 1 : 0);
		dest.writeInt(this.calibration);
		dest.writeByte(this.vibrate ? (byte) 1 : 0);
		dest.writeByte(this.sound ? (byte) 1 : 0);
		dest.writeInt(this.wheelCircumference);
		dest.writeInt(this.sampleIntervalSeconds);
		dest.writeByte(this.dualMode ? (byte) 1 : 0);
		dest.writeInt(this.cycleIndex);
		dest.writeByte(this.marked ? (byte) 1 : 0);
		dest.writeLong(this.elapsedBase);
		dest.writeByte(this.hidden ? (byte) 1 : 0);
		dest.writeInt(this.accumulatedSeconds);
		dest.writeInt(this.elapsedTicks);
	}

	/**
	 * New records start with distance 4. The other fields keep their declared initializers
	 * (calibration 5, autoLap true) or Java defaults.
	 */
	public SleepRecord() {
		this.distance = 4;
	}

	public VibrationPattern getTrackPoints() {
		if (this.trackPoints == null) {
			this.trackPoints = new VibrationPattern();
		}
		return this.trackPoints;
	}

	public boolean isSynced() {
		return this.synced;
	}

	public void setCalibrated(boolean calibrated2) {
		this.calibrated = calibrated2;
	}

	public void setHidden(boolean hidden2) {
		this.hidden = hidden2;
	}

	public int getSegments() {
		return this.segments;
	}

	public boolean isNightMode() {
		return this.nightMode;
	}

	public void setCalibration(int calibration2) {
		this.calibration = calibration2;
	}

	public VibrationPattern getSplitPoints() {
		if (this.splitPoints == null) {
			this.splitPoints = new VibrationPattern();
		}
		return this.splitPoints;
	}

	public boolean isHeartRateAlertOn() {
		return this.heartRateAlert;
	}

	public void setCadenceSamples(VibrationPattern cadenceSamples2) {
		this.cadenceSamples = cadenceSamples2;
	}

	/**
	 * Reads in exactly writeToParcel's order. Any nonzero byte becomes true. The getters'
	 * zero-to-default rules are not applied here, so a parcelled 0 level stays 0 until it is read.
	 */
	public SleepRecord(Parcel in) {
		boolean hiddenFlag;
		this.sportType = in.readInt();
		this.level = in.readInt();
		this.hasGps = in.readByte() != 0;
		this.hasHeartRate = in.readByte() != 0;
		this.hasCadence = in.readByte() != 0;
		this.hasAltitude = in.readByte() != 0;
		this.hasSpeed = in.readByte() != 0;
		this.hasPower = in.readByte() != 0;
		this.hasDistance = in.readByte() != 0;
		this.hasTemperature = in.readByte() != 0;
		this.hasLap = in.readByte() != 0;
		this.pace = in.readInt();
		this.hasSplit = in.readByte() != 0;
		this.hasLapAuto = in.readByte() != 0;
		this.timeoutSeconds = in.readInt();
		this.idleSeconds = in.readInt();
		this.hasWheel = in.readByte() != 0;
		this.hasRunning = in.readByte() != 0;
		this.reminderMinutes = in.readInt();
		this.autoPaused = in.readByte() != 0;
		this.locked = in.readByte() != 0;
		this.heartRateAlert = in.readByte() != 0;
		this.hasPause = in.readByte() != 0;
		this.metric = in.readByte() != 0;
		this.swimming = in.readByte() != 0;
		this.indoor = in.readByte() != 0;
		this.lapCount = in.readInt();
		this.segments = in.readInt();
		this.trainingMode = in.readByte() != 0;
		this.heartRateMin = in.readInt();
		this.heartRateMax = in.readInt();
		this.startTimestamp = in.readLong();
		this.autoStart = in.readByte() != 0;
		this.favorite = in.readByte() != 0;
		this.recording = in.readByte() != 0;
		this.local = in.readByte() != 0;
		this.batteryLevel = in.readInt();
		this.routeInfo = (TimerReminder) in.readParcelable(TimerReminder.class.getClassLoader());
		this.nightMode = in.readByte() != 0;
		this.fullScreen = in.readByte() != 0;
		this.synced = in.readByte() != 0;
		this.paused = in.readByte() != 0;
		this.autoLap = in.readByte() != 0;
		this.timed = in.readByte() != 0;
		this.alert = in.readByte() != 0;
		this.connected = in.readByte() != 0;
		this.weight = in.readDouble();
		this.offline = in.readByte() != 0;
		this.distance = in.readInt();
		this.startLocation = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.endLocation = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.lastLocation = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.trackPoints = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.splitPoints = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.heartRateSamples = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.cadenceSamples = (VibrationPattern) in.readParcelable(VibrationPattern.class.getClassLoader());
		this.calibrated = in.readByte() != 0;
		this.stepCount = in.readInt();
		this.calorieCount = in.readInt();
		this.powerMeter = in.readByte() != 0;
		this.calibration = in.readInt();
		this.vibrate = in.readByte() != 0;
		this.sound = in.readByte() != 0;
		this.wheelCircumference = in.readInt();
		this.sampleIntervalSeconds = in.readInt();
		this.dualMode = in.readByte() != 0;
		this.cycleIndex = in.readInt();
		this.marked = in.readByte() != 0;
		this.elapsedBase = in.readLong();
		// Same non-zero test as the other flags, written out as a branch; this value is read after
		// elapsedBase and before accumulatedSeconds.
		if (in.readByte() != 0) {
			hiddenFlag = true;
		} else {
			hiddenFlag = false;
		}
		this.hidden = hiddenFlag;
		this.accumulatedSeconds = in.readInt();
		this.elapsedTicks = in.readInt();
	}
}
