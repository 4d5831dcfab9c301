package com.mc.xiaomi1.modelXHelper;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.xiaomi.helper.HeartRateHelper;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Day rows of NotifyDb looked up by time.
 */
public class StatsRepository {

	public static final StatsRepository instance = new StatsRepository();

	// The last heart rate the band reported, 0 before the first one.
	private volatile int latestHeartRate;

	// The stored day the time falls on in the zone of tz, or a new unsaved Day for it.
	public Day getDayAtOffset(long time, int tz) {
		Day day = NotifyDb.getInstance().getDayDao().getDayByKey(NotifyDb.formatDayKey(time, tz));
		return day != null ? day : new Day(time, tz);
	}

	// The day the time falls on in the default time zone.
	public Day getDayAt(long time) {
		return getDayAtOffset(time, -1);
	}

	public void setHeartRate(int heartRate) {
		this.latestHeartRate = heartRate;
	}

	public int getLatestHeartRate() {
		return latestHeartRate;
	}

	// The band's last reported battery level (percent), as the widgets and the statistics log show
	// it.
	public int getLatestSteps() {
		return UserPreferences.getInstance(ApplicationMC.getAppContext()).getBatteryLevel();
	}

	public Day getTodayDay() {
		return getDayAt(System.currentTimeMillis());
	}

	// The given number of days, newest first, from the day of the given time backwards.
	public List<Day> getDaysBack(long time, int days) {
		List<Day> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		for (int i = 0; i < days; i++) {
			list.add(getDayAt(calendar.getTimeInMillis()));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return list;
	}

	/**
	 * The last seven days (today included) against the seven before them.
	 */
	public static class WeekStatsUtil {

		/**
		 * The change in steps and in calories as whole percents of the earlier week (0 when that
		 * week has none), and the change in distance in metres: {steps %, calories %, metres}.
		 */
		public static int[] compareWeeks(Context context) {
			List<Day> days = instance.getDaysBack(System.currentTimeMillis(), 14);
			int steps = 0, stepsBefore = 0, calories = 0, caloriesBefore = 0, distance = 0, distanceBefore = 0;
			for (int i = 0; i < days.size(); i++) {
				Day day = days.get(i);
				if (i < 7) {
					steps += day.getSteps();
					calories += day.getCalories();
					distance += day.distance;
				} else {
					stepsBefore += day.getSteps();
					caloriesBefore += day.getCalories();
					distanceBefore += day.distance;
				}
			}
			return new int[]{percentChange(steps, stepsBefore), percentChange(calories, caloriesBefore), distance - distanceBefore};
		}

		public static int percentChange(int value, int before) {
			if (before <= 0) {
				return 0;
			}
			return Math.round((value - before) * 100f / before);
		}
	}

	/**
	 * The health week card's figures from the start of the current week (the locale's first day)
	 * to now, in a bundle under the keys the card reads: the minutes of moderate intensity (the
	 * days' intensive minutes), of high intensity (heart readings at or above the zone 4
	 * threshold, one a minute), the number of workouts, the active minutes and the uninterrupted
	 * sedentary periods (an hour or more without steps between 08:00 and 22:00).
	 */
	public static class Companion {

		public static final long SEDENTARY_MILLIS = 60 * 60 * 1000L;

		public static BaseBundle buildWeekSummary(Context context) {
			if (context == null) {
				return null;
			}
			Calendar firstDay = Calendar.getInstance();
			firstDay.set(Calendar.DAY_OF_WEEK, firstDay.getFirstDayOfWeek());
			long weekStart = AppUtils.getDayStartMillis(firstDay);
			long now = System.currentTimeMillis();
			if (weekStart > now) {
				// Past the week's last day the locale's first day falls ahead; go back a week.
				weekStart -= 7 * 86400000L;
			}

			int intensive = 0;
			int active = 0;
			int sitting = 0;
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(weekStart);
			while (day.getTimeInMillis() <= now) {
				Day stored = instance.getDayAt(day.getTimeInMillis());
				intensive += stored.intensiveMinutes;
				active += stored.activeMinutes;
				sitting += countSedentaryPeriods(day, now);
				day.add(Calendar.DAY_OF_YEAR, 1);
			}

			int high = 0;
			int highThreshold = HeartRateHelper.getInstance().getZoneThreshold(4, context);
			for (Object reading : NotifyDb.getInstance().getHeartDao().getBetween(weekStart, now)) {
				if (highThreshold > 0 && ((Heart) reading).getBpm() >= highThreshold) {
					high++;
				}
			}
			int workouts = WorkoutHelper.instance.getWorkouts(weekStart, now).size();

			Bundle bundle = new Bundle();
			bundle.putInt("485590f4-5ec0-43e2-bb66-ed3ccb00a971", intensive);
			bundle.putInt("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", high);
			bundle.putInt("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", workouts);
			bundle.putInt("105b28cf-c79e-44d6-9918-172ef6517902", active);
			bundle.putInt("8693d05b-c988-4176-ada5-2ff2f8f8ddff", sitting);
			return bundle;
		}

		// The day's stretches of an hour or more between 08:00 and 22:00 (not past now) with no
		// step record.
		public static int countSedentaryPeriods(Calendar day, long now) {
			Calendar from = (Calendar) day.clone();
			from.set(Calendar.HOUR_OF_DAY, 8);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
			from.set(Calendar.MILLISECOND, 0);
			Calendar to = (Calendar) from.clone();
			to.set(Calendar.HOUR_OF_DAY, 22);
			long start = from.getTimeInMillis();
			long end = Math.min(to.getTimeInMillis(), now);
			if (end <= start) {
				return 0;
			}
			int periods = 0;
			long last = start;
			for (WorkoutRecord record : NotifyDb.getInstance().getRecordQuery().getRecordsBetween(start, end)) {
				if (record.getSteps() <= 0) {
					continue;
				}
				if (record.getTime() - last >= SEDENTARY_MILLIS) {
					periods++;
				}
				last = record.getTime();
			}
			if (end - last >= SEDENTARY_MILLIS) {
				periods++;
			}
			return periods;
		}
	}
}
