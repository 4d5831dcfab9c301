/*
 * Reads and writes AppStatistics rows in the statsApp table of a Room database, mapping the
 * entity's key field to the name column. Each operation wraps its statement in
 * DBUtil.performBlocking. Queries pass read-only with no transaction, and changes pass read-write
 * inside a transaction. Rows are looked up by name or by type and deleted by type. Inserts go
 * through a prepared adapter that replaces any row they clash with. Every statement prepared here
 * is closed in a finally block, so a failed bind or step does not leave it open.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.AppStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class AppStatisticsDaoImpl implements AppStatisticsDao {
    /**
     * Database that every operation below runs against through DBUtil.performBlocking.
     */
    public final RoomDatabase database;

    public final EntityInsertAdapter insertAdapter;

    /**
     * Deletes the row matching the entity's id alone; the other fields play no part in the match.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    public AppStatisticsDaoImpl(RoomDatabase db) {
        database = db;
        insertAdapter = new EntityInsertAdapter() {
            // SQL used for inserting a row
            @Override
            public String createQuery() {
                // nullif stores NULL instead of an id of 0, so an entity whose id was never set is
                // not written with key 0. OR REPLACE makes a clash on a unique column overwrite
                // the old row instead of failing.
                return "INSERT OR REPLACE INTO `statsApp` (`id`,`name`,`type`,`notificationCounter`,`notificationTotalCounter`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                AppStatistics entity = (AppStatistics) value;
                // Parameter order must match the column list above: id, name (from key), type,
                // then the two notification counters.
                statement.bindLong(1, (long) entity.id);
                if (entity.key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.key);
                }
                statement.bindLong(3, (long) entity.type);
                statement.bindLong(4, (long) entity.notificationCounter);
                statement.bindLong(5, (long) entity.notificationTotalCounter);
            }
        };
        deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            // SQL used for deleting a row
            @Override
            public String createQuery() {
                return "DELETE FROM `statsApp` WHERE `id` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                AppStatistics entity = (AppStatistics) value;
                statement.bindLong(1, (long) entity.id);
            }
        };
    }

    @Override
    public void insert(AppStatistics entity) {
        // The arguments false, true make this a write run inside a transaction; the lambda returns
        // null because the block must yield a value.
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, entity);
            return null;
        });
    }

    @Override
    public AppStatistics getByKey(String key) {
        // Runs read-only with no transaction. A null key binds NULL, and since name = NULL is
        // never true in SQL, the query then finds nothing and null is returned.
        return DBUtil.performBlocking(database, true, false, connection -> {
            final String _sql = "SELECT * FROM statsApp WHERE name = ?";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, key);
                }
                // Column positions are looked up by name once, so a result lacking any of these
                // five columns throws here before any row is read.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfNotificationCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationCounter");
                final int _columnIndexOfNotificationTotalCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationTotalCounter");
                final AppStatistics _result;
                // Only the first matching row is read; if several rows share the name, the rest
                // are ignored, and no match yields null.
                if (_stmt.step()) {
                    _result = new AppStatistics();
                    // Stored integers come back as long and are narrowed to int to fit the entity
                    // fields.
                    _result.id = (int) (_stmt.getLong(_columnIndexOfId));
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.key = null;
                    } else {
                        _result.key = _stmt.getText(_columnIndexOfName);
                    }
                    _result.type = (int) (_stmt.getLong(_columnIndexOfType));
                    _result.notificationCounter = (int) (_stmt.getLong(_columnIndexOfNotificationCounter));
                    _result.notificationTotalCounter = (int) (_stmt.getLong(_columnIndexOfNotificationTotalCounter));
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
    public List<AppStatistics> get(int type) {
        // Returns every row of the given type; with no match the list is empty, never null.
        return DBUtil.performBlocking(database, true, false, connection -> {
            final String _sql = "SELECT * FROM statsApp WHERE type = ?";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) type);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfNotificationCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationCounter");
                final int _columnIndexOfNotificationTotalCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationTotalCounter");
                final List<AppStatistics> _result = new ArrayList<AppStatistics>();
                // Each step advances one row and returns false after the last one, which ends the
                // loop.
                while (_stmt.step()) {
                    final AppStatistics _item;
                    _item = new AppStatistics();
                    _item.id = (int) (_stmt.getLong(_columnIndexOfId));
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _item.key = null;
                    } else {
                        _item.key = _stmt.getText(_columnIndexOfName);
                    }
                    _item.type = (int) (_stmt.getLong(_columnIndexOfType));
                    _item.notificationCounter = (int) (_stmt.getLong(_columnIndexOfNotificationCounter));
                    _item.notificationTotalCounter = (int) (_stmt.getLong(_columnIndexOfNotificationTotalCounter));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteByType(int type) {
        // A single step runs the delete inside a write transaction; a type with no rows changes
        // nothing.
        DBUtil.performBlocking(database, false, true, connection -> {
            final String _sql = "DELETE FROM statsApp WHERE type = ?";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) type);
                _stmt.step();
                return null;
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
