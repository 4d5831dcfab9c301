package app.health2;

import com.mc.xiaomi1.modelX.SleepInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

/**
 * Data access for the sleepIntervals table. Columns tz and hrAvg hold sourceType and score, and
 * the reads map them back the same way.
 */
public final class SleepIntervalDaoImpl implements SleepIntervalDao {
   public final z_2 db;
   public final h_2 insertionAdapter;
   public final m1.f_2 deletionAdapter;

   public SleepIntervalDaoImpl(z_2 __db) {
      this.db = __db;
      // INSERT OR REPLACE overwrites any row that clashes on a key, so saving an interval again
      // updates it instead of failing.
      this.insertionAdapter = new h_2() {
         @Override
         public void a(e_2 statement, Object value) {
            this.bindInterval(statement, (SleepInterval)value);
         }

         @Override
         public String b() {
            return "INSERT OR REPLACE INTO `sleepIntervals` (`start`,`end`,`tz`,`type`,`hrAvg`) VALUES (?,?,?,?,?)";
         }

         // The int fields are widened to long for binding. Parameter order must match the column
         // list in b().
         public void bindInterval(e_2 statement, SleepInterval value) {
            long longValue = value.startTime;
            statement.s(1, longValue);
            longValue = value.endTime;
            statement.s(2, longValue);
            longValue = value.sourceType;
            statement.s(3, longValue);
            longValue = value.type;
            statement.s(4, longValue);
            longValue = value.score;
            statement.s(5, longValue);
         }
      };
      // Rows are deleted by start alone, so any interval with that start time is removed whatever
      // its other fields.
      this.deletionAdapter = new m1.f_2() {
         @Override
         public void a(e_2 statement, Object value) {
            this.bindIntervalKey(statement, (SleepInterval)value);
         }

         @Override
         public String b() {
            return "DELETE FROM `sleepIntervals` WHERE `start` = ?";
         }

         public void bindIntervalKey(e_2 statement, SleepInterval value) {
            long longValue = value.startTime;
            statement.s(1, longValue);
         }
      };
   }

   private Object insertAllInternal(List intervals, b_2 connection) {
      this.insertionAdapter.c(connection, intervals);
      return null;
   }

   public final Object insertInternal(SleepInterval interval, b_2 db) {
      this.insertionAdapter.d(db, interval);
      return null;
   }
   public final Object deleteAllInternal(List intervals, b_2 db) {
      this.deletionAdapter.d(db, intervals);
      return null;
   }
   public final Object deleteInternal(SleepInterval interval, b_2 db) {
      this.deletionAdapter.c(db, interval);
      return null;
   }

   @Override
   public List findIntervals(final long startDay, final long endDay) {
      // Only intervals lying wholly inside the inclusive range match. An interval that starts
      // before startDay or ends after endDay is left out.
      return (List)s1.b_2.c(this.db, true, false, (db) -> {
         e_2 _stmt = ((b_2)db).O1("SELECT * FROM sleepIntervals WHERE start >= ? AND end <= ? ORDER BY start ASC");

         List result;
         try {
            _stmt.s(1, startDay);
            _stmt.s(2, endDay);
            int startIndex = k_2.d(_stmt, "start");
            int endIndex = k_2.d(_stmt, "end");
            int tzIndex = k_2.d(_stmt, "tz");
            int typeIndex = k_2.d(_stmt, "type");
            int hrAvgIndex = k_2.d(_stmt, "hrAvg");
            List intervals = new ArrayList<>();

            // Each J1 call moves to the next row. It returns false once the rows run out, and an
            // empty result gives an empty list, never null.
            while(true) {
               if (!_stmt.J1()) {
                  break;
               }

               SleepInterval interval = new SleepInterval();
               interval.startTime = _stmt.getLong(startIndex);
               interval.endTime = _stmt.getLong(endIndex);
               // Values were stored from int fields, so narrowing back to int loses nothing for
               // rows written here.
               interval.sourceType = (int)_stmt.getLong(tzIndex);
               interval.type = (int)_stmt.getLong(typeIndex);
               interval.score = (int)_stmt.getLong(hrAvgIndex);
               intervals.add(interval);
            }

            result = intervals;
         } finally {
            _stmt.close();
         }
         return result;
      });
   }

   @Override
   public void deleteAll() {
      // One J1 call runs the delete. It clears every interval with no filter.
      s1.b_2.c(this.db, false, true, (db) -> {
         e_2 _stmt = ((b_2)db).O1("DELETE FROM sleepIntervals");

         try {
            _stmt.J1();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public void saveAll(List intervals) {
      s1.b_2.c(this.db, false, true, (db) -> {
         return insertAllInternal(intervals, (b_2)db);
      });
   }

   @Override
   public void insertIntervals(List intervals) {
      s1.b_2.c(this.db, false, true, (db) -> {
         return deleteAllInternal(intervals, (b_2)db);
      });
   }

   @Override
   public void deleteRange(final long startDay, final long endDay) {
      s1.b_2.c(this.db, false, true, (db) -> {
         // The bounds work as in findIntervals, so only intervals wholly inside the range are
         // deleted.
         e_2 _stmt = ((b_2)db).O1("DELETE FROM sleepIntervals WHERE start >= ? AND end <= ?");

         try {
            _stmt.s(1, startDay);
            _stmt.s(2, endDay);
            _stmt.J1();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public void insert(SleepInterval interval) {
      s1.b_2.c(this.db, false, true, (db) -> {
         return insertInternal(interval, (b_2)db);
      });
   }
   @Override
   public void delete(SleepInterval interval) {
      s1.b_2.c(this.db, false, true, (db) -> {
         return deleteInternal(interval, (b_2)db);
      });
   }
   /**
    * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
