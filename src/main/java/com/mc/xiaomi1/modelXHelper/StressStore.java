package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Stress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.plugin.AppUtils;
import model.PeriodStats;

/**
 * Stress figures of whole days, from the stress table of NotifyDb.
 */
public class StressStore {

	public static final StressStore INSTANCE = new StressStore();

	// One summary per day, newest first, starting with the day of the given time.
	public List<PeriodStats> getStressHistory(Context context, long time, int days) {
		List<PeriodStats> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		for (int i = 0; i < days; i++) {
			long start = AppUtils.getDayStart(calendar.getTimeInMillis());
			long end = AppUtils.getDayEnd(calendar.getTimeInMillis());
			list.add(Stress.buildSummary(context, start, NotifyDb.getInstance().getStressDao().getStressBetween(start, end)));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return list;
	}

	// The newest stored stress reading, null when there is none.
	public Stress getLast() {
		return NotifyDb.getInstance().getStressDao().last();
	}
}
