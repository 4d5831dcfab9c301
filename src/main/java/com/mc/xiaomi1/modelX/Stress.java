/*
 * Models one timestamped stress reading with a mode and lazily created StressRecord details.
 * Static helpers split readings into four zones that rise with value: below 40, 40–59, 60–79, and
 * 80 and up. computeZoneTotals derives each zone's share and seconds from consecutive readings.
 * buildSummary and computeStats reduce lists to min, max, average and timing. splitIntoZones turns
 * a summary's rounded min and max into band widths. Readings sort by time and write to a Parcel in
 * a fixed order.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;
import melvirio.ParcelWritable;
import model.PeriodStats;

import java.text.DateFormat;
import java.text.Format;
import java.util.List;

/**
 * Simple model class to record a single timed stress reading.
 */
public class Stress implements LabelProvider, ParcelWritable, Comparable<Stress> {
	/**
	 * Zero values are skipped. Empty or all-zero input passes the MAX_VALUE/MIN_VALUE starting
	 * values and a count of 0 to update.
	 */
	public static PeriodStats buildSummary(Context context, long time, List<Stress> items) {
		PeriodStats summary = new PeriodStats(time);
		UserPreferences pref = UserPreferences.getInstance(context);
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		int total = 0, count = 0;
		for (Stress item : items) {
			if (item.getValue() == 0) continue;
			min = Math.min(min, item.getValue());
			max = Math.max(max, item.getValue());
			total += item.getValue();
			++count;
		}
		summary.update(min, max, total, count);
		return summary;
	}
	/**
	 * Returns {max, average, min, time of min, time of max}, and a null list gives zeros. Ties
	 * keep the earliest reading. The average divides the non-zero sum by the full list size, and
	 * min falls back to 0 when nothing counted.
	 */
	public static long[] computeStats(List<Stress> list) {
		long[] ret = { 0, 0, 0, 0, 0 };
		if (list == null)
			return ret;
		int max = 0, min = Integer.MAX_VALUE;
		long maxm = 0, minm = 0;
		double avg = 0;
		for (Stress ii : list) {
			if (ii == null) continue;
			if (ii.getValue() == 0) continue;
			if (max < ii.getValue()) {
				max = ii.getValue();
				maxm = ii.getTime();
			}
			if (min > ii.getValue()) {
				min = ii.getValue();
				minm = ii.getTime();
			}
			avg += ii.getValue();
		}
		ret[0] = max;
		if (list.size() > 0)
			ret[1] = (int) Math.round(avg / list.size());
		ret[2] = min != Integer.MAX_VALUE ? min : 0;
		ret[3] = minm;
		ret[4] = maxm;
		return ret;
	}
	/**
	 * Returns eight ints. Slots 0–3 hold the rounded percent of readings in each zone, and slots
	 * 4–7 the seconds credited to each zone.
	 */
	public static int[] computeZoneTotals(List<Stress> items) {
		int[] totals = new int[8];
		int priorValue = -1;
		Stress prior = null;
		for (Stress item : items) {
			int zone = item.zoneIndex();
			totals[zone]++;
			if (prior != null) {
				if (priorValue != zone) {
					// The gap goes to the zone of the reading farther from the rounded midpoint,
					// and equal distances go to the newer reading. Example: prior 59 (zone 1),
					// item 60 (zone 2) gives avg round(59.5)=60, a=1, b=0, so the gap goes to zone
					// 1.
					int avg = Math.round((prior.getValue() + item.getValue()) / 2f);
					int a = Math.abs(avg - prior.getValue());
					int b = Math.abs(avg - item.getValue());
					if (a > b)
						totals[4 + priorValue] += Math.abs(item.getTime() - prior.getTime()) / 1000;
					else
						totals[4 + zone] += Math.abs(item.getTime() - prior.getTime()) / 1000;
				} else
					totals[4 + zone] += Math.abs(item.getTime() - prior.getTime()) / 1000;
			}
			priorValue = zone;
			prior = item;
		}
		for (int i = 0; i < 4; i++) {
			// An empty list leaves every slot 0, because NaN from 0/0.0 rounds to 0.
			totals[i] = (int) Math.round(totals[i] / (double) items.size() * 100d);
		}
		return totals;
	}
	/**
	 * Returns {start, w1..w4} for the bands 0–40, 40–60, 60–80 and 80–100. Example: min 30, max 70
	 * gives {30, 10, 20, 10, 0}, and the widths sum to 40 = 70-30.
	 */
	public static float[] splitIntoZones(PeriodStats summary) {
		int min = summary.getMinRounded();
		int max = summary.getMaxRounded();
		float[] ret = { 0, 40, 20, 20, 20 };
		ret[0] = min;
		if (min < 40) {
			ret[1] = Math.max(0, 40 - min);
		} else if (min >= 40 && min < 60) {
			ret[1] = 0;
			ret[2] = Math.max(0, 60 - min);
		} else if (min >= 60 && min < 80) {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = Math.max(0, 80 - min);
		} else if (min >= 80 && min < 100) {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = Math.max(0, 100 - min);
		}
		if (max >= 80) {
			ret[4] = Math.max(0, max - 80);
		} else if (max >= 60) {
			ret[3] = Math.max(0, max - 60);
			ret[4] = 0;
		} else if (max >= 40) {
			ret[2] = Math.max(0, max - 40);
			ret[3] = 0;
			ret[4] = 0;
		} else if (max > 0) {
			ret[1] = Math.max(0, max - min);
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = 0;
		} else {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = 0;
		}
		return ret;
	}
	public static String zoneLabel(Context context, int value) {
		if (context == null) return "";
		// Uses the same 40/60/80 thresholds as zoneIndex. A null context yields an empty string.
		if (value < 40) return context.getString(R.string.stress_relaxed);
		if (value < 60) return context.getString(R.string.stress_mild);
		if (value < 80) return context.getString(R.string.stress_moderate);
		return context.getString(R.string.stress_high);
	}
	/**
	 * Index 0 is the lowest band, unlike Spo2, where index 0 is the highest.
	 */
	private int zoneIndex() {
		if (value < 40) return 0;
		if (value < 60) return 1;
		if (value < 80) return 2;
		return 3;
	}
	public int mode;
	public int source;
	public long time;
	public StressRecord details;
	public int value;
	public Stress() {
	}
	public Stress(long datetime, int source, int value) {
		this.time = datetime;
		this.source = source;
		this.value = value;
	}
	public long getTime() {
		return time;
	}
	@Override
	public void writeToParcel(Parcel out) {
		// Writes a leading 1, then time, source, value and mode. Readers must use this order.
		out.writeInt(1);
		out.writeLong(time);
		out.writeInt(source);
		out.writeInt(value);
		out.writeInt(mode);
	}
	@Override
	public String getLabel(Context context) {
		return AppUtils.formatDateTime(time, context) + "\n" + value + " - " + getZoneLabel(context);
	}
	@Override
	public int compareTo(Stress o) {
		return Long.compare(time, o.time);
	}
	public String formatTimeLabel(Context context) {
		try {
			Format timeFormat = AppUtils.getTimeFormat(context, DateFormat.SHORT);
			// Mode 1 shows the day plus a time range from five minutes (300000 ms) before time up
			// to time. Other modes show the day and a single short time. Any exception yields an
			// empty string.
			if (getMode() == 1) {
				String day = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
				return day + " " + DateUtils.formatDateRange(context, time - 1000 * 60 * 5, time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
			} else
				return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE) + " " + timeFormat.format(time);
		} catch (Exception e) {
			return "";
		}
	}
	public StressRecord getDetails() {
		// Creates and stores a record on first access, so callers never receive null.
		if (details == null)
			details = new StressRecord();
		return details;
	}
	public String getZoneLabel(Context context) {
		return zoneLabel(context, value);
	}
	public int getMode() {
		return mode;
	}
	public int getValue() {
		return value;
	}
	@Override
	public String toString() {
		return super.toString();
	}
	public boolean isValid() {
		// A reading is valid when it is not in the future and its value is positive.
		return time <= System.currentTimeMillis() && value > 0;
	}
	public void setDetails(StressRecord details) {
		this.details = details;
	}
}
