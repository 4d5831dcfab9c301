/*
 * Models one timestamped blood-oxygen reading and supplies static helpers that sort readings into
 * four zones by value: 95 and up, 90–94, 85–89, and below 85. computeZoneTotals walks a list
 * pairwise to get each zone's share of readings and its seconds. buildSummary and computeStats
 * reduce a list to min, max, average and timing. splitIntoZones turns a summary's rounded min and
 * max into band widths. Readings sort by time, write themselves to a Parcel in a fixed field
 * order, and build labels from a formatted time plus the zone text from zoneLabel.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;
import parcel.ParcelWriter;
import melvirio.ParcelWritable;
import model.PeriodStats;

import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.List;

public class Spo2 implements LabelProvider, ParcelWriter, ParcelWritable, Comparable<Spo2> {
	/**
	 * Returns eight ints. Slots 0–3 hold each zone's share of the readings as a rounded percent.
	 * Slots 4–7 hold the seconds credited to each zone from the gaps between consecutive readings.
	 */
	public static int[] computeZoneTotals(List<Spo2> items) {
		int[] totals = new int[8];
		int priorValue = -1;
		Spo2 prior = null;
		for (Spo2 item : items) {
			int zone = item.getZone();
			totals[zone]++;
			if (prior != null) {
				if (priorValue != zone) {
					// On a zone change, the gap goes to the zone of the reading farther from the
					// rounded midpoint, and a tie goes to the newer reading. Example: prior 94,
					// item 95 gives avg round(94.5)=95, a=1, b=0, so the gap goes to zone 1. Prior
					// 95, item 94 gives avg 95, a=0, b=1, so the gap also goes to zone 1.
					int avg = Math.round((prior.getValue() + item.getValue()) / 2f);
					int a = Math.abs(avg - prior.getValue());
					int b = Math.abs(avg - item.getValue());
					if (a > b)
						totals[4 + priorValue] += Math.abs(item.getTimestamp() - prior.getTimestamp()) / 1000;
					else
						totals[4 + zone] += Math.abs(item.getTimestamp() - prior.getTimestamp()) / 1000;
				} else
					totals[4 + zone] += Math.abs(item.getTimestamp() - prior.getTimestamp()) / 1000;
			}
			priorValue = zone;
			prior = item;
		}
		for (int i = 0; i < 4; i++) {
			// Three readings with two in zone 0 give round(2/3*100)=67. An empty list skips the
			// walk, 0/0.0 is NaN and Math.round(NaN) is 0, so every slot stays 0.
			totals[i] = (int) Math.round(totals[i] / (double) items.size() * 100d);
		}
		return totals;
	}
	/**
	 * Uses the same 85/90/95 thresholds as zoneIndex. A null context yields an empty string.
	 */
	public static String zoneLabel(Context context, int value) {
		if (context == null) return "";
		if (value < 85) return context.getString(R.string.hypoxic);
		if (value < 90) return context.getString(R.string.stress_moderate);
		if (value < 95) return context.getString(R.string.stress_mild);
		return context.getString(R.string.bmi_zone2_title);
	}
	/**
	 * Index 0 is the highest band (95 and up) and index 3 is below 85.
	 */
	public static int zoneIndex(int value) {
		if (value < 85) return 3;
		if (value < 90) return 2;
		if (value < 95) return 1;
		return 0;
	}
	/**
	 * Returns {start, w1, w2, w3, w4}. start is the rounded min, and w1–w4 are the parts of the
	 * bands 80–85, 85–90, 90–95 and 95–100 that lie between min and max. Example: min 88, max 97
	 * gives {88, 0, 2, 5, 2}, and the widths sum to 9 = 97-88.
	 */
	public static float[] splitIntoZones(PeriodStats summary) {
		int min = summary.getMinRounded();
		int max = summary.getMaxRounded();
		float[] ret = { 80, 5, 5, 5, 5 };
		ret[0] = min;
		if (min >= 80 && min < 85) {
			ret[1] = Math.max(0, 85 - min);
		} else if (min >= 85 && min < 90) {
			ret[1] = 0;
			ret[2] = Math.max(0, 90 - min);
		} else if (min >= 90 && min < 95) {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = Math.max(0, 95 - min);
		} else if (min >= 95 && min < 100) {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = Math.max(0, 100 - min);
		} else {
			ret[1] = 0;
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = 0;
		}
		if (max < 85) {
			ret[1] = Math.max(0, max - 80);
			ret[2] = 0;
			ret[3] = 0;
			ret[4] = 0;
		} else if (max < 90) {
			ret[2] = Math.max(0, max - 85);
			ret[3] = 0;
			ret[4] = 0;
		} else if (max < 95) {
			ret[3] = Math.max(0, max - 90);
			ret[4] = 0;
		} else if (max <= 100) {
			ret[4] = Math.max(0, max - 95);
		}
		return ret;
	}
	/**
	 * Zero values are skipped. Empty or all-zero input passes the MAX_VALUE/MIN_VALUE starting
	 * values and a count of 0 to update.
	 */
	public static PeriodStats buildSummary(Context context, long time, List<Spo2> items) {
		PeriodStats summary = new PeriodStats(time);
		UserPreferences pref = UserPreferences.getInstance(context);
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		int total = 0, count = 0;
		for (Spo2 item : items) {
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
	 * Returns {max, average, min, time of min, time of max}, and a null list gives all zeros.
	 * Strict comparisons keep the earliest reading on ties. The sum of non-zero values is divided
	 * by the full list size, so 90, 0, 96 gives 186/3 = 62.
	 */
	public static long[] computeStats(List<Spo2> list) {
		long[] ret = { 0, 0, 0, 0, 0 };
		if (list == null)
			return ret;
		int max = 0, min = Integer.MAX_VALUE;
		long maxm = 0, minm = 0;
		double avg = 0;
		for (Spo2 ii : list) {
			if (ii == null) continue;
			if (ii.getValue() == 0) continue;
			if (max < ii.getValue()) {
				max = ii.getValue();
				maxm = ii.getTimestamp();
			}
			if (min > ii.getValue()) {
				min = ii.getValue();
				minm = ii.getTimestamp();
			}
			avg += ii.getValue();
		}
		ret[0] = max;
		if (list.size() > 0)
			ret[1] = (int) Math.round(avg / list.size());
		// When no non-zero reading exists, min reports 0 instead of the starting sentinel.
		ret[2] = min != Integer.MAX_VALUE ? min : 0;
		ret[3] = minm;
		ret[4] = maxm;
		return ret;
	}
	public int state;
	public long time;
	public int source;
	public int value;
	public Spo2() {
	}
	public Spo2(long time, int source, int value) {
		this.time = time;
		this.source = source;
		this.value = value;
	}
	public long getTime() {
		return time;
	}
	@Override
	public void writeToParcel(Parcel out) {
		// Writes a leading 1 and then the fields in this order, so any reader of the parcel must
		// consume them in the same order.
		out.writeInt(1);
		out.writeLong(time);
		out.writeInt(source);
		out.writeInt(value);
		out.writeInt(state);
	}
	@Override
	public String getLabel(Context context) {
		return AppUtils.formatDateTime(time, context) + "\n" + value + " - " + getZoneLabel(context);
	}
	@Override
	public int compareTo(Spo2 o) {
		// Orders ascending by time. Long.compare avoids the overflow that subtracting two longs
		// could cause.
		return Long.compare(time, o.time);
	}
	@Override
	public void writeFullToParcel(Parcel dest) {
		dest.writeLong(time);
		dest.writeInt(value);
	}
	public String formatDateAndTime(Context context) {
		try {
			Format timeFormat = AppUtils.getTimeFormat(context, DateFormat.SHORT);
			// Formats as a numeric date without the year, plus a short time. Any exception yields
			// an empty string.
			return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE) + " " + timeFormat.format(time);
		} catch (Exception e) {
			return "";
		}
	}
	public String getZoneLabel(Context context) {
		return zoneLabel(context, value);
	}
	public String formatDate(Context context) {
		try {
			Date d = new Date(time);
			return AppUtils.getTimeFormat(context, DateFormat.SHORT).format(d);
		} catch (Exception e) {
			return "";
		}
	}
	public long getTimestamp() {
		return time;
	}
	public int getValue() {
		return value;
	}
	public int getZone() {
		return zoneIndex(value);
	}
	public boolean isValid() {
		// A reading is valid when it is not in the future and its value is positive.
		return time <= System.currentTimeMillis() && value > 0;
	}
	public void setState(int state) {
		this.state = state;
	}
}
