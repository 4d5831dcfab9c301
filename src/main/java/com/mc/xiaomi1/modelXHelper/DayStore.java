package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutList;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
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

	// The given number of days, newest first, from the day of the given time backwards: each day
	// the steps and calories of its minute records.
	public ArrayList<WorkoutList> getRecentDays(Context context, long time, int days) {
		ArrayList<WorkoutList> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		for (int i = 0; i < days; i++) {
			long start = AppUtils.startOfDay(calendar.getTimeInMillis());
			list.add(new WorkoutList(start, NotifyDb.getInstance().getRecordQuery().getRecordsBetween(start, AppUtils.endOfDay(calendar.getTimeInMillis()))));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return list;
	}

	// Today's day row summed again from its minute records, as after an import.
	public void resetToday() {
		Day day = StatsRepository.instance.getTodayDay();
		day.computeSteps();
		NotifyDb.getInstance().getDayDao().insert(day);
	}

	/**
	 * The run of days up to today that reached the step goal (today counts once it has, until then
	 * the run ends yesterday): its length, its first and last day, and the length of the run before
	 * it, found through the latest goal day before the day that broke the run.
	 */
	public BaseBundle getDayStreakBundle(Context context) {
		int goal = UserPreferences.getInstance(context).getStepsGoal();
		Calendar calendar = Calendar.getInstance();
		if (StatsRepository.instance.getDayAt(calendar.getTimeInMillis()).getSteps() < goal) {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		long last = AppUtils.startOfDay(calendar.getTimeInMillis());
		int streak = countGoalDays(calendar, goal);
		// The calendar now stands on the day that broke the run; the run began the day after.
		Calendar next = (Calendar) calendar.clone();
		next.add(Calendar.DAY_OF_YEAR, 1);
		long first = AppUtils.startOfDay(next.getTimeInMillis());
		int lastStreak = 0;
		Day previous = NotifyDb.getInstance().getDayDao().getDayByIndex(NotifyDb.formatDayKey(calendar.getTimeInMillis(), -1), goal);
		if (previous != null) {
			calendar.setTimeInMillis(previous.getTimeMillis());
			lastStreak = countGoalDays(calendar, goal);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", streak);
		bundle.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", streak > 0 ? first : 0);
		bundle.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", streak > 0 ? last : 0);
		bundle.putInt("6a3874b5-bfde-4e45-b248-844dc407264a", lastStreak);
		return bundle;
	}

	// Counts the days from the calendar's day backwards while each reached the goal, leaving the
	// calendar on the first day that did not. A goal of 0 counts nothing.
	private int countGoalDays(Calendar calendar, int goal) {
		int count = 0;
		while (goal > 0 && StatsRepository.instance.getDayAt(calendar.getTimeInMillis()).getSteps() >= goal) {
			count++;
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return count;
	}
}
