/*
 * Declares storage operations for Workout records: insert, delete, and queries by time and
 * activity type, by id, and by time range in ascending, descending, overlapping or limited form.
 * countByFilter accepts a query the caller builds at run time rather than fixed SQL.
 */
package app.health2;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.mc.xiaomi1.modelX.Workout;

import java.util.List;

public interface WorkoutDao {
    void insert(Workout record);

    void delete(Workout record);

    Workout getByTimeAndType(long time, int activityType);

    List<Workout> getWorkoutsBetween(long start, long end);

    List<Integer> getAllWorkouts();

    List<Workout> getWorkoutsBetweenDesc(long start, long end);

    List<Workout> getOverlapping(long start, long end);

    List<Workout> getWorkoutsLimited(long start, long end, int limit);

    Workout get(long id);

    Workout getLast();

    int countByFilter(SupportSQLiteQuery f);

    void deleteAll();
}
