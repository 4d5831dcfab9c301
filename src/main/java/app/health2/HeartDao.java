/*
 * Declares the storage operations for Heart records: deleting all records or a time span,
 * counting, fetching by time span, type, page or raw query, summarizing a span, and inserting or
 * deleting single records. It also acts as a ListConsumer, and its saveAll takes a whole list of
 * Heart records.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Heart;

import java.util.List;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

public interface HeartDao extends ListConsumer<Heart> {

    class HeartPair {
        public int first;
        public int second;
    }

    class HeartSummary {
        public int average;
        public int count;
        public int max;
        public int min;
    }

    void deleteAll();

    void deleteBetween(long start, long end);

    int countBetween(SimpleSQLiteQuery query);

    int count();

    List getBetween(long start, long end);

    List getBetweenDesc(long start, long end, int limit);

    List getBetweenOfType(long start, long end, int type);

    List getByQuery(SupportSQLiteQuery query);

    List getRange(long start, long end, int offset, int limit);

    HeartSummary getSummary(long start, long end);

    void insert(Heart heart);

    @Override
    void saveAll(List<Heart> list);

    void delete(Heart heart);

    HeartPair getStatsPair(long start, long end);
}
