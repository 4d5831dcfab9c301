/*
 * Implements the NotifyDb database on Room. It declares an 18-table SQLite schema covering per-day
 * totals, sleep, heart, spo2, stress, weight, workouts, GPS points, notification statistics,
 * profiles and settings, and hands out one lazily built object for each DAO interface. The inner
 * Callback, a RoomOpenDelegate, creates and drops the tables, checks an open file against
 * expectations built in onValidateSchema(), and on every open connects the outer database's
 * invalidation tracker. The table list appears in five places: createAllTables(), dropAllTables(),
 * onValidateSchema(), createInvalidationTracker() and clearAllTables(). All five copies, and the
 * identity hash in the Callback constructor and in room_master_table, must be changed together.
 * The DAO getters share the instance monitor and cache their objects in volatile fields, so each
 * DAO is built at most once per database instance.
 */
package com.mc.xiaomi1;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;

import app.config2.Migration11To12;
import app.config2.Migration8To9;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenDelegate;

import app.health2.SleepIntervalDaoImpl;
import app.health2.WorkoutCurrentDao;
import app.health2.Spo2Dao;
import app.health2.RecordDaoImpl;
import app.health2.StressDao;
import app.health2.WorkoutCurrentDaoImpl;
import app.health2.RecordDaoImpl2;
import app.health2.WorkoutDao;
import app.health2.SleepDao;
import app.health2.AppStatisticsDao;
import app.health2.HeartDaoImpl;
import app.health2.DayDaoImpl;
import app.health2.GpsDao;
import app.health2.ProfileDao;
import app.health2.Spo2DaoImpl;
import app.health2.StressDaoImpl;
import app.health2.StatLogsDao;
import app.health2.SyncRecordDao;
import app.health2.AppStatisticsDaoImpl;
import app.health2.DailyAppStatsDao;
import app.health2.SyncRecordDaoImpl;
import app.health2.SleepDao2;
import app.health2.StatsLogDao;
import app.health2.WeightDao;
import app.health2.GpsDaoImpl;
import app.health2.SleepIntervalDao;
import app.health2.StatisticsDao;
import app.health2.WorkoutDaoImpl;
import app.health2.HeartDao;
import app.health2.StatsDaoImpl;
import app.health2.ProfileDao2;
import app.health2.RecordQuery;
import app.health2.DailyStatsDao;
import app.health2.RecordDao;
import app.health2.DayDao;
import app.health2.WeightDao2;
import app.health2.AppSettingDao;
import app.health2.AppSettingDaoImpl;

/**
 * Concrete NotifyDb that overrides its DAO getters and schema hooks. Every DAO object it builds
 * and the Callback refer back to this one instance. The Callback reaches it through
 * NotifyDb_Impl.this to start the invalidation tracker.
 */
public final class NotifyDb_Impl extends NotifyDb {
  /**
   * Each of these 19 fields caches one DAO and stays null until its getter first runs. They are
   * volatile, so the unlocked read at the top of each getter sees either null or a fully
   * constructed object, never a partly built one published by another thread. Nothing in this
   * class sets them back to null, so a DAO lives as long as this database object.
   */
  public volatile DayDao _dayDao;

  public volatile SleepDao _sleepDao;

  public volatile SleepIntervalDao _sleepIntervalDao;

  public volatile Spo2Dao _spo2Dao;

  public volatile HeartDao _heartDao;

  public volatile WeightDao _weightDao;

  public volatile GpsDao _gpsDao;

  public volatile StressDao _stressDao;

  public volatile StatLogsDao _statLogsDao;

  public volatile AppStatisticsDao _appStatisticsDao;

  public volatile StatisticsDao _statisticsDao;

  public volatile WorkoutDao _workoutDao;

  public volatile RecordQuery _recordQuery;

  public volatile RecordDao _recordDao;

  public volatile WorkoutCurrentDao _workoutCurrentDao;

  public volatile ProfileDao _profileDao;

  public volatile AppSettingDao _appSettingDao;

  public volatile SyncRecordDao _syncRecordDao;

  public volatile DailyAppStatsDao _dailyAppStatsDao;

  // Schema delegate: creates, drops and validates the tables.
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The 12 passed here is the schema version for the current table set. getAutoMigrations() registers
    // Migration11To12, so an existing version-11 file is expected to reach this layout through the
    // migrations rather than through createAllTables(). Raising the number needs a matching migration in getAutoMigrations().
    return new Callback(12);
  }

  /**
   * Builds the tracker that Callback.onOpen() later starts through
   * internalInitInvalidationTracker(). The table names follow the same order as in
   * clearAllTables(), dropAllTables(), createAllTables() and onValidateSchema(), so the five lists
   * can be compared side by side when a table is added or renamed.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every name here must match a table name created in createAllTables() exactly, including case, as with
    // "DailyAppStats". A table left out of this list is never reported as changed to observers.
    // The two maps are empty because the schema declares no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "day","sleep","sleepIntervals","heart","weight","spo2","stress","workout","gps","statsLogs","statsApp","stats","record","workoutCurrent","profile","appSetting","syncRecord","DailyAppStats");
  }

  /**
   * Deletes the rows of all 18 data tables but keeps their definitions, so the layout that
   * onValidateSchema() expects is untouched. room_master_table is not named, so the stored
   * identity hash survives a clear. The false argument fits a schema in which no table declares a
   * foreign key, as every foreign-key set built in onValidateSchema() is empty.
   */
  @Override
  public void clearAllTables() {
    // A table missing from this argument list would keep its rows after a clear, so this list has
    // to grow together with createAllTables().
    super.performClear(false, "day", "sleep", "sleepIntervals", "heart", "weight", "spo2", "stress", "workout", "gps", "statsLogs", "statsApp", "stats", "record", "workoutCurrent", "profile", "appSetting", "syncRecord", "DailyAppStats");
  }

  // Required auto-migration specs (none).
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // The set is empty, so getAutoMigrations() can build its migrations without any spec instances supplied by the
    // caller.
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations of this database.
  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    // Both migrations are returned in this order on every call. The autoMigrationSpecs argument is
    // not read, which fits getRequiredAutoMigrationSpecs() returning an empty set: no migration here needs a spec object.
    _autoMigrations.add(new Migration11To12());
    _autoMigrations.add(new Migration8To9());
    return _autoMigrations;
  }

  // Required type converters per DAO.
  @Override
  public Map getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes reported by the implementation class that
    // its getter constructs, giving 19 entries, one per DAO field. The values come from static
    // getRequiredConverters() methods, so no DAO object has to exist yet, and a fresh map is built
    // on each call.
    final Map _daoImplementationsMap = new HashMap<>();
    _daoImplementationsMap.put(DayDao.class, DayDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(SleepDao.class, SleepDao2.getRequiredConverters());
    _daoImplementationsMap.put(SleepIntervalDao.class, SleepIntervalDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(Spo2Dao.class, Spo2DaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(HeartDao.class, HeartDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(WeightDao.class, WeightDao2.getRequiredConverters());
    _daoImplementationsMap.put(GpsDao.class, GpsDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(StressDao.class, StressDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(StatLogsDao.class, StatsLogDao.getRequiredConverters());
    _daoImplementationsMap.put(AppStatisticsDao.class, AppStatisticsDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(StatisticsDao.class, StatsDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(WorkoutDao.class, WorkoutDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(RecordQuery.class, RecordDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(RecordDao.class, RecordDaoImpl2.getRequiredConverters());
    _daoImplementationsMap.put(WorkoutCurrentDao.class, WorkoutCurrentDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(ProfileDao.class, ProfileDao2.getRequiredConverters());
    _daoImplementationsMap.put(AppSettingDao.class, AppSettingDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(SyncRecordDao.class, SyncRecordDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(DailyAppStatsDao.class, DailyStatsDao.getRequiredConverters());
    return _daoImplementationsMap;
  }

  /**
   * Lazily creates the DayDao with double-checked locking. Example: threads A and B both call this
   * while _dayDao is null, and both fail the first test. A takes the lock and builds a DayDaoImpl.
   * B then takes the lock, finds the field set at the second test and returns A's object. Later
   * calls return from the first branch without locking. Every getter below follows the same three
   * steps.
   */
  @Override
  public DayDao getDayDao() {
    if (_dayDao != null) {
      return _dayDao;
    } else {
      // All 19 getters lock on the same object, this database. Two threads building different DAOs
      // for the first time therefore wait on each other briefly, while reads of an already built
      // DAO never take the lock.
      synchronized(this) {
        // This second test stops a thread that waited on the lock from building a second instance.
        // Without it, that thread would overwrite the first object, which other callers may
        // already hold.
        if(_dayDao == null) {
          _dayDao = new DayDaoImpl(this);
        }
        // Returning inside the block hands back whichever instance is stored, whether built just
        // now or by another thread a moment earlier.
        return _dayDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getDayDao(). The object is built once and then shared by every
   * caller of this database.
   */
  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          // The implementation class here is SleepDao2, not a SleepDaoImpl; the entry in getRequiredTypeConverters() uses
          // the same class.
          _sleepDao = new SleepDao2(this);
        }
        return _sleepDao;
      }
    }
  }

  /**
   * Builds SleepIntervalDaoImpl with this database as its only argument and caches it in
   * _sleepIntervalDao. Any call after the first returns the cached object from the unlocked
   * branch.
   */
  @Override
  public SleepIntervalDao getSleepIntervalDao() {
    if (_sleepIntervalDao != null) {
      return _sleepIntervalDao;
    } else {
      synchronized(this) {
        if(_sleepIntervalDao == null) {
          _sleepIntervalDao = new SleepIntervalDaoImpl(this);
        }
        return _sleepIntervalDao;
      }
    }
  }

  /**
   * As in the other getters, the null test outside the lock is only a shortcut. Correctness rests
   * on the repeated test inside synchronized(this).
   */
  @Override
  public Spo2Dao getSpo2Dao() {
    if (_spo2Dao != null) {
      return _spo2Dao;
    } else {
      synchronized(this) {
        if(_spo2Dao == null) {
          _spo2Dao = new Spo2DaoImpl(this);
        }
        return _spo2Dao;
      }
    }
  }

  /**
   * Builds HeartDaoImpl on first use. If its constructor throws, the assignment never happens and
   * the field stays null, so the next call tries again and the lock is released as the exception
   * leaves the block.
   */
  @Override
  public HeartDao getHeartDao() {
    if (_heartDao != null) {
      return _heartDao;
    } else {
      synchronized(this) {
        if(_heartDao == null) {
          _heartDao = new HeartDaoImpl(this);
        }
        return _heartDao;
      }
    }
  }

  /**
   * Caches a WeightDao2 in _weightDao. The field and return type are the WeightDao interface, so
   * callers reach only the interface's methods.
   */
  @Override
  public WeightDao getWeightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          // WeightDao2 is the implementation class, matching the WeightDao entry in getRequiredTypeConverters().
          _weightDao = new WeightDao2(this);
        }
        return _weightDao;
      }
    }
  }

  /**
   * Lazy creation of GpsDaoImpl under the shared lock. The volatile write to _gpsDao is what
   * publishes the finished object to threads that later take the unlocked branch.
   */
  @Override
  public GpsDao getGpsDao() {
    if (_gpsDao != null) {
      return _gpsDao;
    } else {
      synchronized(this) {
        if(_gpsDao == null) {
          _gpsDao = new GpsDaoImpl(this);
        }
        return _gpsDao;
      }
    }
  }

  /**
   * StressDaoImpl is constructed at most once per NotifyDb_Impl instance. A second database
   * instance gets its own DAO, because the cache is an instance field and not a static one.
   */
  @Override
  public StressDao getStressDao() {
    if (_stressDao != null) {
      return _stressDao;
    } else {
      synchronized(this) {
        if(_stressDao == null) {
          _stressDao = new StressDaoImpl(this);
        }
        return _stressDao;
      }
    }
  }

  /**
   * Returns the cached StatLogsDao, creating it under the instance lock the first time it is
   * requested.
   */
  @Override
  public StatLogsDao getStatLogsDao() {
    if (_statLogsDao != null) {
      return _statLogsDao;
    } else {
      synchronized(this) {
        if(_statLogsDao == null) {
          // StatsLogDao is the implementation of StatLogsDao; the two names differ by design and
          // getRequiredTypeConverters() pairs them the same way.
          _statLogsDao = new StatsLogDao(this);
        }
        return _statLogsDao;
      }
    }
  }

  /**
   * AppStatisticsDaoImpl is created only on the first call, so constructing the database object
   * costs nothing for DAOs that are never requested.
   */
  @Override
  public AppStatisticsDao getAppStatisticsDao() {
    if (_appStatisticsDao != null) {
      return _appStatisticsDao;
    } else {
      synchronized(this) {
        if(_appStatisticsDao == null) {
          _appStatisticsDao = new AppStatisticsDaoImpl(this);
        }
        return _appStatisticsDao;
      }
    }
  }

  /**
   * StatisticsDao is served by StatsDaoImpl, whose name differs from the interface name. The
   * converter map pairs the same two classes.
   */
  @Override
  public StatisticsDao getStatisticsDao() {
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatsDaoImpl(this);
        }
        return _statisticsDao;
      }
    }
  }

  /**
   * Same pattern for WorkoutDaoImpl, which is cached in _workoutDao after the first call and
   * returned without locking from then on.
   */
  @Override
  public WorkoutDao getWorkoutDao() {
    if (_workoutDao != null) {
      return _workoutDao;
    } else {
      synchronized(this) {
        if(_workoutDao == null) {
          _workoutDao = new WorkoutDaoImpl(this);
        }
        return _workoutDao;
      }
    }
  }

  /**
   * RecordQuery and RecordDao are separate interfaces with separate cached fields. Calling both
   * getters yields two distinct DAO objects, each built with this database.
   */
  @Override
  public RecordQuery getRecordQuery() {
    if (_recordQuery != null) {
      return _recordQuery;
    } else {
      synchronized(this) {
        if(_recordQuery == null) {
          // RecordQuery is served by RecordDaoImpl, while getRecordDao() below uses
          // RecordDaoImpl2. Swapping them would break the pairing in getRequiredTypeConverters().
          _recordQuery = new RecordDaoImpl(this);
        }
        return _recordQuery;
      }
    }
  }

  /**
   * Built independently of getRecordQuery(). The two getters write different fields, so creating
   * one never creates or replaces the other.
   */
  @Override
  public RecordDao getRecordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl2(this);
        }
        return _recordDao;
      }
    }
  }

  /**
   * Lazily builds WorkoutCurrentDaoImpl. The double check inside the lock keeps concurrent first
   * calls from producing two instances.
   */
  @Override
  public WorkoutCurrentDao getWorkoutCurrentDao() {
    if (_workoutCurrentDao != null) {
      return _workoutCurrentDao;
    } else {
      synchronized(this) {
        if(_workoutCurrentDao == null) {
          _workoutCurrentDao = new WorkoutCurrentDaoImpl(this);
        }
        return _workoutCurrentDao;
      }
    }
  }

  /**
   * Returns the single ProfileDao for this database, building it under the shared lock only while
   * the field is still null.
   */
  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          // ProfileDao2 is the implementation class, matching the ProfileDao entry in getRequiredTypeConverters().
          _profileDao = new ProfileDao2(this);
        }
        return _profileDao;
      }
    }
  }

  /**
   * AppSettingDaoImpl is created on demand and then returned from the volatile field on every
   * later call.
   */
  @Override
  public AppSettingDao getAppSettingDao() {
    if (_appSettingDao != null) {
      return _appSettingDao;
    } else {
      synchronized(this) {
        if(_appSettingDao == null) {
          _appSettingDao = new AppSettingDaoImpl(this);
        }
        return _appSettingDao;
      }
    }
  }

  /**
   * Same double-checked pattern for SyncRecordDaoImpl. A thread that loses the race for the lock
   * simply returns the winner's object.
   */
  @Override
  public SyncRecordDao getSyncRecordDao() {
    if (_syncRecordDao != null) {
      return _syncRecordDao;
    } else {
      synchronized(this) {
        if(_syncRecordDao == null) {
          _syncRecordDao = new SyncRecordDaoImpl(this);
        }
        return _syncRecordDao;
      }
    }
  }

  /**
   * Last of the 19 getters. Adding a DAO means adding a new volatile field, a getter of this shape
   * and a matching entry in getRequiredTypeConverters().
   */
  @Override
  public DailyAppStatsDao getDailyAppStatsDao() {
    if (_dailyAppStatsDao != null) {
      return _dailyAppStatsDao;
    } else {
      synchronized(this) {
        if(_dailyAppStatsDao == null) {
          // DailyStatsDao implements DailyAppStatsDao, matching the entry in getRequiredTypeConverters().
          _dailyAppStatsDao = new DailyStatsDao(this);
        }
        return _dailyAppStatsDao;
      }
    }
  }

  /**
   * Schema delegate returned by createOpenDelegate(). createAllTables() and dropAllTables() change
   * the file, onValidateSchema() compares it with the expected layout, and onOpen() connects the
   * outer database's invalidation tracker. The version and both hash strings are fixed when the
   * object is constructed.
   */
  class Callback extends RoomOpenDelegate {
    Callback(final int version) {
      // The first string must stay identical to the identity_hash written into room_master_table
      // in createAllTables() at line 446. If the schema changes, both literals have to change together, or the
      // stored hash stops matching the expected one.
      super(version, "fa9c92018e4f5321e2825c2ab23b1984", "4c1580cc44698b10ca2f517188c686d2");
    }

    // Creates all tables.
    @Override
    public void createAllTables(final SQLiteConnection db) {
      // Every statement uses IF NOT EXISTS, so running createAllTables() against a file that already holds some
      // of these tables creates only the missing ones. Column types, nullability and primary keys
      // here must agree exactly with the expectations built in onValidateSchema(), or validation fails right
      // after creation.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `day` (`day` TEXT NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activeMinutes` INTEGER NOT NULL, `intensiveMinutes` INTEGER NOT NULL, `pai` INTEGER NOT NULL, `paiEarned` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `rawData` BLOB, `info` TEXT, PRIMARY KEY(`day`))");
      // Keyed by start alone, so two sessions with the same start value cannot coexist. Unlike in
      // the day table, day here is a nullable TEXT column rather than the key.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sleep` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `day` TEXT, `light` INTEGER NOT NULL, `deep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `total` INTEGER NOT NULL, `turnOver` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `userModified` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`start`))");
      // Also keyed by start, so each start value is unique within this table, independent of the
      // rows in sleep.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sleepIntervals` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, PRIMARY KEY(`start`))");
      // Keyed by dateTime, so a second heart row with an existing dateTime conflicts. A spo2 or
      // stress row with the same dateTime is fine, because each lives in its own table.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `heart` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // value is REAL here, while heart, spo2 and stress store INTEGER values. onValidateSchema()
      // checks this type as well.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `weight` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
      // Same four columns and key as heart. The two statements are separate, so changing one table
      // leaves the other unchanged.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `spo2` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // Same columns as spo2, plus a nullable info TEXT column.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `stress` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
      // Keyed by startDateTime. distance is REAL here, while the day, record and workoutCurrent
      // tables store distance as INTEGER.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `workout` (`startDateTime` INTEGER NOT NULL, `endDateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `heartAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `title` TEXT, `calories` INTEGER NOT NULL, `distance` REAL NOT NULL, `pause` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`startDateTime`))");
      // This index must exist under exactly this name, column and ascending order, because onValidateSchema()
      // expects it on workout and treats its absence as a schema mismatch.
      SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_workout_endDateTime` ON `workout` (`endDateTime`)");
      // DEFAULT 0 on speed must stay, because onValidateSchema() expects the default value "0" for this column.
      // Dropping it here, or in a migration, makes validation fail for gps.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `gps` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `pause` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // appName may be NULL while batteryLevel is required. Rows are keyed by dateTime, so one row
      // exists per timestamp.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `statsLogs` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `appName` TEXT, `batteryLevel` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // AUTOINCREMENT makes SQLite never reuse an id. With rows 1 to 5, deleting row 5 and
      // inserting a new row gives id 6, not 5.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `statsApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `notificationCounter` INTEGER NOT NULL, `notificationTotalCounter` INTEGER NOT NULL)");
      // Keyed by the statName text, so the table holds at most one row per name. Every counter
      // column is NOT NULL with no default, so an insert must supply all of them.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `stats` (`statName` TEXT NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `totalNotifications` INTEGER NOT NULL, `uniqueNotifications` INTEGER NOT NULL, `totalVibrationsLength` INTEGER NOT NULL, `totalVibrations` INTEGER NOT NULL, `uniqueVibrationsLength` INTEGER NOT NULL, `uniqueVibrations` INTEGER NOT NULL, `totalRalrenia` INTEGER NOT NULL, `uniqueRalrenia` INTEGER NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, PRIMARY KEY(`statName`))");
      // Keyed by dateTime, with every column NOT NULL and of INTEGER type. An insert has to
      // provide all eleven values.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `record` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `energy` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // id is a plain INTEGER primary key without AUTOINCREMENT, unlike statsApp and profile.
      // SQLite can therefore hand out the id of a deleted row again.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `workoutCurrent` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `hrMax` INTEGER NOT NULL, `hrMin` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `pace` INTEGER NOT NULL, `speed` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`id`))");
      // order is backquoted because ORDER is an SQL keyword, and the statement would not parse
      // without the quotes. data is a nullable BLOB, and id uses AUTOINCREMENT like statsApp.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `watchName` TEXT, `watchMAC` TEXT, `order` INTEGER NOT NULL, `watchType` INTEGER NOT NULL, `info` TEXT, `data` BLOB)");
      // A key-value table: name is the TEXT key, so each setting name appears at most once, and
      // value may be NULL.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `appSetting` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
      // id is TEXT and the key, so each id string appears at most once, together with one
      // dateTime.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `syncRecord` (`id` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // Composite key: rows (5, 'a') and (5, 'b') can coexist, but a second (5, 'a') conflicts.
      // The name is capitalised unlike the other tables, and every table list in this class spells
      // it the same way.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DailyAppStats` (`dayKey` INTEGER NOT NULL, `appName` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `filteredCount` INTEGER NOT NULL, PRIMARY KEY(`dayKey`, `appName`))");
      // Created last, after all data tables. clearAllTables() and the tracker list leave this
      // table out as well, so a clear does not touch its row and no observer is told about it.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE against a fixed id keeps exactly one row. Running createAllTables()
      // again overwrites that row instead of adding another.
      SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa9c92018e4f5321e2825c2ab23b1984')");
    }

    // Drops all tables.
    @Override
    public void dropAllTables(final SQLiteConnection db) {
      // Drops only the data tables. room_master_table is left in place, so createAllTables() can later replace
      // its row instead of creating it again.
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `day`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `sleep`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `sleepIntervals`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `heart`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `weight`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `spo2`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `stress`");
      // Dropping workout also removes index_workout_endDateTime, since SQLite drops a table's
      // indexes with the table, so no separate DROP INDEX is needed.
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `workout`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `gps`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `statsLogs`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `statsApp`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `stats`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `record`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `workoutCurrent`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `profile`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `appSetting`");
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `syncRecord`");
      // A table created in createAllTables() but missing here would survive a drop with its old
      // columns. IF NOT EXISTS would then keep that old layout, for onValidateSchema() to reject.
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `DailyAppStats`");
    }

    /**
     * No seed rows are written here, so every data table starts empty after creation.
     */
    @Override
    public void onCreate(final SQLiteConnection db) {
    }

    // On open: hooks up the invalidation tracker.
    @Override
    public void onOpen(final SQLiteConnection db) {
      // Runs on each open, so observers registered against the table names from
      // createInvalidationTracker() are tied to this connection.
      NotifyDb_Impl.this.internalInitInvalidationTracker(db);
    }

    /**
     * Nothing extra runs after migrations finish.
     */
    @Override
    public void onPostMigrate(final SQLiteConnection db) {
    }

    // Before migrating.
    @Override
    public void onPreMigrate(final SQLiteConnection db) {
      // Removes full-text-search sync triggers through the library helper before migration steps
      // change the tables.
      DBUtil.dropFtsSyncTriggers(db);
    }

    // Checks the existing schema against the expected one.
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection db) {
      // Checks the tables one by one in creation order. For each, it builds the expected TableInfo
      // from columns, foreign keys and indices, reads the real one from the connection with
      // TableInfo.read, and compares the two with equals. The first difference ends the method
      // with a failed result whose message names the table and its entity class and prints both
      // layouts, so later tables are not checked. Example: if both day and gps differ, only day
      // appears in the message.
      final HashMap<String, TableInfo.Column> _columnsDay = new HashMap<String, TableInfo.Column>(13);
      // The fourth argument is the column's position in the primary key, with 0 for columns not in
      // the key. The third is the NOT NULL flag. Both must match the CREATE TABLE in createAllTables().
      _columnsDay.put("day", new TableInfo.Column("day", "TEXT", true, 1, null, 1));
      _columnsDay.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
      _columnsDay.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
      _columnsDay.put("activeMinutes", new TableInfo.Column("activeMinutes", "INTEGER", true, 0, null, 1));
      _columnsDay.put("intensiveMinutes", new TableInfo.Column("intensiveMinutes", "INTEGER", true, 0, null, 1));
      _columnsDay.put("pai", new TableInfo.Column("pai", "INTEGER", true, 0, null, 1));
      _columnsDay.put("paiEarned", new TableInfo.Column("paiEarned", "INTEGER", true, 0, null, 1));
      _columnsDay.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
      _columnsDay.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
      _columnsDay.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
      _columnsDay.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
      _columnsDay.put("rawData", new TableInfo.Column("rawData", "BLOB", false, 0, null, 1));
      _columnsDay.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      // The empty sets state that the expected day table has no foreign keys and no indices. Every
      // other table except workout is described the same way.
      final HashSet<TableInfo.ForeignKey> _foreignKeysDay = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesDay = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoDay = new TableInfo("day", _columnsDay, _foreignKeysDay, _indicesDay);
      // Reads the live layout of day from the open connection. This value is printed after
      // "Found:" when the check fails.
      final TableInfo _existingDay = TableInfo.read(db, "day");
      if (!_infoDay.equals(_existingDay)) {
        return new RoomOpenDelegate.ValidationResult(false, "day(com.mc.xiaomi1.modelX.Day).\n"
                + " Expected:\n" + _infoDay + "\n"
                + " Found:\n" + _existingDay);
      }
      // Capacity 14 matches the 14 columns of sleep. The capacity only sizes the map and plays no
      // part in the comparison.
      final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(14);
      _columnsSleep.put("start", new TableInfo.Column("start", "INTEGER", true, 1, null, 1));
      _columnsSleep.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      // false marks day as nullable here, matching the CREATE statement, where this column has no
      // NOT NULL.
      _columnsSleep.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
      _columnsSleep.put("light", new TableInfo.Column("light", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("deep", new TableInfo.Column("deep", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("rem", new TableInfo.Column("rem", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("awake", new TableInfo.Column("awake", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("turnOver", new TableInfo.Column("turnOver", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("spo2Avg", new TableInfo.Column("spo2Avg", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("userModified", new TableInfo.Column("userModified", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysSleep = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesSleep = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoSleep = new TableInfo("sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
      final TableInfo _existingSleep = TableInfo.read(db, "sleep");
      if (!_infoSleep.equals(_existingSleep)) {
        return new RoomOpenDelegate.ValidationResult(false, "sleep(com.mc.xiaomi1.modelX.Sleep).\n"
                + " Expected:\n" + _infoSleep + "\n"
                + " Found:\n" + _existingSleep);
      }
      final HashMap<String, TableInfo.Column> _columnsSleepIntervals = new HashMap<String, TableInfo.Column>(5);
      _columnsSleepIntervals.put("start", new TableInfo.Column("start", "INTEGER", true, 1, null, 1));
      _columnsSleepIntervals.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysSleepIntervals = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesSleepIntervals = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoSleepIntervals = new TableInfo("sleepIntervals", _columnsSleepIntervals, _foreignKeysSleepIntervals, _indicesSleepIntervals);
      final TableInfo _existingSleepIntervals = TableInfo.read(db, "sleepIntervals");
      if (!_infoSleepIntervals.equals(_existingSleepIntervals)) {
        return new RoomOpenDelegate.ValidationResult(false, "sleepIntervals(com.mc.xiaomi1.modelX.SleepInterval).\n"
                + " Expected:\n" + _infoSleepIntervals + "\n"
                + " Found:\n" + _existingSleepIntervals);
      }
      final HashMap<String, TableInfo.Column> _columnsHeart = new HashMap<String, TableInfo.Column>(4);
      _columnsHeart.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsHeart.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsHeart.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
      _columnsHeart.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysHeart = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesHeart = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoHeart = new TableInfo("heart", _columnsHeart, _foreignKeysHeart, _indicesHeart);
      final TableInfo _existingHeart = TableInfo.read(db, "heart");
      if (!_infoHeart.equals(_existingHeart)) {
        return new RoomOpenDelegate.ValidationResult(false, "heart(com.mc.xiaomi1.modelX.Heart).\n"
                + " Expected:\n" + _infoHeart + "\n"
                + " Found:\n" + _existingHeart);
      }
      final HashMap<String, TableInfo.Column> _columnsWeight = new HashMap<String, TableInfo.Column>(4);
      _columnsWeight.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsWeight.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      // REAL must match the value column of the weight table. INTEGER here would fail against a
      // file built by createAllTables().
      _columnsWeight.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
      _columnsWeight.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysWeight = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesWeight = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoWeight = new TableInfo("weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
      final TableInfo _existingWeight = TableInfo.read(db, "weight");
      if (!_infoWeight.equals(_existingWeight)) {
        return new RoomOpenDelegate.ValidationResult(false, "weight(com.mc.xiaomi1.modelX.Weight).\n"
                + " Expected:\n" + _infoWeight + "\n"
                + " Found:\n" + _existingWeight);
      }
      final HashMap<String, TableInfo.Column> _columnsSpo2 = new HashMap<String, TableInfo.Column>(4);
      _columnsSpo2.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsSpo2.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsSpo2.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
      _columnsSpo2.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysSpo2 = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesSpo2 = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoSpo2 = new TableInfo("spo2", _columnsSpo2, _foreignKeysSpo2, _indicesSpo2);
      final TableInfo _existingSpo2 = TableInfo.read(db, "spo2");
      if (!_infoSpo2.equals(_existingSpo2)) {
        return new RoomOpenDelegate.ValidationResult(false, "spo2(com.mc.xiaomi1.modelX.Spo2).\n"
                + " Expected:\n" + _infoSpo2 + "\n"
                + " Found:\n" + _existingSpo2);
      }
      final HashMap<String, TableInfo.Column> _columnsStress = new HashMap<String, TableInfo.Column>(5);
      _columnsStress.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsStress.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsStress.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
      _columnsStress.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsStress.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysStress = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesStress = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoStress = new TableInfo("stress", _columnsStress, _foreignKeysStress, _indicesStress);
      final TableInfo _existingStress = TableInfo.read(db, "stress");
      if (!_infoStress.equals(_existingStress)) {
        return new RoomOpenDelegate.ValidationResult(false, "stress(com.mc.xiaomi1.modelX.Stress).\n"
                + " Expected:\n" + _infoStress + "\n"
                + " Found:\n" + _existingStress);
      }
      final HashMap<String, TableInfo.Column> _columnsWorkout = new HashMap<String, TableInfo.Column>(13);
      _columnsWorkout.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", true, 1, null, 1));
      _columnsWorkout.put("endDateTime", new TableInfo.Column("endDateTime", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("heartAvg", new TableInfo.Column("heartAvg", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("spo2Avg", new TableInfo.Column("spo2Avg", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
      _columnsWorkout.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
      _columnsWorkout.put("pause", new TableInfo.Column("pause", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysWorkout = new HashSet<TableInfo.ForeignKey>(0);
      // Capacity 1 and one entry, because workout is the only table whose expected index set is
      // not empty.
      final HashSet<TableInfo.Index> _indicesWorkout = new HashSet<TableInfo.Index>(1);
      // false marks the index as not unique, matching a CREATE INDEX without UNIQUE. The ASC entry
      // matches the default ascending order on endDateTime.
      _indicesWorkout.add(new TableInfo.Index("index_workout_endDateTime", false, Arrays.asList("endDateTime"), Arrays.asList("ASC")));
      final TableInfo _infoWorkout = new TableInfo("workout", _columnsWorkout, _foreignKeysWorkout, _indicesWorkout);
      final TableInfo _existingWorkout = TableInfo.read(db, "workout");
      if (!_infoWorkout.equals(_existingWorkout)) {
        return new RoomOpenDelegate.ValidationResult(false, "workout(com.mc.xiaomi1.modelX.Workout).\n"
                + " Expected:\n" + _infoWorkout + "\n"
                + " Found:\n" + _existingWorkout);
      }
      final HashMap<String, TableInfo.Column> _columnsGps = new HashMap<String, TableInfo.Column>(7);
      _columnsGps.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsGps.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsGps.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
      _columnsGps.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
      _columnsGps.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
      // speed is the only column with an expected default, given as the text "0". Every other
      // column passes null because its CREATE clause has no DEFAULT.
      _columnsGps.put("speed", new TableInfo.Column("speed", "REAL", true, 0, "0", 1));
      _columnsGps.put("pause", new TableInfo.Column("pause", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysGps = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesGps = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoGps = new TableInfo("gps", _columnsGps, _foreignKeysGps, _indicesGps);
      final TableInfo _existingGps = TableInfo.read(db, "gps");
      if (!_infoGps.equals(_existingGps)) {
        return new RoomOpenDelegate.ValidationResult(false, "gps(com.mc.xiaomi1.modelX.GPS).\n"
                + " Expected:\n" + _infoGps + "\n"
                + " Found:\n" + _existingGps);
      }
      final HashMap<String, TableInfo.Column> _columnsStatsLogs = new HashMap<String, TableInfo.Column>(4);
      _columnsStatsLogs.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsStatsLogs.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsStatsLogs.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
      _columnsStatsLogs.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysStatsLogs = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesStatsLogs = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoStatsLogs = new TableInfo("statsLogs", _columnsStatsLogs, _foreignKeysStatsLogs, _indicesStatsLogs);
      final TableInfo _existingStatsLogs = TableInfo.read(db, "statsLogs");
      if (!_infoStatsLogs.equals(_existingStatsLogs)) {
        return new RoomOpenDelegate.ValidationResult(false, "statsLogs(com.mc.xiaomi1.modelX.StatLogs).\n"
                + " Expected:\n" + _infoStatsLogs + "\n"
                + " Found:\n" + _existingStatsLogs);
      }
      final HashMap<String, TableInfo.Column> _columnsStatsApp = new HashMap<String, TableInfo.Column>(5);
      // The AUTOINCREMENT keyword is not part of this expectation. For id, only the INTEGER type,
      // NOT NULL and key position 1 are compared.
      _columnsStatsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsStatsApp.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
      _columnsStatsApp.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsStatsApp.put("notificationCounter", new TableInfo.Column("notificationCounter", "INTEGER", true, 0, null, 1));
      _columnsStatsApp.put("notificationTotalCounter", new TableInfo.Column("notificationTotalCounter", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysStatsApp = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesStatsApp = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoStatsApp = new TableInfo("statsApp", _columnsStatsApp, _foreignKeysStatsApp, _indicesStatsApp);
      final TableInfo _existingStatsApp = TableInfo.read(db, "statsApp");
      if (!_infoStatsApp.equals(_existingStatsApp)) {
        return new RoomOpenDelegate.ValidationResult(false, "statsApp(com.mc.xiaomi1.modelX.AppStatistics).\n"
                + " Expected:\n" + _infoStatsApp + "\n"
                + " Found:\n" + _existingStatsApp);
      }
      final HashMap<String, TableInfo.Column> _columnsStats = new HashMap<String, TableInfo.Column>(13);
      _columnsStats.put("statName", new TableInfo.Column("statName", "TEXT", true, 1, null, 1));
      _columnsStats.put("periodStart", new TableInfo.Column("periodStart", "INTEGER", true, 0, null, 1));
      _columnsStats.put("periodEnd", new TableInfo.Column("periodEnd", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalNotifications", new TableInfo.Column("totalNotifications", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueNotifications", new TableInfo.Column("uniqueNotifications", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalVibrationsLength", new TableInfo.Column("totalVibrationsLength", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalVibrations", new TableInfo.Column("totalVibrations", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueVibrationsLength", new TableInfo.Column("uniqueVibrationsLength", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueVibrations", new TableInfo.Column("uniqueVibrations", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalRalrenia", new TableInfo.Column("totalRalrenia", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueRalrenia", new TableInfo.Column("uniqueRalrenia", "INTEGER", true, 0, null, 1));
      _columnsStats.put("batteryLevelStart", new TableInfo.Column("batteryLevelStart", "INTEGER", true, 0, null, 1));
      _columnsStats.put("batteryLevelEnd", new TableInfo.Column("batteryLevelEnd", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysStats = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesStats = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoStats = new TableInfo("stats", _columnsStats, _foreignKeysStats, _indicesStats);
      final TableInfo _existingStats = TableInfo.read(db, "stats");
      if (!_infoStats.equals(_existingStats)) {
        return new RoomOpenDelegate.ValidationResult(false, "stats(com.mc.xiaomi1.modelX.Statistics).\n"
                + " Expected:\n" + _infoStats + "\n"
                + " Found:\n" + _existingStats);
      }
      final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(11);
      _columnsRecord.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
      _columnsRecord.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("energy", new TableInfo.Column("energy", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoRecord = new TableInfo("record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
      final TableInfo _existingRecord = TableInfo.read(db, "record");
      if (!_infoRecord.equals(_existingRecord)) {
        return new RoomOpenDelegate.ValidationResult(false, "record(com.mc.xiaomi1.modelX.Record).\n"
                + " Expected:\n" + _infoRecord + "\n"
                + " Found:\n" + _existingRecord);
      }
      final HashMap<String, TableInfo.Column> _columnsWorkoutCurrent = new HashMap<String, TableInfo.Column>(17);
      _columnsWorkoutCurrent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsWorkoutCurrent.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrMax", new TableInfo.Column("hrMax", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrMin", new TableInfo.Column("hrMin", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("stride", new TableInfo.Column("stride", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("pace", new TableInfo.Column("pace", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
      _columnsWorkoutCurrent.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysWorkoutCurrent = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesWorkoutCurrent = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoWorkoutCurrent = new TableInfo("workoutCurrent", _columnsWorkoutCurrent, _foreignKeysWorkoutCurrent, _indicesWorkoutCurrent);
      final TableInfo _existingWorkoutCurrent = TableInfo.read(db, "workoutCurrent");
      if (!_infoWorkoutCurrent.equals(_existingWorkoutCurrent)) {
        return new RoomOpenDelegate.ValidationResult(false, "workoutCurrent(com.mc.xiaomi1.modelX.WorkoutCurrent).\n"
                + " Expected:\n" + _infoWorkoutCurrent + "\n"
                + " Found:\n" + _existingWorkoutCurrent);
      }
      final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(10);
      _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsProfile.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
      _columnsProfile.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
      _columnsProfile.put("watchName", new TableInfo.Column("watchName", "TEXT", false, 0, null, 1));
      _columnsProfile.put("watchMAC", new TableInfo.Column("watchMAC", "TEXT", false, 0, null, 1));
      // The column name is written here without quotes. Only the SQL text in createAllTables()
      // needs the backquotes around order.
      _columnsProfile.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("watchType", new TableInfo.Column("watchType", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
      _columnsProfile.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
      final TableInfo _existingProfile = TableInfo.read(db, "profile");
      if (!_infoProfile.equals(_existingProfile)) {
        return new RoomOpenDelegate.ValidationResult(false, "profile(com.mc.xiaomi1.modelX.Profile).\n"
                + " Expected:\n" + _infoProfile + "\n"
                + " Found:\n" + _existingProfile);
      }
      final HashMap<String, TableInfo.Column> _columnsAppSetting = new HashMap<String, TableInfo.Column>(2);
      _columnsAppSetting.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
      _columnsAppSetting.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysAppSetting = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesAppSetting = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoAppSetting = new TableInfo("appSetting", _columnsAppSetting, _foreignKeysAppSetting, _indicesAppSetting);
      final TableInfo _existingAppSetting = TableInfo.read(db, "appSetting");
      if (!_infoAppSetting.equals(_existingAppSetting)) {
        return new RoomOpenDelegate.ValidationResult(false, "appSetting(com.mc.xiaomi1.modelX.AppSetting).\n"
                + " Expected:\n" + _infoAppSetting + "\n"
                + " Found:\n" + _existingAppSetting);
      }
      final HashMap<String, TableInfo.Column> _columnsSyncRecord = new HashMap<String, TableInfo.Column>(2);
      _columnsSyncRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      _columnsSyncRecord.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysSyncRecord = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesSyncRecord = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoSyncRecord = new TableInfo("syncRecord", _columnsSyncRecord, _foreignKeysSyncRecord, _indicesSyncRecord);
      final TableInfo _existingSyncRecord = TableInfo.read(db, "syncRecord");
      if (!_infoSyncRecord.equals(_existingSyncRecord)) {
        return new RoomOpenDelegate.ValidationResult(false, "syncRecord(com.mc.xiaomi1.modelX.SyncRecord).\n"
                + " Expected:\n" + _infoSyncRecord + "\n"
                + " Found:\n" + _existingSyncRecord);
      }
      final HashMap<String, TableInfo.Column> _columnsDailyAppStats = new HashMap<String, TableInfo.Column>(4);
      // dayKey holds key position 1 and appName position 2, following PRIMARY KEY(dayKey,
      // appName). Swapping the positions would no longer match the created table.
      _columnsDailyAppStats.put("dayKey", new TableInfo.Column("dayKey", "INTEGER", true, 1, null, 1));
      _columnsDailyAppStats.put("appName", new TableInfo.Column("appName", "TEXT", true, 2, null, 1));
      _columnsDailyAppStats.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
      _columnsDailyAppStats.put("filteredCount", new TableInfo.Column("filteredCount", "INTEGER", true, 0, null, 1));
      final HashSet<TableInfo.ForeignKey> _foreignKeysDailyAppStats = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesDailyAppStats = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoDailyAppStats = new TableInfo("DailyAppStats", _columnsDailyAppStats, _foreignKeysDailyAppStats, _indicesDailyAppStats);
      final TableInfo _existingDailyAppStats = TableInfo.read(db, "DailyAppStats");
      if (!_infoDailyAppStats.equals(_existingDailyAppStats)) {
        return new RoomOpenDelegate.ValidationResult(false, "DailyAppStats(com.mc.xiaomi1.modelX.DailyAppStats).\n"
                + " Expected:\n" + _infoDailyAppStats + "\n"
                + " Found:\n" + _existingDailyAppStats);
      }
      // Reached only when all 18 tables matched. The success flag is paired with a null message,
      // since there is nothing to report.
      return new RoomOpenDelegate.ValidationResult(true, null);
    }
  }
}
