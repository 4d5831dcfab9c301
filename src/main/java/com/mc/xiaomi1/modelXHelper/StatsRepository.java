package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Day;

/**
 * Day rows of NotifyDb looked up by time.
 */
public class StatsRepository {

	public static final StatsRepository instance = new StatsRepository();

	// The stored day the time falls on in the zone of tz, or a new unsaved Day for it.
	public Day getDayAtOffset(long time, int tz) {
		Day day = NotifyDb.getInstance().getDayDao().getDayByKey(NotifyDb.formatDayKey(time, tz));
		return day != null ? day : new Day(time, tz);
	}
}
