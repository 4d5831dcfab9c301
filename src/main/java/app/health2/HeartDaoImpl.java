/*
 * Maps Heart objects to and from rows of the `heart` table, with time, source, bpm and flag stored
 * in the dateTime, tz, value and type columns. Writes pass true for the transaction flag of
 * DBUtil.performBlocking, while reads open the connection read-only without one. Inserts and
 * deletes of whole entities go through two adapters built once in the constructor and reached via
 * the *InTx helpers. Raw queries are mapped row by row with mapHeart, which tolerates missing
 * columns. The fixed queries instead require all four columns and fail if any is absent.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.RoomRawQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

/**
 * Room-style DAO for the `heart` table. Each public method runs its statement through DBUtil.performBlocking.
 * Statements are always closed in a finally block, so an exception while binding or stepping does
 * not leak them.
 */
public final class HeartDaoImpl implements HeartDao {
  /**
   * Database that every method hands to DBUtil.performBlocking; all statements are prepared on the
   * connection it supplies.
   */
  public final RoomDatabase __db;
  /**
   * Shared by insert and saveAll, so both use the same INSERT OR REPLACE statement and the same
   * binding order.
   */
  public final EntityInsertAdapter __insertAdapterOfHeart;
  public final EntityDeleteOrUpdateAdapter __deleteAdapterOfHeart;
  public HeartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts with an existing key replaces it instead of
    // failing the insert.
    this.__insertAdapterOfHeart = new EntityInsertAdapter() {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `heart` (`dateTime`,`tz`,`value`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement stmt, Object __entity) {
        bindHeart(stmt, (Heart)__entity);
      }

      // Parameter positions follow the column list in createQuery: time to dateTime, source to tz,
      // bpm to value and flag to type.
      public void bindHeart(SQLiteStatement statement, Heart value) {
        statement.bindLong(1, value.time);
        statement.bindLong(2, value.source);
        statement.bindLong(3, value.bpm);
        statement.bindLong(4, value.flag);
      }
    };
    // Binds only the entity's time, so a delete matches rows by dateTime and ignores the other
    // fields of the passed Heart.
    this.__deleteAdapterOfHeart = new EntityDeleteOrUpdateAdapter() {
      @Override
      public String createQuery() {
        return "DELETE FROM `heart` WHERE `dateTime` = ?";
      }

      @Override
      public void bind(SQLiteStatement stmt, Object __entity) {
        bindHeart(stmt, (Heart)__entity);
      }

      public void bindHeart(SQLiteStatement statement, Heart value) {
        statement.bindLong(1, value.time);
      }
    };
  }

  @Override
  public void insert(final Heart heart) {
    // The second argument marks the connection read-only and the third runs the block in a
    // transaction; writes pass false and true.
    DBUtil.performBlocking(__db, false, true, _db -> {
      insertHeartInTx(heart, _db);
      return null;
    });
  }

  @Override
  public void saveAll(final List<Heart> hearts) {
    // The whole list goes through the adapter inside one transaction, so a failure partway through
    // leaves none of the list committed.
    DBUtil.performBlocking(__db, false, true, _db -> {
      insertHeartsInTx(hearts, _db);
      return null;
    });
  }

  @Override
  public List<Heart> getByQuery(final SupportSQLiteQuery simpleQuery) {
    // The incoming query is converted before the lambda runs, so its SQL and binding function are
    // captured and then applied on the connection by queryHeartsRaw.
    final RoomRawQuery _cq = RoomSQLiteQuery.copyFrom(simpleQuery).toRoomRawQuery();
    final String _sql = _cq.getSql();
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final List<Heart> _result = queryHeartsRaw(_sql, _cq, _db);
      return _result;
    });
  }

  // Removes the row with the same dateTime as the given one.
  @Override
  public void delete(final Heart heart) {
    DBUtil.performBlocking(__db, false, true, _db -> {
      deleteHeartInTx(heart, _db);
      return null;
    });
  }

  @Override
  public List<Heart> getBetween(final long start, final long end) {
    // Both bounds are inclusive; with start 100 and end 200, rows at dateTime 100 and 200 are both
    // returned.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        // Column indexes are looked up once before stepping and reused for every row; a missing
        // column throws here rather than yielding defaults.
        final int _colIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _colIndex_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _colIndex_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _colIndex_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.step()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          // Stored as a 64-bit value but cast to int, so a value outside the int range is
          // truncated.
          _item.source = (int) _stmt.getLong(_colIndex_1);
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
    // The third parameter feeds LIMIT, not the type column, so no filtering on type happens; e.g.
    // type 50 returns at most the first 50 rows in ascending order.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        final int _colIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _colIndex_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _colIndex_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _colIndex_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.step()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.source = (int) _stmt.getLong(_colIndex_1);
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
    // Unlike getBetweenOfType, the third parameter filters the type column exactly, and rows come
    // back in ascending dateTime order.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? AND type = ? ORDER BY dateTime ASC";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        final int _colIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _colIndex_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _colIndex_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _colIndex_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.step()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.source = (int) _stmt.getLong(_colIndex_1);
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
    // Both the time window and the value window are inclusive; with min 60 and max 100, rows whose
    // value is 60 or 100 are kept.
    final String _sql = "SELECT * FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value >= ? AND value <= ? ORDER BY dateTime ASC";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, min);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, max);
        final int _colIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _colIndex_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _colIndex_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _colIndex_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<Heart> _result = new ArrayList<Heart>();
        while (_stmt.step()) {
          final Heart _item;
          _item = new Heart();
          _item.time = _stmt.getLong(_colIndex);
          _item.source = (int) _stmt.getLong(_colIndex_1);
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

  // Columns in order: sum, count, minimum and maximum of the values; the average is the sum over
  // the count.
  @Override
  public HeartSummary getSummary(final long start, final long end) {
    // Only rows with value greater than 1 are counted, so values 0 and 1 are left out of every
    // aggregate.
    final String _sql = "SELECT COALESCE(SUM(value),0) sumall, COALESCE(COUNT(*),0) counter, MIN(value) minValue, MAX(value) maxValue FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value > 1";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        HeartSummary _result = null;
        // An aggregate query without GROUP BY yields one row even when no row matches, so a
        // summary object is built in that case too.
        if (_stmt.step()) {
          _result = new HeartSummary();
          _result.count = (int) _stmt.getLong(1);
          // Integer division truncates; a sum of 215 over a count of 3 gives an average of 71. The
          // count check avoids dividing by zero when nothing matched.
          _result.average = _result.count == 0 ? 0 : (int) (_stmt.getLong(0) / _result.count);
          // MIN and MAX are NULL when no row matches; SQLite reads a NULL as 0, so min and max
          // then come out 0.
          _result.min = (int) _stmt.getLong(2);
          _result.max = (int) _stmt.getLong(3);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countBetween(final SimpleSQLiteQuery query) {
    // The query's SQL supplies its own statement and parameters; only the first column of its
    // first row is read.
    final RoomRawQuery _cq = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _cq.getSql();
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        _cq.getBindingFunction().invoke(_stmt);
        final Integer _result;
        // If the query returns no rows the count falls back to 0 instead of failing.
        if (_stmt.step()) {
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

  @Override
  public int count() {
    // Counts every row regardless of type or value, unlike the filtered aggregates.
    final String _sql = "SELECT COUNT(*) FROM heart";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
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

  @Override
  public void deleteBetween(final long start, final long end) {
    // Only rows of type 2 or 5 inside the inclusive window are removed; rows of any other type in
    // the same window stay.
    final String _sql = "DELETE FROM heart WHERE dateTime >= ? AND dateTime <= ? AND (type = 2 OR type = 5)";
    DBUtil.performBlocking(__db, false, true, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Columns in order: sum and count of the values.
  @Override
  public HeartPair getStatsPair(final long start, final long end) {
    // Same filter as getSummary, value greater than 1, but without min and max.
    final String _sql = "SELECT COALESCE(SUM(value),0) sumall, COALESCE(COUNT(*),0) counter  FROM heart WHERE dateTime >= ? AND dateTime <= ? AND value > 1";
    return DBUtil.performBlocking(__db, true, false, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        HeartPair _result = null;
        if (_stmt.step()) {
          _result = new HeartPair();
          // first receives the sum and second the count, both cast to int; the aggregate always
          // yields a row, so the pair is built even for an empty window, holding 0 and 0.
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
    final String _sql = "DELETE FROM heart";
    DBUtil.performBlocking(__db, false, true, _db -> {
      final SQLiteStatement _stmt = _db.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public final Object insertHeartInTx(final Heart heart, final SQLiteConnection _db) {
    // Runs on the connection already opened by performBlocking, so it joins the caller's
    // transaction.
    __insertAdapterOfHeart.insert(_db, heart);
    return null;
  }

  private Object insertHeartsInTx(final List<Heart> hearts, final SQLiteConnection _db) {
    // One adapter call covers every element of the list on the same connection.
    __insertAdapterOfHeart.insert(_db, hearts);
    return null;
  }

  public final Object deleteHeartInTx(final Heart heart, final SQLiteConnection _db) {
    // The adapter binds the entity's dateTime into the DELETE statement and runs it on the given
    // connection.
    __deleteAdapterOfHeart.handle(_db, heart);
    return null;
  }

  // Columns missing from the result leave the field at its default.
  public final Heart mapHeart(final SQLiteStatement _stmt) {
    // SQLiteStatementUtil.c returns -1 for a column absent from the result. This lets arbitrary raw queries that
    // select only some columns still map.
    final int _colIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "dateTime");
    final int _colIndex_1 = SQLiteStatementUtil.getColumnIndex(_stmt, "tz");
    final int _colIndex_2 = SQLiteStatementUtil.getColumnIndex(_stmt, "value");
    final int _colIndex_3 = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
    final Heart _item = new Heart();
    if (_colIndex != -1) {
      _item.time = _stmt.getLong(_colIndex);
    }
    if (_colIndex_1 != -1) {
      _item.source = (int) _stmt.getLong(_colIndex_1);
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
   * Returns an empty list; no type converters are used by this DAO.
   */
  public static List<Heart> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Shared by getByQuery; the statement is prepared from the SQL string taken from the query
   * before the lambda ran.
   */
  public final List<Heart> queryHeartsRaw(final String sql, final RoomRawQuery _cq, final SQLiteConnection _db) {
    final SQLiteStatement _stmt = _db.prepare(sql);
    try {
      // Applies the query's own parameters to the statement before the first step; without this
      // the placeholders would stay unbound.
      _cq.getBindingFunction().invoke(_stmt);
      final List<Heart> _result = new ArrayList<Heart>();
      while (_stmt.step()) {
        _result.add(mapHeart(_stmt));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
