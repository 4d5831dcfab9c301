/*
 * Opens the NotifyDb Room database through its process-wide singleton and exercises its DAOs. The
 * checks cover days, heart samples, sleep and sleep intervals, weights, workouts with GPS points,
 * daily app counters and named settings. They also cover the upgrade of a version-11 file to 12,
 * StatsRepository's list of past days and the batch helpers. Before and after each test, forgetDb
 * closes the singleton and clears it by reflection, so every test opens the database again. Other
 * tests call forgetDb too. Every record time is built from T, and the literal day keys asserted
 * are the calendar day T falls in.
 */
package com.mc.xiaomi1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.mc.xiaomi1.modelX.DailyAppStats;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.IntRange;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.Workout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.health2.DayDao;

import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import app.health2.HeartDao;

/**
 * The health database on Robolectric's real SQLite, opened through NotifyDb.getInstance() as the
 * app opens it, written and read through its DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyDbTest {

    /**
     * Base instant in epoch milliseconds; one day is added as 86_400_000 and one minute as MIN.
     */
    private static final long T = 1_700_000_000_000L;
    private static final long MIN = 60_000L;

    /** Another test of the run may have left the app's database open on its own files. */
    @Before
    public void forgetOtherTestsDb() throws Exception {
        closeDb();
    }

    @After
    public void closeDb() throws Exception {
        forgetDb();
    }

    /** Closes the database that getInstance keeps for the process, so the next test opens its own. */
    public static void forgetDb() throws Exception {
        // Reads the private static field that getInstance fills. If the field is null there is
        // nothing to close.
        Field field = NotifyDb.class.getDeclaredField("instance");
        field.setAccessible(true);
        NotifyDb db = (NotifyDb) field.get(null);
        if (db != null) {
            // Closing before the field is cleared releases the open file, which the migration test
            // then reopens with raw SQLite.
            db.close();
            // With the field null, the next getInstance builds a new database object.
            field.set(null, null);
        }
    }

    @Test
    public void opensOneDatabaseFileThroughGetInstance() {
        NotifyDb db = NotifyDb.getInstance();
        // Repeated calls return the very same object.
        assertSame(db, NotifyDb.getInstance());
        assertTrue(db instanceof NotifyDb_Impl);
        assertEquals(0, db.getDayDao().count());
        // The database file sits under the application's database directory with the name DB_NAME.
        assertTrue(ApplicationMC.getAppContext().getDatabasePath(NotifyDb.DB_NAME).exists());
    }

    @Test
    public void stepsDayIsStoredUnderItsDayKeyAndReplacedOnSecondInsert() {
        DayDao dao = NotifyDb.getInstance().getDayDao();
        Day day = new Day(T, 0);
        day.steps = 8200;
        day.calories = 310;
        day.activeMinutes = 45;
        day.hr = 62;
        // Both inserts use the same day key. The second replaces the first row, so steps read back
        // as 9100 and the count stays 1.
        dao.insert(day);
        day.steps = 9100;
        dao.insert(day);

        // The lookup key is built by formatDayKey with the same arguments the Day was made with.
        Day read = dao.getDayByKey(NotifyDb.formatDayKey(T, 0));
        assertEquals("2023-11-14", read.date);
        assertEquals(9100, read.steps);
        assertEquals(310, read.calories);
        assertEquals(45, read.activeMinutes);
        assertEquals(62, read.hr);
        assertEquals(1, dao.count());
        // The following day's key was never stored, so the lookup returns null.
        assertNull(dao.getDayByKey("2023-11-15"));
    }

    @Test
    public void daysBetweenTakeBothEndsAndSummaryAggregatesCalories() {
        DayDao dao = NotifyDb.getInstance().getDayDao();
        int[] calories = {200, 500, 300, 900};
        for (int i = 0; i < calories.length; i++) {
            // Four consecutive days starting at T, with calories 200, 500, 300 and 900.
            Day day = new Day(T + i * 86_400_000L, 0);
            day.calories = calories[i];
            dao.insert(day);
        }
        // Both end keys count, so days 0 to 2 are returned and the fourth day is not.
        assertEquals(3, dao.getDaysBetween("2023-11-14", "2023-11-16").size());

        // Over those three days: appCount 1000 is the sum 200+500+300, totalCount is 3 rows,
        // filteredCount 200 is the smallest and rate 500 the largest. The 900 day lies outside the
        // range.
        DayDao.DayCounts counts = dao.getSummary("2023-11-14", "2023-11-16");
        assertEquals(1000, counts.appCount);
        assertEquals(3, counts.totalCount);
        assertEquals(200, counts.filteredCount);
        assertEquals(500, counts.rate);
    }

    @Test
    public void heartSamplesComeBackInTimeOrderWithinTheRange() {
        HeartDao dao = NotifyDb.getInstance().getHeartDao();
        // Saved out of time order. getBetween includes both ends and sorts by time, so it returns
        // 70 then 75, and the 90 at T+5MIN falls outside.
        dao.saveAll(Arrays.asList(new Heart(T + 2 * MIN, 0, 75), new Heart(T, 0, 70), new Heart(T + 5 * MIN, 0, 90)));

        List<Heart> hearts = dao.getBetween(T, T + 2 * MIN);
        assertEquals(2, hearts.size());
        assertEquals(70, hearts.get(0).bpm);
        assertEquals(75, hearts.get(1).bpm);
        assertEquals(T + 2 * MIN, hearts.get(1).time);
    }

    @Test
    public void heartSummaryLeavesOutReadingsOfOneAndBelow() {
        HeartDao dao = NotifyDb.getInstance().getHeartDao();
        // Four readings: 60, 80, 100 and 1.
        dao.saveAll(Arrays.asList(new Heart(T, 0, 60), new Heart(T + MIN, 0, 80), new Heart(T + 2 * MIN, 0, 100), new Heart(T + 3 * MIN, 0, 1)));

        // The reading of 1 is left out, giving count 3, average (60+80+100)/3 = 80, min 60 and max
        // 100.
        HeartDao.HeartSummary summary = dao.getSummary(T, T + 3 * MIN);
        assertEquals(3, summary.count);
        assertEquals(80, summary.average);
        assertEquals(60, summary.min);
        assertEquals(100, summary.max);
        // The pair holds the same filtered readings as a sum, 240, and a count, 3.
        HeartDao.HeartPair pair = dao.getStatsPair(T, T + 3 * MIN);
        assertEquals(240, pair.first);
        assertEquals(3, pair.second);
    }

    @Test
    public void sleepIsFoundByItsEndDayAndItsIntervalsByItsSpan() {
        NotifyDb db = NotifyDb.getInstance();
        // Start is eight hours (8 * 60 minutes) before the night ends at T.
        long start = T - 8 * 60 * MIN;
        Sleep sleep = new Sleep(start, T, 0);
        sleep.deepMinutes = 90;
        sleep.lightMinutes = 300;
        db.getSleepDao().insert(sleep);
        db.getSleepIntervalDao().saveAll(Arrays.asList(
                new SleepInterval(start + 90 * MIN, T, 0, 4),
                new SleepInterval(start, start + 90 * MIN, 0, 5),
                new SleepInterval(T + MIN, T + 30 * MIN, 0, 7)));

        // The sleep is found under the day key of its end time T.
        List<Sleep> sleeps = db.getSleepDao().getByDate("2023-11-14");
        assertEquals(1, sleeps.size());
        assertEquals(90, sleeps.get(0).deepMinutes);
        assertEquals(start, sleeps.get(0).startTime);
        // The interval starting after T is left out. The other two come back in start order, type
        // 5 then 4, although they were saved in the other order.
        List<SleepInterval> intervals = db.getSleepIntervalDao().findIntervals(start, T);
        assertEquals(2, intervals.size());
        assertEquals(5, intervals.get(0).type);
        assertEquals(4, intervals.get(1).type);
    }

    @Test
    public void latestWeightLeavesOutFutureMeasurements() {
        NotifyDb db = NotifyDb.getInstance();
        // Uses the real clock, because the query compares with the current time. The future 99.0
        // entry is skipped and, with a limit of 1, the latest past one, 70.8, is returned.
        long now = System.currentTimeMillis();
        db.getWeightDao().insert(new Weight(now - 2 * 86_400_000L, 0, 71.5));
        db.getWeightDao().insert(new Weight(now - 86_400_000L, 0, 70.8));
        db.getWeightDao().insert(new Weight(now + 86_400_000L, 0, 99.0));

        List<Weight> recent = db.getWeightDao().getRecentWeights(1);
        assertEquals(1, recent.size());
        assertEquals(70.8, recent.get(0).kilograms, 0.0);
        // A range with no effective bounds returns all three, oldest first.
        List<Weight> all = db.getWeightDao().getWeightsBetween(0, Long.MAX_VALUE);
        assertEquals(3, all.size());
        assertEquals(71.5, all.get(0).kilograms, 0.0);
    }

    @Test
    public void workoutAndItsGpsPointsAreReadBackByTime() {
        NotifyDb db = NotifyDb.getInstance();
        // The last constructor argument is read back as version 60.
        Workout workout = new Workout(1, T, T + 30 * MIN, 60);
        workout.distance = 5230.5;
        workout.calories = 412;
        workout.title = "Morning run";
        db.getWorkoutDao().insert(workout);
        GPS first = new GPS(T + MIN, 60, 45.4642, 9.19, 122.0);
        first.speed = 3.5f;
        GPS paused = new GPS(T + 2 * MIN, 60, 45.4650, 9.1912, 123.5);
        paused.pause = true;
        db.getGpsDao().saveAll(Arrays.asList(first, paused, new GPS(T + 40 * MIN, 60, 45.0, 9.0, 0.0)));

        // The workout is found although it ends after T+MIN; a range touching its start is enough.
        List<Workout> workouts = db.getWorkoutDao().getWorkoutsBetween(T, T + MIN);
        assertEquals(1, workouts.size());
        assertEquals("Morning run", workouts.get(0).title);
        assertEquals(5230.5, workouts.get(0).distance, 0.0);
        assertEquals(T + 30 * MIN, workouts.get(0).endTime);
        assertEquals(60, workouts.get(0).version);
        // The point at T+40MIN lies after the workout's end and is left out. The other two keep
        // their speed and pause values.
        List<GPS> points = db.getGpsDao().getRange(workout.startTime, workout.endTime);
        assertEquals(2, points.size());
        assertEquals(45.4642, points.get(0).latitude, 0.0);
        assertEquals(3.5f, points.get(0).speed, 0.0f);
        assertTrue(points.get(1).pause);
    }

    @Test
    public void dailyAppStatsCountPerDayAndAppAndKeepCountsOnReinsert() {
        app.health2.DailyAppStatsDao dao = NotifyDb.getInstance().getDailyAppStatsDao();
        DailyAppStats zero = new DailyAppStats();
        zero.label = "com.example.chat";
        zero.timestamp = T;
        // Starts the row with zero counts.
        dao.insert(zero);
        dao.upsert("com.example.chat", T, true);
        dao.upsert("com.example.chat", T, false);
        // valueC ends at 2, one for each upsert, and valueD at 1, so only one of the two flag
        // values adds to it. Inserting the zero row a second time changes neither, so an insert
        // keeps an existing row's counts.
        dao.insert(zero);

        List<DailyAppStats> rows = dao.getSince(T);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).valueC);
        assertEquals(1, rows.get(0).valueD);
        // For the single row, min 1 and max 2 equal its valueD and valueC.
        IntRange summary = dao.getSummary(T);
        assertEquals(1, summary.min);
        assertEquals(2, summary.max);
    }

    @Test
    public void version11FileIsMigratedTo12KeepingItsRows() throws Exception {
        NotifyDb.getInstance().getHeartDao().insert(new Heart(T, 0, 66));
        // Releases the singleton so the file can be opened directly below.
        closeDb();
        Context context = ApplicationMC.getAppContext();
        String path = context.getDatabasePath(NotifyDb.DB_NAME).getPath();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping the table and setting the user version to 11 makes the file look like a
        // version-11 database.
        raw.execSQL("DROP TABLE `DailyAppStats`");
        raw.setVersion(11);
        raw.close();

        // Opening through Room upgrades the file to 12. allowMainThreadQueries lets the queries
        // below run on the test thread.
        NotifyDb db = Room.databaseBuilder(context, NotifyDb.class, NotifyDb.DB_NAME).allowMainThreadQueries().build();
        try {
            assertEquals(66, ((Heart) db.getHeartDao().getBetween(T, T).get(0)).bpm);
            // The upgraded DailyAppStats table accepts an upsert and then an insert for the same
            // label and time, and still holds one row.
            db.getDailyAppStatsDao().upsert("com.example.mail", T, true);
            DailyAppStats row = new DailyAppStats();
            row.label = "com.example.mail";
            row.timestamp = T;
            db.getDailyAppStatsDao().insert(row);
            assertEquals(1, db.getDailyAppStatsDao().getSince(T).size());
            assertEquals(12, db.getOpenHelper().getReadableDatabase().getVersion());
        } finally {
            // This instance is not the singleton, so forgetDb would not close it; it is closed
            // here.
            db.close();
        }
    }

    @Test
    public void daysBackComeNewestFirstWithUnstoredDaysAsNewOnes() {
        // Stored with the second argument -1, and every key compared below is built with -1 too.
        Day stored = new Day(T, -1);
        stored.steps = 4321;
        NotifyDb.getInstance().getDayDao().insert(stored);

        // Three days counted back from the day after T, newest first.
        List<Day> days = StatsRepository.instance.getDaysBack(T + 86_400_000L, 3);
        assertEquals(NotifyDb.formatDayKey(T + 86_400_000L, -1), days.get(0).date);
        // That day was never stored, so it comes back as a new Day with 0 steps.
        assertEquals(0, days.get(0).steps);
        assertEquals(4321, days.get(1).steps);
        assertEquals(NotifyDb.formatDayKey(T - 86_400_000L, -1), days.get(2).date);
        // Still one row: the days made up for missing dates are not written back.
        assertEquals(1, NotifyDb.getInstance().getDayDao().count());
    }

    @Test
    public void settingsStoreKeepsLongsByNameInTheAppSettingTable() {
        // A name that was never set reads as 0.
        assertEquals(0L, SettingsStore.instance.getLong("lastMorningActivitiesSync"));
        SettingsStore.instance.setLong("lastMorningActivitiesSync", T);
        SettingsStore.instance.setLong("lastMorningActivitiesSync", T + 1);
        // The second set overwrites the first under the same name, leaving one row.
        assertEquals(T + 1, SettingsStore.instance.getLong("lastMorningActivitiesSync"));
        // The partial name "lastMorning" still finds the row.
        assertEquals(1, NotifyDb.getInstance().getAppSettingDao().getSettings("lastMorning").size());
    }

    @Test
    public void batchLeavesOutEqualRowsAndIsWrittenInOneCall() {
        HeartDao dao = NotifyDb.getInstance().getHeartDao();
        List<Heart> batch = new java.util.ArrayList<>();
        NotifyDb.addUnique(batch, new Heart(T, 0, 70), dao);
        // Same time as the first sample, with a different bpm, and it is left out, so rows count
        // as equal by time here.
        NotifyDb.addUnique(batch, new Heart(T, 0, 71), dao);
        NotifyDb.addUnique(batch, new Heart(T + MIN, 0, 72), dao);
        assertEquals(2, batch.size());

        NotifyDb.insertAll(batch, dao);
        // insertAll writes the batch and then empties the list.
        assertTrue(batch.isEmpty());
        List<Heart> stored = dao.getBetween(T, T + MIN);
        assertEquals(2, stored.size());
        // The first sample at T is the one kept.
        assertEquals(70, stored.get(0).bpm);
    }
}
