/*
 * Stores string settings as name/value rows in the appSetting table, with each public call running
 * its SQL on a connection that DBUtil.performBlocking hands to a lambda. Reads ask for read-only
 * access with no transaction, while insert and delete ask for write access inside a transaction.
 * insert goes through the shared insertAdapter, whose INSERT OR REPLACE overwrites a conflicting
 * row. Lookups map each row's name column into AppSetting.key and its value column into
 * AppSetting.value. getSettings and delete match names by prefix, and getSetting matches one exact
 * name.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.AppSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class AppSettingDaoImpl implements app.health2.AppSettingDao {
  public final RoomDatabase db;

  public final EntityInsertAdapter insertAdapter;

  public final EntityDeleteOrUpdateAdapter deleteAdapter;

  public AppSettingDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // Binds key to parameter 1 (the name column) and value to parameter 2, sending SQL NULL for a
    // null field so the column stores NULL rather than a string.
    this.insertAdapter = new EntityInsertAdapter() {
      @Override
      public void bind(SQLiteStatement stmt, Object entity) {
        bind(stmt, (AppSetting) entity);
      }

      public void bind(SQLiteStatement stmt, AppSetting entity) {
        if (entity.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, entity.key);
        }
        if (entity.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, entity.value);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a write whose row conflicts on a unique constraint first deletes the
        // old row, so insert also acts as an update.
        return "INSERT OR REPLACE INTO `appSetting` (`name`,`value`) VALUES (?,?)";
      }
    };
    // Identifies the row by name alone, taken from entity.key; the value field is never bound
    // here.
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
      @Override
      public void bind(SQLiteStatement stmt, Object entity) {
        bind(stmt, (AppSetting) entity);
      }

      public void bind(SQLiteStatement stmt, AppSetting entity) {
        if (entity.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, entity.key);
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `appSetting` WHERE `name` = ?";
      }
    };
  }

  @Override
  public List<AppSetting> getSettings(final String key) {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // The argument is concatenated with '%', which makes this a prefix match: key "sync" returns
      // "sync", "syncTime" and "sync_2". SQLite's LIKE ignores ASCII case by default and treats %
      // or _ inside key as wildcards. A null key makes the whole pattern NULL, so no rows come
      // back.
      final String sql = "SELECT * FROM appSetting WHERE name LIKE ? || '%'";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        // Column positions are looked up by name once before the loop, so the SELECT * column
        // order does not matter; a missing column throws instead of reading the wrong slot.
        final int _columnKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        // When nothing matches, the result is an empty list, not null.
        final List<AppSetting> _result = new ArrayList<AppSetting>();
        while (_stmt.step()) {
          final AppSetting _item;
          _item = new AppSetting();
          if (_stmt.isNull(_columnKey)) {
            _item.key = null;
          } else {
            _item.key = _stmt.getText(_columnKey);
          }
          if (_stmt.isNull(_columnValue)) {
            _item.value = null;
          } else {
            _item.value = _stmt.getText(_columnValue);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  @Override
  public AppSetting getSetting(final String key) {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // An exact comparison; with a null key, `name = NULL` is never true, so the method returns
      // null.
      final String sql = "SELECT * FROM appSetting WHERE name = ?";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        final int _columnKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final AppSetting _result;
        // Only the first matching row is read; if no row matched, the method returns null.
        if (_stmt.step()) {
          _result = new AppSetting();
          if (_stmt.isNull(_columnKey)) {
            _result.key = null;
          } else {
            _result.key = _stmt.getText(_columnKey);
          }
          if (_stmt.isNull(_columnValue)) {
            _result.value = null;
          } else {
            _result.value = _stmt.getText(_columnValue);
          }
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
  public void insert(final AppSetting setting) {
    // Runs with write access inside a transaction, so the replace either completes or leaves the
    // table unchanged.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      insertSetting(setting, __db);
      return null;
    });
  }

  @Override
  public void delete(final String name) {
    DBUtil.performBlocking(db, false, true, (__db) -> {
      // Uses the same prefix rule as getSettings: delete("sync") removes every name that starts
      // with "sync", and a null name removes nothing.
      final String sql = "DELETE FROM appSetting WHERE name LIKE ? || '%'";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // A single step runs the DELETE to completion; it produces no rows to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Reports that this DAO's queries need no type converters.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Works on the connection passed in, so the caller must already be inside a performBlocking
   * block; insert is the shown caller.
   */
  public final Object insertSetting(final AppSetting obj, SQLiteConnection __db) {
    insertAdapter.insert(__db, obj);
    return null;
  }
}
