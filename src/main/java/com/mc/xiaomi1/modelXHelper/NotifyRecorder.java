package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.modelX.WatchedApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Counts today's notifications per app (or per rule key): how many came, and how many of them the
 * rules filtered. The counts start over when the day changes.
 */
public class NotifyRecorder {

	public static final NotifyRecorder instance = new NotifyRecorder();

	/** The home card shows at most this many apps. */
	public static final int MAX_APPS = 5;

	private final LinkedHashMap<String, WatchedApp> today = new LinkedHashMap<>();
	private int dayOfYear = -1;

	// Drops yesterday's counts once the day has changed.
	private void checkDay() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (day != dayOfYear) {
			today.clear();
			dayOfYear = day;
		}
	}

	/**
	 * count is every notification of the key today, level the filtered ones; an app with a
	 * filtered notification is no longer marked enabled.
	 */
	public synchronized void recordNotification(String key, boolean filtered) {
		if (key == null) {
			return;
		}
		checkDay();
		WatchedApp app = today.get(key);
		if (app == null) {
			app = WatchedApp.create(key);
			today.put(key, app);
		}
		app.count++;
		if (filtered) {
			app.level++;
			app.enabled = false;
		}
	}

	/**
	 * Today's apps, those with the most filtered notifications first, at most MAX_APPS; empty when
	 * nothing was recorded today.
	 */
	public synchronized List<WatchedApp> getTodayNotifications() {
		checkDay();
		List<WatchedApp> apps = new ArrayList<>(today.values());
		Collections.sort(apps, new Comparator<WatchedApp>() {
			@Override
			public int compare(WatchedApp a, WatchedApp b) {
				return Integer.compare(b.level, a.level);
			}
		});
		return apps.size() > MAX_APPS ? new ArrayList<>(apps.subList(0, MAX_APPS)) : apps;
	}
}
