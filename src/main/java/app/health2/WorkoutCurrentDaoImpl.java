/*
 * Persists WorkoutCurrent values in the workoutCurrent table and reads back the row whose id is 1.
 * insert writes all seventeen columns through an INSERT OR REPLACE adapter and turns the info
 * object into JSON with GsonJsonHelper. get reverses that mapping and parses the JSON back into
 * info. Writes run through DBUtil.performBlocking on a writable connection inside a transaction,
 * while get runs read-only. Because get reads only id 1, a workout stored under any other id is
 * kept in the table but never returned by get.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.WorkoutCurrent;

import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class WorkoutCurrentDaoImpl implements WorkoutCurrentDao {
   public final RoomDatabase db;
   /**
    * Built once in the constructor and reused by every insert.
    */
   public final EntityInsertAdapter insertionAdapter;

   public WorkoutCurrentDaoImpl(RoomDatabase __db) {
      this.db = __db;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object value) {
            // A value that is not a WorkoutCurrent throws ClassCastException at this cast.
            this.bindWorkout(statement, (WorkoutCurrent)value);
         }

         @Override
         public String createQuery() {
            // OR REPLACE overwrites a row that collides on a unique or primary key instead of
            // failing with a constraint error.
            return "INSERT OR REPLACE INTO `workoutCurrent` (`id`,`dateTime`,`tz`,`type`,`steps`,`calories`,`distance`,`hr`,`hrMax`,`hrMin`,`hrAvg`,`spo2`,`stress`,`stride`,`pace`,`speed`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Parameter order must match the column list in createQuery(). The seventeen positions run from id
         // to info.
         public void bindWorkout(SQLiteStatement statement, WorkoutCurrent value) {
            long longValue = value.id;
            statement.bindLong(1, longValue);
            longValue = value.dateTime;
            statement.bindLong(2, longValue);
            longValue = value.tz;
            statement.bindLong(3, longValue);
            longValue = value.type;
            statement.bindLong(4, longValue);
            longValue = value.steps;
            statement.bindLong(5, longValue);
            longValue = value.calories;
            statement.bindLong(6, longValue);
            longValue = value.distance;
            statement.bindLong(7, longValue);
            longValue = value.hr;
            statement.bindLong(8, longValue);
            longValue = value.hrMax;
            statement.bindLong(9, longValue);
            longValue = value.hrMin;
            statement.bindLong(10, longValue);
            longValue = value.hrAvg;
            statement.bindLong(11, longValue);
            longValue = value.spo2;
            statement.bindLong(12, longValue);
            longValue = value.stress;
            statement.bindLong(13, longValue);
            longValue = value.stride;
            statement.bindLong(14, longValue);
            longValue = value.pace;
            statement.bindLong(15, longValue);
            // speed is the only floating-point column: the float is widened to double for binding,
            // and get narrows it back to float.
            double speedValue = value.speed;
            statement.bindDouble(16, speedValue);
            // info is stored as JSON text, and when toJsonNModel returns null the column holds SQL
            // NULL instead of text.
            String infoJson = GsonJsonHelper.toJsonNModel(value.info);
            if (infoJson == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, infoJson);
            }
         }
      };
   }

   /**
    * Runs on the connection that performBlocking supplies; it returns null only because that block
    * must produce a value.
    */
   public final Object insertInternal(WorkoutCurrent workout, SQLiteConnection db) {
      this.insertionAdapter.insert(db, workout);
      return null;
   }
   @Override
   public void insert(WorkoutCurrent workout) {
      // The arguments false, true request a writable connection inside a transaction.
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return insertInternal(workout, (SQLiteConnection)db);
      });
   }

   @Override
   public void clearAll() {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         // Removes every row, including the id 1 row that get reads.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("DELETE FROM workoutCurrent");

         try {
            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public WorkoutCurrent get() {
      // The arguments true, false request a read-only connection without a transaction.
      return (WorkoutCurrent)DBUtil.performBlocking(this.db, true, false, (db) -> {
         // Only the row with id 1 is read; when it is absent, get returns null.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("SELECT * FROM workoutCurrent WHERE id = 1");

         WorkoutCurrent result;
         try {
            // Each lookup throws if its column is absent from the result, so a schema change fails
            // here rather than reading a wrong index.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int dateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
            int tzIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int stepsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
            int caloriesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
            int distanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
            int hrIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hr");
            int hrMaxIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrMax");
            int hrMinIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrMin");
            int hrAvgIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
            int spo2Index = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2");
            int stressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stress");
            int strideIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stride");
            int paceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
            int speedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
            int infoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
            if (_stmt.step()) {
               WorkoutCurrent current = new WorkoutCurrent();
               // The (int) casts keep the low 32 bits of each stored long; dateTime alone is read
               // as a full long.
               current.id = (int)_stmt.getLong(idIndex);
               current.dateTime = _stmt.getLong(dateTimeIndex);
               current.tz = (int)_stmt.getLong(tzIndex);
               current.type = (int)_stmt.getLong(typeIndex);
               current.steps = (int)_stmt.getLong(stepsIndex);
               current.calories = (int)_stmt.getLong(caloriesIndex);
               current.distance = (int)_stmt.getLong(distanceIndex);
               current.hr = (int)_stmt.getLong(hrIndex);
               current.hrMax = (int)_stmt.getLong(hrMaxIndex);
               current.hrMin = (int)_stmt.getLong(hrMinIndex);
               current.hrAvg = (int)_stmt.getLong(hrAvgIndex);
               current.spo2 = (int)_stmt.getLong(spo2Index);
               current.stress = (int)_stmt.getLong(stressIndex);
               current.stride = (int)_stmt.getLong(strideIndex);
               current.pace = (int)_stmt.getLong(paceIndex);
               // The stored double was widened from a float in bindWorkout, so for rows written by
               // this class this cast gives back the original value.
               current.speed = (float)_stmt.getDouble(speedIndex);
               // A NULL info column is passed to parseNModel as null. Calling getText is avoided on
               // NULL.
               String infoJson = _stmt.isNull(infoIndex) ? null : _stmt.getText(infoIndex);
               current.info = GsonJsonHelper.parseNModel(infoJson);
               result = current;
            } else {
               result = null;
            }
         } finally {
            _stmt.close();
         }

         return result;
      });
   }
   /**
    * Columns are bound directly as long, double or text, and info is converted by GsonJsonHelper,
    * so no Room type converters are listed.
    */
   public static List getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }
}
