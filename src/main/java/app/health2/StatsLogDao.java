/*
 * Stores StatLogs rows in the statsLogs table with the same blocking Room pattern: an insert
 * adapter that replaces on conflict, a delete adapter keyed on dateTime, and hand-written queries
 * for a time range and for pruning old rows. executeRaw runs a query supplied by the caller and
 * turns its first column into an int. Field names differ from column names: timestamp, sequence,
 * label and count are stored in dateTime, tz, appName and batteryLevel, and getBetween maps them
 * back the same way.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.StatLogs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class StatsLogDao implements StatLogsDao {
    public final RoomDatabase __db;

    public final EntityInsertAdapter insertionAdapter;
    public final EntityDeleteOrUpdateAdapter deletionAdapter;

    public StatsLogDao(final RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new EntityInsertAdapter<StatLogs>() {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `statsLogs` (`dateTime`,`tz`,`appName`,`batteryLevel`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement stmt, StatLogs statsLog) {
                stmt.bindLong(1, statsLog.timestamp);
                stmt.bindLong(2, statsLog.sequence);
                if (statsLog.label == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, statsLog.label);
                }
                stmt.bindLong(4, statsLog.count);
            }
        };
        this.deletionAdapter = new EntityDeleteOrUpdateAdapter<StatLogs>() {
            @Override
            public String createQuery() {
                // Deletes match on dateTime alone, so every log that shares that timestamp is
                // removed.
                return "DELETE FROM `statsLogs` WHERE `dateTime` = ?";
            }

            @Override
            public void bind(SQLiteStatement stmt, StatLogs statsLog) {
                stmt.bindLong(1, statsLog.timestamp);
            }
        };
    }

    /**
     * Blocks while insertLog runs inside a write transaction; a row that conflicts on a key is
     * replaced rather than rejected.
     */
    @Override
    public void insert(final StatLogs statsLog) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            insertLog(statsLog, _connection);
            return null;
        });
    }

    /**
     * Elements of the raw List must be StatLogs; each is deleted by its timestamp in one
     * transaction, and an empty list changes nothing.
     */
    @Override
    public void deleteList(final List statsLogs) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            deleteLogs(statsLogs, _connection);
            return null;
        });
    }

    @Override
    public List getBetween(final long start, final long end) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // Both bounds are inclusive: for start 100 and end 200, logs at 100 and 200 are
            // returned but logs at 99 and 201 are not, oldest first. An empty list comes back when
            // nothing matches.
            final String _sql = "SELECT * FROM statsLogs WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _cursorIndexOfSequence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
                final int _cursorIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryLevel");
                final List<StatLogs> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final StatLogs _item;
                    _item = new StatLogs();
                    final long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                    _item.timestamp = _tmpTimestamp;
                    // tz and, further down, batteryLevel are narrowed from long to int, so values
                    // outside int range keep only their low 32 bits.
                    final int _tmpSequence = (int) (_stmt.getLong(_cursorIndexOfSequence));
                    _item.sequence = _tmpSequence;
                    if (_stmt.isNull(_cursorIndexOfLabel)) {
                        _item.label = null;
                    } else {
                        _item.label = _stmt.getText(_cursorIndexOfLabel);
                    }
                    final int _tmpCount = (int) (_stmt.getLong(_cursorIndexOfCount));
                    _item.count = _tmpCount;
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteBefore(final long threshold) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // The strict less-than keeps a log stamped exactly at threshold: with threshold 500, a
            // log at 499 is deleted and one at 500 stays.
            final String _sql = "DELETE FROM statsLogs WHERE dateTime < ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, threshold);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Copies the query into Room's raw form and runs it on a read-only connection without a
     * transaction; the result is column 0 of the first row as an int, or 0 when no row comes back.
     */
    @Override
    public int executeRaw(final SupportSQLiteQuery query) {
        final String _sql;
        final RoomRawQuery _statement = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        _sql = _statement.getSql();
        final Function1<SQLiteConnection, Integer> _action = (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _statement.getBindingFunction().invoke(_stmt);
                final int _result;
                if (_stmt.step()) {
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(0));
                    _result = _tmp;
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        };
        final Object _result = DBUtil.performBlocking(__db, true, false, _action);
        return (Integer) (_result);
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Uses the connection from performBlocking, so the insert joins the caller's transaction.
     */
    public final Object insertLog(StatLogs entity, SQLiteConnection db) {
        insertionAdapter.insert(db, entity);
        return null;
    }

    /**
     * Deletes each element by its timestamp on the caller's connection, inside deleteList's
     * transaction.
     */
    public final Object deleteLogs(List entities, SQLiteConnection db) {
        deletionAdapter.handleMultiple(db, entities);
        return null;
    }

}
