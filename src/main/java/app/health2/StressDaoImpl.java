/*
 * Stores and reads Stress readings in the stress table. It maps time to dateTime, source to tz,
 * mode to type, and details to the info column as JSON text through GsonJsonHelper. Writes go
 * through an insert adapter that replaces clashing rows, for one entity or a whole list in one
 * transaction. Deletes match on dateTime alone. Reads return an inclusive time range in ascending
 * order, the latest reading not dated in the future, or a single integer from a caller-built
 * query. Queries run read-only without a transaction, and changes run inside one.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.RoomRawQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.Stress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * Row access for the `stress` table, keyed by `dateTime`; every statement runs through DBUtil.performBlocking on
 * the database handle and is closed in a finally block.
 */
public final class StressDaoImpl implements StressDao {
    public final RoomDatabase database;

    /**
     * Shared by insert and saveAll, so both paths write the same column mapping.
     */
    public final EntityInsertAdapter insertAdapter;

    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    public StressDaoImpl(RoomDatabase db) {
        database = db;
        insertAdapter = new EntityInsertAdapter() {
            // SQL used for inserting a row
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `stress` (`dateTime`,`tz`,`value`,`type`,`info`) VALUES (?,?,?,?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                Stress entity = (Stress) value;
                // Bind order follows the column list: dateTime, tz, value, type, info. Entity
                // field names differ from column names, so both must change together.
                statement.bindLong(1, entity.time);
                statement.bindLong(2, (long) entity.source);
                statement.bindLong(3, (long) entity.value);
                statement.bindLong(4, (long) entity.mode);
                // details is serialized to JSON text; a null string from the helper is stored as
                // SQL NULL.
                final String string = GsonJsonHelper.toJsonLModel(entity.details);
                if (string == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, string);
                }
            }
        };
        deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            // SQL used for deleting a row
            @Override
            public String createQuery() {
                return "DELETE FROM `stress` WHERE `dateTime` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                Stress entity = (Stress) value;
                // Only dateTime selects the row, so every other field of the passed entity is
                // ignored.
                statement.bindLong(1, entity.time);
            }
        };
    }

    @Override
    public List<Stress> getStressBetween(long start, long end) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            // Both bounds are inclusive: with start 1000 and end 2000, rows at 1000, 1500 and 2000
            // are returned, oldest first. A start above end yields an empty list.
            final String _sql = "SELECT * FROM stress WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, start);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, end);
                // Column positions are resolved by name once before the loop; a missing column
                // throws before any row is built.
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
                final int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final List<Stress> _result = new ArrayList<Stress>();
                while (_stmt.step()) {
                    final Stress _item;
                    final int _tmpSource;
                    _tmpSource = (int) (_stmt.getLong(_columnIndexOfSource));
                    final int _tmpValue;
                    _tmpValue = (int) (_stmt.getLong(_columnIndexOfValue));
                    final String _tmpDetails;
                    // A NULL info column is passed to parseLModel as null rather than read as
                    // text.
                    _tmpDetails = _stmt.isNull(_columnIndexOfDetails) ? null : _stmt.getText(_columnIndexOfDetails);
                    _item = new Stress();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = _tmpSource;
                    _item.value = _tmpValue;
                    _item.mode = (int) (_stmt.getLong(_columnIndexOfMode));
                    _item.details = GsonJsonHelper.parseLModel(_tmpDetails);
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
        DBUtil.performBlocking(database, false, true, connection -> {
            // Removes every row in a single statement within a write transaction.
            final String _sql = "DELETE FROM stress";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void saveAll(List<Stress> entities) {
        DBUtil.performBlocking(database, false, true, connection -> {
            // The adapter inserts each element on one connection, and the surrounding transaction
            // makes the whole list land together or not at all.
            insertAdapter.insert(connection, entities);
            return null;
        });
    }

    @Override
    public int countStress(SupportSQLiteQuery query) {
        // Copies the raw query so its SQL and argument binding can be run on the connection
        final RoomRawQuery compiled = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        final String _sql = compiled.getSql();
        return DBUtil.performBlocking(database, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                // Applies the caller's argument bindings to this freshly prepared statement before
                // it is stepped.
                compiled.getBindingFunction().invoke(_stmt);
                final int _result;
                // Reads only column 0 of the first row, so the query must put its count first; an
                // empty result gives 0. For SELECT COUNT(*) FROM stress over 42 rows, the result
                // is 42.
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
    public Stress last() {
        return DBUtil.performBlocking(database, true, false, connection -> {
            // strftime('%s','NOW') gives the current Unix time in seconds, and multiplying by 1000
            // puts it on the millisecond scale dateTime is compared against, so readings dated
            // after now are skipped. DESC with LIMIT 1 keeps the newest remaining row.
            final String _sql = "SELECT * FROM stress WHERE dateTime <= (strftime('%s', 'NOW') * 1000) ORDER BY dateTime DESC LIMIT 1";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
                final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
                final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
                final int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
                final Stress _result;
                if (_stmt.step()) {
                    final Stress _item;
                    final int _tmpSource;
                    _tmpSource = (int) (_stmt.getLong(_columnIndexOfSource));
                    final int _tmpValue;
                    _tmpValue = (int) (_stmt.getLong(_columnIndexOfValue));
                    final String _tmpDetails;
                    _tmpDetails = _stmt.isNull(_columnIndexOfDetails) ? null : _stmt.getText(_columnIndexOfDetails);
                    _item = new Stress();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = _tmpSource;
                    _item.value = _tmpValue;
                    _item.mode = (int) (_stmt.getLong(_columnIndexOfMode));
                    _item.details = GsonJsonHelper.parseLModel(_tmpDetails);
                    _result = _item;
                } else {
                    // An empty table, or one holding only future readings, returns null.
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(Stress entity) {
        DBUtil.performBlocking(database, false, true, connection -> {
            // Single-entity counterpart of saveAll, using the same adapter and the same
            // replace-on-clash rule.
            insertAdapter.insert(connection, entity);
            return null;
        });
    }

    @Override
    public void delete(Stress entity) {
        DBUtil.performBlocking(database, false, true, connection -> {
            // Runs the dateTime-keyed delete in a write transaction; a time with no row changes
            // nothing.
            deleteAdapter.handle(connection, entity);
            return null;
        });
    }

    // This DAO needs no type converters
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
