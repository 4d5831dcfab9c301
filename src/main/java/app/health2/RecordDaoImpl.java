package app.health2;

import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

/**
 * Data access for the record table. Column tz holds source and column type holds steps2, and every
 * read maps them back the same way.
 */
public final class RecordDaoImpl implements RecordQuery {
   public final z_2 db;
   public final h_2 insertionAdapter;
   public final m1.f_2 deletionAdapter;

   public RecordDaoImpl(z_2 __db) {
      this.db = __db;
      // INSERT OR REPLACE lets a record written again overwrite the stored row that clashes on a
      // key, instead of failing.
      this.insertionAdapter = new h_2() {
         @Override
         public void a(e_2 statement, Object value) {
            this.bindRecord(statement, (Record)value);
         }

         @Override
         public String b() {
            return "INSERT OR REPLACE INTO `record` (`dateTime`,`tz`,`type`,`steps`,`calories`,`activityType`,`distance`,`hr`,`spo2`,`stress`,`energy`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         // The eleven parameters must stay in the order of the column list in b(). All int fields
         // are widened to long.
         public void bindRecord(e_2 statement, Record value) {
            long longValue = value.time;
            statement.s(1, longValue);
            longValue = value.source;
            statement.s(2, longValue);
            longValue = value.steps2;
            statement.s(3, longValue);
            longValue = value.steps;
            statement.s(4, longValue);
            longValue = value.calories;
            statement.s(5, longValue);
            longValue = value.activityType;
            statement.s(6, longValue);
            longValue = value.distance;
            statement.s(7, longValue);
            longValue = value.hr;
            statement.s(8, longValue);
            longValue = value.spo2;
            statement.s(9, longValue);
            longValue = value.stress;
            statement.s(10, longValue);
            longValue = value.energy;
            statement.s(11, longValue);
         }
      };
      // Deletion matches on dateTime only, so every record stamped with that time goes.
      this.deletionAdapter = new m1.f_2() {
         @Override
         public void a(e_2 statement, Object value) {
            this.bindRecordKey(statement, (Record)value);
         }

         @Override
         public String b() {
            return "DELETE FROM `record` WHERE `dateTime` = ?";
         }

         public void bindRecordKey(e_2 statement, Record value) {
            long longValue = value.time;
            statement.s(1, longValue);
         }
      };
   }

   public final Object insertInternal(Record record, b_2 db) {
      this.insertionAdapter.d(db, record);
      return null;
   }

   @Override
   public List getRecordsBetween(final long startDay, final long endDay) {
      return (List)s1.b_2.c(this.db, true, false, (db) -> {
         // Both bounds are inclusive, and rows come back oldest first.
         e_2 _stmt = ((b_2)db).O1("SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC");

         List result;
         try {
            _stmt.s(1, startDay);
            _stmt.s(2, endDay);
            int dateTimeIndex = k_2.d(_stmt, "dateTime");
            int tzIndex = k_2.d(_stmt, "tz");
            int typeIndex = k_2.d(_stmt, "type");
            int stepsIndex = k_2.d(_stmt, "steps");
            int caloriesIndex = k_2.d(_stmt, "calories");
            int activityTypeIndex = k_2.d(_stmt, "activityType");
            int distanceIndex = k_2.d(_stmt, "distance");
            int hrIndex = k_2.d(_stmt, "hr");
            int spo2Index = k_2.d(_stmt, "spo2");
            int stressIndex = k_2.d(_stmt, "stress");
            int energyIndex = k_2.d(_stmt, "energy");
            List records = new ArrayList<>();

            // J1 moves one row per call and returns false after the last row. With no matches the
            // result is an empty list.
            while(true) {
               if (!_stmt.J1()) {
                  break;
               }

               // Each row is built as a WorkoutRecord, so callers that downcast the elements will
               // succeed.
               Record record  = new WorkoutRecord();
               record.time = _stmt.getLong(dateTimeIndex);
               // The columns are read as long and narrowed to int. This is exact for values that
               // were written from these int fields.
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
   public List countRecordsBetween(final long startDay, final long endDay) {
      return (List)s1.b_2.c(this.db, true, false, (db) -> {
         // The filter is the same as in getRecordsBetween, but the order is reversed, so the
         // newest record comes first. It returns the rows, not a number.
         e_2 _stmt = ((b_2)db).O1("SELECT * FROM record WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime DESC");

         List result;
         try {
            _stmt.s(1, startDay);
            _stmt.s(2, endDay);
            int dateTimeIndex = k_2.d(_stmt, "dateTime");
            int tzIndex = k_2.d(_stmt, "tz");
            int typeIndex = k_2.d(_stmt, "type");
            int stepsIndex = k_2.d(_stmt, "steps");
            int caloriesIndex = k_2.d(_stmt, "calories");
            int activityTypeIndex = k_2.d(_stmt, "activityType");
            int distanceIndex = k_2.d(_stmt, "distance");
            int hrIndex = k_2.d(_stmt, "hr");
            int spo2Index = k_2.d(_stmt, "spo2");
            int stressIndex = k_2.d(_stmt, "stress");
            int energyIndex = k_2.d(_stmt, "energy");
            List records = new ArrayList<>();

            while(true) {
               if (!_stmt.J1()) {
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
      return (WorkoutRecord)s1.b_2.c(this.db, true, false, (db) -> {
         // Picks the single newest record at or before time. Records after time are never
         // considered.
         e_2 _stmt = ((b_2)db).O1("SELECT * FROM record WHERE dateTime <= ? ORDER BY dateTime DESC LIMIT 1");

         WorkoutRecord result;
         try {
            _stmt.s(1, time);
            int dateTimeIndex = k_2.d(_stmt, "dateTime");
            int tzIndex = k_2.d(_stmt, "tz");
            int typeIndex = k_2.d(_stmt, "type");
            int stepsIndex = k_2.d(_stmt, "steps");
            int caloriesIndex = k_2.d(_stmt, "calories");
            int activityTypeIndex = k_2.d(_stmt, "activityType");
            int distanceIndex = k_2.d(_stmt, "distance");
            int hrIndex = k_2.d(_stmt, "hr");
            int spo2Index = k_2.d(_stmt, "spo2");
            int stressIndex = k_2.d(_stmt, "stress");
            int energyIndex = k_2.d(_stmt, "energy");
            // Only the first row is read. If no record is that old, the result is null rather than
            // an empty object.
            if (_stmt.J1()) {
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
      s1.b_2.c(this.db, false, true, (db) -> {
         return insertInternal(record, (b_2)db);
      });
   }
   /**
    * Returns the shared immutable empty list, which throws on add.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
