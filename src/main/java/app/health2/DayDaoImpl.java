/*
 * Reads and writes the `day` table, where each row holds one Day's integer counters, an optional
 * raw byte blob and a JSON text column `info`. Every public method hands a lambda to
 * DBUtil.performBlocking, which makes the calling thread wait for the result. Inside the lambda
 * the method prepares SQL, binds arguments, steps the statement and closes it in a finally block.
 * Writes run on a writable connection inside a transaction, and reads run read-only without one.
 * On every read path each column is found by name and mapped back into a new Day, and
 * GsonJsonHelper converts the `info` column in both directions.
 */
package app.health2;

import app.config2.GsonJsonHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

/**
 * Implements DayDao over the RoomDatabase passed to the constructor; besides that database and the
 * two adapters built once there, it keeps no state in fields between calls.
 */
public final class DayDaoImpl implements DayDao {
    /**
     * Database whose connections every method borrows through performBlocking; set once in the
     * constructor.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole Day as one row with INSERT OR REPLACE; insert is the caller in this class.
     */
    public final EntityInsertAdapter __insertAdapterOfDay;

    /**
     * Removes the row whose `day` column equals a Day's date field; only that key is bound.
     */
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfDay;

    public DayDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The bind positions must match the column list in createQuery exactly: 1 is `day` from
        // date, 2 through 11 are the int counters in the listed order, 12 is the raw blob and 13
        // is the JSON `info`.
        this.__insertAdapterOfDay = new EntityInsertAdapter<Day>() {
            @Override
            protected void bind(SQLiteStatement statement, Day entity) {
                // A null date is bound as SQL NULL rather than as text.
                if (entity.date == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.date);
                }
                // Each int widens to long without loss here; the read paths narrow it back with an
                // int cast.
                statement.bindLong(2, entity.steps);
                statement.bindLong(3, entity.calories);
                statement.bindLong(4, entity.activeMinutes);
                statement.bindLong(5, entity.intensiveMinutes);
                statement.bindLong(6, entity.pai);
                statement.bindLong(7, entity.paiEarned);
                statement.bindLong(8, entity.distance);
                statement.bindLong(9, entity.hr);
                statement.bindLong(10, entity.spo2);
                statement.bindLong(11, entity.stress);
                // A null rawData array is stored as NULL, so the readers' isNull check gives it
                // back as null.
                if (entity.rawData == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindBlob(12, entity.rawData);
                }
                // stats is turned into JSON text for the `info` column; if the helper returns null
                // the column gets NULL, and that null is what parseCModel receives on a later
                // read.
                final String __tmp = GsonJsonHelper.toJsonCModel(entity.stats);
                if (__tmp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, __tmp);
                }
            }

            @Override
            public String createQuery() {
                // If the new row clashes with an existing row on a primary or unique key, SQLite
                // drops the old row and writes this one instead of failing, so insert also works
                // as an overwrite.
                return "INSERT OR REPLACE INTO `day` (`day`,`steps`,`calories`,`activeMinutes`,`intensiveMinutes`,`pai`,`paiEarned`,`distance`,`hr`,`spo2`,`stress`,`rawData`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only the key column is bound, so the other fields of the passed Day play no part in
        // choosing which row goes.
        this.__deleteAdapterOfDay = new EntityDeleteOrUpdateAdapter<Day>() {
            @Override
            protected void bind(SQLiteStatement statement, Day entity) {
                if (entity.date == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.date);
                }
            }

            @Override
            public String createQuery() {
                // A null date binds NULL, and `day` = NULL matches no row, so such a delete
                // removes nothing.
                return "DELETE FROM `day` WHERE `day` = ?";
            }
        };
    }

    /**
     * No Room type converters are listed, because the JSON column is converted by explicit
     * GsonJsonHelper calls in the bind and read code.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(final Day day) {
        // The arguments false, true ask for a writable connection inside a transaction, so the
        // insert commits or rolls back as one unit.
        DBUtil.performBlocking(__db, false, true, given0 -> {
            // The lambda gets the connection untyped, so it is cast to SQLiteConnection before the
            // adapter uses it.
            __insertAdapterOfDay.insert((SQLiteConnection) given0, day);
            return null;
        });
    }

    @Override
    public void deleteAll() {
        DBUtil.performBlocking(__db, false, true, given0 -> {
            // With no WHERE clause, this single statement removes every row of the table.
            final String _sql = "DELETE FROM day";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                // One step runs the DELETE, and since it yields no rows its boolean result is
                // ignored.
                _stmt.step();
                return null;
            } finally {
                // Closing in finally releases the statement even when step throws.
                _stmt.close();
            }
        });
    }

    /**
     * Looks up one Day by its `day` key on a read-only connection without a transaction (true,
     * false), and returns null when no row matches.
     */
    @Override
    public Day getDayByKey(final String day) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            final String _sql = "SELECT * FROM day WHERE day = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                // Binding NULL makes `day = NULL` unknown for every row, so a null key always ends
                // in a null result.
                if (day == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, day);
                }
                // Each index is found by column name rather than by position, so the mapping below
                // holds whatever order SELECT * gives. Note that the `day` column feeds the date
                // field and the `info` column feeds stats.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "day");
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndex(_stmt, "steps");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndex(_stmt, "calories");
                final int _columnIndexOfActiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "activeMinutes");
                final int _columnIndexOfIntensiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "intensiveMinutes");
                final int _columnIndexOfPai = SQLiteStatementUtil.getColumnIndex(_stmt, "pai");
                final int _columnIndexOfPaiEarned = SQLiteStatementUtil.getColumnIndex(_stmt, "paiEarned");
                final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndex(_stmt, "distance");
                final int _columnIndexOfHr = SQLiteStatementUtil.getColumnIndex(_stmt, "hr");
                final int _columnIndexOfSpo2 = SQLiteStatementUtil.getColumnIndex(_stmt, "spo2");
                final int _columnIndexOfStress = SQLiteStatementUtil.getColumnIndex(_stmt, "stress");
                final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndex(_stmt, "rawData");
                final int _columnIndexOfStats = SQLiteStatementUtil.getColumnIndex(_stmt, "info");
                final Day _result;
                // Only the first row is read; any further rows the query might yield are never
                // stepped.
                if (_stmt.step()) {
                    final Day _item;
                    _item = new Day();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.date = null;
                    } else {
                        _item.date = _stmt.getText(_columnIndexOfId);
                    }
                    // Each counter is read as a 64-bit long and cast to int, which keeps only the
                    // low 32 bits; for example, a stored 4294967297 comes back as 1.
                    _item.steps = (int)_stmt.getLong(_columnIndexOfSteps);
                    _item.calories = (int)_stmt.getLong(_columnIndexOfCalories);
                    _item.activeMinutes = (int)_stmt.getLong(_columnIndexOfActiveMinutes);
                    _item.intensiveMinutes = (int)_stmt.getLong(_columnIndexOfIntensiveMinutes);
                    _item.pai = (int)_stmt.getLong(_columnIndexOfPai);
                    _item.paiEarned = (int)_stmt.getLong(_columnIndexOfPaiEarned);
                    _item.distance = (int)_stmt.getLong(_columnIndexOfDistance);
                    _item.hr = (int)_stmt.getLong(_columnIndexOfHr);
                    _item.spo2 = (int)_stmt.getLong(_columnIndexOfSpo2);
                    _item.stress = (int)_stmt.getLong(_columnIndexOfStress);
                    if (_stmt.isNull(_columnIndexOfRawData)) {
                        _item.rawData = null;
                    } else {
                        _item.rawData = _stmt.getBlob(_columnIndexOfRawData);
                    }
                    // The raw JSON text, or null for a NULL column, is handed to parseCModel to
                    // rebuild stats.
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfStats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStats);
                    }
                    _item.stats = GsonJsonHelper.parseCModel(_tmp);
                    _result = _item;
                } else {
                    // A key with no row gives null, not an empty Day.
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Runs on a read-only connection and returns a new list, which is empty rather than null when
     * nothing is in range.
     */
    @Override
    public List<Day> getDaysBetween(final String startDate, final String endDate) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // BETWEEN includes both ends and compares keys as text, so with bounds "a" and "c" the
            // rows "a", "b" and "c" all match. There is no ORDER BY, so the rows come back in no
            // set order.
            final String _sql = "SELECT * FROM day WHERE day BETWEEN ? AND ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                // If either bound is null the comparison is unknown for every row, and the list
                // comes back empty.
                if (startDate == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, startDate);
                }
                if (endDate == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, endDate);
                }
                // The column lookup by name happens once, before the loop, and the indexes are
                // reused for every row.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "day");
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndex(_stmt, "steps");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndex(_stmt, "calories");
                final int _columnIndexOfActiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "activeMinutes");
                final int _columnIndexOfIntensiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "intensiveMinutes");
                final int _columnIndexOfPai = SQLiteStatementUtil.getColumnIndex(_stmt, "pai");
                final int _columnIndexOfPaiEarned = SQLiteStatementUtil.getColumnIndex(_stmt, "paiEarned");
                final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndex(_stmt, "distance");
                final int _columnIndexOfHr = SQLiteStatementUtil.getColumnIndex(_stmt, "hr");
                final int _columnIndexOfSpo2 = SQLiteStatementUtil.getColumnIndex(_stmt, "spo2");
                final int _columnIndexOfStress = SQLiteStatementUtil.getColumnIndex(_stmt, "stress");
                final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndex(_stmt, "rawData");
                final int _columnIndexOfStats = SQLiteStatementUtil.getColumnIndex(_stmt, "info");
                final List<Day> _result;
                _result = new ArrayList<Day>();
                // Each successful step yields one row, and the loop ends when step returns false
                // after the last one.
                while (_stmt.step()) {
                    final Day _item;
                    _item = new Day();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.date = null;
                    } else {
                        _item.date = _stmt.getText(_columnIndexOfId);
                    }
                    _item.steps = (int)_stmt.getLong(_columnIndexOfSteps);
                    _item.calories = (int)_stmt.getLong(_columnIndexOfCalories);
                    _item.activeMinutes = (int)_stmt.getLong(_columnIndexOfActiveMinutes);
                    _item.intensiveMinutes = (int)_stmt.getLong(_columnIndexOfIntensiveMinutes);
                    _item.pai = (int)_stmt.getLong(_columnIndexOfPai);
                    _item.paiEarned = (int)_stmt.getLong(_columnIndexOfPaiEarned);
                    _item.distance = (int)_stmt.getLong(_columnIndexOfDistance);
                    _item.hr = (int)_stmt.getLong(_columnIndexOfHr);
                    _item.spo2 = (int)_stmt.getLong(_columnIndexOfSpo2);
                    _item.stress = (int)_stmt.getLong(_columnIndexOfStress);
                    if (_stmt.isNull(_columnIndexOfRawData)) {
                        _item.rawData = null;
                    } else {
                        _item.rawData = _stmt.getBlob(_columnIndexOfRawData);
                    }
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfStats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStats);
                    }
                    // Each row gets its own stats object, parsed from that row's own `info` text.
                    _item.stats = GsonJsonHelper.parseCModel(_tmp);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * This method writes rather than counts: it runs an UPDATE on a writable connection inside a
     * transaction and returns the changed-row figure.
     */
    @Override
    public int countByFilter(final String date, final UserSettings userSettings) {
        return DBUtil.performBlocking(__db, false, true, given0 -> {
            // Replaces the `info` JSON of the row keyed by date with the serialised UserSettings,
            // and leaves every other column as it was.
            final String _sql = "UPDATE day SET info = ? WHERE day = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                final int _argIndex = 1;
                // userSettings goes through the same helper the insert adapter uses for stats.
                // After this, `info` holds the settings' JSON, and later reads pass that text to
                // parseCModel like any other row.
                final String _tmp = GsonJsonHelper.toJsonCModel(userSettings);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _tmp);
                }
                final int _argIndex_1 = 2;
                // A null date matches no row, so the UPDATE leaves the table untouched.
                if (date == null) {
                    _stmt.bindNull(_argIndex_1);
                } else {
                    _stmt.bindText(_argIndex_1, date);
                }
                // Step must run before the changed-row figure is read from the same connection, or
                // the figure would not include this UPDATE.
                _stmt.step();
                // The returned int comes from a connection-level helper, not from the statement
                // itself.
                return SQLiteConnectionUtil.getTotalChangedRows((SQLiteConnection) given0);
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Finds the latest day on or before date whose steps are at least maxSteps, using the same
     * read-only, non-transactional mode as the other lookups.
     */
    @Override
    public Day getDayByIndex(final String date, final int maxSteps) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // Rows are sorted by key, newest first, and LIMIT 1 keeps the first. For example, with
            // rows a (12000 steps), b (3000) and c (9000), date c and maxSteps 8000 return row c,
            // while maxSteps 10000 returns row a.
            final String _sql = "SELECT * FROM day WHERE day <= ? AND steps >= ? ORDER BY day DESC LIMIT 1";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                if (date == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, date);
                }
                // maxSteps widens to long, and both the key bound and the step bound are
                // inclusive.
                _stmt.bindLong(2, maxSteps);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "day");
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndex(_stmt, "steps");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndex(_stmt, "calories");
                final int _columnIndexOfActiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "activeMinutes");
                final int _columnIndexOfIntensiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "intensiveMinutes");
                final int _columnIndexOfPai = SQLiteStatementUtil.getColumnIndex(_stmt, "pai");
                final int _columnIndexOfPaiEarned = SQLiteStatementUtil.getColumnIndex(_stmt, "paiEarned");
                final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndex(_stmt, "distance");
                final int _columnIndexOfHr = SQLiteStatementUtil.getColumnIndex(_stmt, "hr");
                final int _columnIndexOfSpo2 = SQLiteStatementUtil.getColumnIndex(_stmt, "spo2");
                final int _columnIndexOfStress = SQLiteStatementUtil.getColumnIndex(_stmt, "stress");
                final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndex(_stmt, "rawData");
                final int _columnIndexOfStats = SQLiteStatementUtil.getColumnIndex(_stmt, "info");
                final Day _result;
                // LIMIT 1 allows at most one successful step; if none succeeds, no day qualifies
                // and the result is null.
                if (_stmt.step()) {
                    final Day _item;
                    _item = new Day();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.date = null;
                    } else {
                        _item.date = _stmt.getText(_columnIndexOfId);
                    }
                    _item.steps = (int)_stmt.getLong(_columnIndexOfSteps);
                    _item.calories = (int)_stmt.getLong(_columnIndexOfCalories);
                    _item.activeMinutes = (int)_stmt.getLong(_columnIndexOfActiveMinutes);
                    _item.intensiveMinutes = (int)_stmt.getLong(_columnIndexOfIntensiveMinutes);
                    _item.pai = (int)_stmt.getLong(_columnIndexOfPai);
                    _item.paiEarned = (int)_stmt.getLong(_columnIndexOfPaiEarned);
                    _item.distance = (int)_stmt.getLong(_columnIndexOfDistance);
                    _item.hr = (int)_stmt.getLong(_columnIndexOfHr);
                    _item.spo2 = (int)_stmt.getLong(_columnIndexOfSpo2);
                    _item.stress = (int)_stmt.getLong(_columnIndexOfStress);
                    if (_stmt.isNull(_columnIndexOfRawData)) {
                        _item.rawData = null;
                    } else {
                        _item.rawData = _stmt.getBlob(_columnIndexOfRawData);
                    }
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfStats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStats);
                    }
                    _item.stats = GsonJsonHelper.parseCModel(_tmp);
                    _result = _item;
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Mirrors getDayByIndex with the step test flipped: it finds the latest day on or before date
     * whose steps are at most maxSteps.
     */
    @Override
    public Day getDayByKeyAndIndex(final String date, final int maxSteps) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // With the rows a (12000), b (3000) and c (9000), date c and maxSteps 8000 skip c and
            // return row b, the next older day under the cap.
            final String _sql = "SELECT * FROM day WHERE day <= ? AND steps <= ? ORDER BY day DESC LIMIT 1";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                if (date == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, date);
                }
                // A maxSteps below every stored count on or before date yields no row and so a
                // null result.
                _stmt.bindLong(2, maxSteps);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "day");
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndex(_stmt, "steps");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndex(_stmt, "calories");
                final int _columnIndexOfActiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "activeMinutes");
                final int _columnIndexOfIntensiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "intensiveMinutes");
                final int _columnIndexOfPai = SQLiteStatementUtil.getColumnIndex(_stmt, "pai");
                final int _columnIndexOfPaiEarned = SQLiteStatementUtil.getColumnIndex(_stmt, "paiEarned");
                final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndex(_stmt, "distance");
                final int _columnIndexOfHr = SQLiteStatementUtil.getColumnIndex(_stmt, "hr");
                final int _columnIndexOfSpo2 = SQLiteStatementUtil.getColumnIndex(_stmt, "spo2");
                final int _columnIndexOfStress = SQLiteStatementUtil.getColumnIndex(_stmt, "stress");
                final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndex(_stmt, "rawData");
                final int _columnIndexOfStats = SQLiteStatementUtil.getColumnIndex(_stmt, "info");
                final Day _result;
                if (_stmt.step()) {
                    final Day _item;
                    _item = new Day();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.date = null;
                    } else {
                        _item.date = _stmt.getText(_columnIndexOfId);
                    }
                    _item.steps = (int)_stmt.getLong(_columnIndexOfSteps);
                    _item.calories = (int)_stmt.getLong(_columnIndexOfCalories);
                    _item.activeMinutes = (int)_stmt.getLong(_columnIndexOfActiveMinutes);
                    _item.intensiveMinutes = (int)_stmt.getLong(_columnIndexOfIntensiveMinutes);
                    _item.pai = (int)_stmt.getLong(_columnIndexOfPai);
                    _item.paiEarned = (int)_stmt.getLong(_columnIndexOfPaiEarned);
                    _item.distance = (int)_stmt.getLong(_columnIndexOfDistance);
                    _item.hr = (int)_stmt.getLong(_columnIndexOfHr);
                    _item.spo2 = (int)_stmt.getLong(_columnIndexOfSpo2);
                    _item.stress = (int)_stmt.getLong(_columnIndexOfStress);
                    if (_stmt.isNull(_columnIndexOfRawData)) {
                        _item.rawData = null;
                    } else {
                        _item.rawData = _stmt.getBlob(_columnIndexOfRawData);
                    }
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfStats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStats);
                    }
                    _item.stats = GsonJsonHelper.parseCModel(_tmp);
                    _result = _item;
                } else {
                    // No day under the cap on or before date gives null.
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Builds one summary of calories over an inclusive text range of keys on a read-only
     * connection.
     */
    @Override
    public DayCounts getSummary(final String startDate, final String endDate) {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // The query returns one aggregate row: the calorie sum (0 for an empty range, thanks
            // to COALESCE), the row count, and the smallest and largest calories. MIN and MAX have
            // no COALESCE, so they are NULL when no row matches.
            final String _sql = "SELECT COALESCE(SUM(calories),0) sumall, COALESCE(COUNT(*),0) counter, MIN(calories) minValue, MAX(calories) maxValue FROM day WHERE day BETWEEN ? AND ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                if (startDate == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, startDate);
                }
                if (endDate == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, endDate);
                }
                final DayDao.DayCounts _result;
                // An aggregate with no GROUP BY always yields exactly one row, so this branch runs
                // even for an empty range.
                if (_stmt.step()) {
                    _result = new DayDao.DayCounts();
                    // The columns are read by position, in SELECT order: the sum goes into
                    // appCount, the count into totalCount, the minimum into filteredCount and the
                    // maximum into rate. For example, calories 300, 500 and 200 in range give
                    // appCount 1000, totalCount 3, filteredCount 200 and rate 500.
                    _result.appCount = (int)_stmt.getLong(0);
                    _result.totalCount = (int)_stmt.getLong(1);
                    _result.filteredCount = (int)_stmt.getLong(2);
                    _result.rate = (int)_stmt.getLong(3);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int count() {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            // COUNT(*) returns one row even for an empty table, so the fallback to 0 applies only
            // if the statement yields no row at all.
            final String _sql = "SELECT COUNT(*) FROM day";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                final int _result;
                if (_stmt.step()) {
                    // The count is narrowed from long to int, so totals beyond Integer.MAX_VALUE
                    // would wrap.
                    _result = (int)_stmt.getLong(0);
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Loads every row into one in-memory list, in no set order; the raw List it returns holds Day
     * objects.
     */
    @Override
    public List getAll() {
        return DBUtil.performBlocking(__db, true, false, given0 -> {
            final String _sql = "SELECT * FROM day";
            final SQLiteStatement _stmt = ((SQLiteConnection) given0).prepare(_sql);
            try {
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "day");
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndex(_stmt, "steps");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndex(_stmt, "calories");
                final int _columnIndexOfActiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "activeMinutes");
                final int _columnIndexOfIntensiveMinutes = SQLiteStatementUtil.getColumnIndex(_stmt, "intensiveMinutes");
                final int _columnIndexOfPai = SQLiteStatementUtil.getColumnIndex(_stmt, "pai");
                final int _columnIndexOfPaiEarned = SQLiteStatementUtil.getColumnIndex(_stmt, "paiEarned");
                final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndex(_stmt, "distance");
                final int _columnIndexOfHr = SQLiteStatementUtil.getColumnIndex(_stmt, "hr");
                final int _columnIndexOfSpo2 = SQLiteStatementUtil.getColumnIndex(_stmt, "spo2");
                final int _columnIndexOfStress = SQLiteStatementUtil.getColumnIndex(_stmt, "stress");
                final int _columnIndexOfRawData = SQLiteStatementUtil.getColumnIndex(_stmt, "rawData");
                final int _columnIndexOfStats = SQLiteStatementUtil.getColumnIndex(_stmt, "info");
                final List<Day> _result;
                _result = new ArrayList<Day>();
                // The mapping per row matches the other readers: counters are narrowed to int, a
                // NULL blob becomes null, and the `info` text is parsed into stats.
                while (_stmt.step()) {
                    final Day _item;
                    _item = new Day();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.date = null;
                    } else {
                        _item.date = _stmt.getText(_columnIndexOfId);
                    }
                    _item.steps = (int)_stmt.getLong(_columnIndexOfSteps);
                    _item.calories = (int)_stmt.getLong(_columnIndexOfCalories);
                    _item.activeMinutes = (int)_stmt.getLong(_columnIndexOfActiveMinutes);
                    _item.intensiveMinutes = (int)_stmt.getLong(_columnIndexOfIntensiveMinutes);
                    _item.pai = (int)_stmt.getLong(_columnIndexOfPai);
                    _item.paiEarned = (int)_stmt.getLong(_columnIndexOfPaiEarned);
                    _item.distance = (int)_stmt.getLong(_columnIndexOfDistance);
                    _item.hr = (int)_stmt.getLong(_columnIndexOfHr);
                    _item.spo2 = (int)_stmt.getLong(_columnIndexOfSpo2);
                    _item.stress = (int)_stmt.getLong(_columnIndexOfStress);
                    if (_stmt.isNull(_columnIndexOfRawData)) {
                        _item.rawData = null;
                    } else {
                        _item.rawData = _stmt.getBlob(_columnIndexOfRawData);
                    }
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfStats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStats);
                    }
                    _item.stats = GsonJsonHelper.parseCModel(_tmp);
                    // Rows are appended in the order SQLite hands them back.
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
