package app.health2;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.Stress;

import java.util.List;

/**
 * saveAll narrows the bulk save from ListConsumer to lists of Stress values.
 */
public interface StressDao extends ListConsumer<Stress> {
   List<Stress> getStressBetween(long startDay, long endDay);

   void insert(Stress stress);

   void clearAll();

   int countStress(SupportSQLiteQuery query);

   Stress last();

   @Override
   void saveAll(List<Stress> stresses);

   void delete(Stress stress);
}
