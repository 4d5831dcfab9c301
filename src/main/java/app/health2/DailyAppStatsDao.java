/*
 * Declares access to per-name daily statistics: insert, upsert or flag update by name and day,
 * reads since or until a day, pruning, and a summary.
 */
package app.health2;

import com.mc.xiaomi1.modelX.DailyAppStats;
import com.mc.xiaomi1.modelX.IntRange;

import java.util.List;

public interface DailyAppStatsDao {

    void insert(DailyAppStats result);

    void upsert(String name, long day, boolean isA);

    List<DailyAppStats> getSince(long sinceDay);

    void deleteBefore(long beforeDay);

    void updateFlag(String name, long day, boolean isA);

    List<DailyAppStats> getUntil(long day);

    IntRange getSummary(long sinceDay);
}
