package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Record;

import android.content.Context;

import app.plugin.AppUtils;

import java.util.List;

/**
 * Step totals over the minute records and the workouts of NotifyDb.
 */
public class DayStore {

	public static final DayStore INSTANCE = new DayStore();

	// Both ends are inclusive.
	public int getStepsBetween(long start, long end) {
		int steps = 0;
		for (Record record : NotifyDb.getInstance().getRecordDao().getRecords(start, end)) {
			steps += record.steps;
		}
		return steps;
	}

	public int sumSteps(List records) {
		int steps = 0;
		for (Record record : (List<Record>) records) {
			steps += record.steps;
		}
		return steps;
	}

	// The minute records of the day the time falls on.
	public List<Record> getRecordsForDay(long time) {
		return NotifyDb.getInstance().getRecordDao().getRecords(AppUtils.startOfDay(time), AppUtils.endOfDay(time));
	}

	// Today's step total as stored in today's day row.
	public int getCurrentSteps(Context context) {
		return StatsRepository.instance.getTodayDay().getSteps();
	}
}
