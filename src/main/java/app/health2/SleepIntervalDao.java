/*
 * Declares sleep-interval storage: single and list inserts, deletion by object, list or time
 * range, a range lookup, and clearing all intervals.
 */
package app.health2;

import com.mc.xiaomi1.modelX.SleepInterval;

import java.util.List;

public interface SleepIntervalDao extends ListConsumer<SleepInterval> {
    void insert(SleepInterval interval);

    void deleteIntervals(List<SleepInterval> intervals);

    List<SleepInterval> findIntervals(long start, long end);

    void delete(SleepInterval interval);

    void deleteRange(long start, long end);

    @Override
    void saveAll(List<SleepInterval> points);

    void deleteAll();
}
