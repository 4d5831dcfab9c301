/*
 * Declares storage operations for Sleep records: single and bulk insert and delete, lookups by
 * time range, by ISO date string or by type within a range, and fetching the latest record.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Sleep;

import java.util.List;

public interface SleepDao {
    void insert(Sleep sleep);

    void delete(Sleep sleep);

    void deleteAll();

    List<Sleep> getSleepsBetween(long start, long end);

    List<Sleep> getByDate(String isoDate);

    void insertAll(List<Sleep> sleeps);

    Sleep getLast();

    List<Sleep> getSleepsSince(long l);

    void deleteList(List<Sleep> records);

    List<Sleep> getByTypeBetween(String type, long start, long end);
}
