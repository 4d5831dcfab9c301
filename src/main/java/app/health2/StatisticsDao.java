/*
 * Declares saving a Statistics record and finding one by a date string.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Statistics;

public interface StatisticsDao {
    void saveStatistics(Statistics statistics);

    Statistics findStatistics(String date);
}
