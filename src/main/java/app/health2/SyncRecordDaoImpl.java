package app.health2;

import com.mc.xiaomi1.modelX.SyncRecord;

import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.z_2;
import app.db.sqlite.e_2;

/**
 * Row access for the `syncRecord` table, keyed by string `id`, with `dateTime` in milliseconds.
 */
public final class SyncRecordDaoImpl implements SyncRecordDao {
    public final z_2 database;

    public final h_2 insertAdapter;

    public final m1.f_2 deleteAdapter;

    public SyncRecordDaoImpl(z_2 db) {
        database = db;
        insertAdapter = new h_2() {
            // SQL used for inserting a row
            @Override
            public String b() {
                // Reinserting a key replaces its row and so refreshes its timestamp, which delays
                // its expiry.
                return "INSERT OR REPLACE INTO `syncRecord` (`id`,`dateTime`) VALUES (?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void a(e_2 statement, Object value) {
                SyncRecord entity = (SyncRecord) value;
                if (entity.key == null) {
                    statement.u(1);
                } else {
                    statement.S(1, entity.key);
                }
                statement.s(2, entity.timestamp);
            }
        };
        deleteAdapter = new m1.f_2() {
            // SQL used for deleting a row
            @Override
            public String b() {
                return "DELETE FROM `syncRecord` WHERE `id` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void a(e_2 statement, Object value) {
                SyncRecord entity = (SyncRecord) value;
                if (entity.key == null) {
                    statement.u(1);
                } else {
                    statement.S(1, entity.key);
                }
            }
        };
    }

    @Override
    public void insert(SyncRecord entity) {
        s1.b_2.c(database, false, true, connection -> {
            insertAdapter.d(connection, entity);
            return null;
        });
    }

    @Override
    public void deleteById(String matchKey) {
        s1.b_2.c(database, false, true, connection -> {
            final String _sql = "DELETE FROM syncRecord WHERE id = ?";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                if (matchKey == null) {
                    _stmt.u(_argIndex);
                } else {
                    _stmt.S(_argIndex, matchKey);
                }
                _stmt.J1();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public boolean exists(String matchKey) {
        return s1.b_2.c(database, true, false, connection -> {
            // EXISTS always yields exactly one row of 0 or 1; a null key binds NULL and so always
            // gives false.
            final String _sql = "SELECT EXISTS(SELECT * FROM syncRecord WHERE id = ?)";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                if (matchKey == null) {
                    _stmt.u(_argIndex);
                } else {
                    _stmt.S(_argIndex, matchKey);
                }
                final boolean _result;
                if (_stmt.J1()) {
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(0));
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
        s1.b_2.c(database, false, true, connection -> {
            // Deletes records older than 15 days before now; seconds times 1000 matches the
            // millisecond `dateTime`, e.g. 15 days is 1,296,000,000 ms.
            final String _sql = "DELETE FROM syncRecord WHERE dateTime < strftime('%s', 'now', '-15 days') * 1000";
            final e_2 _stmt = connection.O1(_sql);
            try {
                _stmt.J1();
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
