package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;

/**
 * Tells whether a time range already holds stored GPS points, so that a track the band sends
 * again is not stored twice.
 */
public class SampleChecker {

	public static final SampleChecker instance = new SampleChecker();
	public static final String TAG = SampleChecker.class.getSimpleName();

	/**
	 * True when the GPS table has at least one point from start to end (milliseconds, both
	 * included).
	 */
	public boolean hasEnoughSamples(long start, long end) {
		long from = Math.min(start, end);
		long to = Math.max(start, end);
		return !NotifyDb.getInstance().getGpsDao().getRangeLimited(from, to, 1).isEmpty();
	}
}
