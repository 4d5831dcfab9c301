package app.health2;

import com.mc.xiaomi1.modelX.WorkoutCurrent;

import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;

import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

/**
 * Data access for the workoutCurrent table. get reads only the row with id 1.
 */
public final class WorkoutCurrentDaoImpl implements WorkoutCurrentDao {
   public final z_2 db;
   public final h_2 insertionAdapter;

   public WorkoutCurrentDaoImpl(z_2 __db) {
      this.db = __db;
      // INSERT OR REPLACE overwrites the stored row when the id clashes. Saving with id 1
      // therefore replaces the row that get returns.
      this.insertionAdapter = new h_2() {
         @Override
         public void a(e_2 statement, Object value) {
            this.bindWorkout(statement, (WorkoutCurrent)value);
         }

         @Override
         public String b() {
            return "INSERT OR REPLACE INTO `workoutCurrent` (`id`,`dateTime`,`tz`,`type`,`steps`,`calories`,`distance`,`hr`,`hrMax`,`hrMin`,`hrAvg`,`spo2`,`stress`,`stride`,`pace`,`speed`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Parameter order must match the column list in b(). The seventeen positions run from id
         // to info.
         public void bindWorkout(e_2 statement, WorkoutCurrent value) {
            long longValue = value.id;
            statement.s(1, longValue);
            longValue = value.dateTime;
            statement.s(2, longValue);
            longValue = value.tz;
            statement.s(3, longValue);
            longValue = value.type;
            statement.s(4, longValue);
            longValue = value.steps;
            statement.s(5, longValue);
            longValue = value.calories;
            statement.s(6, longValue);
            longValue = value.distance;
            statement.s(7, longValue);
            longValue = value.hr;
            statement.s(8, longValue);
            longValue = value.hrMax;
            statement.s(9, longValue);
            longValue = value.hrMin;
            statement.s(10, longValue);
            longValue = value.hrAvg;
            statement.s(11, longValue);
            longValue = value.spo2;
            statement.s(12, longValue);
            longValue = value.stress;
            statement.s(13, longValue);
            longValue = value.stride;
            statement.s(14, longValue);
            longValue = value.pace;
            statement.s(15, longValue);
            // The float speed is widened to double for binding. It is narrowed back to float on
            // read, so the value round-trips exactly.
            double speedValue = value.speed;
            statement.n(16, speedValue);
            // The info model is stored as JSON text. A null from the helper is bound as SQL NULL,
            // not as an empty string.
            String infoJson = GsonJsonHelper.toJsonNModel(value.info);
            if (infoJson == null) {
               statement.u(17);
            } else {
               statement.S(17, infoJson);
            }
         }
      };
   }

   public final Object insertInternal(WorkoutCurrent workout, b_2 db) {
      this.insertionAdapter.d(db, workout);
      return null;
   }
   @Override
   public void insert(WorkoutCurrent workout) {
      s1.b_2.c(this.db, false, true, (db) -> {
         return insertInternal(workout, (b_2)db);
      });
   }

   @Override
   public void clearAll() {
      s1.b_2.c(this.db, false, true, (db) -> {
         // This removes every row in the table. Afterwards get returns null until insert is called
         // again.
         e_2 _stmt = ((b_2)db).O1("DELETE FROM workoutCurrent");

         try {
            _stmt.J1();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public WorkoutCurrent get() {
      return (WorkoutCurrent)s1.b_2.c(this.db, true, false, (db) -> {
         // Any row whose id is not 1 is never returned here, whatever else the table holds.
         e_2 _stmt = ((b_2)db).O1("SELECT * FROM workoutCurrent WHERE id = 1");

         WorkoutCurrent result;
         try {
            int idIndex = k_2.d(_stmt, "id");
            int dateTimeIndex = k_2.d(_stmt, "dateTime");
            int tzIndex = k_2.d(_stmt, "tz");
            int typeIndex = k_2.d(_stmt, "type");
            int stepsIndex = k_2.d(_stmt, "steps");
            int caloriesIndex = k_2.d(_stmt, "calories");
            int distanceIndex = k_2.d(_stmt, "distance");
            int hrIndex = k_2.d(_stmt, "hr");
            int hrMaxIndex = k_2.d(_stmt, "hrMax");
            int hrMinIndex = k_2.d(_stmt, "hrMin");
            int hrAvgIndex = k_2.d(_stmt, "hrAvg");
            int spo2Index = k_2.d(_stmt, "spo2");
            int stressIndex = k_2.d(_stmt, "stress");
            int strideIndex = k_2.d(_stmt, "stride");
            int paceIndex = k_2.d(_stmt, "pace");
            int speedIndex = k_2.d(_stmt, "speed");
            int infoIndex = k_2.d(_stmt, "info");
            // Only the first row is read. With no row, the result is null.
            if (_stmt.J1()) {
               WorkoutCurrent current = new WorkoutCurrent();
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
               current.speed = (float)_stmt.getDouble(speedIndex);
               // A NULL info column is passed to parseNModel as null. Calling s1 is avoided on
               // NULL.
               String infoJson = _stmt.isNull(infoIndex) ? null : _stmt.s1(infoIndex);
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
    * Returns the shared immutable empty list, which throws on add.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
