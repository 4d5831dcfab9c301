/*
 * Keeps SyncRecord rows in the syncRecord table, storing the entity's key in the id column and its
 * timestamp in dateTime. Inserts replace any clashing row, lookups and deletes match on id, and
 * deleteExpired prunes rows by age. Queries run read-only, changes run inside a write transaction,
 * and each prepared statement is closed in a finally block.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.SyncRecord;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

public final class SyncRecordDaoImpl implements SyncRecordDao {
    public final RoomDatabase database;

    public final EntityInsertAdapter insertAdapter;

    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    public SyncRecordDaoImpl(RoomDatabase db) {
        database = db;
        insertAdapter = new EntityInsertAdapter() {
            // SQL used for inserting a row
            @Override
            public String createQuery() {
                // OR REPLACE overwrites any row the new one clashes with on a unique column such
                // as a primary key, instead of failing.
                return "INSERT OR REPLACE INTO `syncRecord` (`id`,`dateTime`) VALUES (?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                SyncRecord entity = (SyncRecord) value;
                if (entity.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.key);
                }
                // timestamp goes into dateTime, the column deleteExpired measures age by.
                statement.bindLong(2, entity.timestamp);
            }
        };
        deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            // SQL used for deleting a row
            @Override
            public String createQuery() {
                return "DELETE FROM `syncRecord` WHERE `id` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void bind(SQLiteStatement statement, Object value) {
                // Only the key is bound; timestamp plays no part in the delete.
                SyncRecord entity = (SyncRecord) value;
                if (entity.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.key);
                }
            }
        };
    }

    @Override
    public void insert(SyncRecord entity) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, entity);
            return null;
        });
    }

    @Override
    public void deleteById(String matchKey) {
        DBUtil.performBlocking(database, false, true, connection -> {
            final String _sql = "DELETE FROM syncRecord WHERE id = ?";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null key binds NULL, and id = NULL never matches in SQL, so nothing is
                // deleted.
                if (matchKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, matchKey);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public boolean exists(String matchKey) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            // EXISTS yields 1 or 0 in a single row, so the check stops at the first match instead
            // of counting rows.
            final String _sql = "SELECT EXISTS(SELECT * FROM syncRecord WHERE id = ?)";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (matchKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, matchKey);
                }
                final boolean _result;
                if (_stmt.step()) {
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(0));
                    // Any non-zero value means present; a null key makes id = NULL false, so the
                    // method returns false.
                    _result = _tmp != 0;
                } else {
                    _result = false;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteExpired() {
        DBUtil.performBlocking(database, false, true, connection -> {
            // The cutoff is 15 days before now in Unix seconds, times 1000 for milliseconds. 15 ×
            // 86,400 = 1,296,000 s, so rows more than 1,296,000,000 ms older than now are removed;
            // a row exactly at the cutoff stays.
            final String _sql = "DELETE FROM syncRecord WHERE dateTime < strftime('%s', 'now', '-15 days') * 1000";
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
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
