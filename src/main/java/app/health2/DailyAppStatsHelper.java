/*
 * Records one name's activity for a day through a DailyAppStatsDao, first turning the timestamp
 * into a day key.
 */
package app.health2;

import com.mc.xiaomi1.modelX.DailyAppStats;

import app.plugin.AppUtils;

public abstract class DailyAppStatsHelper {

    public static void recordDaily(DailyAppStatsDao dao, String name, long timestamp, boolean includeA) {
        final long day = AppUtils.startOfDay(timestamp);
        final DailyAppStats stats = new DailyAppStats();
        stats.label = name;
        stats.timestamp = day;
        stats.valueC = 0;
        stats.valueD = 0;
        // A zeroed row for this name and day is inserted first, then upsert applies the flag to
        // that same name and day.
        dao.insert(stats);
        dao.upsert(name, day, includeA);
    }
}
