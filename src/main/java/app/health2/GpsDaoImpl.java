/*
 * Stores and reads GPS points in the `gps` table through Room's SQLite connection API. The
 * constructor builds an insert adapter and a delete-by-timestamp adapter once. insert and saveAll
 * pass points to the insert adapter through insertGps and insertGpsList. clear, deleteRange and
 * the four range queries prepare their own SQL inline. Each query binds an inclusive dateTime
 * window, maps every result row into a new GPS object with the same column-to-field mapping, and
 * closes its statement in a finally block.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.GPS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Room-style DAO for the `gps` table. Each public method runs its SQL through DBUtil.performBlocking; reads pass
 * (true, false) and writes pass (false, true).
 */
public final class GpsDaoImpl implements GpsDao {
    /**
     * Database that every performBlocking call runs against; it supplies the connection each
     * lambda receives.
     */
    public final RoomDatabase __db;
    /**
     * Shared by the single-point and list writes, so both use the same INSERT OR REPLACE statement
     * and the same binding order.
     */
    public final EntityInsertAdapter __insertAdapter;
    /**
     * Deletes rows whose dateTime equals the time of the GPS it is given.
     */
    public final EntityDeleteOrUpdateAdapter __deleteAdapter;

    public GpsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Binding positions 1 to 7 must follow the column list in createQuery. The field source is
        // written into column `tz`, and the getters read `tz` back into source. Because of OR
        // REPLACE, a point that conflicts with an existing row on a unique or primary key replaces
        // that row instead of failing.
        this.__insertAdapter = new EntityInsertAdapter<GPS>() {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `gps` (`dateTime`,`tz`,`latitude`,`longitude`,`altitude`,`speed`,`pause`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement stmt, final GPS value) {
                stmt.bindLong(1, value.time);
                stmt.bindLong(2, value.source);
                stmt.bindDouble(3, value.latitude);
                stmt.bindDouble(4, value.longitude);
                stmt.bindDouble(5, value.altitude);
                stmt.bindDouble(6, value.speed);
                // SQLite has no boolean type, so pause is stored as 1 for true and 0 for false;
                // the getters turn any nonzero value back into true.
                final int _tmp = value.pause ? 1 : 0;
                stmt.bindLong(7, _tmp);
            }
        };
        // Matches rows by exact timestamp only, so if two rows shared a time, one delete would
        // remove both.
        this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<GPS>() {
            @Override
            public String createQuery() {
                return "DELETE FROM `gps` WHERE `dateTime` = ?";
            }

            @Override
            public void bind(SQLiteStatement stmt, final GPS value) {
                stmt.bindLong(1, value.time);
            }
        };
    }

    /**
     * Returns an empty list because every mapped column is a primitive handled by direct bind and
     * get calls, so no type converters are needed.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(final GPS gps) {
        // Every write runs inside DBUtil.performBlocking, and statements are prepared and closed only on the db
        // handed to the lambda.
        DBUtil.performBlocking(__db, false, true, (db) -> {
            // insertGps returns null; that value only gives the lambda a result to hand back to
            // performBlocking.
            final Object _status = insertGps(gps,db);
            return _status;
        });
    }

    @Override
    public void saveAll(final List<GPS> points) {
        // The whole list goes to the insert adapter inside one performBlocking call, not one call
        // per point.
        DBUtil.performBlocking(__db, false, true, (db) -> {
            final Object _status_1 = insertGpsList(points,db);
            return _status_1;
        });
    }

    @Override
    public void clear() {
        DBUtil.performBlocking(__db, false, true, (db) -> {
            // There is no WHERE clause, so every row in the table is removed.
            final String _query = "DELETE FROM gps";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void deleteRange(final long start, final long end) {
        DBUtil.performBlocking(__db, false, true, (db) -> {
            // Both bounds are inclusive: with start 100 and end 200, rows at 100 and at 200 are
            // both deleted. If start is greater than end, nothing matches.
            final String _query = "DELETE FROM gps WHERE dateTime >= ? AND dateTime <= ?";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                // SQLite parameters are numbered from 1, in the order the placeholders appear in
                // the query.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                // A DELETE produces no result rows, so a single step runs it to completion.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public List<GPS> getRange(final long start, final long end) {
        return DBUtil.performBlocking(__db, true, false, (db) -> {
            // Uses the same inclusive window as deleteRange and returns the points oldest first.
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                // Columns are looked up by name because the query uses SELECT *, so the mapping
                // does not depend on column order. A missing column throws before any row is read.
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _cursorIndexOfTz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
                final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
                final int _cursorIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
                final int _cursorIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
                final int _cursorIndexOfPause = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause");
                // Stays empty when no row falls in the window, so callers get an empty list rather
                // than null.
                final List<GPS> _result = new ArrayList<GPS>();
                // step returns true while a row is available and false once the results are used
                // up.
                while (_stmt.step()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    // The tz column is read as a long and narrowed to int for source.
                    _item.source = (int)(_stmt.getLong(_cursorIndexOfTz));
                    _item.latitude = (double)(_stmt.getDouble(_cursorIndexOfLatitude));
                    _item.longitude = (double)(_stmt.getDouble(_cursorIndexOfLongitude));
                    _item.altitude = (double)(_stmt.getDouble(_cursorIndexOfAltitude));
                    // speed is read back as a double and narrowed to float, so it keeps only float
                    // precision.
                    _item.speed = (float)(_stmt.getDouble(_cursorIndexOfSpeed));
                    final int _tmp;
                    _tmp = (int)(_stmt.getLong(_cursorIndexOfPause));
                    _item.pause = _tmp != 0;
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when binding or row mapping
                // throws.
                _stmt.close();
            }
        });
    }

    @Override
    public List<GPS> getRangeLimited(final long start, final long end, final int limit) {
        return DBUtil.performBlocking(__db, true, false, (db) -> {
            // Rows are sorted before LIMIT applies, so a limit of 5 returns the five earliest
            // points in the window. In SQLite a limit of 0 returns nothing, and a negative limit
            // returns every matching row.
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, limit);
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _cursorIndexOfTz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
                final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
                final int _cursorIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
                final int _cursorIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
                final int _cursorIndexOfPause = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.step()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.source = (int)(_stmt.getLong(_cursorIndexOfTz));
                    _item.latitude = (double)(_stmt.getDouble(_cursorIndexOfLatitude));
                    _item.longitude = (double)(_stmt.getDouble(_cursorIndexOfLongitude));
                    _item.altitude = (double)(_stmt.getDouble(_cursorIndexOfAltitude));
                    _item.speed = (float)(_stmt.getDouble(_cursorIndexOfSpeed));
                    final int _tmp;
                    _tmp = (int)(_stmt.getLong(_cursorIndexOfPause));
                    _item.pause = _tmp != 0;
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<GPS> getInRange(final long start, final long end) {
        return DBUtil.performBlocking(__db, true, false, (db) -> {
            // There is no ORDER BY, so SQLite may return any ten matching rows in any order. The
            // result is not guaranteed to be the earliest or the latest ten.
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? LIMIT 10";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _cursorIndexOfTz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
                final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
                final int _cursorIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
                final int _cursorIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
                final int _cursorIndexOfPause = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.step()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.source = (int)(_stmt.getLong(_cursorIndexOfTz));
                    _item.latitude = (double)(_stmt.getDouble(_cursorIndexOfLatitude));
                    _item.longitude = (double)(_stmt.getDouble(_cursorIndexOfLongitude));
                    _item.altitude = (double)(_stmt.getDouble(_cursorIndexOfAltitude));
                    _item.speed = (float)(_stmt.getDouble(_cursorIndexOfSpeed));
                    final int _tmp;
                    _tmp = (int)(_stmt.getLong(_cursorIndexOfPause));
                    _item.pause = _tmp != 0;
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<GPS> getRangeDesc(final long start, final long end, final int limit) {
        return DBUtil.performBlocking(__db, true, false, (db) -> {
            // Descending order plus LIMIT yields the most recent points. With limit 3 and points
            // at 10, 20, 30 and 40 in range, the list is 40, 30, 20.
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime DESC LIMIT ?";
            SQLiteStatement _stmt = db.prepare(_query);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, limit);
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _cursorIndexOfTz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
                final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
                final int _cursorIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
                final int _cursorIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
                final int _cursorIndexOfPause = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.step()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.source = (int)(_stmt.getLong(_cursorIndexOfTz));
                    _item.latitude = (double)(_stmt.getDouble(_cursorIndexOfLatitude));
                    _item.longitude = (double)(_stmt.getDouble(_cursorIndexOfLongitude));
                    _item.altitude = (double)(_stmt.getDouble(_cursorIndexOfAltitude));
                    _item.speed = (float)(_stmt.getDouble(_cursorIndexOfSpeed));
                    final int _tmp;
                    _tmp = (int)(_stmt.getLong(_cursorIndexOfPause));
                    _item.pause = _tmp != 0;
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Runs on the connection passed in by the enclosing performBlocking lambda; the null result
     * only serves as the lambda's return value.
     */
    public final Object insertGps(final GPS gps, final SQLiteConnection db) {
        __insertAdapter.insert(db, gps);
        return null;
    }

    /**
     * The raw List goes straight to the adapter's iterable insert, which writes each element of
     * the list.
     */
    public final Object insertGpsList(final List gpsList, final SQLiteConnection db) {
        __insertAdapter.insert(db, gpsList);
        return null;
    }
}
