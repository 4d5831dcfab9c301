/*
 * Declares access to StatLogs rows: single insert, batch delete, reads and deletion by bound, and
 * a raw query returning an int.
 */
package app.health2;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.StatLogs;

import java.util.List;

public interface StatLogsDao {
    void insert(StatLogs entity);

    void deleteList(List<StatLogs> entities);

    List<StatLogs> getBetween(long min, long max);

    void deleteBefore(long max);

    int executeRaw(SupportSQLiteQuery query);
}
