/*
 * Stores notification counts per day and app in Room. insert creates the row for a day and app,
 * and upsert and updateFlag then change its counters by UPDATE only. An update whose row was never
 * inserted matches nothing and changes nothing. getSince and getUntil return rows in ascending day
 * order, getSummary totals them and deleteBefore drops old days. Every call runs synchronously
 * through DBUtil.performBlocking.
 */
package app.health2;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.mc.xiaomi1.modelX.DailyAppStats;
import com.mc.xiaomi1.modelX.IntRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row access for the `DailyAppStats` table, one row per day start (`dayKey`) and app name; the
 * counters only grow through upsert and updateFlag.
 */
public final class DailyStatsDao implements DailyAppStatsDao {
    public final RoomDatabase database;

    public final EntityInsertAdapter insertAdapter;

    public DailyStatsDao(RoomDatabase db) {
        database = db;
        insertAdapter = new EntityInsertAdapter() {
            @Override
            public String createQuery() {
                // An existing row of that day and app is kept as it is, so its counters survive.
                return "INSERT OR IGNORE INTO `DailyAppStats` (`dayKey`,`appName`,`totalCount`,`filteredCount`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, Object value) {
                // Fields map to columns in this order: timestamp to dayKey, label to appName,
                // valueC to totalCount, valueD to filteredCount.
                DailyAppStats entity = (DailyAppStats) value;
                statement.bindLong(1, entity.timestamp);
                // A null label is stored as SQL NULL. Such a row is never matched by the appName =
                // ? updates, since equality with NULL is never true in SQL.
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.label);
                }
                statement.bindLong(3, entity.valueC);
                statement.bindLong(4, entity.valueD);
            }
        };
    }

    @Override
    public void insert(DailyAppStats result) {
        // Writes run as not read-only and inside a transaction, while the reads below use
        // read-only access without a transaction.
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, result);
            return null;
        });
    }

    // One more notification of that app and day; isA also counts it as filtered.
    @Override
    public void upsert(String name, long day, boolean isA) {
        // With isA true both counters grow by 1; with false only totalCount does. When no row
        // exists for that day and app, nothing is counted.
        update("UPDATE DailyAppStats SET totalCount = totalCount + 1, filteredCount = filteredCount + ? WHERE dayKey = ? AND appName = ?", name, day, isA ? 1 : 0);
    }

    // Moves one counted notification into (isA) or out of the filtered count.
    @Override
    public void updateFlag(String name, long day, boolean isA) {
        // Example: filteredCount 3 becomes 4 with isA true, or 2 with false, while totalCount
        // stays as it is.
        update("UPDATE DailyAppStats SET filteredCount = filteredCount + ? WHERE dayKey = ? AND appName = ?", name, day, isA ? 1 : -1);
    }

    /**
     * Both SQL strings passed here must list their placeholders in the order step, dayKey,
     * appName, because the binds below follow that order.
     */
    private void update(String sql, String name, long day, int step) {
        DBUtil.performBlocking(database, false, true, connection -> {
            final SQLiteStatement _stmt = connection.prepare(sql);
            try {
                _stmt.bindLong(1, step);
                _stmt.bindLong(2, day);
                if (name == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, name);
                }
                // Runs the UPDATE once and does not return how many rows changed.
                _stmt.step();
                return null;
            } finally {
                // The statement is closed even when a bind or the step throws.
                _stmt.close();
            }
        });
    }

    @Override
    public List<DailyAppStats> getSince(long sinceDay) {
        return query("SELECT * FROM DailyAppStats WHERE dayKey >= ? ORDER BY dayKey ASC", sinceDay);
    }

    @Override
    public List<DailyAppStats> getUntil(long day) {
        return query("SELECT * FROM DailyAppStats WHERE dayKey <= ? ORDER BY dayKey ASC", day);
    }

    private List<DailyAppStats> query(String sql, long day) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare(sql);
            try {
                _stmt.bindLong(1, day);
                // Column indexes are looked up by name because the query is SELECT *. A missing
                // column throws instead of reading the wrong value.
                final int _colDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dayKey");
                final int _colAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
                final int _colTotalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalCount");
                final int _colFilteredCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filteredCount");
                final List<DailyAppStats> _result = new ArrayList<DailyAppStats>();
                while (_stmt.step()) {
                    final DailyAppStats _item = new DailyAppStats();
                    _item.timestamp = _stmt.getLong(_colDayKey);
                    _item.label = _stmt.isNull(_colAppName) ? null : _stmt.getText(_colAppName);
                    // The stored counts are narrowed to int, so a value outside int range would be
                    // truncated.
                    _item.valueC = (int) _stmt.getLong(_colTotalCount);
                    _item.valueD = (int) _stmt.getLong(_colFilteredCount);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteBefore(long beforeDay) {
        DBUtil.performBlocking(database, false, true, connection -> {
            // The bound is strict: rows of beforeDay itself are kept, and getSince(beforeDay)
            // still returns them.
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM DailyAppStats WHERE dayKey < ?");
            try {
                _stmt.bindLong(1, beforeDay);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    // min is the filtered and max the total count of all apps since that day.
    @Override
    public IntRange getSummary(long sinceDay) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            // COALESCE turns the NULL sums of an empty match into 0. Example: rows with filtered 2
            // of total 5 and 1 of 3 give min 3 and max 8.
            final SQLiteStatement _stmt = connection.prepare("SELECT COALESCE(SUM(filteredCount),0), COALESCE(SUM(totalCount),0) FROM DailyAppStats WHERE dayKey >= ?");
            try {
                _stmt.bindLong(1, sinceDay);
                final IntRange _result = new IntRange();
                // An aggregate query returns one row, so step is true here. Without a row the
                // IntRange would keep its default values.
                if (_stmt.step()) {
                    _result.min = (int) _stmt.getLong(0);
                    _result.max = (int) _stmt.getLong(1);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // This DAO needs no type converters
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
