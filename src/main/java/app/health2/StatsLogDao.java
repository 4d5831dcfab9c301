package app.health2;

import com.mc.xiaomi1.modelX.StatLogs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;
import m1.f_2;
import m1.h_2;
import m1.i0_2;
import m1.k0_2;
import m1.z_2;
import s1.k_2;
import app.db.sqlite.b_2;
import app.db.sqlite.e_2;
import w1.g_2;

/**
 * DAO for statsLogs. Rows are keyed for deletion by dateTime, and Java fields map to differently
 * named columns: timestamp to dateTime, sequence to tz, label to appName, count to batteryLevel.
 */
public final class StatsLogDao implements StatLogsDao {
    public final z_2 __db;

    public final h_2 insertionAdapter;
    public final f_2 deletionAdapter;

    public StatsLogDao(final z_2 __db) {
        this.__db = __db;
        this.insertionAdapter = new h_2<StatLogs>() {
            @Override
            public String b() {
                // INSERT OR REPLACE overwrites a conflicting row instead of failing. Bind
                // positions 1 to 4 must follow the column list order.
                return "INSERT OR REPLACE INTO `statsLogs` (`dateTime`,`tz`,`appName`,`batteryLevel`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(e_2 stmt, StatLogs statsLog) {
                stmt.s(1, statsLog.timestamp);
                stmt.s(2, statsLog.sequence);
                if (statsLog.label == null) {
                    stmt.u(3);
                } else {
                    stmt.S(3, statsLog.label);
                }
                stmt.s(4, statsLog.count);
            }
        };
        this.deletionAdapter = new f_2<StatLogs>() {
            @Override
            public String b() {
                // Deletion matches on dateTime alone, so every row sharing that timestamp is
                // removed.
                return "DELETE FROM `statsLogs` WHERE `dateTime` = ?";
            }

            @Override
            public void a(e_2 stmt, StatLogs statsLog) {
                stmt.s(1, statsLog.timestamp);
            }
        };
    }

    @Override
    public void insert(final StatLogs statsLog) {
        s1.b_2.c(__db, false, true, (_connection) -> {
            insertLog(statsLog, _connection);
            return null;
        });
    }

    @Override
    public void deleteList(final List statsLogs) {
        s1.b_2.c(__db, false, true, (_connection) -> {
            deleteLogs(statsLogs, _connection);
            return null;
        });
    }

    /**
     * Both bounds are inclusive, and rows come back ordered by dateTime ascending.
     */
    @Override
    public List getBetween(final long start, final long end) {
        return s1.b_2.c(__db, true, false, (_connection) -> {
            final String _sql = "SELECT * FROM statsLogs WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            final e_2 _stmt = _connection.O1(_sql);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                final int _cursorIndexOfTimestamp = k_2.d(_stmt, "dateTime");
                final int _cursorIndexOfSequence = k_2.d(_stmt, "tz");
                final int _cursorIndexOfLabel = k_2.d(_stmt, "appName");
                final int _cursorIndexOfCount = k_2.d(_stmt, "batteryLevel");
                final List<StatLogs> _result = new ArrayList<>();
                while (_stmt.J1()) {
                    final StatLogs _item;
                    _item = new StatLogs();
                    final long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                    _item.timestamp = _tmpTimestamp;
                    final int _tmpSequence = (int) (_stmt.getLong(_cursorIndexOfSequence));
                    _item.sequence = _tmpSequence;
                    if (_stmt.isNull(_cursorIndexOfLabel)) {
                        _item.label = null;
                    } else {
                        _item.label = _stmt.s1(_cursorIndexOfLabel);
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
        s1.b_2.c(__db, false, true, (_connection) -> {
            // The bound is strict, so a row exactly at threshold is kept.
            final String _sql = "DELETE FROM statsLogs WHERE dateTime < ?";
            final e_2 _stmt = _connection.O1(_sql);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, threshold);
                _stmt.J1();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Runs an arbitrary query and returns column 0 of the first row as an int, or 0 when there are
     * no rows. It goes through the read path, and the long value is narrowed to int.
     */
    @Override
    public int executeRaw(final g_2 query) {
        final String _sql;
        final i0_2 _statement = k0_2.h(query).j();
        _sql = _statement.f();
        final Function1<b_2, Integer> _action = (_connection) -> {
            final e_2 _stmt = _connection.O1(_sql);
            try {
                // The query's own arguments are bound onto the prepared statement before the first
                // step.
                _statement.e().invoke(_stmt);
                final int _result;
                if (_stmt.J1()) {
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
        final Object _result = s1.b_2.c(__db, true, false, _action);
        return (Integer) (_result);
    }

    public static List k() {
        return Collections.emptyList();
    }

    public final Object insertLog(StatLogs entity, b_2 db) {
        insertionAdapter.d(db, entity);
        return null;
    }

    public final Object deleteLogs(List entities, b_2 db) {
        deletionAdapter.d(db, entities);
        return null;
    }

}
