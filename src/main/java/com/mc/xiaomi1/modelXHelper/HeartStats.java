package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;

import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.plugin.AppUtils;
import com.xiaomi.helper.HeartRateHelper;

import app.health2.HeartDao;

import model.PeriodStats;

/**
 * Heart rate figures of a time range, from the heart table of NotifyDb.
 */
public class HeartStats {

	public static final HeartStats INSTANCE = new HeartStats();

	// The average bpm of the readings above 1 in the range, 0 when there are none.
	public int getHeartScore(long start, long end) {
		HeartDao.HeartPair pair = NotifyDb.getInstance().getHeartDao().getStatsPair(start, end);
		return pair == null || pair.second == 0 ? 0 : pair.first / pair.second;
	}

	public PeriodStats getPeriodSummary(long start, long end) {
		HeartDao.HeartSummary summary = NotifyDb.getInstance().getHeartDao().getSummary(start, end);
		PeriodStats stats = new PeriodStats(start);
		if (summary != null) {
			stats.setAverage(summary.average);
			stats.setMin(summary.min);
			stats.setMax(summary.max);
		}
		return stats;
	}

	// The stored heart readings between start and end (ms).
	public List getRange(long start, long end) {
		return NotifyDb.getInstance().getHeartDao().getBetween(start, end);
	}

	// True when one of the readings has the given time (ms).
	public boolean contains(long time, List readings) {
		if (readings == null) return false;
		for (Object reading : readings) {
			if (reading instanceof Heart && ((Heart) reading).time == time) return true;
		}
		return false;
	}

	// Resting heart rates below this are taken as a misread, not as a rate.
	public static final int LOW_RESTING_BPM = 40;

	/**
	 * The resting heart rate of each of the last days (oldest first, today last), one Heart per
	 * day at its start: zeroCount days without readings, lowCount days whose rate is below
	 * LOW_RESTING_BPM, highCount days with a usable rate and heartSum the sum of those rates.
	 */
	public static class HeartSummary {
		public int zeroCount;
		public int lowCount;
		public int highCount;
		public double heartSum;
		public List<Heart> heartList;
	}

	public HeartSummary getHeartSummary(int days) {
		HeartSummary summary = new HeartSummary();
		summary.heartList = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
		for (int i = 0; i < days; i++) {
			long start = AppUtils.startOfDay(calendar.getTimeInMillis());
			long end = AppUtils.endOfDay(calendar.getTimeInMillis());
			// The day's resting rate is its lowest reading once outliers are dropped.
			int resting = HeartRateHelper.getInstance().getMinHeartRate((List<Heart>) getRange(start, end));
			if (resting < 0) {
				resting = 0;
			}
			if (resting == 0) {
				summary.zeroCount++;
			} else if (resting < LOW_RESTING_BPM) {
				summary.lowCount++;
			} else {
				summary.highCount++;
				summary.heartSum += resting;
			}
			summary.heartList.add(new Heart(start, 0, resting));
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		return summary;
	}

	/**
	 * The heart figures (min, max, average of the readings) of each of the given number of days,
	 * newest first, from the day of the given time backwards.
	 */
	public List<PeriodStats> getDailyHeartCards(Context context, long time, int days) {
		List<PeriodStats> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		for (int i = 0; i < days; i++) {
			long start = AppUtils.startOfDay(calendar.getTimeInMillis());
			long end = AppUtils.endOfDay(calendar.getTimeInMillis());
			list.add(HeartRateHelper.getInstance().summarizeHeartRates(context, start, (List<Heart>) getRange(start, end)));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return list;
	}
}
