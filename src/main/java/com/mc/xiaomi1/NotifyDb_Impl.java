package com.mc.xiaomi1;

import androidx.room.InvalidationTracker;

import app.config2.Migration11To12;
import app.config2.NotifyDbAutoMigration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m1.d0_2;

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

public final class NotifyDb_Impl extends NotifyDb {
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
  public d0_2 s() {
    // The 12 passed here is the schema version for the current table set. w() registers
    // Migration11To12, so an existing version-11 file is expected to reach this layout through the
    // migrations rather than through a(). Raising the number needs a matching migration in w().
    return new Callback(12);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every name here must match a table name created in a() exactly, including case, as with
    // "DailyAppStats". A table left out of this list is never reported as changed to observers.
    // The two maps are empty because the schema declares no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "day","sleep","sleepIntervals","heart","weight","spo2","stress","workout","gps","statsLogs","statsApp","stats","record","workoutCurrent","profile","appSetting","syncRecord","DailyAppStats");
  }

  // Required auto-migration specs (none).
  @Override
  public Set C() {
    // The set is empty, so w() can build its migrations without any spec instances supplied by the
    // caller.
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations of this database.
  @Override
  public List w(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    // Both migrations are returned in this order on every call. The autoMigrationSpecs argument is
    // not read, which fits C() returning an empty set: no migration here needs a spec object.
    _autoMigrations.add(new Migration11To12());
    _autoMigrations.add(new NotifyDbAutoMigration());
    return _autoMigrations;
  }

  // Required type converters per DAO.
  @Override
  public Map F() {
    // Each DAO interface is keyed to the converters of the class its getter actually builds, and
    // several names differ, for example SleepDao with SleepDao2, StatLogsDao with StatsLogDao and
    // DailyAppStatsDao with DailyStatsDao. When a getter switches implementation class, the entry
    // here has to switch too, or converters are looked up on the wrong class.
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
    // RecordQuery and RecordDao are separate interfaces with separate implementations,
    // RecordDaoImpl and RecordDaoImpl2, that both work on the record table. They must not be
    // collapsed into one key.
    _daoImplementationsMap.put(RecordQuery.class, RecordDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(RecordDao.class, RecordDaoImpl2.getRequiredConverters());
    _daoImplementationsMap.put(WorkoutCurrentDao.class, WorkoutCurrentDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(ProfileDao.class, ProfileDao2.getRequiredConverters());
    _daoImplementationsMap.put(AppSettingDao.class, AppSettingDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(SyncRecordDao.class, SyncRecordDaoImpl.getRequiredConverters());
    _daoImplementationsMap.put(DailyAppStatsDao.class, DailyStatsDao.getRequiredConverters());
    return _daoImplementationsMap;
  }

  @Override
  public DayDao getDayDao() {
    // This is double-checked lazy creation. The first read skips the lock once the DAO exists. The
    // second check inside synchronized(this) stops two threads from each building an instance. The
    // field being volatile is what makes the unlocked read see a fully constructed object. The
    // same pattern is used in every getter below.
    if (_dayDao != null) {
      return _dayDao;
    } else {
      synchronized(this) {
        if(_dayDao == null) {
          // The DAO receives this database and is built at most once per NotifyDb_Impl instance.
          // Later calls return the same object.
          _dayDao = new DayDaoImpl(this);
        }
        return _dayDao;
      }
    }
  }

  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          // The implementation class here is SleepDao2, not a SleepDaoImpl; the entry in F() uses
          // the same class.
          _sleepDao = new SleepDao2(this);
        }
        return _sleepDao;
      }
    }
  }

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

  @Override
  public WeightDao getWeightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          // WeightDao2 is the implementation class, matching the WeightDao entry in F().
          _weightDao = new WeightDao2(this);
        }
        return _weightDao;
      }
    }
  }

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

  @Override
  public StatLogsDao getStatLogsDao() {
    if (_statLogsDao != null) {
      return _statLogsDao;
    } else {
      synchronized(this) {
        if(_statLogsDao == null) {
          // StatsLogDao is the implementation of StatLogsDao; the two names differ by design and
          // F() pairs them the same way.
          _statLogsDao = new StatsLogDao(this);
        }
        return _statLogsDao;
      }
    }
  }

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

  @Override
  public RecordQuery getRecordQuery() {
    if (_recordQuery != null) {
      return _recordQuery;
    } else {
      synchronized(this) {
        if(_recordQuery == null) {
          // RecordQuery is served by RecordDaoImpl, while getRecordDao() below uses
          // RecordDaoImpl2. Swapping them would break the pairing in F().
          _recordQuery = new RecordDaoImpl(this);
        }
        return _recordQuery;
      }
    }
  }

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

  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          // ProfileDao2 is the implementation class, matching the ProfileDao entry in F().
          _profileDao = new ProfileDao2(this);
        }
        return _profileDao;
      }
    }
  }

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

  @Override
  public DailyAppStatsDao getDailyAppStatsDao() {
    if (_dailyAppStatsDao != null) {
      return _dailyAppStatsDao;
    } else {
      synchronized(this) {
        if(_dailyAppStatsDao == null) {
          // DailyStatsDao implements DailyAppStatsDao, matching the entry in F().
          _dailyAppStatsDao = new DailyStatsDao(this);
        }
        return _dailyAppStatsDao;
      }
    }
  }

  class Callback extends d0_2 {
    Callback(final int version) {
      // The first string must stay identical to the identity_hash written into room_master_table
      // in a() at line 446. If the schema changes, both literals have to change together, or the
      // stored hash stops matching the expected one.
      super(version, "fa9c92018e4f5321e2825c2ab23b1984", "4c2a0688b79c2e427d3f1b4ad8fb8b9a");
    }

    // Creates all tables.
    @Override
    public void a(final v1.b_2 db) {
      // Every statement uses IF NOT EXISTS, so running a() against a file that already holds some
      // of these tables creates only the missing ones. Column types, nullability and primary keys
      // here must agree exactly with the expectations built in j(), or validation fails right
      // after creation.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `day` (`day` TEXT NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activeMinutes` INTEGER NOT NULL, `intensiveMinutes` INTEGER NOT NULL, `pai` INTEGER NOT NULL, `paiEarned` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `rawData` BLOB, `info` TEXT, PRIMARY KEY(`day`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `sleep` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `day` TEXT, `light` INTEGER NOT NULL, `deep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `total` INTEGER NOT NULL, `turnOver` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `userModified` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`start`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `sleepIntervals` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, PRIMARY KEY(`start`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `heart` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `weight` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `spo2` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `stress` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
      // startDateTime is the primary key, so two workouts with the same start time cannot both be
      // stored.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `workout` (`startDateTime` INTEGER NOT NULL, `endDateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `heartAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `title` TEXT, `calories` INTEGER NOT NULL, `distance` REAL NOT NULL, `pause` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`startDateTime`))");
      // This index must exist under exactly this name, column and ascending order, because j()
      // expects it on workout and treats its absence as a schema mismatch.
      v1.a_2.a(db, "CREATE INDEX IF NOT EXISTS `index_workout_endDateTime` ON `workout` (`endDateTime`)");
      // DEFAULT 0 on speed must stay, because j() expects the default value "0" for this column.
      // Dropping it here, or in a migration, makes validation fail for gps.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `gps` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `pause` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `statsLogs` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `appName` TEXT, `batteryLevel` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      // id is AUTOINCREMENT, so SQLite hands out increasing ids and does not reuse ones freed by
      // deleted rows. The same applies to profile at line 441.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `statsApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `notificationCounter` INTEGER NOT NULL, `notificationTotalCounter` INTEGER NOT NULL)");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `stats` (`statName` TEXT NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `totalNotifications` INTEGER NOT NULL, `uniqueNotifications` INTEGER NOT NULL, `totalVibrationsLength` INTEGER NOT NULL, `totalVibrations` INTEGER NOT NULL, `uniqueVibrationsLength` INTEGER NOT NULL, `uniqueVibrations` INTEGER NOT NULL, `totalRalrenia` INTEGER NOT NULL, `uniqueRalrenia` INTEGER NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, PRIMARY KEY(`statName`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `record` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `energy` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `workoutCurrent` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `hrMax` INTEGER NOT NULL, `hrMin` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `pace` INTEGER NOT NULL, `speed` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`id`))");
      // The column `order` is backquoted because ORDER is an SQL keyword; without the quotes the
      // statement would not parse.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `watchName` TEXT, `watchMAC` TEXT, `order` INTEGER NOT NULL, `watchType` INTEGER NOT NULL, `info` TEXT, `data` BLOB)");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `appSetting` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `syncRecord` (`id` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // The primary key is the pair (dayKey, appName). The same app may appear once per day, and a
      // second row for the same day and app conflicts with the existing one.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `DailyAppStats` (`dayKey` INTEGER NOT NULL, `appName` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `filteredCount` INTEGER NOT NULL, PRIMARY KEY(`dayKey`, `appName`))");
      // The master table is created last, after all data tables.
      v1.a_2.a(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps a single row under the fixed id, so recreating the schema
      // overwrites the stored hash rather than adding a second row. The hash literal must equal
      // the one given to the constructor at line 420.
      v1.a_2.a(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa9c92018e4f5321e2825c2ab23b1984')");
    }

    // Drops all tables.
    @Override
    public void b(final v1.b_2 db) {
      // Drops only the data tables. room_master_table is left in place, so a() can later replace
      // its row instead of creating it again.
      v1.a_2.a(db, "DROP TABLE IF EXISTS `day`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `sleep`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `sleepIntervals`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `heart`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `weight`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `spo2`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `stress`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `workout`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `gps`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `statsLogs`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `statsApp`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `stats`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `record`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `workoutCurrent`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `profile`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `appSetting`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `syncRecord`");
      v1.a_2.a(db, "DROP TABLE IF EXISTS `DailyAppStats`");
    }

    @Override
    public void f(final v1.b_2 db) {
    }

    // On open: hooks up the invalidation tracker.
    @Override
    public void g(final v1.b_2 db) {
      // The tracker set up in createInvalidationTracker() is tied to the opened database here,
      // before any DAO query is expected to report changes.
      NotifyDb_Impl.this.internalInitInvalidationTracker(db);
    }

    @Override
    public void h(final v1.b_2 db) {
    }

    // Before migrating.
    @Override
    public void i(final v1.b_2 db) {
      s1.b_2.a(db);
    }

    // Checks the existing schema against the expected one.
    @Override
    public d0_2.a_2 j(final v1.b_2 db) {
      // Each table is checked in the same fixed order. The method returns on the first mismatch,
      // so the message names only that table, and tables after it are not compared in that pass.
      final HashMap<String, s1.o_2.a_2> _columnsDay = new HashMap<String, s1.o_2.a_2>(13);
      // The fourth argument is the column's position in the primary key, with 0 for columns not in
      // the key. The third is the NOT NULL flag. Both must match the CREATE TABLE in a().
      _columnsDay.put("day", new s1.o_2.a_2("day", "TEXT", true, 1, null, 1));
      _columnsDay.put("steps", new s1.o_2.a_2("steps", "INTEGER", true, 0, null, 1));
      _columnsDay.put("calories", new s1.o_2.a_2("calories", "INTEGER", true, 0, null, 1));
      _columnsDay.put("activeMinutes", new s1.o_2.a_2("activeMinutes", "INTEGER", true, 0, null, 1));
      _columnsDay.put("intensiveMinutes", new s1.o_2.a_2("intensiveMinutes", "INTEGER", true, 0, null, 1));
      _columnsDay.put("pai", new s1.o_2.a_2("pai", "INTEGER", true, 0, null, 1));
      _columnsDay.put("paiEarned", new s1.o_2.a_2("paiEarned", "INTEGER", true, 0, null, 1));
      _columnsDay.put("distance", new s1.o_2.a_2("distance", "INTEGER", true, 0, null, 1));
      _columnsDay.put("hr", new s1.o_2.a_2("hr", "INTEGER", true, 0, null, 1));
      _columnsDay.put("spo2", new s1.o_2.a_2("spo2", "INTEGER", true, 0, null, 1));
      _columnsDay.put("stress", new s1.o_2.a_2("stress", "INTEGER", true, 0, null, 1));
      _columnsDay.put("rawData", new s1.o_2.a_2("rawData", "BLOB", false, 0, null, 1));
      _columnsDay.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysDay = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesDay = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoDay = new s1.o_2("day", _columnsDay, _foreignKeysDay, _indicesDay);
      final s1.o_2 _existingDay = s1.o_2.a(db, "day");
      // The check compares the expected table description with one obtained from db for the same
      // table name. Any difference in columns, foreign keys or indices fails the whole validation,
      // with both descriptions in the message.
      if (!_infoDay.equals(_existingDay)) {
        return new d0_2.a_2(false, "day(com.mc.xiaomi1.modelX.Day).\n"
                + " Expected:\n" + _infoDay + "\n"
                + " Found:\n" + _existingDay);
      }
      final HashMap<String, s1.o_2.a_2> _columnsSleep = new HashMap<String, s1.o_2.a_2>(14);
      _columnsSleep.put("start", new s1.o_2.a_2("start", "INTEGER", true, 1, null, 1));
      _columnsSleep.put("end", new s1.o_2.a_2("end", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      // day is nullable in sleep, although it is the NOT NULL key in the day table. There is no
      // foreign key between them, so sleep rows can exist without a matching day row.
      _columnsSleep.put("day", new s1.o_2.a_2("day", "TEXT", false, 0, null, 1));
      _columnsSleep.put("light", new s1.o_2.a_2("light", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("deep", new s1.o_2.a_2("deep", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("rem", new s1.o_2.a_2("rem", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("awake", new s1.o_2.a_2("awake", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("total", new s1.o_2.a_2("total", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("turnOver", new s1.o_2.a_2("turnOver", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("hrAvg", new s1.o_2.a_2("hrAvg", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("spo2Avg", new s1.o_2.a_2("spo2Avg", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("userModified", new s1.o_2.a_2("userModified", "INTEGER", true, 0, null, 1));
      _columnsSleep.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysSleep = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesSleep = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoSleep = new s1.o_2("sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
      final s1.o_2 _existingSleep = s1.o_2.a(db, "sleep");
      if (!_infoSleep.equals(_existingSleep)) {
        return new d0_2.a_2(false, "sleep(com.mc.xiaomi1.modelX.Sleep).\n"
                + " Expected:\n" + _infoSleep + "\n"
                + " Found:\n" + _existingSleep);
      }
      final HashMap<String, s1.o_2.a_2> _columnsSleepIntervals = new HashMap<String, s1.o_2.a_2>(5);
      _columnsSleepIntervals.put("start", new s1.o_2.a_2("start", "INTEGER", true, 1, null, 1));
      _columnsSleepIntervals.put("end", new s1.o_2.a_2("end", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsSleepIntervals.put("hrAvg", new s1.o_2.a_2("hrAvg", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysSleepIntervals = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesSleepIntervals = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoSleepIntervals = new s1.o_2("sleepIntervals", _columnsSleepIntervals, _foreignKeysSleepIntervals, _indicesSleepIntervals);
      final s1.o_2 _existingSleepIntervals = s1.o_2.a(db, "sleepIntervals");
      if (!_infoSleepIntervals.equals(_existingSleepIntervals)) {
        return new d0_2.a_2(false, "sleepIntervals(com.mc.xiaomi1.modelX.SleepInterval).\n"
                + " Expected:\n" + _infoSleepIntervals + "\n"
                + " Found:\n" + _existingSleepIntervals);
      }
      final HashMap<String, s1.o_2.a_2> _columnsHeart = new HashMap<String, s1.o_2.a_2>(4);
      _columnsHeart.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsHeart.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsHeart.put("value", new s1.o_2.a_2("value", "INTEGER", true, 0, null, 1));
      _columnsHeart.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysHeart = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesHeart = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoHeart = new s1.o_2("heart", _columnsHeart, _foreignKeysHeart, _indicesHeart);
      final s1.o_2 _existingHeart = s1.o_2.a(db, "heart");
      if (!_infoHeart.equals(_existingHeart)) {
        return new d0_2.a_2(false, "heart(com.mc.xiaomi1.modelX.Heart).\n"
                + " Expected:\n" + _infoHeart + "\n"
                + " Found:\n" + _existingHeart);
      }
      final HashMap<String, s1.o_2.a_2> _columnsWeight = new HashMap<String, s1.o_2.a_2>(4);
      _columnsWeight.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsWeight.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      // weight stores value as REAL, while heart, spo2 and stress store value as INTEGER. Changing
      // the Java field type without changing the column would fail this check.
      _columnsWeight.put("value", new s1.o_2.a_2("value", "REAL", true, 0, null, 1));
      _columnsWeight.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysWeight = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesWeight = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoWeight = new s1.o_2("weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
      final s1.o_2 _existingWeight = s1.o_2.a(db, "weight");
      if (!_infoWeight.equals(_existingWeight)) {
        return new d0_2.a_2(false, "weight(com.mc.xiaomi1.modelX.Weight).\n"
                + " Expected:\n" + _infoWeight + "\n"
                + " Found:\n" + _existingWeight);
      }
      final HashMap<String, s1.o_2.a_2> _columnsSpo2 = new HashMap<String, s1.o_2.a_2>(4);
      _columnsSpo2.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsSpo2.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsSpo2.put("value", new s1.o_2.a_2("value", "INTEGER", true, 0, null, 1));
      _columnsSpo2.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysSpo2 = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesSpo2 = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoSpo2 = new s1.o_2("spo2", _columnsSpo2, _foreignKeysSpo2, _indicesSpo2);
      final s1.o_2 _existingSpo2 = s1.o_2.a(db, "spo2");
      if (!_infoSpo2.equals(_existingSpo2)) {
        return new d0_2.a_2(false, "spo2(com.mc.xiaomi1.modelX.Spo2).\n"
                + " Expected:\n" + _infoSpo2 + "\n"
                + " Found:\n" + _existingSpo2);
      }
      final HashMap<String, s1.o_2.a_2> _columnsStress = new HashMap<String, s1.o_2.a_2>(5);
      _columnsStress.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsStress.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsStress.put("value", new s1.o_2.a_2("value", "INTEGER", true, 0, null, 1));
      _columnsStress.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsStress.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysStress = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesStress = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoStress = new s1.o_2("stress", _columnsStress, _foreignKeysStress, _indicesStress);
      final s1.o_2 _existingStress = s1.o_2.a(db, "stress");
      if (!_infoStress.equals(_existingStress)) {
        return new d0_2.a_2(false, "stress(com.mc.xiaomi1.modelX.Stress).\n"
                + " Expected:\n" + _infoStress + "\n"
                + " Found:\n" + _existingStress);
      }
      final HashMap<String, s1.o_2.a_2> _columnsWorkout = new HashMap<String, s1.o_2.a_2>(13);
      _columnsWorkout.put("startDateTime", new s1.o_2.a_2("startDateTime", "INTEGER", true, 1, null, 1));
      _columnsWorkout.put("endDateTime", new s1.o_2.a_2("endDateTime", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("heartAvg", new s1.o_2.a_2("heartAvg", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("spo2Avg", new s1.o_2.a_2("spo2Avg", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("duration", new s1.o_2.a_2("duration", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("steps", new s1.o_2.a_2("steps", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("title", new s1.o_2.a_2("title", "TEXT", false, 0, null, 1));
      _columnsWorkout.put("calories", new s1.o_2.a_2("calories", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("distance", new s1.o_2.a_2("distance", "REAL", true, 0, null, 1));
      _columnsWorkout.put("pause", new s1.o_2.a_2("pause", "INTEGER", true, 0, null, 1));
      _columnsWorkout.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysWorkout = new HashSet<s1.o_2.c_2>(0);
      // This is the only table that is expected to have an index. Every other table expects an
      // empty index set, so any extra index added by hand or by a migration would fail validation.
      final HashSet<s1.o_2.d_2> _indicesWorkout = new HashSet<s1.o_2.d_2>(1);
      // The entry is non-unique, on endDateTime, ascending. Making it unique, or renaming it,
      // requires the same change at line 434.
      _indicesWorkout.add(new s1.o_2.d_2("index_workout_endDateTime", false, Arrays.asList("endDateTime"), Arrays.asList("ASC")));
      final s1.o_2 _infoWorkout = new s1.o_2("workout", _columnsWorkout, _foreignKeysWorkout, _indicesWorkout);
      final s1.o_2 _existingWorkout = s1.o_2.a(db, "workout");
      if (!_infoWorkout.equals(_existingWorkout)) {
        return new d0_2.a_2(false, "workout(com.mc.xiaomi1.modelX.Workout).\n"
                + " Expected:\n" + _infoWorkout + "\n"
                + " Found:\n" + _existingWorkout);
      }
      final HashMap<String, s1.o_2.a_2> _columnsGps = new HashMap<String, s1.o_2.a_2>(7);
      _columnsGps.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsGps.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsGps.put("latitude", new s1.o_2.a_2("latitude", "REAL", true, 0, null, 1));
      _columnsGps.put("longitude", new s1.o_2.a_2("longitude", "REAL", true, 0, null, 1));
      _columnsGps.put("altitude", new s1.o_2.a_2("altitude", "REAL", true, 0, null, 1));
      // The fifth argument "0" is the expected default value and has to agree with DEFAULT 0 in
      // the gps CREATE TABLE at line 435.
      _columnsGps.put("speed", new s1.o_2.a_2("speed", "REAL", true, 0, "0", 1));
      _columnsGps.put("pause", new s1.o_2.a_2("pause", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysGps = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesGps = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoGps = new s1.o_2("gps", _columnsGps, _foreignKeysGps, _indicesGps);
      final s1.o_2 _existingGps = s1.o_2.a(db, "gps");
      if (!_infoGps.equals(_existingGps)) {
        return new d0_2.a_2(false, "gps(com.mc.xiaomi1.modelX.GPS).\n"
                + " Expected:\n" + _infoGps + "\n"
                + " Found:\n" + _existingGps);
      }
      final HashMap<String, s1.o_2.a_2> _columnsStatsLogs = new HashMap<String, s1.o_2.a_2>(4);
      _columnsStatsLogs.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsStatsLogs.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsStatsLogs.put("appName", new s1.o_2.a_2("appName", "TEXT", false, 0, null, 1));
      _columnsStatsLogs.put("batteryLevel", new s1.o_2.a_2("batteryLevel", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysStatsLogs = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesStatsLogs = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoStatsLogs = new s1.o_2("statsLogs", _columnsStatsLogs, _foreignKeysStatsLogs, _indicesStatsLogs);
      final s1.o_2 _existingStatsLogs = s1.o_2.a(db, "statsLogs");
      if (!_infoStatsLogs.equals(_existingStatsLogs)) {
        return new d0_2.a_2(false, "statsLogs(com.mc.xiaomi1.modelX.StatLogs).\n"
                + " Expected:\n" + _infoStatsLogs + "\n"
                + " Found:\n" + _existingStatsLogs);
      }
      final HashMap<String, s1.o_2.a_2> _columnsStatsApp = new HashMap<String, s1.o_2.a_2>(5);
      // id is the INTEGER primary key with AUTOINCREMENT. Here it is checked only as a non-null
      // key at position 1; the AUTOINCREMENT keyword itself is not part of these arguments.
      _columnsStatsApp.put("id", new s1.o_2.a_2("id", "INTEGER", true, 1, null, 1));
      _columnsStatsApp.put("name", new s1.o_2.a_2("name", "TEXT", false, 0, null, 1));
      _columnsStatsApp.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsStatsApp.put("notificationCounter", new s1.o_2.a_2("notificationCounter", "INTEGER", true, 0, null, 1));
      _columnsStatsApp.put("notificationTotalCounter", new s1.o_2.a_2("notificationTotalCounter", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysStatsApp = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesStatsApp = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoStatsApp = new s1.o_2("statsApp", _columnsStatsApp, _foreignKeysStatsApp, _indicesStatsApp);
      final s1.o_2 _existingStatsApp = s1.o_2.a(db, "statsApp");
      if (!_infoStatsApp.equals(_existingStatsApp)) {
        return new d0_2.a_2(false, "statsApp(com.mc.xiaomi1.modelX.AppStatistics).\n"
                + " Expected:\n" + _infoStatsApp + "\n"
                + " Found:\n" + _existingStatsApp);
      }
      final HashMap<String, s1.o_2.a_2> _columnsStats = new HashMap<String, s1.o_2.a_2>(13);
      _columnsStats.put("statName", new s1.o_2.a_2("statName", "TEXT", true, 1, null, 1));
      _columnsStats.put("periodStart", new s1.o_2.a_2("periodStart", "INTEGER", true, 0, null, 1));
      _columnsStats.put("periodEnd", new s1.o_2.a_2("periodEnd", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalNotifications", new s1.o_2.a_2("totalNotifications", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueNotifications", new s1.o_2.a_2("uniqueNotifications", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalVibrationsLength", new s1.o_2.a_2("totalVibrationsLength", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalVibrations", new s1.o_2.a_2("totalVibrations", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueVibrationsLength", new s1.o_2.a_2("uniqueVibrationsLength", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueVibrations", new s1.o_2.a_2("uniqueVibrations", "INTEGER", true, 0, null, 1));
      _columnsStats.put("totalRalrenia", new s1.o_2.a_2("totalRalrenia", "INTEGER", true, 0, null, 1));
      _columnsStats.put("uniqueRalrenia", new s1.o_2.a_2("uniqueRalrenia", "INTEGER", true, 0, null, 1));
      _columnsStats.put("batteryLevelStart", new s1.o_2.a_2("batteryLevelStart", "INTEGER", true, 0, null, 1));
      _columnsStats.put("batteryLevelEnd", new s1.o_2.a_2("batteryLevelEnd", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysStats = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesStats = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoStats = new s1.o_2("stats", _columnsStats, _foreignKeysStats, _indicesStats);
      final s1.o_2 _existingStats = s1.o_2.a(db, "stats");
      if (!_infoStats.equals(_existingStats)) {
        return new d0_2.a_2(false, "stats(com.mc.xiaomi1.modelX.Statistics).\n"
                + " Expected:\n" + _infoStats + "\n"
                + " Found:\n" + _existingStats);
      }
      final HashMap<String, s1.o_2.a_2> _columnsRecord = new HashMap<String, s1.o_2.a_2>(11);
      _columnsRecord.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 1, null, 1));
      _columnsRecord.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("steps", new s1.o_2.a_2("steps", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("calories", new s1.o_2.a_2("calories", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("activityType", new s1.o_2.a_2("activityType", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("distance", new s1.o_2.a_2("distance", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("hr", new s1.o_2.a_2("hr", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("spo2", new s1.o_2.a_2("spo2", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("stress", new s1.o_2.a_2("stress", "INTEGER", true, 0, null, 1));
      _columnsRecord.put("energy", new s1.o_2.a_2("energy", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysRecord = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesRecord = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoRecord = new s1.o_2("record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
      final s1.o_2 _existingRecord = s1.o_2.a(db, "record");
      if (!_infoRecord.equals(_existingRecord)) {
        return new d0_2.a_2(false, "record(com.mc.xiaomi1.modelX.Record).\n"
                + " Expected:\n" + _infoRecord + "\n"
                + " Found:\n" + _existingRecord);
      }
      final HashMap<String, s1.o_2.a_2> _columnsWorkoutCurrent = new HashMap<String, s1.o_2.a_2>(17);
      _columnsWorkoutCurrent.put("id", new s1.o_2.a_2("id", "INTEGER", true, 1, null, 1));
      _columnsWorkoutCurrent.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("tz", new s1.o_2.a_2("tz", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("type", new s1.o_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("steps", new s1.o_2.a_2("steps", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("calories", new s1.o_2.a_2("calories", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("distance", new s1.o_2.a_2("distance", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hr", new s1.o_2.a_2("hr", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrMax", new s1.o_2.a_2("hrMax", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrMin", new s1.o_2.a_2("hrMin", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("hrAvg", new s1.o_2.a_2("hrAvg", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("spo2", new s1.o_2.a_2("spo2", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("stress", new s1.o_2.a_2("stress", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("stride", new s1.o_2.a_2("stride", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("pace", new s1.o_2.a_2("pace", "INTEGER", true, 0, null, 1));
      _columnsWorkoutCurrent.put("speed", new s1.o_2.a_2("speed", "REAL", true, 0, null, 1));
      _columnsWorkoutCurrent.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysWorkoutCurrent = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesWorkoutCurrent = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoWorkoutCurrent = new s1.o_2("workoutCurrent", _columnsWorkoutCurrent, _foreignKeysWorkoutCurrent, _indicesWorkoutCurrent);
      final s1.o_2 _existingWorkoutCurrent = s1.o_2.a(db, "workoutCurrent");
      if (!_infoWorkoutCurrent.equals(_existingWorkoutCurrent)) {
        return new d0_2.a_2(false, "workoutCurrent(com.mc.xiaomi1.modelX.WorkoutCurrent).\n"
                + " Expected:\n" + _infoWorkoutCurrent + "\n"
                + " Found:\n" + _existingWorkoutCurrent);
      }
      final HashMap<String, s1.o_2.a_2> _columnsProfile = new HashMap<String, s1.o_2.a_2>(10);
      _columnsProfile.put("id", new s1.o_2.a_2("id", "INTEGER", true, 1, null, 1));
      _columnsProfile.put("active", new s1.o_2.a_2("active", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("name", new s1.o_2.a_2("name", "TEXT", false, 0, null, 1));
      _columnsProfile.put("icon", new s1.o_2.a_2("icon", "TEXT", false, 0, null, 1));
      _columnsProfile.put("watchName", new s1.o_2.a_2("watchName", "TEXT", false, 0, null, 1));
      _columnsProfile.put("watchMAC", new s1.o_2.a_2("watchMAC", "TEXT", false, 0, null, 1));
      // The name "order" needs no quoting here because it is only a map key and a string value,
      // not SQL text.
      _columnsProfile.put("order", new s1.o_2.a_2("order", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("watchType", new s1.o_2.a_2("watchType", "INTEGER", true, 0, null, 1));
      _columnsProfile.put("info", new s1.o_2.a_2("info", "TEXT", false, 0, null, 1));
      _columnsProfile.put("data", new s1.o_2.a_2("data", "BLOB", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysProfile = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesProfile = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoProfile = new s1.o_2("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
      final s1.o_2 _existingProfile = s1.o_2.a(db, "profile");
      if (!_infoProfile.equals(_existingProfile)) {
        return new d0_2.a_2(false, "profile(com.mc.xiaomi1.modelX.Profile).\n"
                + " Expected:\n" + _infoProfile + "\n"
                + " Found:\n" + _existingProfile);
      }
      final HashMap<String, s1.o_2.a_2> _columnsAppSetting = new HashMap<String, s1.o_2.a_2>(2);
      _columnsAppSetting.put("name", new s1.o_2.a_2("name", "TEXT", true, 1, null, 1));
      _columnsAppSetting.put("value", new s1.o_2.a_2("value", "TEXT", false, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysAppSetting = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesAppSetting = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoAppSetting = new s1.o_2("appSetting", _columnsAppSetting, _foreignKeysAppSetting, _indicesAppSetting);
      final s1.o_2 _existingAppSetting = s1.o_2.a(db, "appSetting");
      if (!_infoAppSetting.equals(_existingAppSetting)) {
        return new d0_2.a_2(false, "appSetting(com.mc.xiaomi1.modelX.AppSetting).\n"
                + " Expected:\n" + _infoAppSetting + "\n"
                + " Found:\n" + _existingAppSetting);
      }
      final HashMap<String, s1.o_2.a_2> _columnsSyncRecord = new HashMap<String, s1.o_2.a_2>(2);
      _columnsSyncRecord.put("id", new s1.o_2.a_2("id", "TEXT", true, 1, null, 1));
      _columnsSyncRecord.put("dateTime", new s1.o_2.a_2("dateTime", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysSyncRecord = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesSyncRecord = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoSyncRecord = new s1.o_2("syncRecord", _columnsSyncRecord, _foreignKeysSyncRecord, _indicesSyncRecord);
      final s1.o_2 _existingSyncRecord = s1.o_2.a(db, "syncRecord");
      if (!_infoSyncRecord.equals(_existingSyncRecord)) {
        return new d0_2.a_2(false, "syncRecord(com.mc.xiaomi1.modelX.SyncRecord).\n"
                + " Expected:\n" + _infoSyncRecord + "\n"
                + " Found:\n" + _existingSyncRecord);
      }
      final HashMap<String, s1.o_2.a_2> _columnsDailyAppStats = new HashMap<String, s1.o_2.a_2>(4);
      // dayKey and appName carry key positions 1 and 2. That order must match PRIMARY
      // KEY(`dayKey`, `appName`) at line 444, so swapping the columns there would fail this check.
      _columnsDailyAppStats.put("dayKey", new s1.o_2.a_2("dayKey", "INTEGER", true, 1, null, 1));
      _columnsDailyAppStats.put("appName", new s1.o_2.a_2("appName", "TEXT", true, 2, null, 1));
      _columnsDailyAppStats.put("totalCount", new s1.o_2.a_2("totalCount", "INTEGER", true, 0, null, 1));
      _columnsDailyAppStats.put("filteredCount", new s1.o_2.a_2("filteredCount", "INTEGER", true, 0, null, 1));
      final HashSet<s1.o_2.c_2> _foreignKeysDailyAppStats = new HashSet<s1.o_2.c_2>(0);
      final HashSet<s1.o_2.d_2> _indicesDailyAppStats = new HashSet<s1.o_2.d_2>(0);
      final s1.o_2 _infoDailyAppStats = new s1.o_2("DailyAppStats", _columnsDailyAppStats, _foreignKeysDailyAppStats, _indicesDailyAppStats);
      final s1.o_2 _existingDailyAppStats = s1.o_2.a(db, "DailyAppStats");
      if (!_infoDailyAppStats.equals(_existingDailyAppStats)) {
        return new d0_2.a_2(false, "DailyAppStats(com.mc.xiaomi1.modelX.DailyAppStats).\n"
                + " Expected:\n" + _infoDailyAppStats + "\n"
                + " Found:\n" + _existingDailyAppStats);
      }
      // Reached only when all eighteen tables match. A true result with no message means the
      // on-disk schema is accepted as it is.
      return new d0_2.a_2(true, null);
    }
  }
}
