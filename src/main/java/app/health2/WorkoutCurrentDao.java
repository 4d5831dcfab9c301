/*
 * Declares insert, clear-all and a no-argument get for WorkoutCurrent values.
 */
package app.health2;

import com.mc.xiaomi1.modelX.WorkoutCurrent;

public interface WorkoutCurrentDao {
   void insert(WorkoutCurrent w);

   void clearAll();

   WorkoutCurrent get();
}
