package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;

import com.mc.xiaomi1.modelX.Heart;

import java.util.List;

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
}
