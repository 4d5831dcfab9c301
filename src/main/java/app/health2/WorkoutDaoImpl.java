/*
 * Stores and queries Workout rows in the `workout` table through a RoomDatabase. Each public
 * method passes a lambda to DBUtil.performBlocking with either a read-only flag or a
 * write-in-transaction flag. The lambda calls a static helper that prepares SQL, binds arguments,
 * maps rows to Workout objects and closes the statement. Rows are addressed by startDateTime:
 * deletion matches on it, and most queries filter or sort by it. The insert adapter and every
 * row-reading helper share one column-to-field mapping, including a summary stored as JSON text in
 * info, so both sides must change together.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class WorkoutDaoImpl implements WorkoutDao {
    /**
     * Every public call gets its connection from this database through performBlocking.
     */
    public final RoomDatabase __db;
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfWorkout;
    public final EntityInsertAdapter __insertAdapterOfWorkout;

    public WorkoutDaoImpl(RoomDatabase appDatabase) {
        this.__db = appDatabase;
        // INSERT OR REPLACE means a new row that conflicts with an existing key replaces that row
        // instead of making the insert fail.
        this.__insertAdapterOfWorkout = new EntityInsertAdapter() {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `workout` (`startDateTime`,`endDateTime`,`tz`,`type`,`heartAvg`,`spo2Avg`,`duration`,`steps`,`title`,`calories`,`distance`,`pause`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement sqlStatement, Object entity) {
                bindWorkout(sqlStatement, (Workout) entity);
            }

            // Binds by position in the column order above: version goes to tz, avgHeartRate to
            // heartAvg, extraFlags to spo2Avg, storedDuration to duration, activeSeconds to steps
            // and pauseSeconds to pause. Every reader below reverses exactly this mapping.
            public void bindWorkout(SQLiteStatement sqlStatement, Workout workout) {
                sqlStatement.bindLong(1, workout.startTime);
                sqlStatement.bindLong(2, workout.endTime);
                sqlStatement.bindLong(3, workout.version);
                sqlStatement.bindLong(4, workout.sportType);
                sqlStatement.bindLong(5, workout.avgHeartRate);
                sqlStatement.bindLong(6, workout.extraFlags);
                sqlStatement.bindLong(7, workout.storedDuration);
                sqlStatement.bindLong(8, workout.activeSeconds);
                // A null title is bound as SQL NULL, and readers turn that back into a null title.
                String title = workout.title;
                if (title == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindText(9, title);
                }
                sqlStatement.bindLong(10, workout.calories);
                // distance is the only real-valued column, so it is bound as a double and read
                // back with getDouble.
                sqlStatement.bindDouble(11, workout.distance);
                sqlStatement.bindLong(12, workout.pauseSeconds);
                // summary is serialized to JSON text before it is stored. A null result from the
                // helper is stored as NULL in info.
                String jsonOModel = GsonJsonHelper.toJsonOModel(workout.summary);
                if (jsonOModel == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindText(13, jsonOModel);
                }
            }
        };
        // This delete is keyed only on startDateTime, so deleting a Workout removes every row with
        // that start time whatever its other fields hold.
        this.__deleteAdapterOfWorkout = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                return "DELETE FROM `workout` WHERE `startDateTime` = ?";
            }

            @Override
            public void bind(SQLiteStatement sqlStatement, Object entity) {
                bindWorkout(sqlStatement, (Workout) entity);
            }

            // The DELETE has only one placeholder, so only startTime is bound.
            public void bindWorkout(SQLiteStatement sqlStatement, Workout workout) {
                sqlStatement.bindLong(1, workout.startTime);
            }
        };
    }

    @Override
    public void insert(final Workout workout) {
        // Runs as a write, with read-only false and in-transaction true.
        DBUtil.performBlocking(this.__db, false, true, connection -> insertInternal(workout, (SQLiteConnection) connection));
    }

    /**
     * Returns null only because performBlocking requires its block to yield a value.
     */
    public final Object insertInternal(Workout workout, SQLiteConnection connection) {
        this.__insertAdapterOfWorkout.insert(connection, workout);
        return null;
    }

    @Override
    public void delete(final Workout workout) {
        // Runs as a write transaction, and the delete adapter removes rows matching this workout's
        // startTime.
        DBUtil.performBlocking(this.__db, false, true, connection -> deleteInternal(workout, (SQLiteConnection) connection));
    }

    /**
     * handle binds this entity and executes the DELETE on the connection it is given.
     */
    public final Object deleteInternal(Workout workout, SQLiteConnection connection) {
        this.__deleteAdapterOfWorkout.handle(connection, workout);
        return null;
    }

    @Override
    public Workout getByTimeAndType(final long time, final int type) {
        // Read-only lookup outside a transaction. Null means no earlier workout of that type
        // exists.
        return (Workout) DBUtil.performBlocking(this.__db, true, false, connection -> queryByTimeAndType(time, type, (SQLiteConnection) connection));
    }

    // Latest workout of the given type that started before the given time.
    public static Workout queryByTimeAndType(long time, int type, SQLiteConnection connection) {
        // The comparison is strict, so a workout starting exactly at time is excluded. For type-5
        // workouts at 100, 200 and 300 with time 300, the descending order puts 200 first, and
        // only that row is read.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime < ? AND type = ? ORDER BY startDateTime DESC");
        try {
            prepare.bindLong(1, time);
            prepare.bindLong(2, type);
            // Indexes are looked up by name once, before stepping. getColumnIndexOrThrow fails at
            // once if the table lacks a column.
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            Workout workout = null;
            // Only the first row of the descending result is mapped, and later rows are never
            // stepped.
            if (prepare.step()) {
                Workout entity = new Workout();
                entity.startTime = prepare.getLong(startDateTimeColumn);
                entity.endTime = prepare.getLong(endDateTimeColumn);
                // INTEGER columns are read as long and narrowed to int, so a value beyond the int
                // range keeps only its low 32 bits.
                entity.version = (int) prepare.getLong(tzColumn);
                entity.sportType = (int) prepare.getLong(typeColumn);
                entity.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                entity.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                entity.storedDuration = (int) prepare.getLong(durationColumn);
                entity.activeSeconds = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.getText(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pauseSeconds = (int) prepare.getLong(pauseColumn);
                // A NULL info column passes null to parseOModel. Otherwise the stored JSON text is
                // parsed back into summary.
                entity.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            // Closing in finally releases the statement on both the normal path and the exception
            // path.
            prepare.close();
        }
    }

    @Override
    public List getWorkoutsLimited(final long start, final long end, final int type) {
        // Read-only, with no transaction.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryWorkoutsLimited(start, end, type, (SQLiteConnection) connection));
    }

    /**
     * Both bounds are inclusive and the SQL has no LIMIT, so every matching row of the given type
     * comes back in ascending start order. A start greater than end gives an empty list.
     */
    public static List queryWorkoutsLimited(long start, long end, int type, SQLiteConnection connection) {
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? AND type = ? ORDER BY startDateTime ASC");
        try {
            prepare.bindLong(1, start);
            prepare.bindLong(2, end);
            prepare.bindLong(3, type);
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            // A fresh Workout is built for each stepped row and appended in the order the ORDER BY
            // fixes.
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                Workout workout = new Workout();
                workout.startTime = prepare.getLong(startDateTimeColumn);
                workout.endTime = prepare.getLong(endDateTimeColumn);
                workout.version = (int) prepare.getLong(tzColumn);
                workout.sportType = (int) prepare.getLong(typeColumn);
                workout.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                workout.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                workout.storedDuration = (int) prepare.getLong(durationColumn);
                workout.activeSeconds = (int) prepare.getLong(stepsColumn);
                // A NULL title maps back to null, matching how the insert binding stores a null
                // title.
                workout.title = prepare.isNull(titleColumn) ? null : prepare.getText(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pauseSeconds = (int) prepare.getLong(pauseColumn);
                // The summary is restored from info the same way as in queryByTimeAndType.
                workout.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    /**
     * The list comes from queryTypes, so its elements are Integer type codes, not Workout objects.
     */
    @Override
    public List getAllWorkouts() {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryTypes((SQLiteConnection) connection));
    }

    // Distinct workout types, most recent first.
    public static List queryTypes(SQLiteConnection connection) {
        // Returns at most 20 distinct type values. Column 0 is the only selected column.
        SQLiteStatement prepare = connection.prepare("SELECT DISTINCT type FROM workout ORDER BY startDateTime DESC LIMIT 20");
        try {
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                // A NULL type is added as a null element rather than skipped, so callers must
                // handle nulls in the list.
                Integer type = null;
                if (!prepare.isNull(0)) {
                    type = Integer.valueOf((int) prepare.getLong(0));
                }
                arrayList.add(type);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getWorkoutsBetween(final long start, final long end) {
        // Read-only, with no transaction.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryWorkoutsBetween(start, end, (SQLiteConnection) connection));
    }

    /**
     * Uses the same inclusive start-to-end filter as queryWorkoutsLimited but across all types, in
     * ascending order. A workout starting exactly at end is included.
     */
    public static List queryWorkoutsBetween(long start, long end, SQLiteConnection connection) {
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? ORDER BY startDateTime ASC");
        try {
            prepare.bindLong(1, start);
            prepare.bindLong(2, end);
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            // Rows are added in stepping order, so the list is oldest first.
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                Workout workout = new Workout();
                workout.startTime = prepare.getLong(startDateTimeColumn);
                workout.endTime = prepare.getLong(endDateTimeColumn);
                workout.version = (int) prepare.getLong(tzColumn);
                workout.sportType = (int) prepare.getLong(typeColumn);
                workout.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                workout.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                workout.storedDuration = (int) prepare.getLong(durationColumn);
                workout.activeSeconds = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.getText(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pauseSeconds = (int) prepare.getLong(pauseColumn);
                workout.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getWorkoutsBetweenDesc(final long start, final long end) {
        // Read-only, with no transaction.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryWorkoutsBetweenDesc(start, end, (SQLiteConnection) connection));
    }

    /**
     * Returns the same rows as queryWorkoutsBetween, but with the newest start first.
     */
    public static List queryWorkoutsBetweenDesc(long start, long end, SQLiteConnection connection) {
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? ORDER BY startDateTime DESC");
        try {
            prepare.bindLong(1, start);
            prepare.bindLong(2, end);
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            // Because of the DESC ordering, index 0 of this list holds the latest start within the
            // range.
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                Workout workout = new Workout();
                workout.startTime = prepare.getLong(startDateTimeColumn);
                workout.endTime = prepare.getLong(endDateTimeColumn);
                workout.version = (int) prepare.getLong(tzColumn);
                workout.sportType = (int) prepare.getLong(typeColumn);
                workout.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                workout.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                workout.storedDuration = (int) prepare.getLong(durationColumn);
                workout.activeSeconds = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.getText(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pauseSeconds = (int) prepare.getLong(pauseColumn);
                workout.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getOverlapping(final long start, final long end) {
        // The helper takes end before start, and the arguments are passed in that order to match
        // it.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryOverlapping(end, start, (SQLiteConnection) connection));
    }

    // Workouts whose time span overlaps the given range.
    public static List queryOverlapping(long end, long start, SQLiteConnection connection) {
        // A workout overlaps when it starts no later than end and ends no earlier than start, so
        // touching counts. For range 100 to 200, a workout from 50 to 100 matches and one from 201
        // to 300 does not. The ORDER BY gives no direction, so rows come back ascending.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime <= ? AND endDateTime >= ? ORDER BY startDateTime");
        try {
            prepare.bindLong(1, end);
            prepare.bindLong(2, start);
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            // The list may include workouts that began before start or finish after end, as long
            // as they overlap the range.
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                Workout workout = new Workout();
                workout.startTime = prepare.getLong(startDateTimeColumn);
                workout.endTime = prepare.getLong(endDateTimeColumn);
                workout.version = (int) prepare.getLong(tzColumn);
                workout.sportType = (int) prepare.getLong(typeColumn);
                workout.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                workout.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                workout.storedDuration = (int) prepare.getLong(durationColumn);
                workout.activeSeconds = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.getText(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pauseSeconds = (int) prepare.getLong(pauseColumn);
                workout.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public Workout get(final long startDateTime) {
        // Read-only lookup by exact start time, returning null when no row has it.
        return (Workout) DBUtil.performBlocking(this.__db, true, false, connection -> queryByStart(startDateTime, (SQLiteConnection) connection));
    }

    public static Workout queryByStart(long startDateTime, SQLiteConnection connection) {
        // Uses an exact match on startDateTime. If more than one row matched, only the first
        // stepped row would be returned.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime = ?");
        try {
            prepare.bindLong(1, startDateTime);
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            // Stays null when the lookup finds nothing.
            Workout workout = null;
            if (prepare.step()) {
                Workout entity = new Workout();
                entity.startTime = prepare.getLong(startDateTimeColumn);
                entity.endTime = prepare.getLong(endDateTimeColumn);
                entity.version = (int) prepare.getLong(tzColumn);
                entity.sportType = (int) prepare.getLong(typeColumn);
                entity.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                entity.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                entity.storedDuration = (int) prepare.getLong(durationColumn);
                entity.activeSeconds = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.getText(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pauseSeconds = (int) prepare.getLong(pauseColumn);
                entity.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            prepare.close();
        }
    }

    @Override
    public Workout getLast() {
        // Read-only. The result is null when no stored start lies below the cutoff computed in
        // queryLast.
        return (Workout) DBUtil.performBlocking(this.__db, true, false, connection -> queryLast((SQLiteConnection) connection));
    }

    // Most recent workout that started before now (start times are in milliseconds).
    public static Workout queryLast(SQLiteConnection connection) {
        // strftime('%s','now') gives whole seconds, so the cutoff is truncated to a second. At
        // 1000.7 s the cutoff is 1000000 ms, and a start at 1000500 ms is excluded. Future-dated
        // rows are skipped, and there is nothing to bind.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM workout WHERE startDateTime < strftime('%s', 'now')*1000 ORDER BY startDateTime DESC");
        try {
            int startDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "startDateTime");
            int endDateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "endDateTime");
            int tzColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "tz");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int heartAvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "heartAvg");
            int spo2AvgColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spo2Avg");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "duration");
            int stepsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "steps");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int caloriesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "calories");
            int distanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "distance");
            int pauseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pause");
            int infoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "info");
            Workout workout = null;
            // The newest qualifying row comes first, and only that row is mapped.
            if (prepare.step()) {
                Workout entity = new Workout();
                entity.startTime = prepare.getLong(startDateTimeColumn);
                entity.endTime = prepare.getLong(endDateTimeColumn);
                entity.version = (int) prepare.getLong(tzColumn);
                entity.sportType = (int) prepare.getLong(typeColumn);
                entity.avgHeartRate = (int) prepare.getLong(heartAvgColumn);
                entity.extraFlags = (int) prepare.getLong(spo2AvgColumn);
                entity.storedDuration = (int) prepare.getLong(durationColumn);
                entity.activeSeconds = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.getText(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pauseSeconds = (int) prepare.getLong(pauseColumn);
                entity.summary = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.getText(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            prepare.close();
        }
    }

    @Override
    public void deleteAll() {
        // Runs as a write inside a transaction, like insert and delete.
        DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteAll((SQLiteConnection) connection));
    }

    public static Object runDeleteAll(SQLiteConnection connection) {
        // Removes every workout row. The table itself remains.
        SQLiteStatement prepare = connection.prepare("DELETE FROM workout");
        try {
            // One step executes the DELETE. Its boolean result is ignored because a DELETE yields
            // no rows.
            prepare.step();
        } finally {
            prepare.close();
        }
        // Returns null because performBlocking needs a return value.
        return null;
    }

    @Override
    public int countByFilter(final SupportSQLiteQuery query) {
        // Copies the caller's query into Room's raw form to get its SQL text and a function that
        // rebinds its arguments on a new statement.
        final RoomRawQuery compiledQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        final String sql = compiledQuery.getSql();
        // Read-only. The boxed Integer from queryCount is unboxed to int.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> queryCount(sql, compiledQuery, (SQLiteConnection) connection))).intValue();
    }

    public static Integer queryCount(String sql, RoomRawQuery compiledQuery, SQLiteConnection connection) {
        // The SQL text comes from the caller, so this helper is not tied to the workout table or
        // to any fixed columns.
        SQLiteStatement prepare = connection.prepare(sql);
        try {
            // Applies the caller's bound arguments to the new statement before it is stepped.
            compiledQuery.getBindingFunction().invoke(prepare);
            // Reads column 0 of the first row as the count, so the query must put its count first.
            // A query returning no rows yields 0.
            return Integer.valueOf(prepare.step() ? (int) prepare.getLong(0) : 0);
        } finally {
            prepare.close();
        }
    }

    public static List getRequiredConverters() {
        // No type converters are needed, and Collections.emptyList returns a shared immutable
        // list.
        return Collections.emptyList();
    }
}
