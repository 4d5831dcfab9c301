/*
 * Persists Record samples in the record table, with DBUtil.performBlocking supplying a connection
 * for each call. Writes (insert, saveAll, clear) run in a transaction, and reads run read-only
 * without one. Both insert paths share insertAdapter, whose INSERT OR REPLACE overwrites a row
 * that conflicts on a unique constraint. Every read maps the same eleven columns onto Record
 * fields by column name, and single rows are looked up by their dateTime column. Range queries
 * return rows in ascending dateTime order, with both bounds inclusive.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class RecordDaoImpl2 implements app.health2.RecordDao {
  public final RoomDatabase db;

  public final EntityInsertAdapter insertAdapter;

  public final EntityDeleteOrUpdateAdapter deleteAdapter;

  public RecordDaoImpl2(RoomDatabase __db) {
    this.db = __db;
    // Binds Record fields by position in the column order of createQuery: time goes to dateTime,
    // source to tz and steps2 to type, then steps through energy go to columns of the same names.
    // Reordering only one of the two lists misaligns every later column.
    this.insertAdapter = new EntityInsertAdapter() {
      @Override
      public void bind(SQLiteStatement stmt, Object entity) {
        bind(stmt, (Record) entity);
      }

      public void bind(SQLiteStatement stmt, Record entity) {
        stmt.bindLong(1, entity.time);
        stmt.bindLong(2, entity.source);
        stmt.bindLong(3, entity.steps2);
        stmt.bindLong(4, entity.steps);
        stmt.bindLong(5, entity.calories);
        stmt.bindLong(6, entity.activityType);
        stmt.bindLong(7, entity.distance);
        stmt.bindLong(8, entity.hr);
        stmt.bindLong(9, entity.spo2);
        stmt.bindLong(10, entity.stress);
        stmt.bindLong(11, entity.energy);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `record` (`dateTime`,`tz`,`type`,`steps`,`calories`,`activityType`,`distance`,`hr`,`spo2`,`stress`,`energy`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Matches a row by dateTime alone, bound from entity.time.
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
      @Override
      public void bind(SQLiteStatement stmt, Object entity) {
        bind(stmt, (Record) entity);
      }

      public void bind(SQLiteStatement stmt, Record entity) {
        stmt.bindLong(1, entity.time);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `record` WHERE `dateTime` = ?";
      }
    };
  }

  @Override
  public void insert(final Record record) {
    // Takes write access inside a transaction; insertRecord then runs on the connection this block
    // receives.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      insertRecord(record, __db);
      return null;
    });
  }

  @Override
  public List<Record> getRecords(final long start, final long end) {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // Both bounds are inclusive: start 1000 and end 2000 return rows at 1000, 1500 and 2000 but
      // not at 2001. If start is greater than end, no row can match and the result is an empty
      // list.
      final String sql = "SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        // Column indexes are resolved by name before reading, so the table's column order does not
        // matter; a missing column throws.
        final int _columnTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _columnSteps2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnActivityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
        final int _columnDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnHr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
        final int _columnSpo2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
        final int _columnStress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
        final int _columnEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
        final List<Record> _result = new ArrayList<Record>();
        while (_stmt.step()) {
          final Record _item;
          _item = new Record();
          // dateTime is kept as a long. Every other column is read as a long and narrowed with
          // (int), so a stored value above Integer.MAX_VALUE wraps: 2147483648 becomes
          // -2147483648.
          _item.time = _stmt.getLong(_columnTime);
          _item.source = (int) (_stmt.getLong(_columnSource));
          _item.steps2 = (int) (_stmt.getLong(_columnSteps2));
          _item.steps = (int) (_stmt.getLong(_columnSteps));
          _item.calories = (int) (_stmt.getLong(_columnCalories));
          _item.activityType = (int) (_stmt.getLong(_columnActivityType));
          _item.distance = (int) (_stmt.getLong(_columnDistance));
          _item.hr = (int) (_stmt.getLong(_columnHr));
          _item.spo2 = (int) (_stmt.getLong(_columnSpo2));
          _item.stress = (int) (_stmt.getLong(_columnStress));
          _item.energy = (int) (_stmt.getLong(_columnEnergy));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Record> getRecordsPage(final long start, final long end, final int limit) {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // LIMIT applies after the ordering, so this returns the earliest limit records in the range.
      // A limit of 0 returns none, and SQLite treats a negative limit as no upper bound. Because
      // the bounds are inclusive, fetching the next page needs a start greater than the last
      // returned dateTime.
      final String sql = "SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, limit);
        // Uses the same column-to-field mapping and int narrowing as getRecords.
        final int _columnTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _columnSteps2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnActivityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
        final int _columnDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnHr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
        final int _columnSpo2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
        final int _columnStress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
        final int _columnEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
        final List<Record> _result = new ArrayList<Record>();
        while (_stmt.step()) {
          final Record _item;
          _item = new Record();
          _item.time = _stmt.getLong(_columnTime);
          _item.source = (int) (_stmt.getLong(_columnSource));
          _item.steps2 = (int) (_stmt.getLong(_columnSteps2));
          _item.steps = (int) (_stmt.getLong(_columnSteps));
          _item.calories = (int) (_stmt.getLong(_columnCalories));
          _item.activityType = (int) (_stmt.getLong(_columnActivityType));
          _item.distance = (int) (_stmt.getLong(_columnDistance));
          _item.hr = (int) (_stmt.getLong(_columnHr));
          _item.spo2 = (int) (_stmt.getLong(_columnSpo2));
          _item.stress = (int) (_stmt.getLong(_columnStress));
          _item.energy = (int) (_stmt.getLong(_columnEnergy));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int count() {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // COUNT(*) always yields exactly one row, so the else branch is only a fallback; a count
      // above Integer.MAX_VALUE would wrap in the int cast.
      final String sql = "SELECT COUNT(*) FROM record";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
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
  public Record get(final long time) {
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // LIMIT 1 stops after the first match; when no row has this time, the method returns null
      // instead of throwing.
      final String sql = "SELECT * FROM record WHERE dateTime = ? LIMIT 1";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        final int _columnTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
        final int _columnSteps2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnActivityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
        final int _columnDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnHr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
        final int _columnSpo2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
        final int _columnStress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
        final int _columnEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
        final Record _result;
        if (_stmt.step()) {
          _result = new Record();
          _result.time = _stmt.getLong(_columnTime);
          _result.source = (int) (_stmt.getLong(_columnSource));
          _result.steps2 = (int) (_stmt.getLong(_columnSteps2));
          _result.steps = (int) (_stmt.getLong(_columnSteps));
          _result.calories = (int) (_stmt.getLong(_columnCalories));
          _result.activityType = (int) (_stmt.getLong(_columnActivityType));
          _result.distance = (int) (_stmt.getLong(_columnDistance));
          _result.hr = (int) (_stmt.getLong(_columnHr));
          _result.spo2 = (int) (_stmt.getLong(_columnSpo2));
          _result.stress = (int) (_stmt.getLong(_columnStress));
          _result.energy = (int) (_stmt.getLong(_columnEnergy));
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
  public void saveAll(final List<Record> list) {
    // All records are written in one transaction, so a failure partway through rolls back the rows
    // already written in this call. Each row uses the same INSERT OR REPLACE as insert.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      insertRecordList(list, __db);
      return null;
    });
  }

  @Override
  public void clear() {
    DBUtil.performBlocking(db, false, true, (__db) -> {
      // Removes every row of the table in one statement; the table itself remains.
      final String sql = "DELETE FROM record";
      SQLiteStatement _stmt = __db.prepare(sql);
      try {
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
   * Needs a connection from an open performBlocking block; insert passes in its own.
   */
  public final Object insertRecord(final Record obj, SQLiteConnection __db) {
    insertAdapter.insert(__db, obj);
    return null;
  }

  /**
   * The Iterable overload of insertAdapter.insert reuses the one INSERT OR REPLACE statement for
   * each element on this connection, so an empty list writes nothing.
   */
  private Object insertRecordList(final List<Record> obj, SQLiteConnection __db) {
    insertAdapter.insert(__db, obj);
    return null;
  }
}
