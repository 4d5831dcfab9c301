package app.health2;

import com.mc.xiaomi1.modelX.AppSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.f_2;
import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

/**
 * DAO for name/value pairs in the appSetting table. Both key and value may be null, and a null is
 * stored as SQL NULL.
 */
public final class AppSettingDaoImpl implements app.health2.AppSettingDao {
  public final z_2 db;

  public final h_2 insertAdapter;

  public final f_2 deleteAdapter;

  public AppSettingDaoImpl(z_2 __db) {
    this.db = __db;
    this.insertAdapter = new h_2() {
      @Override
      public void a(e_2 stmt, Object entity) {
        bind(stmt, (AppSetting) entity);
      }

      public void bind(e_2 stmt, AppSetting entity) {
        // The key is bound to the name column, and a null key is bound as NULL.
        if (entity.key == null) {
          stmt.u(1);
        } else {
          stmt.S(1, entity.key);
        }
        if (entity.value == null) {
          stmt.u(2);
        } else {
          stmt.S(2, entity.value);
        }
      }

      @Override
      public String b() {
        // OR REPLACE turns insert into an upsert, assuming name is unique.
        return "INSERT OR REPLACE INTO `appSetting` (`name`,`value`) VALUES (?,?)";
      }
    };
    this.deleteAdapter = new f_2() {
      @Override
      public void a(e_2 stmt, Object entity) {
        bind(stmt, (AppSetting) entity);
      }

      public void bind(e_2 stmt, AppSetting entity) {
        if (entity.key == null) {
          stmt.u(1);
        } else {
          stmt.S(1, entity.key);
        }
      }

      @Override
      public String b() {
        return "DELETE FROM `appSetting` WHERE `name` = ?";
      }
    };
  }

  @Override
  public List<AppSetting> getSettings(final String key) {
    return s1.b_2.c(db, true, false, (__db) -> {
      // This is a prefix match: the key with '%' appended. A key of "ab" matches "ab", "abc" and
      // so on. Any '%' or '_' inside the key also act as wildcards. A null key gives a NULL
      // pattern, which matches nothing.
      final String sql = "SELECT * FROM appSetting WHERE name LIKE ? || '%'";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.u(_argIndex);
        } else {
          _stmt.S(_argIndex, key);
        }
        final int _columnKey = k_2.d(_stmt, "name");
        final int _columnValue = k_2.d(_stmt, "value");
        final List<AppSetting> _result = new ArrayList<AppSetting>();
        while (_stmt.J1()) {
          final AppSetting _item;
          _item = new AppSetting();
          if (_stmt.isNull(_columnKey)) {
            _item.key = null;
          } else {
            _item.key = _stmt.s1(_columnKey);
          }
          if (_stmt.isNull(_columnValue)) {
            _item.value = null;
          } else {
            _item.value = _stmt.s1(_columnValue);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public AppSetting getSetting(final String key) {
    return s1.b_2.c(db, true, false, (__db) -> {
      // This is an exact match, unlike getSettings. A null key compares as NULL and never matches,
      // so null is returned.
      final String sql = "SELECT * FROM appSetting WHERE name = ?";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.u(_argIndex);
        } else {
          _stmt.S(_argIndex, key);
        }
        final int _columnKey = k_2.d(_stmt, "name");
        final int _columnValue = k_2.d(_stmt, "value");
        final AppSetting _result;
        if (_stmt.J1()) {
          _result = new AppSetting();
          if (_stmt.isNull(_columnKey)) {
            _result.key = null;
          } else {
            _result.key = _stmt.s1(_columnKey);
          }
          if (_stmt.isNull(_columnValue)) {
            _result.value = null;
          } else {
            _result.value = _stmt.s1(_columnValue);
          }
        } else {
          // Returns null when the name is absent.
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
    s1.b_2.c(db, false, true, (__db) -> {
      insertSetting(setting, __db);
      return null;
    });
  }

  @Override
  public void delete(final String name) {
    s1.b_2.c(db, false, true, (__db) -> {
      // Deletes every setting whose name starts with the given name, not just the one exact entry.
      // For example, delete("a") removes every name starting with "a".
      final String sql = "DELETE FROM appSetting WHERE name LIKE ? || '%'";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.u(_argIndex);
        } else {
          _stmt.S(_argIndex, name);
        }
        _stmt.J1();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public static List emptyList() {
    return Collections.EMPTY_LIST;
  }

  public final Object insertSetting(final AppSetting obj, b_2 __db) {
    insertAdapter.d(__db, obj);
    return null;
  }
}
