package app.health2;

import com.mc.xiaomi1.modelX.Record;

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
 * Room-style DAO for the record table, keyed by dateTime. Every read maps columns by name, so
 * column order in the table does not matter, but a renamed column breaks the lookup.
 */
public final class RecordDaoImpl2 implements app.health2.RecordDao {
  public final z_2 db;

  public final h_2 insertAdapter;

  public final f_2 deleteAdapter;

  public RecordDaoImpl2(z_2 __db) {
    this.db = __db;
    // Binds the eleven fields in the same order as the column list in the INSERT below; moving one
    // field without moving its column stores values in the wrong columns.
    this.insertAdapter = new h_2() {
      @Override
      public void a(e_2 stmt, Object entity) {
        bind(stmt, (Record) entity);
      }

      public void bind(e_2 stmt, Record entity) {
        // The time field goes to dateTime, the key that the delete statement and get() match on.
        stmt.s(1, entity.time);
        // Field names differ from column names here: source is stored in tz and steps2 in type.
        stmt.s(2, entity.source);
        stmt.s(3, entity.steps2);
        stmt.s(4, entity.steps);
        stmt.s(5, entity.calories);
        stmt.s(6, entity.activityType);
        stmt.s(7, entity.distance);
        stmt.s(8, entity.hr);
        stmt.s(9, entity.spo2);
        stmt.s(10, entity.stress);
        stmt.s(11, entity.energy);
      }

      @Override
      public String b() {
        // OR REPLACE makes a second insert with the same dateTime overwrite the earlier row
        // instead of failing, assuming dateTime is the unique key.
        return "INSERT OR REPLACE INTO `record` (`dateTime`,`tz`,`type`,`steps`,`calories`,`activityType`,`distance`,`hr`,`spo2`,`stress`,`energy`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletes by dateTime only, so the other fields of the passed Record are ignored.
    this.deleteAdapter = new f_2() {
      @Override
      public void a(e_2 stmt, Object entity) {
        bind(stmt, (Record) entity);
      }

      public void bind(e_2 stmt, Record entity) {
        stmt.s(1, entity.time);
      }

      @Override
      public String b() {
        return "DELETE FROM `record` WHERE `dateTime` = ?";
      }
    };
  }

  @Override
  public void insert(final Record record) {
    // Runs as a write (false, true) rather than the read mode (true, false) used by the queries
    // below.
    s1.b_2.c(db, false, true, (__db) -> {
      insertRecord(record, __db);
      return null;
    });
  }

  @Override
  public List<Record> getRecords(final long start, final long end) {
    return s1.b_2.c(db, true, false, (__db) -> {
      // Both bounds are inclusive, so a record at exactly start or end is returned. If start is
      // greater than end the list comes back empty.
      final String sql = "SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        final int _columnTime = k_2.d(_stmt, "dateTime");
        final int _columnSource = k_2.d(_stmt, "tz");
        final int _columnSteps2 = k_2.d(_stmt, "type");
        final int _columnSteps = k_2.d(_stmt, "steps");
        final int _columnCalories = k_2.d(_stmt, "calories");
        final int _columnActivityType = k_2.d(_stmt, "activityType");
        final int _columnDistance = k_2.d(_stmt, "distance");
        final int _columnHr = k_2.d(_stmt, "hr");
        final int _columnSpo2 = k_2.d(_stmt, "spo2");
        final int _columnStress = k_2.d(_stmt, "stress");
        final int _columnEnergy = k_2.d(_stmt, "energy");
        final List<Record> _result = new ArrayList<Record>();
        while (_stmt.J1()) {
          final Record _item;
          _item = new Record();
          _item.time = _stmt.getLong(_columnTime);
          // Every column except dateTime is read as a long and narrowed to int, so stored values
          // outside the int range wrap around.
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
    return s1.b_2.c(db, true, false, (__db) -> {
      // This is the same range query as getRecords with a cap added. The earliest rows come first,
      // so a limit of 10 returns the first ten records at or after start.
      final String sql = "SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC LIMIT ?";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, start);
        _argIndex = 2;
        _stmt.s(_argIndex, end);
        _argIndex = 3;
        _stmt.s(_argIndex, limit);
        final int _columnTime = k_2.d(_stmt, "dateTime");
        final int _columnSource = k_2.d(_stmt, "tz");
        final int _columnSteps2 = k_2.d(_stmt, "type");
        final int _columnSteps = k_2.d(_stmt, "steps");
        final int _columnCalories = k_2.d(_stmt, "calories");
        final int _columnActivityType = k_2.d(_stmt, "activityType");
        final int _columnDistance = k_2.d(_stmt, "distance");
        final int _columnHr = k_2.d(_stmt, "hr");
        final int _columnSpo2 = k_2.d(_stmt, "spo2");
        final int _columnStress = k_2.d(_stmt, "stress");
        final int _columnEnergy = k_2.d(_stmt, "energy");
        final List<Record> _result = new ArrayList<Record>();
        while (_stmt.J1()) {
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
    return s1.b_2.c(db, true, false, (__db) -> {
      final String sql = "SELECT COUNT(*) FROM record";
      e_2 _stmt = __db.O1(sql);
      try {
        final int _result;
        // An aggregate always yields one row; the 0 branch only guards a statement that returns
        // none.
        if (_stmt.J1()) {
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
    return s1.b_2.c(db, true, false, (__db) -> {
      // Returns null when no row has this dateTime. LIMIT 1 keeps the result to one row even if
      // duplicates exist.
      final String sql = "SELECT * FROM record WHERE dateTime = ? LIMIT 1";
      e_2 _stmt = __db.O1(sql);
      try {
        int _argIndex = 1;
        _stmt.s(_argIndex, time);
        final int _columnTime = k_2.d(_stmt, "dateTime");
        final int _columnSource = k_2.d(_stmt, "tz");
        final int _columnSteps2 = k_2.d(_stmt, "type");
        final int _columnSteps = k_2.d(_stmt, "steps");
        final int _columnCalories = k_2.d(_stmt, "calories");
        final int _columnActivityType = k_2.d(_stmt, "activityType");
        final int _columnDistance = k_2.d(_stmt, "distance");
        final int _columnHr = k_2.d(_stmt, "hr");
        final int _columnSpo2 = k_2.d(_stmt, "spo2");
        final int _columnStress = k_2.d(_stmt, "stress");
        final int _columnEnergy = k_2.d(_stmt, "energy");
        final Record _result;
        if (_stmt.J1()) {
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
    s1.b_2.c(db, false, true, (__db) -> {
      insertRecordList(list, __db);
      return null;
    });
  }

  @Override
  public void clear() {
    s1.b_2.c(db, false, true, (__db) -> {
      // Removes every row in one statement; the delete adapter is not used.
      final String sql = "DELETE FROM record";
      e_2 _stmt = __db.O1(sql);
      try {
        // The step result is discarded, because a DELETE yields no rows to read.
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

  public final Object insertRecord(final Record obj, b_2 __db) {
    insertAdapter.d(__db, obj);
    return null;
  }

  private Object insertRecordList(final List<Record> obj, b_2 __db) {
    // Hands the whole list to the adapter in one call inside a single write. An empty list makes
    // no change.
    insertAdapter.c(__db, obj);
    return null;
  }
}
