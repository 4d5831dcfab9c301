/*
 * Models one timestamped weight reading in kilograms with a lazily created BodyComposition. From
 * it the class derives unit-converted weight, BMI, a lean-mass percentage, a WeightFunctions
 * score, and formatted dates and weights. Readings sort by time and write to a Parcel in a fixed
 * order, with metrics as Gson JSON. A reading can also merge another reading or push itself to the
 * user's preferences through updateDisplay.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.StatsProvider;

import app.plugin.AppUtils;
import app.weight2.WeightFunctions;
import parcel.ParcelWriter;
import melvirio.ParcelWritable;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;

public class Weight implements ScoreSource, ParcelWriter, ParcelWritable, Comparable<Weight> {
	public double bodyFat;
	public BodyComposition metrics;
	public long time;
	public int source;
	public double kilograms;
	public Weight() {
	}
	public Weight(long time, int source, double weight) {
		this.time = time;
		this.source = source;
		this.kilograms = weight;
	}
	public double getDisplayWeight(Context context) {
		UserPreferences pref = UserPreferences.getInstance(context);
		// Uses unit 1 only when preferences exist and their measurement unit is 1. Otherwise it
		// uses unit 0.
		boolean pounds = pref != null ? (pref.getMeasurementUnit() == 1) : false;
		return getWeightInUnit(pounds ? 1 : 0);
	}
	public double getWeightInUnit(int measurementUnit) {
		double d = kilograms;
		// Unit 1 multiplies kilograms by this factor, so 80 becomes about 36.29. Every other unit
		// returns kilograms unchanged.
		if (measurementUnit == 1) d = d * 0.4535920023918152;
		return d;
	}
	public double computeBmi(StatsProvider profile) {
		// A stored BMI takes precedence. Otherwise the converted weight is divided by (status/100)
		// squared, or, when getCalories is 1, multiplied by 1.3 and divided by (status/100)^2.5.
		// Example: converted 70 and status 175 give 70/3.0625 ≈ 22.86.
		if (getMetrics().hasBmi())
			return getMetrics().getBmi();
		if (profile.getCalories() == 1)
			return AppUtils.convertWeight((float) kilograms, profile.getHourOfDay()) * 1.3 / Math.pow(profile.getStatus() / 100d, 2.5d);
		return AppUtils.convertWeight((float) kilograms, profile.getHourOfDay()) / Math.pow(profile.getStatus() / 100d, 2d);
	}
	public double getCorrectedWeight(UserPreferences pref) {
		// Estimates lean mass from the preferences and kilograms, then expresses it as a percent
		// of kilograms.
		double m = WeightCalculator.getInstance().estimateLeanMass(pref, kilograms);
		return WeightCalculator.getInstance().toPercent(m, kilograms);
	}
	@Override
	public void writeToParcel(Parcel out) {
		out.writeInt(1);
		out.writeLong(time);
		out.writeInt(source);
		out.writeDouble(kilograms);
		// Writes a leading 1, then time, source, kilograms and the metrics JSON, which Gson
		// renders as "null" when metrics was never created. Readers must match this order.
		out.writeString(new Gson().toJson(metrics));
	}
	@Override
	public String getLabel(Context context) {
		return AppUtils.formatDateTime(time, context) + "\n" + formatWeight();
	}
	@Override
	public int compareTo(Weight o) {
		// Orders ascending by time.
		return Long.compare(time, o.time);
	}
	public double getFat() {
		return getMetrics().getBodyMass();
	}
	public double getFatFor(StatsProvider profile) {
		return getMetrics().computeBodyFat(profile, this);
	}
	public double getWater() {
		return getMetrics().getBodyMuscle();
	}
	public double getWaterFor(StatsProvider profile) {
		return getMetrics().computeBodyWater(profile, this);
	}
	@Override
	public void writeFullToParcel(Parcel dest) {
		// The compact form carries only time and kilograms.
		dest.writeLong(time);
		dest.writeDouble(kilograms);
	}
	public String formatDay(Context context, boolean showToday) {
		// Returns the today string only when showToday is set and the reading falls on the current
		// day. Otherwise it returns the weekday and date without the year.
		if (showToday && AppUtils.isSameDay(time, System.currentTimeMillis()))
			return context.getString(R.string.current_day);
		return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
	}
	public String formatDateTime(Context context) {
		try {
			Format timeFormat = AppUtils.getTimeFormat(context, DateFormat.SHORT);
			return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE) + " " + timeFormat.format(time);
		} catch (Exception e) {
			return "";
		}
	}
	public float computeScore(StatsProvider profile) {
		// Picks a calculator by profile.getWeekday(), which then scores this reading.
		return WeightFunctions.create(profile.getWeekday()).computeWeight(profile, this);
	}
	public double getBodyFat() {
		return bodyFat;
	}
	@Override
	public double getScore() {
		// The score is the raw kilograms value.
		return kilograms;
	}
	@Override
	public String toString() {
		return super.toString();
	}
	public long getTime() {
		return time;
	}
	public double getKilograms() {
		return kilograms;
	}
	public String formatDate(Context context) {
		try {
			Date d = new Date(time);
			return AppUtils.getTimeFormat(context, DateFormat.SHORT).format(d);
		} catch (Exception e) {
			return "";
		}
	}
	public float getKilogramsFloat() {
		return (float) getKilograms();
	}
	@Override
	public long getTimestamp() {
		return time;
	}
	public String formatWeight() {
		// Uses the default-locale number format with exactly one decimal, for example 72 → "72.0"
		// and 72.36 → "72.4".
		DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance();
		f.setMaximumFractionDigits(1);
		f.setMinimumFractionDigits(1);
		return f.format(kilograms);
	}
	public BodyComposition getMetrics() {
		// Creates and stores metrics on first use, so every metric accessor works on a non-null
		// object.
		if (this.metrics == null)
			this.metrics = new BodyComposition();
		return this.metrics;
	}
	public boolean hasFat() {
		return getMetrics().getBodyMass() > 0;
	}
	public boolean hasMuscle() {
		return getMetrics().getVisceralFat() > 0;
	}
	public boolean hasWater() {
		return getMetrics().getBodyMuscle() > 0;
	}
	public void copyFrom(Weight weight) {
		// A null argument is ignored. Only kilograms and the merged metrics change, while time,
		// source and bodyFat stay as they were.
		if (weight == null) return;
		kilograms = weight.getKilograms();
		this.getMetrics().mergeFrom(weight.getMetrics());
	}
	public void setBodyFat(double bodyFat) {
		this.bodyFat = bodyFat;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setKilograms(double kilograms) {
		this.kilograms = kilograms;
	}
	/**
	 * The profile weight, which the cards show, follows this reading when it is newer than the
	 * last one applied (UserPreferences.updateWeight).
	 */
	public void updateDisplay() {
		Context context = ApplicationMC.getAppContext();
		// Does nothing when there is no application context or no preferences instance.
		UserPreferences prefs = context == null ? null : UserPreferences.getInstance(context);
		if (prefs != null) {
			prefs.updateWeight(context, this);
		}
	}
}
