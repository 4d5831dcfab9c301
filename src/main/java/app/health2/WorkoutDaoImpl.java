package app.health2;

import com.mc.xiaomi1.modelX.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;

import m1.f_2;
import m1.h_2;
import m1.i0_2;
import m1.k0_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

import w1.g_2;

public final class WorkoutDaoImpl implements WorkoutDao {
    public final z_2 __db;
    public final f_2 __deleteAdapterOfWorkout;
    public final h_2 __insertAdapterOfWorkout;

    public WorkoutDaoImpl(z_2 appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfWorkout = new h_2() {
            @Override
            public String b() {
                // INSERT OR REPLACE makes saving a workout with an existing key overwrite the
                // stored row instead of failing, so insert doubles as update.
                return "INSERT OR REPLACE INTO `workout` (`startDateTime`,`endDateTime`,`tz`,`type`,`heartAvg`,`spo2Avg`,`duration`,`steps`,`title`,`calories`,`distance`,`pause`,`info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(e_2 sqlStatement, Object entity) {
                bindWorkout(sqlStatement, (Workout) entity);
            }

            // Binding indexes are 1-based and must match the column order in the INSERT text
            // above; reordering either without the other stores values in the wrong columns.
            public void bindWorkout(e_2 sqlStatement, Workout workout) {
                sqlStatement.s(1, workout.startDateTime);
                sqlStatement.s(2, workout.endDateTime);
                sqlStatement.s(3, workout.tz);
                sqlStatement.s(4, workout.type);
                sqlStatement.s(5, workout.heartAvg);
                sqlStatement.s(6, workout.spo2Avg);
                sqlStatement.s(7, workout.duration);
                sqlStatement.s(8, workout.steps);
                String title = workout.title;
                if (title == null) {
                    sqlStatement.u(9);
                } else {
                    sqlStatement.S(9, title);
                }
                sqlStatement.s(10, workout.calories);
                sqlStatement.n(11, workout.distance);
                sqlStatement.s(12, workout.pause);
                // info is stored as JSON text; a null result binds SQL NULL so the read path can
                // pass null back to parseOModel.
                String jsonOModel = GsonJsonHelper.toJsonOModel(workout.info);
                if (jsonOModel == null) {
                    sqlStatement.u(13);
                } else {
                    sqlStatement.S(13, jsonOModel);
                }
            }
        };
        this.__deleteAdapterOfWorkout = new f_2() {
            @Override
            public String b() {
                // Rows are deleted by start time alone, so any stored row with the same
                // startDateTime is removed regardless of its other fields.
                return "DELETE FROM `workout` WHERE `startDateTime` = ?";
            }

            @Override
            public void a(e_2 sqlStatement, Object entity) {
                bindWorkout(sqlStatement, (Workout) entity);
            }

            public void bindWorkout(e_2 sqlStatement, Workout workout) {
                sqlStatement.s(1, workout.startDateTime);
            }
        };
    }

    @Override
    public void insert(final Workout workout) {
        // Writes run with the second flag false and the third true, the opposite of the read
        // calls, which keeps inserts inside the write path.
        s1.b_2.c(this.__db, false, true, connection -> insertInternal(workout, (b_2) connection));
    }

    public final Object insertInternal(Workout workout, b_2 connection) {
        this.__insertAdapterOfWorkout.d(connection, workout);
        return null;
    }

    @Override
    public void delete(final Workout workout) {
        s1.b_2.c(this.__db, false, true, connection -> deleteInternal(workout, (b_2) connection));
    }

    public final Object deleteInternal(Workout workout, b_2 connection) {
        this.__deleteAdapterOfWorkout.c(connection, workout);
        return null;
    }

    @Override
    public Workout getByTimeAndType(final long time, final int type) {
        return (Workout) s1.b_2.c(this.__db, true, false, connection -> queryByTimeAndType(time, type, (b_2) connection));
    }

    // Latest workout of the given type that started before the given time.
    public static Workout queryByTimeAndType(long time, int type, b_2 connection) {
        // The first row is the newest start strictly earlier than time; an equal start time is
        // excluded, so passing a workout's own start finds the one before it. Returns null when
        // none matches.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime < ? AND type = ? ORDER BY startDateTime DESC");
        try {
            prepare.s(1, time);
            prepare.s(2, type);
            // Column positions are looked up by name once before reading rows, so the mapping
            // holds even if SELECT * returns columns in another order.
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            Workout workout = null;
            if (prepare.J1()) {
                Workout entity = new Workout();
                entity.startDateTime = prepare.getLong(startDateTimeColumn);
                entity.endDateTime = prepare.getLong(endDateTimeColumn);
                // Integer columns are read as long and narrowed to int; values beyond int range
                // wrap silently.
                entity.tz = (int) prepare.getLong(tzColumn);
                entity.type = (int) prepare.getLong(typeColumn);
                entity.heartAvg = (int) prepare.getLong(heartAvgColumn);
                entity.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                entity.duration = (int) prepare.getLong(durationColumn);
                entity.steps = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.s1(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pause = (int) prepare.getLong(pauseColumn);
                entity.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getWorkoutsLimited(final long start, final long end, final int type) {
        return (List) s1.b_2.c(this.__db, true, false, connection -> queryWorkoutsLimited(start, end, type, (b_2) connection));
    }

    public static List queryWorkoutsLimited(long start, long end, int type, b_2 connection) {
        // Both bounds are inclusive, so workouts starting exactly at start or end are returned,
        // oldest first; an empty list when nothing matches.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? AND type = ? ORDER BY startDateTime ASC");
        try {
            prepare.s(1, start);
            prepare.s(2, end);
            prepare.s(3, type);
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            ArrayList arrayList = new ArrayList();
            while (prepare.J1()) {
                Workout workout = new Workout();
                workout.startDateTime = prepare.getLong(startDateTimeColumn);
                workout.endDateTime = prepare.getLong(endDateTimeColumn);
                workout.tz = (int) prepare.getLong(tzColumn);
                workout.type = (int) prepare.getLong(typeColumn);
                workout.heartAvg = (int) prepare.getLong(heartAvgColumn);
                workout.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                workout.duration = (int) prepare.getLong(durationColumn);
                workout.steps = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.s1(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pause = (int) prepare.getLong(pauseColumn);
                workout.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getAllWorkouts() {
        return (List) s1.b_2.c(this.__db, true, false, connection -> queryTypes((b_2) connection));
    }

    // Distinct workout types, most recent first.
    public static List queryTypes(b_2 connection) {
        // DISTINCT with ORDER BY on a column not in the select list leaves the order of types up
        // to SQLite's choice of which row represents each type, so most-recent-first is not
        // guaranteed; at most 20 types come back.
        e_2 prepare = connection.O1("SELECT DISTINCT type FROM workout ORDER BY startDateTime DESC LIMIT 20");
        try {
            ArrayList arrayList = new ArrayList();
            while (prepare.J1()) {
                Integer type = null;
                // A NULL type is kept as a null element rather than skipped, so callers may see
                // null in the list.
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
        return (List) s1.b_2.c(this.__db, true, false, connection -> queryWorkoutsBetween(start, end, (b_2) connection));
    }

    public static List queryWorkoutsBetween(long start, long end, b_2 connection) {
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? ORDER BY startDateTime ASC");
        try {
            prepare.s(1, start);
            prepare.s(2, end);
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            ArrayList arrayList = new ArrayList();
            while (prepare.J1()) {
                Workout workout = new Workout();
                workout.startDateTime = prepare.getLong(startDateTimeColumn);
                workout.endDateTime = prepare.getLong(endDateTimeColumn);
                workout.tz = (int) prepare.getLong(tzColumn);
                workout.type = (int) prepare.getLong(typeColumn);
                workout.heartAvg = (int) prepare.getLong(heartAvgColumn);
                workout.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                workout.duration = (int) prepare.getLong(durationColumn);
                workout.steps = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.s1(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pause = (int) prepare.getLong(pauseColumn);
                workout.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getWorkoutsBetweenDesc(final long start, final long end) {
        return (List) s1.b_2.c(this.__db, true, false, connection -> queryWorkoutsBetweenDesc(start, end, (b_2) connection));
    }

    public static List queryWorkoutsBetweenDesc(long start, long end, b_2 connection) {
        // Same inclusive range as queryWorkoutsBetween, but newest first.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime >= ? AND startDateTime <= ? ORDER BY startDateTime DESC");
        try {
            prepare.s(1, start);
            prepare.s(2, end);
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            ArrayList arrayList = new ArrayList();
            while (prepare.J1()) {
                Workout workout = new Workout();
                workout.startDateTime = prepare.getLong(startDateTimeColumn);
                workout.endDateTime = prepare.getLong(endDateTimeColumn);
                workout.tz = (int) prepare.getLong(tzColumn);
                workout.type = (int) prepare.getLong(typeColumn);
                workout.heartAvg = (int) prepare.getLong(heartAvgColumn);
                workout.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                workout.duration = (int) prepare.getLong(durationColumn);
                workout.steps = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.s1(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pause = (int) prepare.getLong(pauseColumn);
                workout.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public List getOverlapping(final long start, final long end) {
        // The arguments are passed in swapped order because queryOverlapping takes end before
        // start; keep the two in step when changing either signature.
        return (List) s1.b_2.c(this.__db, true, false, connection -> queryOverlapping(end, start, (b_2) connection));
    }

    // Workouts whose time span overlaps the given range.
    public static List queryOverlapping(long end, long start, b_2 connection) {
        // A workout overlaps when it starts no later than the range end and ends no earlier than
        // the range start, so spans touching either edge count, e.g. a workout 10..20 matches
        // range 20..30.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime <= ? AND endDateTime >= ? ORDER BY startDateTime");
        try {
            prepare.s(1, end);
            prepare.s(2, start);
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            ArrayList arrayList = new ArrayList();
            while (prepare.J1()) {
                Workout workout = new Workout();
                workout.startDateTime = prepare.getLong(startDateTimeColumn);
                workout.endDateTime = prepare.getLong(endDateTimeColumn);
                workout.tz = (int) prepare.getLong(tzColumn);
                workout.type = (int) prepare.getLong(typeColumn);
                workout.heartAvg = (int) prepare.getLong(heartAvgColumn);
                workout.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                workout.duration = (int) prepare.getLong(durationColumn);
                workout.steps = (int) prepare.getLong(stepsColumn);
                workout.title = prepare.isNull(titleColumn) ? null : prepare.s1(titleColumn);
                workout.calories = (int) prepare.getLong(caloriesColumn);
                workout.distance = prepare.getDouble(distanceColumn);
                workout.pause = (int) prepare.getLong(pauseColumn);
                workout.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                arrayList.add(workout);
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    @Override
    public Workout get(final long startDateTime) {
        return (Workout) s1.b_2.c(this.__db, true, false, connection -> queryByStart(startDateTime, (b_2) connection));
    }

    public static Workout queryByStart(long startDateTime, b_2 connection) {
        // Returns the single workout with this exact start time, or null if none is stored.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime = ?");
        try {
            prepare.s(1, startDateTime);
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            Workout workout = null;
            if (prepare.J1()) {
                Workout entity = new Workout();
                entity.startDateTime = prepare.getLong(startDateTimeColumn);
                entity.endDateTime = prepare.getLong(endDateTimeColumn);
                entity.tz = (int) prepare.getLong(tzColumn);
                entity.type = (int) prepare.getLong(typeColumn);
                entity.heartAvg = (int) prepare.getLong(heartAvgColumn);
                entity.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                entity.duration = (int) prepare.getLong(durationColumn);
                entity.steps = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.s1(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pause = (int) prepare.getLong(pauseColumn);
                entity.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            prepare.close();
        }
    }

    @Override
    public Workout getLast() {
        return (Workout) s1.b_2.c(this.__db, true, false, connection -> queryLast((b_2) connection));
    }

    // Most recent workout that started before now (start times are in milliseconds).
    public static Workout queryLast(b_2 connection) {
        // strftime('%s','now') yields whole seconds, so multiplying by 1000 compares against
        // millisecond start times at one-second granularity; a workout started within the current
        // second is not yet counted as before now.
        e_2 prepare = connection.O1("SELECT * FROM workout WHERE startDateTime < strftime('%s', 'now')*1000 ORDER BY startDateTime DESC");
        try {
            int startDateTimeColumn = k_2.d(prepare, "startDateTime");
            int endDateTimeColumn = k_2.d(prepare, "endDateTime");
            int tzColumn = k_2.d(prepare, "tz");
            int typeColumn = k_2.d(prepare, "type");
            int heartAvgColumn = k_2.d(prepare, "heartAvg");
            int spo2AvgColumn = k_2.d(prepare, "spo2Avg");
            int durationColumn = k_2.d(prepare, "duration");
            int stepsColumn = k_2.d(prepare, "steps");
            int titleColumn = k_2.d(prepare, "title");
            int caloriesColumn = k_2.d(prepare, "calories");
            int distanceColumn = k_2.d(prepare, "distance");
            int pauseColumn = k_2.d(prepare, "pause");
            int infoColumn = k_2.d(prepare, "info");
            Workout workout = null;
            if (prepare.J1()) {
                Workout entity = new Workout();
                entity.startDateTime = prepare.getLong(startDateTimeColumn);
                entity.endDateTime = prepare.getLong(endDateTimeColumn);
                entity.tz = (int) prepare.getLong(tzColumn);
                entity.type = (int) prepare.getLong(typeColumn);
                entity.heartAvg = (int) prepare.getLong(heartAvgColumn);
                entity.spo2Avg = (int) prepare.getLong(spo2AvgColumn);
                entity.duration = (int) prepare.getLong(durationColumn);
                entity.steps = (int) prepare.getLong(stepsColumn);
                if (prepare.isNull(titleColumn)) {
                    entity.title = null;
                } else {
                    entity.title = prepare.s1(titleColumn);
                }
                entity.calories = (int) prepare.getLong(caloriesColumn);
                entity.distance = prepare.getDouble(distanceColumn);
                entity.pause = (int) prepare.getLong(pauseColumn);
                entity.info = GsonJsonHelper.parseOModel(prepare.isNull(infoColumn) ? null : prepare.s1(infoColumn));
                workout = entity;
            }
            return workout;
        } finally {
            prepare.close();
        }
    }

    @Override
    public void deleteAll() {
        s1.b_2.c(this.__db, false, true, connection -> runDeleteAll((b_2) connection));
    }

    public static Object runDeleteAll(b_2 connection) {
        e_2 prepare = connection.O1("DELETE FROM workout");
        try {
            // The delete runs when the statement is stepped; its result is not needed, and the
            // statement is closed even if stepping throws.
            prepare.J1();
        } finally {
            prepare.close();
        }
        return null;
    }

    @Override
    public int countByFilter(final g_2 query) {
        // The query is compiled outside the transaction lambda, so only the SQL text and its
        // binder are captured for the read.
        final i0_2 compiledQuery = k0_2.h(query).j();
        final String sql = compiledQuery.f();
        return ((Integer) s1.b_2.c(this.__db, true, false, connection -> queryCount(sql, compiledQuery, (b_2) connection))).intValue();
    }

    public static Integer queryCount(String sql, i0_2 compiledQuery, b_2 connection) {
        e_2 prepare = connection.O1(sql);
        try {
            compiledQuery.e().invoke(prepare);
            // A result with no row counts as 0 rather than failing.
            return Integer.valueOf(prepare.J1() ? (int) prepare.getLong(0) : 0);
        } finally {
            prepare.close();
        }
    }

    /**
     * Shared immutable empty list; callers must not add to it.
     */
    public static List empty() {
        return Collections.emptyList();
    }
}
