/*
 * Stores SleepInterval values in the sleepIntervals table and reads them back. Writes go through
 * an INSERT OR REPLACE adapter, and deletes go through an adapter that matches rows on the start
 * column. Each interface method wraps its work in DBUtil.performBlocking. The range read runs
 * read-only without a transaction, while every insert and delete runs on a writable connection
 * inside a transaction, so a list passed to saveAll or deleteIntervals is handled as one unit.
 * Fields map to columns by position: sourceType is stored in tz and score in hrAvg.
 */
package app.health2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.SleepInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class SleepIntervalDaoImpl implements SleepIntervalDao {
   public final RoomDatabase db;
   /**
    * Reused by insert and saveAll; a row that collides on a unique or primary key is replaced.
    */
   public final EntityInsertAdapter insertionAdapter;
   /**
    * Used by delete and deleteIntervals; it identifies a row by start alone.
    */
   public final EntityDeleteOrUpdateAdapter deletionAdapter;

   public SleepIntervalDaoImpl(RoomDatabase __db) {
      this.db = __db;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object value) {
            // A value that is not a SleepInterval throws ClassCastException here.
            this.bindInterval(statement, (SleepInterval)value);
         }

         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `sleepIntervals` (`start`,`end`,`tz`,`type`,`hrAvg`) VALUES (?,?,?,?,?)";
         }

         // The int fields are widened to long for binding. Parameter order must match the column
         // list in createQuery().
         public void bindInterval(SQLiteStatement statement, SleepInterval value) {
            // startTime and endTime bind to start and end, sourceType to tz, and score to hrAvg.
            long longValue = value.startTime;
            statement.bindLong(1, longValue);
            longValue = value.endTime;
            statement.bindLong(2, longValue);
            longValue = value.sourceType;
            statement.bindLong(3, longValue);
            longValue = value.type;
            statement.bindLong(4, longValue);
            longValue = value.score;
            statement.bindLong(5, longValue);
         }
      };
      this.deletionAdapter = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object value) {
            this.bindIntervalKey(statement, (SleepInterval)value);
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `sleepIntervals` WHERE `start` = ?";
         }

         public void bindIntervalKey(SQLiteStatement statement, SleepInterval value) {
            // Every row with the same start is removed, even if its end or other columns differ.
            long longValue = value.startTime;
            statement.bindLong(1, longValue);
         }
      };
   }

   /**
    * Inserts each element of the list through the same adapter on the caller's connection.
    */
   private Object insertAllInternal(List intervals, SQLiteConnection connection) {
      this.insertionAdapter.insert(connection, intervals);
      return null;
   }

   public final Object insertInternal(SleepInterval interval, SQLiteConnection db) {
      this.insertionAdapter.insert(db, interval);
      return null;
   }
   public final Object deleteAllInternal(List intervals, SQLiteConnection db) {
      // handleMultiple runs the delete for each element, matching each one by its start.
      this.deletionAdapter.handleMultiple(db, intervals);
      return null;
   }
   public final Object deleteInternal(SleepInterval interval, SQLiteConnection db) {
      this.deletionAdapter.handle(db, interval);
      return null;
   }

   @Override
   public List findIntervals(final long startDay, final long endDay) {
      return (List)DBUtil.performBlocking(this.db, true, false, (db) -> {
         // An interval is returned only if it lies wholly inside the range. With bounds 100 and
         // 200, an interval from 120 to 180 is included, but one from 90 to 150 or from 150 to 210
         // is not. Results are sorted by start, earliest first.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("SELECT * FROM sleepIntervals WHERE start >= ? AND end <= ? ORDER BY start ASC");

         List result;
         try {
            _stmt.bindLong(1, startDay);
            _stmt.bindLong(2, endDay);
            int startIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
            int endIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end");
            int tzIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tz");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int hrAvgIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrAvg");
            List intervals = new ArrayList<>();

            while(true) {
               if (!_stmt.step()) {
                  break;
               }

               SleepInterval interval = new SleepInterval();
               interval.startTime = _stmt.getLong(startIndex);
               interval.endTime = _stmt.getLong(endIndex);
               // Column tz fills sourceType and hrAvg fills score; the (int) casts keep only the
               // low 32 bits of the stored value.
               interval.sourceType = (int)_stmt.getLong(tzIndex);
               interval.type = (int)_stmt.getLong(typeIndex);
               interval.score = (int)_stmt.getLong(hrAvgIndex);
               intervals.add(interval);
            }

            result = intervals;
         } finally {
            // finally closes the statement even if a lookup or step throws.
            _stmt.close();
         }
         return result;
      });
   }

   @Override
   public void deleteAll() {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         // Removes every row in the table.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("DELETE FROM sleepIntervals");

         try {
            // One step runs the DELETE, which returns no rows, so its result is ignored.
            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public void saveAll(List intervals) {
      // The whole list is inserted in one transaction, so a failure partway through leaves none of
      // it written.
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return insertAllInternal(intervals, (SQLiteConnection)db);
      });
   }

   @Override
   public void deleteIntervals(List intervals) {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return deleteAllInternal(intervals, (SQLiteConnection)db);
      });
   }

   @Override
   public void deleteRange(final long startDay, final long endDay) {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         // Uses the same containment rule as findIntervals, so an interval that crosses either
         // bound survives the delete.
         SQLiteStatement _stmt = ((SQLiteConnection)db).prepare("DELETE FROM sleepIntervals WHERE start >= ? AND end <= ?");

         try {
            _stmt.bindLong(1, startDay);
            _stmt.bindLong(2, endDay);
            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   @Override
   public void insert(SleepInterval interval) {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return insertInternal(interval, (SQLiteConnection)db);
      });
   }
   @Override
   public void delete(SleepInterval interval) {
      DBUtil.performBlocking(this.db, false, true, (db) -> {
         return deleteInternal(interval, (SQLiteConnection)db);
      });
   }
   /**
    * Every column is handled as a long, so no type converters are listed.
    */
   public static List getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }
}
