/*
 * Maps Record values to the record table through Room's statement API. One INSERT OR REPLACE
 * adapter writes rows, and three SELECTs read them back into WorkoutRecord objects. Each of the
 * four interface methods runs through DBUtil.performBlocking on the RoomDatabase given to the
 * constructor. Reads use a read-only connection outside a transaction, and the insert uses a
 * writable connection inside one. Reads and writes must agree on how fields pair with columns: the
 * field source is stored in column tz and steps2 in column type.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class RecordDaoImpl implements RecordQuery {
   /**
    * Passed to DBUtil.performBlocking by each interface method, which takes its connections from
    * it.
    */
   public final RoomDatabase db;
   /**
    * Built once in the constructor and reused for every insert.
    */
   public final EntityInsertAdapter insertionAdapter;
   /**
    * Built in the constructor; it identifies a row by dateTime alone.
    */
   public final EntityDeleteOrUpdateAdapter deletionAdapter;

   public RecordDaoImpl(RoomDatabase __db) {
      this.db = __db;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object value) {
            // A value that is not a Record throws ClassCastException at this cast.
            this.bindRecord(statement, (Record)value);
         }

         @Override
         public String createQuery() {
            // OR REPLACE makes SQLite remove a row that collides on a unique or primary key before
            // inserting, so such a row is overwritten instead of raising a constraint error.
            return "INSERT OR REPLACE INTO `record` (`dateTime`,`tz`,`type`,`steps`,`calories`,`activityType`,`distance`,`hr`,`spo2`,`stress`,`energy`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         // The eleven parameters must stay in the order of the column list in createQuery(). All int fields
         // are widened to long.
         public void bindRecord(SQLiteStatement statement, Record value) {
            // Pairing is by position: time binds to dateTime, source to tz and steps2 to type, and
            // the remaining fields share their column names.
            long longValue = value.time;
            statement.bindLong(1, longValue);
            longValue = value.source;
            statement.bindLong(2, longValue);
            longValue = value.steps2;
            statement.bindLong(3, longValue);
            longValue = value.steps;
            statement.bindLong(4, longValue);
            longValue = value.calories;
            statement.bindLong(5, longValue);
            longValue = value.activityType;
            statement.bindLong(6, longValue);
            longValue = value.distance;
            statement.bindLong(7, longValue);
            longValue = value.hr;
            statement.bindLong(8, longValue);
            longValue = value.spo2;
            statement.bindLong(9, longValue);
            longValue = value.stress;
            statement.bindLong(10, longValue);
            longValue = value.energy;
            statement.bindLong(11, longValue);
         }
      };
      this.deletionAdapter = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object value) {
            this.bindRecordKey(statement, (Record)value);
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `record` WHERE `dateTime` = ?";
         }

         // Only time takes part, so every row whose dateTime equals it matches, whatever its other
         // columns hold.
         public void bindRecordKey(SQLiteStatement statement, Record value) {
            long longValue = value.time;
            statement.bindLong(1, longValue);
         }
      };
   }

   /**
    * Runs on the connection that performBlocking supplies and opens no transaction itself. It
    * returns null only because the performBlocking block must produce a value.
    */
   public final Object insertInternal(Record record, SQLiteConnection db) {
      this.insertionAdapter.insert(db, record);
      return null;
   }

   @Override
   public List<WorkoutRecord> getRecordsBetween(final long startDay, final long endDay) {
      // The arguments true, false request a read-only connection without a transaction.
      return (List)DBUtil.performBlocking(this.db, true, false, (db) -> {
         // Both bounds are inclusive, so with startDay 100 and endDay 200, rows at 100 and at 200
         // are both returned. If startDay is greater than endDay the list is empty.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC");

         List result;
         try {
            _stmt.bindLong(1, startDay);
            _stmt.bindLong(2, endDay);
            // Each lookup throws if the named column is absent from the result, so a renamed
            // column fails here rather than reading the wrong index.
            int dateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
            int tzIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int stepsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
            int caloriesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
            int activityTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
            int distanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
            int hrIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
            int spo2Index = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
            int stressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
            int energyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            // Stays empty, not null, when no row matches.
            List records = new ArrayList<>();

            while(true) {
               if (!_stmt.step()) {
                  break;
               }

               // Each row yields a new WorkoutRecord, so the list holds WorkoutRecord instances
               // even though they are filled through a Record variable.
               Record record  = new WorkoutRecord();
               record.time = _stmt.getLong(dateTimeIndex);
               // The (int) casts keep only the low 32 bits of the stored long, so a stored
               // 4294967297 reads back as 1. Column tz fills source and type fills steps2,
               // mirroring bindRecord.
               record.source = (int)_stmt.getLong(tzIndex);
               record.steps2 = (int)_stmt.getLong(typeIndex);
               record.steps = (int)_stmt.getLong(stepsIndex);
               record.calories = (int)_stmt.getLong(caloriesIndex);
               record.activityType = (int)_stmt.getLong(activityTypeIndex);
               record.distance = (int)_stmt.getLong(distanceIndex);
               record.hr = (int)_stmt.getLong(hrIndex);
               record.spo2 = (int)_stmt.getLong(spo2Index);
               record.stress = (int)_stmt.getLong(stressIndex);
               record.energy = (int)_stmt.getLong(energyIndex);
               records.add(record);
            }

            result = records;
         } finally {
            // Closing in finally releases the statement even when binding, a column lookup or step
            // throws.
            _stmt.close();
         }

         return result;
      });
   }

   @Override
   public List countRecordsBetween(final long startDay, final long endDay) {
      return (List)DBUtil.performBlocking(this.db, true, false, (db) -> {
         // DESC puts the newest dateTime first, so rows at 100, 150 and 200 come back as 200, 150,
         // 100.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime DESC");

         List result;
         try {
            _stmt.bindLong(1, startDay);
            _stmt.bindLong(2, endDay);
            int dateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
            int tzIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int stepsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
            int caloriesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
            int activityTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
            int distanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
            int hrIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
            int spo2Index = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
            int stressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
            int energyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            List records = new ArrayList<>();

            while(true) {
               if (!_stmt.step()) {
                  break;
               }

               Record record  = new WorkoutRecord();
               record.time = _stmt.getLong(dateTimeIndex);
               record.source = (int)_stmt.getLong(tzIndex);
               record.steps2 = (int)_stmt.getLong(typeIndex);
               record.steps = (int)_stmt.getLong(stepsIndex);
               record.calories = (int)_stmt.getLong(caloriesIndex);
               record.activityType = (int)_stmt.getLong(activityTypeIndex);
               record.distance = (int)_stmt.getLong(distanceIndex);
               record.hr = (int)_stmt.getLong(hrIndex);
               record.spo2 = (int)_stmt.getLong(spo2Index);
               record.stress = (int)_stmt.getLong(stressIndex);
               record.energy = (int)_stmt.getLong(energyIndex);
               records.add(record);
            }

            result = records;
         } finally {
            _stmt.close();
         }

         return result;
      });
   }

   @Override
   public WorkoutRecord getSummary(final long time) {
      return (WorkoutRecord)DBUtil.performBlocking(this.db, true, false, (db) -> {
         // With rows at 100, 200 and 300 and a time of 250, descending order with LIMIT 1 picks
         // the row at 200. With a time of 50 no row qualifies and the result is null.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("SELECT * FROM record WHERE dateTime <= ? ORDER BY dateTime DESC LIMIT 1");

         WorkoutRecord result;
         try {
            _stmt.bindLong(1, time);
            int dateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
            int tzIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int stepsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
            int caloriesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
            int activityTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
            int distanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
            int hrIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
            int spo2Index = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
            int stressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
            int energyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            // One step is enough because LIMIT 1 yields at most one row.
            if (_stmt.step()) {
               WorkoutRecord summary = new WorkoutRecord();
               summary.time = _stmt.getLong(dateTimeIndex);
               summary.source = (int)_stmt.getLong(tzIndex);
               summary.steps2 = (int)_stmt.getLong(typeIndex);
               summary.steps = (int)_stmt.getLong(stepsIndex);
               summary.calories = (int)_stmt.getLong(caloriesIndex);
               summary.activityType = (int)_stmt.getLong(activityTypeIndex);
               summary.distance = (int)_stmt.getLong(distanceIndex);
               summary.hr = (int)_stmt.getLong(hrIndex);
               summary.spo2 = (int)_stmt.getLong(spo2Index);
               summary.stress = (int)_stmt.getLong(stressIndex);
               summary.energy = (int)_stmt.getLong(energyIndex);
               result = summary;
            } else {
               result = null;
            }
         } finally {
            _stmt.close();
         }

         return result;
      });
   }

   @Override
   public void insert(Record record) {
      // The arguments false, true request a writable connection inside a transaction, so the
      // insert is committed or rolled back as a unit.
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return insertInternal(record, (SQLiteConnection)db);
      });
   }
   /**
    * Every column is bound and read as a long, so no type converters are listed.
    * Collections.EMPTY_LIST is immutable.
    */
   public static List getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }
}
