package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Statistics;

/**
 * The stored app usage statistics, one record per range ("current", "last", "all"), from the
 * statistics table of NotifyDb.
 */
public class StatisticsStore {

	public static final StatisticsStore INSTANCE = new StatisticsStore();

	// null while nothing has been stored for the range.
	public Statistics getCurrentStatistics() {
		return NotifyDb.getInstance().getStatisticsDao().findStatistics("current");
	}

	public Statistics getLastStatistics() {
		return NotifyDb.getInstance().getStatisticsDao().findStatistics("last");
	}

	public Statistics getAllStatistics() {
		return NotifyDb.getInstance().getStatisticsDao().findStatistics("all");
	}
}
