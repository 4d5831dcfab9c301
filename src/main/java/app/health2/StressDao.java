package app.health2;

import com.mc.xiaomi1.modelX.Stress;

import java.util.List;

/**
 * saveAll narrows the bulk save from BulkInsertDao to lists of Stress values.
 */
public interface StressDao extends BulkInsertDao {
   List<Stress> getStressBetween(long startDay, long endDay);

   void insert(Stress stress);

   void clearAll();

   int countStress(w1.g_2 query);

   Stress last();

   @Override
   void saveAll(List stresses);

   void delete(Stress stress);
}
