/*
 * Stores and reads sleep records in the `sleep` table through Room's blocking connection API.
 * Writes go through the two adapters built in the constructor: inserts bind every Sleep field and
 * replace a conflicting row, while deletes match on the start value alone. Each read prepares its
 * own SQL, looks up column positions by name, steps through the rows and closes the statement in a
 * finally block. The detail field is stored as JSON text, written with GsonJsonHelper.toJsonIModel
 * and read back with parseIModel, so the two helpers must agree on the format. The adapters are
 * the only state shared between calls, and they are set once in the constructor.
 */
package app.health2;

import androidx.room.util.DBUtil;

import app.config2.GsonJsonHelper;
import com.mc.xiaomi1.modelX.Sleep;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Room-style DAO for the sleep table: every public method runs its work through DBUtil.performBlocking on __db,
 * and every read maps all fourteen columns by name into a fresh Sleep per row.
 */
public final class SleepDao2 implements SleepDao {

    /**
     * Database that every call runs against; DBUtil.performBlocking takes it and supplies the
     * SQLiteConnection that each lambda receives.
     */
    public final RoomDatabase __db;

    /**
     * Shared by insertSleep and insertSleeps; its SQL and bind method below define the whole
     * insert row, so a new Sleep column must be added to both.
     */
    public final EntityInsertAdapter insertionAdapter;
    /**
     * Shared by deleteSleep and deleteSleeps; it binds nothing but the start time of the Sleep it
     * is given.
     */
    public final EntityDeleteOrUpdateAdapter deletionAdapter;

    /**
     * Both adapters are built once here and reused by every insert and delete helper further down.
     */
    public SleepDao2(final RoomDatabase __db) {
        this.__db = __db;
        // Bind order must match the column list in createQuery(): positions 1 to 14 go to start, end, tz,
        // day, light, deep, rem, awake, total, turnOver, hrAvg, spo2Avg, userModified, info in
        // that order.
        this.insertionAdapter = new EntityInsertAdapter<Sleep>() {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a primary or unique
                // key deletes the old row and writes the new one instead of failing, so saving the
                // same sleep again overwrites it rather than throwing.
                return "INSERT OR REPLACE INTO `sleep` (`start`,`end`,`tz`,`day`,`light`,`deep`,`rem`,`awake`,`total`,`turnOver`,`hrAvg`,`spo2Avg`,`userModified`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement stmt, Sleep sleep) {
                // SQLite bind positions are 1-based; start and end are written unchanged as longs,
                // the same values the reads later compare against their time bounds.
                stmt.bindLong(1, sleep.startTime);
                stmt.bindLong(2, sleep.endTime);
                // sourceType is stored in the tz column, and every read method reads tz back into
                // sourceType, so both sides must change together.
                stmt.bindLong(3, sleep.sourceType);
                // A null dayKey becomes SQL NULL; such a row can never be matched by getByDate or
                // getByTypeBetween, because their `day = ?` test is never true for NULL.
                if (sleep.dayKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindText(4, sleep.dayKey);
                }
                stmt.bindLong(5, sleep.lightMinutes);
                stmt.bindLong(6, sleep.deepMinutes);
                stmt.bindLong(7, sleep.remMinutes);
                stmt.bindLong(8, sleep.awakeMinutes);
                stmt.bindLong(9, sleep.totalMinutes);
                // segments goes to turnOver, score to hrAvg and state to spo2Avg; the read methods
                // map those same columns back to the same fields, so any change to this mapping
                // must be made in the insert and in every read alike.
                stmt.bindLong(10, sleep.segments);
                stmt.bindLong(11, sleep.score);
                stmt.bindLong(12, sleep.state);
                // Booleans are stored as 1 or 0; the reads turn any nonzero value back into true.
                final int tmp = sleep.marked ? 1 : 0;
                stmt.bindLong(13, tmp);
                // When the helper returns null the column gets NULL rather than text, and the
                // reads hand that NULL to parseIModel as a Java null.
                final String _tmp = GsonJsonHelper.toJsonIModel(sleep.detail);
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindText(14, _tmp);
                }
            }
        };
        this.deletionAdapter = new EntityDeleteOrUpdateAdapter<Sleep>() {
            @Override
            public String createQuery() {
                // Rows are matched on start alone, so every row holding that start value is
                // removed, whatever its other columns contain.
                return "DELETE FROM `sleep` WHERE `start` = ?";
            }

            @Override
            public void bind(SQLiteStatement stmt, Sleep sleep) {
                // Only startTime feeds the WHERE clause; a Sleep whose other fields differ from
                // the stored row still deletes that row when the starts match.
                stmt.bindLong(1, sleep.startTime);
            }
        };
    }

    /**
     * Runs insertSleep in a transaction and blocks the calling thread until it completes; with OR
     * REPLACE, an existing row with the same key is overwritten.
     */
    @Override
    public void insert(final Sleep sleep) {
        // Write calls pass false, true to DBUtil.performBlocking while reads pass true, false, so the flag pair
        // selects the write path for this insert.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            insertSleep(sleep, _connection);
            return null;
        });
    }

    /**
     * Blocks until deleteSleep finishes; a Sleep whose start matches no row deletes nothing and
     * raises no error.
     */
    @Override
    public void delete(final Sleep sleep) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            deleteSleep(sleep, _connection);
            return null;
        });
    }

    /**
     * Takes a raw List whose elements must be Sleep, since the adapter's bind casts each one; all
     * rows are written in the single transaction performBlocking opens, so an exception part way
     * rolls back the rows already written by this call. An empty list writes nothing.
     */
    @Override
    public void insertAll(final List sleeps) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            insertSleeps(sleeps, _connection);
            return null;
        });
    }

    /**
     * Returns every sleep that ends at or after startTimestamp, so a sleep that began before it
     * but was still running is included; the read uses a read-only connection with no transaction.
     */
    @Override
    public List getSleepsSince(final long startTimestamp) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // Example: with startTimestamp 1500, a row spanning 1000 to 2000 is returned and one
            // spanning 1000 to 1499 is not; the rows come back from earliest start to latest.
            final String _sql = "SELECT * FROM sleep WHERE `end` >= ? ORDER BY start ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, startTimestamp);
                // Positions are looked up by name against SELECT *, so the table's column order
                // does not matter, but a missing column throws before any row is read.
                final int _cursorIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                final int _cursorIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
                final int _cursorIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
                final int _cursorIndexOfLightMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "light");
                final int _cursorIndexOfDeepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep");
                final int _cursorIndexOfRemMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rem");
                final int _cursorIndexOfAwakeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awake");
                final int _cursorIndexOfTotalMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                final int _cursorIndexOfSegments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turnOver");
                final int _cursorIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
                final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Avg");
                final int _cursorIndexOfMarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userModified");
                final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                // An empty list, not null, is returned when no row matches.
                final List<Sleep> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final Sleep _item;
                    _item = new Sleep();
                    final long _tmpStartTime = _stmt.getLong(_cursorIndexOfStart);
                    _item.startTime = _tmpStartTime;
                    final long _tmpEndTime = _stmt.getLong(_cursorIndexOfEnd);
                    _item.endTime = _tmpEndTime;
                    // Integer columns are read as long and narrowed with a cast; a stored value
                    // outside int range keeps only its low 32 bits.
                    final int _tmpSourceType = (int) (_stmt.getLong(_cursorIndexOfSourceType));
                    _item.sourceType = _tmpSourceType;
                    // NULL in the day column maps to a null dayKey; getText is called only for
                    // non-NULL values.
                    if (_stmt.isNull(_cursorIndexOfDayKey)) {
                        _item.dayKey = null;
                    } else {
                        _item.dayKey = _stmt.getText(_cursorIndexOfDayKey);
                    }
                    final int _tmpLightMinutes = (int) (_stmt.getLong(_cursorIndexOfLightMinutes));
                    _item.lightMinutes = _tmpLightMinutes;
                    final int _tmpDeepMinutes = (int) (_stmt.getLong(_cursorIndexOfDeepMinutes));
                    _item.deepMinutes = _tmpDeepMinutes;
                    final int _tmpRemMinutes = (int) (_stmt.getLong(_cursorIndexOfRemMinutes));
                    _item.remMinutes = _tmpRemMinutes;
                    final int _tmpAwakeMinutes = (int) (_stmt.getLong(_cursorIndexOfAwakeMinutes));
                    _item.awakeMinutes = _tmpAwakeMinutes;
                    final int _tmpTotalMinutes = (int) (_stmt.getLong(_cursorIndexOfTotalMinutes));
                    _item.totalMinutes = _tmpTotalMinutes;
                    final int _tmpSegments = (int) (_stmt.getLong(_cursorIndexOfSegments));
                    _item.segments = _tmpSegments;
                    final int _tmpScore = (int) (_stmt.getLong(_cursorIndexOfScore));
                    _item.score = _tmpScore;
                    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
                    _item.state = _tmpState;
                    final boolean _tmpMarked;
                    // userModified reads as false only for 0 and as true for any other value,
                    // which matches the 1 or 0 written by the insert bind.
                    final int _tmp = (int) (_stmt.getLong(_cursorIndexOfMarked));
                    _tmpMarked = _tmp != 0;
                    _item.marked = _tmpMarked;
                    final String _tmp_1;
                    // A NULL info column is passed to parseIModel as null; what detail then holds
                    // depends on that helper.
                    if (_stmt.isNull(_cursorIndexOfDetail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfDetail);
                    }
                    _item.detail = GsonJsonHelper.parseIModel(_tmp_1);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // the JSON parse throws.
                _stmt.close();
            }
        });
    }

    /**
     * Removes every sleep row in one blocking write transaction; unlike delete and deleteList, it
     * does not use the adapters and issues its own statement.
     */
    @Override
    public void deleteAll() {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM sleep";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A DELETE yields no rows, so a single step runs it to completion and its return
                // value is not needed.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    // Most recent sleep that has already ended
    @Override
    public Sleep getLast() {
        // Returns the row with the greatest start among sleeps whose end is not later than now, or
        // null when there is none; a sleep with an end in the future is skipped.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // strftime('%s', 'NOW') gives the current Unix time in whole seconds, so multiplying
            // by 1000 compares end as milliseconds: at 1,000 seconds the bound is 1,000,000, and
            // any fraction of the current second is dropped.
            final String _sql = "SELECT * FROM sleep WHERE `end` <= (strftime('%s', 'NOW') * 1000) ORDER BY start DESC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                final int _cursorIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                final int _cursorIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
                final int _cursorIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
                final int _cursorIndexOfLightMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "light");
                final int _cursorIndexOfDeepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep");
                final int _cursorIndexOfRemMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rem");
                final int _cursorIndexOfAwakeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awake");
                final int _cursorIndexOfTotalMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                final int _cursorIndexOfSegments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turnOver");
                final int _cursorIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
                final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Avg");
                final int _cursorIndexOfMarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userModified");
                final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final Sleep _result;
                // Only the first row of the descending order is mapped; the remaining matches are
                // left unread when the statement closes.
                if (_stmt.step()) {
                    _result = new Sleep();
                    final long _tmpStartTime = _stmt.getLong(_cursorIndexOfStart);
                    _result.startTime = _tmpStartTime;
                    final long _tmpEndTime = _stmt.getLong(_cursorIndexOfEnd);
                    _result.endTime = _tmpEndTime;
                    final int _tmpSourceType = (int) (_stmt.getLong(_cursorIndexOfSourceType));
                    _result.sourceType = _tmpSourceType;
                    if (_stmt.isNull(_cursorIndexOfDayKey)) {
                        _result.dayKey = null;
                    } else {
                        _result.dayKey = _stmt.getText(_cursorIndexOfDayKey);
                    }
                    final int _tmpLightMinutes = (int) (_stmt.getLong(_cursorIndexOfLightMinutes));
                    _result.lightMinutes = _tmpLightMinutes;
                    final int _tmpDeepMinutes = (int) (_stmt.getLong(_cursorIndexOfDeepMinutes));
                    _result.deepMinutes = _tmpDeepMinutes;
                    final int _tmpRemMinutes = (int) (_stmt.getLong(_cursorIndexOfRemMinutes));
                    _result.remMinutes = _tmpRemMinutes;
                    final int _tmpAwakeMinutes = (int) (_stmt.getLong(_cursorIndexOfAwakeMinutes));
                    _result.awakeMinutes = _tmpAwakeMinutes;
                    final int _tmpTotalMinutes = (int) (_stmt.getLong(_cursorIndexOfTotalMinutes));
                    _result.totalMinutes = _tmpTotalMinutes;
                    final int _tmpSegments = (int) (_stmt.getLong(_cursorIndexOfSegments));
                    _result.segments = _tmpSegments;
                    final int _tmpScore = (int) (_stmt.getLong(_cursorIndexOfScore));
                    _result.score = _tmpScore;
                    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
                    _result.state = _tmpState;
                    final boolean _tmpMarked;
                    final int _tmp = (int) (_stmt.getLong(_cursorIndexOfMarked));
                    _tmpMarked = _tmp != 0;
                    _result.marked = _tmpMarked;
                    final String _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfDetail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfDetail);
                    }
                    _result.detail = GsonJsonHelper.parseIModel(_tmp_1);
                } else {
                    // With no finished sleep the result is null, so callers must check it before
                    // use.
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Unlike getSleepsSince and getByTypeBetween, this returns only sleeps that lie wholly inside
     * the window, with both bounds inclusive, in ascending start order.
     */
    @Override
    public List getSleepsBetween(final long start, final long end) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // Example: for start 1000 and end 2000, a row from 1000 to 2000 is kept, one from 900
            // to 1500 is dropped for starting too early, and one from 1500 to 2100 is dropped for
            // ending too late.
            final String _sql = "SELECT * FROM sleep WHERE start >= ? AND `end` <= ? ORDER BY start ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                final int _cursorIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                final int _cursorIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
                final int _cursorIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
                final int _cursorIndexOfLightMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "light");
                final int _cursorIndexOfDeepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep");
                final int _cursorIndexOfRemMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rem");
                final int _cursorIndexOfAwakeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awake");
                final int _cursorIndexOfTotalMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                final int _cursorIndexOfSegments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turnOver");
                final int _cursorIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
                final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Avg");
                final int _cursorIndexOfMarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userModified");
                final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final List<Sleep> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final Sleep _item;
                    _item = new Sleep();
                    final long _tmpStartTime = _stmt.getLong(_cursorIndexOfStart);
                    _item.startTime = _tmpStartTime;
                    final long _tmpEndTime = _stmt.getLong(_cursorIndexOfEnd);
                    _item.endTime = _tmpEndTime;
                    final int _tmpSourceType = (int) (_stmt.getLong(_cursorIndexOfSourceType));
                    _item.sourceType = _tmpSourceType;
                    if (_stmt.isNull(_cursorIndexOfDayKey)) {
                        _item.dayKey = null;
                    } else {
                        _item.dayKey = _stmt.getText(_cursorIndexOfDayKey);
                    }
                    final int _tmpLightMinutes = (int) (_stmt.getLong(_cursorIndexOfLightMinutes));
                    _item.lightMinutes = _tmpLightMinutes;
                    final int _tmpDeepMinutes = (int) (_stmt.getLong(_cursorIndexOfDeepMinutes));
                    _item.deepMinutes = _tmpDeepMinutes;
                    final int _tmpRemMinutes = (int) (_stmt.getLong(_cursorIndexOfRemMinutes));
                    _item.remMinutes = _tmpRemMinutes;
                    final int _tmpAwakeMinutes = (int) (_stmt.getLong(_cursorIndexOfAwakeMinutes));
                    _item.awakeMinutes = _tmpAwakeMinutes;
                    final int _tmpTotalMinutes = (int) (_stmt.getLong(_cursorIndexOfTotalMinutes));
                    _item.totalMinutes = _tmpTotalMinutes;
                    final int _tmpSegments = (int) (_stmt.getLong(_cursorIndexOfSegments));
                    _item.segments = _tmpSegments;
                    final int _tmpScore = (int) (_stmt.getLong(_cursorIndexOfScore));
                    _item.score = _tmpScore;
                    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
                    _item.state = _tmpState;
                    final boolean _tmpMarked;
                    final int _tmp = (int) (_stmt.getLong(_cursorIndexOfMarked));
                    _tmpMarked = _tmp != 0;
                    _item.marked = _tmpMarked;
                    final String _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfDetail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfDetail);
                    }
                    _item.detail = GsonJsonHelper.parseIModel(_tmp_1);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Matches dateKey against the day column by exact text equality and returns rows in start
     * order; a key formatted differently from the stored one matches nothing.
     */
    @Override
    public List getByDate(final String dateKey) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final String _sql = "SELECT * FROM sleep WHERE day = ? ORDER BY start ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null key is bound as NULL, and `day = NULL` is never true in SQL, so a null
                // dateKey always returns an empty list, even when some rows have a NULL day.
                if (dateKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dateKey);
                }
                final int _cursorIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                final int _cursorIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
                final int _cursorIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
                final int _cursorIndexOfLightMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "light");
                final int _cursorIndexOfDeepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep");
                final int _cursorIndexOfRemMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rem");
                final int _cursorIndexOfAwakeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awake");
                final int _cursorIndexOfTotalMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                final int _cursorIndexOfSegments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turnOver");
                final int _cursorIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
                final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Avg");
                final int _cursorIndexOfMarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userModified");
                final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final List<Sleep> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final Sleep _item;
                    _item = new Sleep();
                    final long _tmpStartTime = _stmt.getLong(_cursorIndexOfStart);
                    _item.startTime = _tmpStartTime;
                    final long _tmpEndTime = _stmt.getLong(_cursorIndexOfEnd);
                    _item.endTime = _tmpEndTime;
                    final int _tmpSourceType = (int) (_stmt.getLong(_cursorIndexOfSourceType));
                    _item.sourceType = _tmpSourceType;
                    if (_stmt.isNull(_cursorIndexOfDayKey)) {
                        _item.dayKey = null;
                    } else {
                        _item.dayKey = _stmt.getText(_cursorIndexOfDayKey);
                    }
                    final int _tmpLightMinutes = (int) (_stmt.getLong(_cursorIndexOfLightMinutes));
                    _item.lightMinutes = _tmpLightMinutes;
                    final int _tmpDeepMinutes = (int) (_stmt.getLong(_cursorIndexOfDeepMinutes));
                    _item.deepMinutes = _tmpDeepMinutes;
                    final int _tmpRemMinutes = (int) (_stmt.getLong(_cursorIndexOfRemMinutes));
                    _item.remMinutes = _tmpRemMinutes;
                    final int _tmpAwakeMinutes = (int) (_stmt.getLong(_cursorIndexOfAwakeMinutes));
                    _item.awakeMinutes = _tmpAwakeMinutes;
                    final int _tmpTotalMinutes = (int) (_stmt.getLong(_cursorIndexOfTotalMinutes));
                    _item.totalMinutes = _tmpTotalMinutes;
                    final int _tmpSegments = (int) (_stmt.getLong(_cursorIndexOfSegments));
                    _item.segments = _tmpSegments;
                    final int _tmpScore = (int) (_stmt.getLong(_cursorIndexOfScore));
                    _item.score = _tmpScore;
                    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
                    _item.state = _tmpState;
                    final boolean _tmpMarked;
                    final int _tmp = (int) (_stmt.getLong(_cursorIndexOfMarked));
                    _tmpMarked = _tmp != 0;
                    _item.marked = _tmpMarked;
                    final String _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfDetail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfDetail);
                    }
                    _item.detail = GsonJsonHelper.parseIModel(_tmp_1);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Sleeps on the given day whose time span overlaps [start, end]
    @Override
    public List getByTypeBetween(final String dateKey, final long start, final long end) {
        // The day filter is applied together with the overlap test, so a sleep that overlaps the
        // window but carries a different day key is left out; the read runs without a transaction.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // The four OR'd cases cover each way the window [start, end] can meet a row [s, e]:
            // the window ends inside the row, lies inside it, starts inside it, or contains it.
            // Example for a row from 100 to 200: a window from 50 to 120 matches the first case,
            // 150 to 300 matches the third, 200 to 300 also matches because the endpoints are
            // inclusive, and 250 to 300 matches none.
            final String _sql = "SELECT * FROM sleep WHERE day = ? AND ((? <= start AND ? <= `end` AND ? >= start)OR (? >= start AND ? <= `end`)OR (? >= start AND ? >= `end` AND ? <= `end`)OR (? <= start AND ? >= `end`))ORDER BY start ASC";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Each placeholder is bound by position, so the start and end pattern at positions
                // 2 to 11 must follow the order of question marks in the SQL exactly; reordering
                // the clauses without rebinding changes which rows pass the overlap test.
                int _argIndex = 1;
                if (dateKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dateKey);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 5;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 6;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 7;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 8;
                _stmt.bindLong(_argIndex, end);
                _argIndex = 9;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 10;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 11;
                _stmt.bindLong(_argIndex, end);
                final int _cursorIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                final int _cursorIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
                final int _cursorIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _cursorIndexOfDayKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
                final int _cursorIndexOfLightMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "light");
                final int _cursorIndexOfDeepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep");
                final int _cursorIndexOfRemMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rem");
                final int _cursorIndexOfAwakeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awake");
                final int _cursorIndexOfTotalMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                final int _cursorIndexOfSegments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "turnOver");
                final int _cursorIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
                final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Avg");
                final int _cursorIndexOfMarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userModified");
                final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final List<Sleep> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final Sleep _item;
                    _item = new Sleep();
                    final long _tmpStartTime = _stmt.getLong(_cursorIndexOfStart);
                    _item.startTime = _tmpStartTime;
                    final long _tmpEndTime = _stmt.getLong(_cursorIndexOfEnd);
                    _item.endTime = _tmpEndTime;
                    final int _tmpSourceType = (int) (_stmt.getLong(_cursorIndexOfSourceType));
                    _item.sourceType = _tmpSourceType;
                    if (_stmt.isNull(_cursorIndexOfDayKey)) {
                        _item.dayKey = null;
                    } else {
                        _item.dayKey = _stmt.getText(_cursorIndexOfDayKey);
                    }
                    final int _tmpLightMinutes = (int) (_stmt.getLong(_cursorIndexOfLightMinutes));
                    _item.lightMinutes = _tmpLightMinutes;
                    final int _tmpDeepMinutes = (int) (_stmt.getLong(_cursorIndexOfDeepMinutes));
                    _item.deepMinutes = _tmpDeepMinutes;
                    final int _tmpRemMinutes = (int) (_stmt.getLong(_cursorIndexOfRemMinutes));
                    _item.remMinutes = _tmpRemMinutes;
                    final int _tmpAwakeMinutes = (int) (_stmt.getLong(_cursorIndexOfAwakeMinutes));
                    _item.awakeMinutes = _tmpAwakeMinutes;
                    final int _tmpTotalMinutes = (int) (_stmt.getLong(_cursorIndexOfTotalMinutes));
                    _item.totalMinutes = _tmpTotalMinutes;
                    final int _tmpSegments = (int) (_stmt.getLong(_cursorIndexOfSegments));
                    _item.segments = _tmpSegments;
                    final int _tmpScore = (int) (_stmt.getLong(_cursorIndexOfScore));
                    _item.score = _tmpScore;
                    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
                    _item.state = _tmpState;
                    final boolean _tmpMarked;
                    final int _tmp = (int) (_stmt.getLong(_cursorIndexOfMarked));
                    _tmpMarked = _tmp != 0;
                    _item.marked = _tmpMarked;
                    final String _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfDetail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfDetail);
                    }
                    _item.detail = GsonJsonHelper.parseIModel(_tmp_1);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Deletes each listed Sleep by its start in a single write transaction; elements of the raw
     * List must be Sleep instances, and an empty list deletes nothing.
     */
    @Override
    public void deleteList(final List sleeps) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            deleteSleeps(sleeps, _connection);
            return null;
        });
    }

    /**
     * No type converters are reported; detail is converted by explicit GsonJsonHelper calls in the
     * bind and read code instead.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * These helpers run inside the lambdas passed to DBUtil.performBlocking; each returns null only to satisfy
     * the lambda's return type.
     */
    public final Object insertSleep(Sleep entity, SQLiteConnection db) {
        // Uses the connection handed in by performBlocking, so the insert joins the caller's
        // transaction rather than opening its own.
        insertionAdapter.insert(db, entity);
        return null;
    }

    /**
     * Binds and executes the same INSERT OR REPLACE for each element in list order; when a later
     * element collides with an earlier one it replaces that row, so the last duplicate wins.
     */
    public final Object insertSleeps(List entities, SQLiteConnection db) {
        insertionAdapter.insert(db, entities);
        return null;
    }

    /**
     * Runs the start-keyed DELETE once for the given Sleep on the supplied connection.
     */
    public final Object deleteSleep(Sleep block, SQLiteConnection db) {
        deletionAdapter.handle(db, block);
        return null;
    }

    /**
     * Runs the start-keyed DELETE once per element in list order, all on the caller's connection
     * and so inside deleteList's transaction.
     */
    public final Object deleteSleeps(List blockList, SQLiteConnection db) {
        deletionAdapter.handleMultiple(db, blockList);
        return null;
    }

}
