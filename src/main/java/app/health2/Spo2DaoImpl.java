/*
 * Reads and writes the `spo2` table, where each reading is stored as four integer columns and
 * deleted by its time. Writes run on a writable connection in a transaction, through the prebuilt
 * INSERT OR REPLACE or DELETE adapter or through a plain DELETE. Reads prepare a SELECT on a
 * read-only connection, bind the range bounds, and map each row by column name into a new Spo2.
 * Every statement is closed in finally, and every call blocks until it is done. Field names differ
 * from column names: time is `dateTime`, source is `tz` and state is `type`.
 */
package app.health2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.mc.xiaomi1.modelX.Spo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements Spo2Dao over the database passed to the constructor; the two adapters are built once
 * there and reused by every write.
 */
public final class Spo2DaoImpl implements Spo2Dao {
    public final RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapterOfSpo2;

    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfSpo2;

    public Spo2DaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The bind order follows the column list: time, source, value, state.
        this.__insertAdapterOfSpo2 = new EntityInsertAdapter<Spo2>() {
            @Override
            protected void bind(SQLiteStatement statement, Spo2 entity) {
                // time is already a long, and the int fields widen to long without loss.
                statement.bindLong(1, entity.time);
                statement.bindLong(2, entity.source);
                statement.bindLong(3, entity.value);
                statement.bindLong(4, entity.state);
            }

            @Override
            public String createQuery() {
                // A reading that clashes with an existing row on a primary or unique key replaces
                // that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `spo2` (`dateTime`,`tz`,`value`,`type`) VALUES (?,?,?,?)";
            }
        };
        // Only time is bound, so the row removed is the one whose `dateTime` equals it, whatever
        // the other fields hold.
        this.__deleteAdapterOfSpo2 = new EntityDeleteOrUpdateAdapter<Spo2>() {
            @Override
            protected void bind(SQLiteStatement statement, Spo2 entity) {
                statement.bindLong(1, entity.time);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `spo2` WHERE `dateTime` = ?";
            }
        };
    }

    /**
     * No type converters are listed, since every column is a plain integer.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(final Spo2 value) {
        DBUtil.performBlocking(__db, false, true, given0 -> {
            __insertAdapterOfSpo2.insert((SQLiteConnection) given0, value);
            return null;
        });
    }

    @Override
    public void delete(final Spo2 spo2) {
        DBUtil.performBlocking(__db, false, true, given0 -> {
            // handle binds the entity's time and runs the DELETE; the affected-row count it
            // produces is not used.
            __deleteAdapterOfSpo2.handle((SQLiteConnection) given0, spo2);
            return null;
        });
    }

    /**
     * Runs a caller-built query that must put a single number in column 0 of its first row, and
     * returns that number as an int.
     */
    @Override
    public int countSpo2(final SupportSQLiteQuery query) {
        // The caller's query is copied into Room's raw form before the block runs; its SQL string
        // and binding function are then applied to a new statement on the borrowed connection.
        RoomRawQuery _compiledQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        final String _sql = _compiledQuery.getSql();
        return DBUtil.performBlocking(__db, true, false, (given0) -> {
            SQLiteConnection _db = (SQLiteConnection) given0;
            SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                // The binding function sets the caller's arguments on this statement before the
                // first step.
                _compiledQuery.getBindingFunction().invoke(_stmt);
                final Integer _result;
                // A query that yields no row gives 0, and a value beyond int range wraps when
                // narrowed.
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List getSpo2Between(final long from, final long to) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // Both ends are inclusive and results are sorted oldest first; a from greater than to
            // yields an empty list.
            final String _sql = "SELECT * FROM spo2 WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                _stmt.bindLong(1, from);
                _stmt.bindLong(2, to);
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndex(_stmt, "dateTime");
                final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndex(_stmt, "tz");
                final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndex(_stmt, "value");
                final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                final List<Spo2> _result = new ArrayList<Spo2>();
                while (_stmt.step()) {
                    final Spo2 _item = new Spo2();
                    // time is read as a full long, while the other three columns are narrowed to
                    // int.
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = (int) _stmt.getLong(_columnIndexOfSource);
                    _item.value = (int) _stmt.getLong(_columnIndexOfValue);
                    _item.state = (int) _stmt.getLong(_columnIndexOfState);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<Spo2> getSpo2Paged(final long from, final long to, final int offset, final int limit) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // offset and limit are bound as the lower and upper bound on value, not as paging.
            // Every reading in the time range with offset <= value <= limit comes back, oldest
            // first; for example, offset 90 and limit 95 keep values 90 through 95.
            final String _sql = "SELECT * FROM spo2 WHERE dateTime >= ? AND dateTime <= ? AND value >= ? AND value <= ? ORDER BY dateTime ASC";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                _stmt.bindLong(1, from);
                _stmt.bindLong(2, to);
                _stmt.bindLong(3, offset);
                _stmt.bindLong(4, limit);
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndex(_stmt, "dateTime");
                final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndex(_stmt, "tz");
                final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndex(_stmt, "value");
                final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                final List<Spo2> _result = new ArrayList<Spo2>();
                while (_stmt.step()) {
                    final Spo2 _item = new Spo2();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = (int) _stmt.getLong(_columnIndexOfSource);
                    _item.value = (int) _stmt.getLong(_columnIndexOfValue);
                    _item.state = (int) _stmt.getLong(_columnIndexOfState);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Saves a whole list in one transaction, running the INSERT OR REPLACE statement for each
     * reading; an empty list writes nothing.
     */
    @Override
    public void saveAll(final List<Spo2> spo2List) {
        DBUtil.performBlocking(__db, false, true, given0 -> {
            __insertAdapterOfSpo2.insert((SQLiteConnection) given0, spo2List);
            return null;
        });
    }

    @Override
    public List<Spo2> getSpo2Limited(final long from, final long to, final int limit) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // LIMIT applies after sorting, so the earliest limit readings in the range come back;
            // SQLite treats a negative LIMIT as no limit.
            final String _sql = "SELECT * FROM spo2 WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                _stmt.bindLong(1, from);
                _stmt.bindLong(2, to);
                _stmt.bindLong(3, limit);
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndex(_stmt, "dateTime");
                final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndex(_stmt, "tz");
                final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndex(_stmt, "value");
                final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                // The result is always a new list, which is empty rather than null when nothing
                // matches.
                final List<Spo2> _result = new ArrayList<Spo2>();
                while (_stmt.step()) {
                    final Spo2 _item = new Spo2();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = (int) _stmt.getLong(_columnIndexOfSource);
                    _item.value = (int) _stmt.getLong(_columnIndexOfValue);
                    _item.state = (int) _stmt.getLong(_columnIndexOfState);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void clearAll() {
        // With no WHERE clause, this single DELETE removes every reading.
        DBUtil.performBlocking(__db, false, true, given -> {
            final String _sql = "DELETE FROM spo2";
            final SQLiteStatement _stmt = ((SQLiteConnection) given).prepare(_sql);
            try {
                // One step runs the DELETE; it yields no rows, so its result is ignored.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }
}
