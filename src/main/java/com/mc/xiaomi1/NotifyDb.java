package com.mc.xiaomi1;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.health2.AppSettingDao;
import app.health2.AppStatisticsDao;
import app.health2.DailyAppStatsDao;
import app.health2.DayDao;
import app.health2.GpsDao;
import app.health2.HeartDao;
import app.health2.ListConsumer;
import app.health2.ProfileDao;
import app.health2.RecordDao;
import app.health2.RecordQuery;
import app.health2.SleepDao;
import app.health2.SleepIntervalDao;
import app.health2.Spo2Dao;
import app.health2.StatLogsDao;
import app.health2.StatisticsDao;
import app.health2.StressDao;
import app.health2.SyncRecordDao;
import app.health2.WeightDao;
import app.health2.WorkoutCurrentDao;
import app.health2.WorkoutDao;

import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The health database (NotifyDb_Impl is its generated part). One instance for the whole app, opened
 * on the application context; the migrations come from NotifyDb_Impl.getAutoMigrations().
 */
public abstract class NotifyDb extends RoomDatabase {
    public static final String DB_NAME = "notifyDb";

    private static volatile NotifyDb instance;

    public static NotifyDb getInstance() {
        if (instance == null) {
            synchronized (NotifyDb.class) {
                if (instance == null) {
                    // DAO calls come from the service and plain objects on any thread.
                    instance = Room.databaseBuilder(ApplicationMC.getAppContext(), NotifyDb.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * The source every row from the paired band carries: the band's model id.
     */
    public static int getSourceId() {
        return UserPreferences.getInstance(ApplicationMC.getAppContext()).getDeviceModel();
    }

    /**
     * Writes a copy of the database file to the given file, after writing pending changes back
     * into it. Errors are printed and leave the copy out.
     */
    public void exportTo(Context context, File file) {
        // the pragma runs only when its cursor is read
        try (Cursor checkpoint = getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)")) {
            checkpoint.moveToFirst();
        }
        try {
            Files.copy(context.getDatabasePath(DB_NAME).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the database with the given copy: the open database is closed and the next
     * getInstance opens the copy. keepOpen leaves this instance as it is for the caller to close.
     */
    public void restore(Context context, File file, boolean keepOpen) {
        if (!keepOpen) {
            close();
            synchronized (NotifyDb.class) {
                instance = null;
            }
        }
        try {
            File target = context.getDatabasePath(DB_NAME);
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            new File(target.getPath() + "-wal").delete();
            new File(target.getPath() + "-shm").delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tz stored with every row: the offset of the default time zone now, in minutes.
     */
    public static int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /**
     * The `day` key (yyyy-MM-dd) of a time, in the zone of the given tz; -1 means the default zone.
     */
    public static String formatDayKey(long time, int tz) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (tz != -1) {
            format.setTimeZone(new SimpleTimeZone(tz * 60000, "tz"));
        }
        return format.format(new Date(time));
    }

    /**
     * Collects a row for a batch, leaving out one that equals a row already collected.
     */
    public static void addUnique(List list, Object item, ListConsumer dao) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * Writes the collected rows in one call and empties the batch.
     */
    public static void insertAll(List list, ListConsumer dao) {
        dao.saveAll(list);
        list.clear();
    }

    public abstract DayDao getDayDao();

    public abstract SleepDao getSleepDao();

    public abstract SleepIntervalDao getSleepIntervalDao();

    public abstract Spo2Dao getSpo2Dao();

    public abstract HeartDao getHeartDao();

    public abstract WeightDao getWeightDao();

    public abstract GpsDao getGpsDao();

    public abstract StressDao getStressDao();

    public abstract StatLogsDao getStatLogsDao();

    public abstract AppStatisticsDao getAppStatisticsDao();

    public abstract StatisticsDao getStatisticsDao();

    public abstract WorkoutDao getWorkoutDao();

    public abstract RecordQuery getRecordQuery();

    public abstract RecordDao getRecordDao();

    public abstract WorkoutCurrentDao getWorkoutCurrentDao();

    public abstract ProfileDao getProfileDao();

    public abstract AppSettingDao getAppSettingDao();

    public abstract SyncRecordDao getSyncRecordDao();

    public abstract DailyAppStatsDao getDailyAppStatsDao();
}
