package app.health2;

import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.k0_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.e_2;

/**
 * Room-style DAO for the `heart` table. Each public method runs its statement through s1.b_2.c.
 * Statements are always closed in a finally block, so an exception while binding or stepping does
 * not leak them.
 */
public final class HeartDaoImpl implements HeartDao {
  public final z_2 __db;
  public final h_2 __insertAdapterOfHeart;
  public final m1.f_2 __deleteAdapterOfHeart;
  public HeartDaoImpl(z_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfHeart = new h_2() {
      @Override
      public String b() {
        // Each Heart is keyed by `dateTime`, so inserting a Heart with an existing `dateTime`
        // replaces that row instead of failing. Saving the same reading twice leaves a single row.
        return "INSERT OR REPLACE INTO `heart` (`dateTime`,`tz`,`value`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(e_2 stmt, Object __entity) {
        bindHeart(stmt, (Heart)__entity);
      }

      // Placeholder positions must follow the column order in the INSERT above: dateTime, tz,
      // value, type. The field names differ from the column names (time→dateTime, timezone→tz,
      // bpm→value, flag→type), so reorder both together.
      public void bindHeart(e_2 statement, Heart value) {
        statement.s(1, value.time);
        statement.s(2, value.timezone);
        statement.s(3, value.bpm);
        statement.s(4, value.flag);
      }
    };
    this.__deleteAdapterOfHeart = new m1.f_2() {
      @Override
      public String b() {
        // Only `dateTime` identifies the row, so only `time` is bound; the other fields of the
        // entity are ignored.
        return "DELETE FROM `heart` WHERE `dateTime` = ?";
      }

      @Override
      public void a(e_2 stmt, Object __entity) {
        bindHeart(stmt, (Heart)__entity);
      }

      public void bindHeart(e_2 statement, Heart value) {
        statement.s(1, value.time);
      }
    };
  }

  @Override
  public void insert(final Heart heart) {
    s1.b_2.c(__db, false, true, _db -> {
      insertHeartInTx(heart, _db);
      return null;
    });
  }

  @Override
  public void saveAll(final List<Heart> hearts) {
    s1.b_2.c(__db, false, true, _db -> {
      insertHeartsInTx(hearts, _db);
      return null;
    });
  }

  @Override
  public List<Heart> getByQuery(final w1.g_2 simpleQuery) {
    // The query object supplies both the SQL text and a binder. The same `_cq` is used later in
    // queryHeartsRaw to fill in its arguments, so the two must stay paired.
    final m1.i0_2 _cq = k0_2.h(simpleQuery).j();
    final String _sql = _cq.f();
    return s1.b_2.c(__db, true, false, _db -> {
      final List<Heart> _result = queryHeartsRaw(_sql, _cq, _db);
      return _result;
    });
  }

  // Removes the row with the same dateTime as the given one.
  @Override
  public void update(final Heart heart) {
    s1.b_2.c(__db, false, true, _db -> {
      deleteHeartInTx(heart, _db);
      return null;
    });
  }

  @Override
  public List<Heart> getBetween(final long start, final long end) {
    // Both bounds are inclusive. A row with dateTime equal to `end` is returned.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        // Column positions are looked up by name once, before the loop, so the `SELECT *` column
        // order does not matter.
        final int _colIndex = k_2.d(_stmt, "dateTime");
        final int _colIndex_1 = k_2.d(_stmt, "tz");
        final int _colIndex_2 = k_2.d(_stmt, "value");
        final int _colIndex_3 = k_2.d(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.J1()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          // The columns are read as long and narrowed to int. Stored values outside the int range
          // would wrap.
          _item.timezone = (int) _stmt.getLong(_colIndex_1);
          _item.bpm = (int) _stmt.getLong(_colIndex_2);
          _item.flag = (int) _stmt.getLong(_colIndex_3);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The third argument is the maximum number of rows returned.
  @Override
  public List<Heart> getBetweenOfType(final long start, final long end, final int type) {
    // `type` is bound to the LIMIT placeholder, not to a type filter. Every row type in range is
    // returned, capped at that many rows. A value of 0 returns an empty list.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        _argIndex = 3;
        _stmt.s(_argIndex, type);
        final int _colIndex = k_2.d(_stmt, "dateTime");
        final int _colIndex_1 = k_2.d(_stmt, "tz");
        final int _colIndex_2 = k_2.d(_stmt, "value");
        final int _colIndex_3 = k_2.d(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.J1()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.timezone = (int) _stmt.getLong(_colIndex_1);
          _item.bpm = (int) _stmt.getLong(_colIndex_2);
          _item.flag = (int) _stmt.getLong(_colIndex_3);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Heart> getBetweenDesc(final long start, final long end, final int type) {
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? AND type = ? ORDER BY dateTime ASC";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        _argIndex = 3;
        _stmt.s(_argIndex, type);
        final int _colIndex = k_2.d(_stmt, "dateTime");
        final int _colIndex_1 = k_2.d(_stmt, "tz");
        final int _colIndex_2 = k_2.d(_stmt, "value");
        final int _colIndex_3 = k_2.d(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.J1()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.timezone = (int) _stmt.getLong(_colIndex_1);
          _item.bpm = (int) _stmt.getLong(_colIndex_2);
          _item.flag = (int) _stmt.getLong(_colIndex_3);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Heart> getRange(final long start, final long end, final int min, final int max) {
    // Both the time bounds and the value bounds are inclusive. For example, min=60 and max=100
    // keep values 60 through 100.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value >= ? AND value <= ? ORDER BY dateTime ASC";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        _argIndex = 3;
        _stmt.s(_argIndex, min);
        _argIndex = 4;
        _stmt.s(_argIndex, max);
        final int _colIndex = k_2.d(_stmt, "dateTime");
        final int _colIndex_1 = k_2.d(_stmt, "tz");
        final int _colIndex_2 = k_2.d(_stmt, "value");
        final int _colIndex_3 = k_2.d(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.J1()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.timezone = (int) _stmt.getLong(_colIndex_1);
          _item.bpm = (int) _stmt.getLong(_colIndex_2);
          _item.flag = (int) _stmt.getLong(_colIndex_3);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Columns in order: sum, count, minimum and maximum of the values.
  @Override
  public HeartSummary getSummary(final long start, final long end) {
    // `value > 1` leaves out rows whose value is 0 or 1, so they count toward neither the sum nor
    // the count. With no matching rows, SUM and COUNT give 0 through COALESCE, while MIN and MAX
    // are NULL.
    final String _sql = "SELECT COALESCE(SUM(value),0) sumall, COALESCE(COUNT(*),0) counter, MIN(value) minValue, MAX(value) maxValue FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value > 1";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        // An aggregate query without GROUP BY always yields exactly one row. In practice the
        // result is non-null.
        HeartSummary _result = null;
        if (_stmt.J1()) {
          _result = new HeartSummary();
          _result.min = (int) _stmt.getLong(0);
          _result.max = (int) _stmt.getLong(1);
          _result.average = (int) _stmt.getLong(2);
          _result.count = (int) _stmt.getLong(3);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countBetween(final w1.a_2 query) {
    final m1.i0_2 _cq = k0_2.h(query).j();
    final String _sql = _cq.f();
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        // Binds whatever arguments the query object carries. This method does not bind any itself.
        _cq.e().invoke(_stmt);
        final Integer _result;
        if (_stmt.J1()) {
          _result = (int)_stmt.getLong(0);
        } else {
          // If no row comes back, the count is reported as 0 rather than null.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteBetween(final long start, final long end) {
    // Only rows of type 2 or 5 inside the inclusive range are deleted. Other types in the range
    // are kept.
    final String _sql = "DELETE FROM heart WHERE dateTime >= ? AND dateTime <= ? AND (type = 2 OR type = 5)";
    s1.b_2.c(__db, false, true, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        // A single step runs the DELETE. There are no result rows to read.
        _stmt.J1();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Columns in order: sum and count of the values.
  @Override
  public HeartPair getStatsPair(final long start, final long end) {
    // Uses the same `value > 1` filter as getSummary, so sum and count agree between the two
    // methods for the same range.
    final String _sql = "SELECT COALESCE(SUM(value),0) sumall, COALESCE(COUNT(*),0) counter  FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value > 1";
    return s1.b_2.c(__db, true, false, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        HeartPair _result = null;
        if (_stmt.J1()) {
          _result = new HeartPair();
          _result.first = (int) _stmt.getLong(0);
          _result.second = (int) _stmt.getLong(1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Clears every row, regardless of type or time.
    final String _sql = "DELETE FROM heart";
    s1.b_2.c(__db, false, true, _db -> {
      final e_2 _stmt = _db.O1(_sql);
      try {
        _stmt.J1();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public final Object insertHeartInTx(final Heart heart, final v1.b_2 _db) {
    __insertAdapterOfHeart.d(_db, heart);
    return null;
  }

  private Object insertHeartsInTx(final List<Heart> hearts, final v1.b_2 _db) {
    // The whole list is written through one adapter call inside the write transaction opened by
    // saveAll. An empty list writes nothing.
    __insertAdapterOfHeart.c(_db, hearts);
    return null;
  }

  public final Object deleteHeartInTx(final Heart heart, final v1.b_2 _db) {
    __deleteAdapterOfHeart.c(_db, heart);
    return null;
  }

  // Columns missing from the result leave the field at its default.
  public final Heart mapHeart(final e_2 _stmt) {
    // k_2.c returns -1 for a column absent from the result. This lets arbitrary raw queries that
    // select only some columns still map.
    final int _colIndex = k_2.c(_stmt, "dateTime");
    final int _colIndex_1 = k_2.c(_stmt, "tz");
    final int _colIndex_2 = k_2.c(_stmt, "value");
    final int _colIndex_3 = k_2.c(_stmt, "type");
    final Heart _item = new Heart();
    if (_colIndex != -1) {
      _item.time = _stmt.getLong(_colIndex);
    }
    if (_colIndex_1 != -1) {
      _item.timezone = (int) _stmt.getLong(_colIndex_1);
    }
    if (_colIndex_2 != -1) {
      _item.bpm = (int) _stmt.getLong(_colIndex_2);
    }
    if (_colIndex_3 != -1) {
      _item.flag = (int) _stmt.getLong(_colIndex_3);
    }
    return _item;
  }

  /**
   * Returns a shared immutable empty list. Callers must not add to it.
   */
  public static List<Heart> emptyHeartList() {
    return Collections.emptyList();
  }

  /**
   * The caller provides the open database and must keep it open until this returns. Every row is
   * mapped with mapHeart, so a partial column set is tolerated here.
   */
  public final List<Heart> queryHeartsRaw(final String sql, final m1.i0_2 _cq, final v1.b_2 _db) {
    final e_2 _stmt = _db.O1(sql);
    try {
      _cq.e().invoke(_stmt);
      final List<Heart> _result = new ArrayList<Heart>();
      while (_stmt.J1()) {
        _result.add(mapHeart(_stmt));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
