/*
 * Holds counters for a reporting period and a range name that selects a numeric type. That type
 * keys per-category AppStatistics rows reached through NotifyDb's DAO. incrementSessions and
 * incrementUsage bump one row, loadEntries reads every row of the type, and replaceEntries
 * rewrites them. getRangeType reads range directly, so setRange must be called before any of these
 * database methods.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;

import java.util.Date;
import java.util.List;

public class Statistics {
	/**
	 * startTime defaults to construction time. An endTime of 0 means the period is still open (see
	 * getEndTime).
	 */
	public long startTime = System.currentTimeMillis(), endTime;
	public int count;
	public int total;
	public int active;
	public int sessions;
	public int errors;
	public int duration;
	public int warnings;
	public int success;
	public int minutes;
	public int hours;
	public String range;
	/**
	 * Unknown names map to 0, and a null range throws NullPointerException.
	 */
	public final int getRangeType() {
		if (range.equals("last")) return 2;
		if (range.equals("all")) return 1;
		if (range.equals("user")) return 3;
		if (range.equals("current")) return 4;
		return 0;
	}
	/**
	 * Copies every counter but not range. The argument s.loadEntries is evaluated before
	 * replaceEntries deletes anything, so copying from an object with the same range type keeps
	 * its rows.
	 */
	public void copyFrom(Context context, Statistics s) {
		startTime = s.startTime;
		endTime = s.endTime;
		count = s.count;
		total = s.total;
		active = s.active;
		sessions = s.sessions;
		errors = s.errors;
		duration = s.duration;
		warnings = s.warnings;
		success = s.success;
		minutes = s.minutes;
		hours = s.hours;
		replaceEntries(context, s.loadEntries(context));
	}
	public void incrementSessions(Context context, String cat) {
		// An existing row for this type and category is incremented, and a missing one is created
		// with 1. insert is called in both cases.
		AppStatistics as = NotifyDb.getInstance().getAppStatisticsDao().getByKey(AppStatistics.makeKey(getRangeType(), cat));
		if (as != null)
			as.incrementD();
		else {
			as = new AppStatistics(getRangeType(), cat);
			as.setD(1);
		}
		NotifyDb.getInstance().getAppStatisticsDao().insert(as);
	}
	public void incrementUsage(Context context, String cat) {
		AppStatistics as = NotifyDb.getInstance().getAppStatisticsDao().getByKey(AppStatistics.makeKey(getRangeType(), cat));
		if (as != null)
			as.incrementE();
		else {
			as = new AppStatistics(getRangeType(), cat);
			as.setE(1);
		}
		NotifyDb.getInstance().getAppStatisticsDao().insert(as);
	}
	public List loadEntries(Context context) {
		return NotifyDb.getInstance().getAppStatisticsDao().get(getRangeType());
	}
	public void replaceEntries(Context context, List<AppStatistics> items) {
		// Deletes all rows of this type, then re-tags each item with this type before inserting
		// it, so rows loaded under another range move to this one.
		NotifyDb.getInstance().getAppStatisticsDao().deleteByType(getRangeType());
		for (AppStatistics item : items) {
			item.setC(getRangeType());
			NotifyDb.getInstance().getAppStatisticsDao().insert(item);
		}
	}
	public void addWarnings(int i) {
		warnings += i;
	}
	public void addActive(int i) {
		active += i;
	}
	public void addCount(int i) {
		count += i;
	}
	public void addDuration(int d) {
		duration += d;
	}
	public void addErrors(int e) {
		errors += e;
	}
	public void addSessions(int s) {
		sessions += s;
	}
	public void addSuccess(int s) {
		success += s;
	}
	public void addTotal(int t) {
		total += t;
	}
	public int getCount() {
		return count;
	}
	public long getEndTime() {
		// An endTime of 0 reports the current time instead.
		return endTime != 0 ? endTime : new Date().getTime();
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTotal() {
		return total;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
