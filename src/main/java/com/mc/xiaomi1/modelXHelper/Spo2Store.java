package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Spo2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.plugin.AppUtils;
import model.PeriodStats;

/**
 * SpO2 figures of whole days, from the spo2 table of NotifyDb.
 */
public class Spo2Store {

	public static final Spo2Store INSTANCE = new Spo2Store();

	// One summary per day, newest first, starting with the day of the given time.
	public List<PeriodStats> getSpo2History(Context context, long time, int days) {
		List<PeriodStats> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		for (int i = 0; i < days; i++) {
			long start = AppUtils.getDayStart(calendar.getTimeInMillis());
			long end = AppUtils.getDayEnd(calendar.getTimeInMillis());
			list.add(Spo2.buildSummary(context, start, NotifyDb.getInstance().getSpo2Dao().getSpo2Between(start, end)));
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		return list;
	}
}
