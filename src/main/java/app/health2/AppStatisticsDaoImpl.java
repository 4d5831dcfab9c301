package app.health2;

import com.mc.xiaomi1.modelX.AppStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.z_2;
import s1.k_2;
import app.db.sqlite.e_2;

/**
 * Row access for the `statsApp` table, keyed by integer `id` and looked up by `name` or `type`.
 */
public final class AppStatisticsDaoImpl implements AppStatisticsDao {
    public final z_2 database;

    public final h_2 insertAdapter;

    public final m1.f_2 deleteAdapter;

    public AppStatisticsDaoImpl(z_2 db) {
        database = db;
        insertAdapter = new h_2() {
            // SQL used for inserting a row
            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; a
                // nonzero id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `statsApp` (`id`,`name`,`type`,`notificationCounter`,`notificationTotalCounter`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void a(e_2 statement, Object value) {
                AppStatistics entity = (AppStatistics) value;
                statement.s(1, (long) entity.id);
                // A null name is bound as SQL NULL; with `name = ?` lookups, such rows can never
                // be found by getByKey.
                if (entity.name == null) {
                    statement.u(2);
                } else {
                    statement.S(2, entity.name);
                }
                statement.s(3, (long) entity.type);
                statement.s(4, (long) entity.notificationCounter);
                statement.s(5, (long) entity.notificationTotalCounter);
            }
        };
        deleteAdapter = new m1.f_2() {
            // SQL used for deleting a row
            @Override
            public String b() {
                return "DELETE FROM `statsApp` WHERE `id` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void a(e_2 statement, Object value) {
                AppStatistics entity = (AppStatistics) value;
                statement.s(1, (long) entity.id);
            }
        };
    }

    @Override
    public void insert(AppStatistics entity) {
        s1.b_2.c(database, false, true, connection -> {
            insertAdapter.d(connection, entity);
            return null;
        });
    }

    @Override
    public AppStatistics getByKey(String key) {
        return s1.b_2.c(database, true, false, connection -> {
            // Only the first matching row is returned, so duplicate names give whichever row
            // SQLite yields first; none gives null.
            final String _sql = "SELECT * FROM statsApp WHERE name = ?";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                // Binding NULL makes `name = ?` false for every row, so a null key always returns
                // null.
                if (key == null) {
                    _stmt.u(_argIndex);
                } else {
                    _stmt.S(_argIndex, key);
                }
                final int _columnIndexOfId = k_2.d(_stmt, "id");
                final int _columnIndexOfName = k_2.d(_stmt, "name");
                final int _columnIndexOfType = k_2.d(_stmt, "type");
                final int _columnIndexOfNotificationCounter = k_2.d(_stmt, "notificationCounter");
                final int _columnIndexOfNotificationTotalCounter = k_2.d(_stmt, "notificationTotalCounter");
                final AppStatistics _result;
                if (_stmt.J1()) {
                    _result = new AppStatistics();
                    // Row ids are narrowed from long to int.
                    _result.id = (int) (_stmt.getLong(_columnIndexOfId));
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.name = null;
                    } else {
                        _result.name = _stmt.s1(_columnIndexOfName);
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
        return s1.b_2.c(database, true, false, connection -> {
            // Returns an empty list, never null, when no row has this type.
            final String _sql = "SELECT * FROM statsApp WHERE type = ?";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, (long) type);
                final int _columnIndexOfId = k_2.d(_stmt, "id");
                final int _columnIndexOfName = k_2.d(_stmt, "name");
                final int _columnIndexOfType = k_2.d(_stmt, "type");
                final int _columnIndexOfNotificationCounter = k_2.d(_stmt, "notificationCounter");
                final int _columnIndexOfNotificationTotalCounter = k_2.d(_stmt, "notificationTotalCounter");
                final List<AppStatistics> _result = new ArrayList<AppStatistics>();
                while (_stmt.J1()) {
                    final AppStatistics _item;
                    _item = new AppStatistics();
                    _item.id = (int) (_stmt.getLong(_columnIndexOfId));
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _item.name = null;
                    } else {
                        _item.name = _stmt.s1(_columnIndexOfName);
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
        s1.b_2.c(database, false, true, connection -> {
            // Removes every row of this type in one statement.
            final String _sql = "DELETE FROM statsApp WHERE type = ?";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, (long) type);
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
