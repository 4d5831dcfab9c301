package app.health2;

import com.mc.xiaomi1.modelX.Heart;

import java.util.List;

import w1.a_2;
import w1.g_2;

public interface HeartDao extends ListConsumer {

    /**
     * Holds two int values returned together by getStatsPair.
     */
    class HeartPair {
        public int first;
        public int second;
    }

    /**
     * Aggregate of heart readings over a time range: average, number of readings, and extremes.
     */
    class HeartSummary {
        public int average;
        public int count;
        public int max;
        public int min;
    }

    void deleteAll();

    void deleteBetween(long start, long end);

    int countBetween(a_2 query);

    List getBetween(long start, long end);

    List getBetweenDesc(long start, long end, int limit);

    List getBetweenOfType(long start, long end, int type);

    List getByQuery(g_2 query);

    List getRange(long start, long end, int offset, int limit);

    HeartSummary getSummary(long start, long end);

    void insert(Heart heart);

    @Override
    void saveAll(List list);

    void update(Heart heart);

    HeartPair getStatsPair(long start, long end);
}
