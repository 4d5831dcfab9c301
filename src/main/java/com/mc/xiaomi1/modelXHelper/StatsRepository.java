package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;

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
}
