package app.health2;

import com.mc.xiaomi1.modelX.GPS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

/**
 * Room-style DAO for the `gps` table. Each public method runs its SQL through s1.b_2.c; reads pass
 * (true, false) and writes pass (false, true).
 */
public final class GpsDaoImpl implements GpsDao {
    public final z_2 __db;
    public final h_2 __insertAdapter;
    public final m1.f_2 __deleteAdapter;

    public GpsDaoImpl(final z_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new h_2<GPS>() {
            @Override
            public String b() {
                // INSERT OR REPLACE means a second point with the same `dateTime` overwrites the
                // first instead of failing, provided `dateTime` is the table's key or has a unique
                // index.
                return "INSERT OR REPLACE INTO `gps` (`dateTime`,`tz`,`latitude`,`longitude`,`altitude`,`speed`,`pause`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(e_2 stmt, final GPS value) {
                stmt.s(1, value.time);
                stmt.s(2, value.timezone);
                stmt.n(3, value.latitude);
                stmt.n(4, value.longitude);
                stmt.n(5, value.altitude);
                stmt.n(6, value.speed);
                // The table stores pause as an integer, 1 for true and 0 for false; readers turn
                // any nonzero value back into true.
                final int _tmp = value.pause ? 1 : 0;
                stmt.s(7, _tmp);
            }
        };
        this.__deleteAdapter = new m1.f_2<GPS>() {
            @Override
            public String b() {
                // Deletes match only on `dateTime`, so every other field of the passed GPS is
                // ignored.
                return "DELETE FROM `gps` WHERE `dateTime` = ?";
            }

            @Override
            public void a(e_2 stmt, final GPS value) {
                stmt.s(1, value.time);
            }
        };
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST, so callers that try to add to the
     * result get UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(final GPS gps) {
        // Every write runs inside s1.b_2.c, and statements are prepared and closed only on the db
        // handed to the lambda.
        s1.b_2.c(__db, false, true, (db) -> {
            final Object _status = insertGps(gps,db);
            return _status;
        });
    }

    @Override
    public void saveAll(final List<GPS> points) {
        s1.b_2.c(__db, false, true, (db) -> {
            final Object _status_1 = insertGpsList(points,db);
            return _status_1;
        });
    }

    /**
     * Removes every row from `gps`. The statement is closed in finally even if executing it
     * throws.
     */
    @Override
    public void clear() {
        s1.b_2.c(__db, false, true, (db) -> {
            final String _query = "DELETE FROM gps";
            e_2 _stmt = db.O1(_query);
            try {
                _stmt.J1();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Both bounds are inclusive. If start is greater than end, no row matches and nothing is
     * deleted.
     */
    @Override
    public void deleteRange(final long start, final long end) {
        s1.b_2.c(__db, false, true, (db) -> {
            final String _query = "DELETE FROM gps WHERE dateTime >= ? AND dateTime <= ?";
            e_2 _stmt = db.O1(_query);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                _stmt.J1();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Returns the points with start <= dateTime <= end, oldest first, or an empty list when none
     * match.
     */
    @Override
    public List<GPS> getRange(final long start, final long end) {
        return s1.b_2.c(__db, true, false, (db) -> {
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            e_2 _stmt = db.O1(_query);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                // Column positions are looked up once by name before the loop, so the query's
                // column order does not matter. A column must keep the name used here.
                final int _cursorIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _cursorIndexOfTz = k_2.d(_stmt, "tz");
                final int _cursorIndexOfLatitude = k_2.d(_stmt, "latitude");
                final int _cursorIndexOfLongitude = k_2.d(_stmt, "longitude");
                final int _cursorIndexOfAltitude = k_2.d(_stmt, "altitude");
                final int _cursorIndexOfSpeed = k_2.d(_stmt, "speed");
                final int _cursorIndexOfPause = k_2.d(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.J1()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    // tz is read as a long and narrowed to int, so a stored value outside the int
                    // range would wrap.
                    _item.timezone = (int)(_stmt.getLong(_cursorIndexOfTz));
                    _item.latitude = (double)(_stmt.getDouble(_cursorIndexOfLatitude));
                    _item.longitude = (double)(_stmt.getDouble(_cursorIndexOfLongitude));
                    _item.altitude = (double)(_stmt.getDouble(_cursorIndexOfAltitude));
                    // speed comes back as a double and is narrowed to float, so it loses precision
                    // compared with the stored value.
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
     * Same as getRange but returns at most limit rows, taken from the oldest end of the range.
     */
    @Override
    public List<GPS> getRangeLimited(final long start, final long end, final int limit) {
        return s1.b_2.c(__db, true, false, (db) -> {
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
            e_2 _stmt = db.O1(_query);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                _argIndex = 3;
                _stmt.s(_argIndex, limit);
                final int _cursorIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _cursorIndexOfTz = k_2.d(_stmt, "tz");
                final int _cursorIndexOfLatitude = k_2.d(_stmt, "latitude");
                final int _cursorIndexOfLongitude = k_2.d(_stmt, "longitude");
                final int _cursorIndexOfAltitude = k_2.d(_stmt, "altitude");
                final int _cursorIndexOfSpeed = k_2.d(_stmt, "speed");
                final int _cursorIndexOfPause = k_2.d(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.J1()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.timezone = (int)(_stmt.getLong(_cursorIndexOfTz));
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
        return s1.b_2.c(__db, true, false, (db) -> {
            // There is no ORDER BY, so which 10 matching rows come back, and in what order, is up
            // to SQLite.
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? LIMIT 10";
            e_2 _stmt = db.O1(_query);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                final int _cursorIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _cursorIndexOfTz = k_2.d(_stmt, "tz");
                final int _cursorIndexOfLatitude = k_2.d(_stmt, "latitude");
                final int _cursorIndexOfLongitude = k_2.d(_stmt, "longitude");
                final int _cursorIndexOfAltitude = k_2.d(_stmt, "altitude");
                final int _cursorIndexOfSpeed = k_2.d(_stmt, "speed");
                final int _cursorIndexOfPause = k_2.d(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.J1()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.timezone = (int)(_stmt.getLong(_cursorIndexOfTz));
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
     * Returns at most limit rows, newest first. With limit = 5 over 20 matching points, the 5
     * latest are returned.
     */
    @Override
    public List<GPS> getRangeDesc(final long start, final long end, final int limit) {
        return s1.b_2.c(__db, true, false, (db) -> {
            final String _query = "SELECT * FROM gps WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime DESC LIMIT ?";
            e_2 _stmt = db.O1(_query);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                _argIndex = 3;
                _stmt.s(_argIndex, limit);
                final int _cursorIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _cursorIndexOfTz = k_2.d(_stmt, "tz");
                final int _cursorIndexOfLatitude = k_2.d(_stmt, "latitude");
                final int _cursorIndexOfLongitude = k_2.d(_stmt, "longitude");
                final int _cursorIndexOfAltitude = k_2.d(_stmt, "altitude");
                final int _cursorIndexOfSpeed = k_2.d(_stmt, "speed");
                final int _cursorIndexOfPause = k_2.d(_stmt, "pause");
                final List<GPS> _result = new ArrayList<GPS>();
                while (_stmt.J1()) {
                    final GPS _item;
                    _item = new GPS();
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.timezone = (int)(_stmt.getLong(_cursorIndexOfTz));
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
     * Helper run inside the transaction lambda. It returns null only because the lambda needs a
     * value.
     */
    public final Object insertGps(final GPS gps, final b_2 db) {
        __insertAdapter.d(db, gps);
        return null;
    }

    /**
     * All points in the list go through the same INSERT OR REPLACE statement. Duplicate times
     * within the list leave the last one stored.
     */
    public final Object insertGpsList(final List gpsList, final b_2 db) {
        __insertAdapter.c(db, gpsList);
        return null;
    }
}
