/*
 * Declares Spo2 operations: range reads, optionally limited or paged by limit and offset, single
 * insert and delete, clearing, counting through a caller-built SupportSQLiteQuery, and bulk
 * saveAll.
 */
package app.health2;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.Spo2;

import java.util.List;

public interface Spo2Dao extends ListConsumer<Spo2> {
   List<Spo2> getSpo2Between(long startDay, long endDay);

   List<Spo2> getSpo2Limited(long startDay, long endDay, int limit);

   List<Spo2> getSpo2Paged(long startDay, long endDay, int limit, int offset);

   void insert(Spo2 spo2);

   void clearAll();

   int countSpo2(SupportSQLiteQuery query);

   void delete(Spo2 spo2);

   /**
    * Redeclares the bulk save from ListConsumer for lists of Spo2 values.
    */
   @Override
   void saveAll(List<Spo2> spo2s);
}
