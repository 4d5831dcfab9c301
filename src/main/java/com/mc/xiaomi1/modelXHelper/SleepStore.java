package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;

import java.util.List;

/**
 * Sleep rows of NotifyDb, saved one by one and read back per day.
 */
public class SleepStore {

	public static final SleepStore INSTANCE = new SleepStore();

	public void saveSleep(Sleep sleep) {
		NotifyDb.getInstance().getSleepDao().insert(sleep);
	}

	// All sleeps stored under the day the time falls on, as one group from the first start to the
	// last end; an empty group when there are none.
	public SleepGroup getSleepForDay(long time) {
		List<Sleep> sleeps = NotifyDb.getInstance().getSleepDao().getByDate(NotifyDb.formatDayKey(time, -1));
		if (sleeps.isEmpty()) {
			return new SleepGroup();
		}
		SleepGroup group = new SleepGroup(sleeps.get(0).startTime, sleeps.get(sleeps.size() - 1).endTime, sleeps.get(0).sourceType);
		group.sleeps.addAll(sleeps);
		return group;
	}

	// The latest sleep stored under the day the time falls on in the zone of the offset (the zone
	// a Sleep is keyed with), or null when there is none.
	public Sleep getSleepForOffset(long time, int offset) {
		List<Sleep> sleeps = NotifyDb.getInstance().getSleepDao().getByDate(NotifyDb.formatDayKey(time, offset));
		return sleeps.isEmpty() ? null : sleeps.get(sleeps.size() - 1);
	}

	// The last sleep that has ended, or null when none is stored.
	public Sleep getLastSleep() {
		return NotifyDb.getInstance().getSleepDao().getLast();
	}

	// All sleeps stored under the day of the last ended sleep, as one group from the first start
	// to the last end, or null when none is stored.
	public SleepGroup getLastSleepGroup() {
		Sleep last = getLastSleep();
		if (last == null) {
			return null;
		}
		List<Sleep> sleeps = NotifyDb.getInstance().getSleepDao().getByDate(last.dayKey);
		if (sleeps.isEmpty()) {
			sleeps = java.util.Collections.singletonList(last);
		}
		SleepGroup group = new SleepGroup(sleeps.get(0).startTime, sleeps.get(sleeps.size() - 1).endTime, sleeps.get(0).sourceType);
		group.sleeps.addAll(sleeps);
		return group;
	}
}
