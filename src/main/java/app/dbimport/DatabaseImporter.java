/*
 * Copies health data from a previously exported SQLite file into the app's own database, one data
 * kind at a time. startImport builds a worker thread that opens the file through openDatabase. It
 * then runs the import methods in a fixed order, broadcasting a progress label before each group,
 * and on success restarts the app's start activity. Each import method reads one source table with
 * a cursor and converts rows into model entities. It writes them through NotifyDb DAOs, either all
 * at once, one by one, or in chunks through addToBatch. Rows that throw while being read are
 * logged and skipped, so one bad row never stops a table.
 */
package app.dbimport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.widget.Toast;

import common.ActivityUtils;

import com.google.gson.Gson;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.UserSettings;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord2;
import com.mc.xiaomi1.modelX.workout.LapRecord;
import com.mc.xiaomi1.modelX.workout.MetricsSample;
import com.mc.xiaomi1.modelX.workout.RecordList;
import com.mc.xiaomi1.modelX.workout.SegmentSummary;
import com.mc.xiaomi1.modelX.workout.SwimWorkoutData;
import com.mc.xiaomi1.modelX.workout.WorkoutStats;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;

import app.health2.ListConsumer;

import app.text.SharedLong;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * State shared by the import methods: the helper around the imported file and a Gson instance,
 * both used for the lifetime of one import run.
 */
public class DatabaseImporter {
    /**
     * Used by importWeight and importWorkouts to turn JSON text columns into model objects.
     */
    public final Gson gson = new Gson();
    /**
     * Null until openDatabase runs; every query and import method dereferences it without a check,
     * so openDatabase must be called first, while closeHelper tolerates null.
     */
    public ImportDbHelper dbHelper;

    /**
     * Returns the thread unstarted, so the caller must call start(). The imports run in a fixed
     * order on that thread: days, steps, weight, GPS, workouts, SpO2, stress, heart rate, sleep
     * intervals, then sleep. Any exception that escapes an import method skips every later step,
     * including closeHelper, and ends in the error dialog instead of the restart.
     */
    public static Thread startImport(Activity activity, File importedDb, final ProgressDialog progressDialog) {
        return new Thread(new Runnable() {
            public void run() {
                try {
                    DatabaseImporter prefReader = new DatabaseImporter();
                    prefReader.openDatabase(activity, importedDb);
                    // A single intent is reused for every progress message; each putExtra under
                    // the same key replaces the previous label before the next broadcast.
                    Intent intent_progressUpdate = AppUtils.createIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.steps) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    // Each import method catches row-level exceptions itself, so only failures
                    // outside the row loops, such as a missing table in rawQuery, reach the catch
                    // below.
                    prefReader.importDays();
                    prefReader.importSteps();
                    // A separate action without extras is broadcast after the steps, workout,
                    // stress, heart rate and sleep groups, independent of the label updates.
                    AppUtils.sendBroadcastAction(activity, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.main_tab_weight) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    prefReader.importWeight();
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.main_tab_workouts) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    prefReader.importGps();
                    prefReader.importWorkouts();
                    AppUtils.sendBroadcastAction(activity, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.spo2) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    prefReader.importSpo2();
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.settings_miband_stress) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    prefReader.importStress();
                    AppUtils.sendBroadcastAction(activity, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.main_tab_heart_monitor) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    prefReader.importHeartRate();
                    AppUtils.sendBroadcastAction(activity, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    intent_progressUpdate.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getString(R.string.main_tab_sleep) + "...");
                    AppUtils.sendBroadcast(activity, intent_progressUpdate);
                    // Sleep intervals are stored before the sleep sessions that summarize them.
                    prefReader.importSleepIntervals();
                    prefReader.importSleep();
                    AppUtils.sendBroadcastAction(activity, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    // Reached only when every import returned normally.
                    prefReader.closeHelper();
                    // Dialog, toast and activity calls are posted to the UI thread because this
                    // code runs on the worker thread.
                    ActivityUtils.runOnUiThread(activity, new Runnable() {
                        public void run() {
                            // Dismisses only a dialog that exists and is still showing; a failure
                            // while dismissing is swallowed so the restart below still happens.
                            if (!(progressDialog == null || !progressDialog.isShowing())) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            // Resets the shared counter to 0 before the app is restarted.
                            SharedLong.value = 0;
                            activity.startActivity(ApplicationMC.getStartIntent(activity));
                            // Duration 1 is Toast.LENGTH_LONG.
                            Toast.makeText(activity, R.string.settings_import_done_reopenapp, 1).show();
                            // Closing this activity leaves the freshly started activity from the
                            // start intent in front.
                            activity.finish();
                        }
                    });
                } catch (final Exception ex) {
                    // The stack trace goes to the log; the user sees only the exception message.
                    ex.printStackTrace();
                    ActivityUtils.runOnUiThread(activity, new Runnable() {
                        public void run() {
                            if (!(progressDialog == null || !progressDialog.isShowing())) {
                                // Unlike the success path, this dismiss is not wrapped in its own
                                // try.
                                progressDialog.dismiss();
                            }
                            DialogViewHelper.getInstance().showNoticeAlert(activity, ex.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Calendar field 11 is HOUR_OF_DAY in the default time zone. Times from 21:00 onward are
     * pushed forward by 86400000 ms, one day, before truncation, so they count for the next day.
     * For example, 22:15 on day 4 gives the start of day 5, while 20:59 on day 4 gives the start
     * of day 4.
     */
    public static long adjustToDay(long timestamp) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        if (date.get(11) > 20) {
            return AppUtils.startOfDay(86400000 + timestamp);
        }
        return AppUtils.startOfDay(timestamp);
    }

    /**
     * Passes on the tri-state result of tableExists, so callers must tell 0 (absent) apart from -1
     * (file could not be read).
     */
    public static int hasStepsTable(Context context, String dbFile) {
        return tableExists(context, dbFile, "rush_com_mc_miband1_model2_StepsData");
    }

    /**
     * Opens its own handle by path, flag 1 being OPEN_READONLY, and does not use dbHelper. It
     * returns 1 when the table is listed in sqlite_master, 0 when it is not, and -1 when an
     * SQLiteException occurs while opening or querying. Any other Throwable is rethrown after the
     * cursor and database are closed.
     */
    public static int tableExists(Context context, String dbFile, String tableName) {
        SQLiteDatabase importDb = null;
        Cursor cursor = null;
        int result = -1;
        try {
            importDb = SQLiteDatabase.openDatabase(dbFile, null, 1);
            cursor = importDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            // The query filters by exact name, so any row at all means the table exists.
            result = cursor.getCount() > 0 ? 1 : 0;
            if (cursor != null) {
                cursor.close();
            }
            if (importDb != null) {
                importDb.close();
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            if (importDb != null) {
                importDb.close();
            }
        } catch (Throwable th2) {
            if (cursor != null) {
                cursor.close();
            }
            if (importDb != null) {
                importDb.close();
            }
            throw th2;
        }
        return result;
    }

    /**
     * Safe to call before openDatabase or more than once from this class's side, since only a
     * non-null helper is closed.
     */
    public void closeHelper() {
        ImportDbHelper importDbHelper = this.dbHelper;
        if (importDbHelper != null) {
            importDbHelper.close();
        }
    }

    /**
     * Maps a sleep end time to its day with adjustToDay and matches dayDate against two string
     * forms of that day. The first is the local day start; the second is the Calendar's millis
     * after its zone is set to GMT. The caller owns and must close the returned cursor.
     */
    public Cursor querySleepDays(long timestamp) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        long dateLocal = adjustToDay(timestamp);
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateLocal);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        return db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_SleepDayData WHERE dayDate = ? OR dayDate = ?", new String[]{String.valueOf(dateLocal), String.valueOf(date.getTimeInMillis())});
    }

    /**
     * Workout detail rows are keyed by workoutId, which is matched against the workout's start
     * timestamp; the caller closes the cursor.
     */
    public final Cursor queryWorkoutDetail(long startDate) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        return db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_WorkoutData WHERE workoutId = ?", new String[]{String.valueOf(startDate)});
    }

    /**
     * Reads every DataDay row into memory first, then inserts each Day separately through the day
     * DAO, without batching.
     */
    public void importDays() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor daysCursor = db.rawQuery("SELECT * FROM DataDay", null);
        List<Day> items = new ArrayList<>();
        while (daysCursor.moveToNext()) {
            try {
                String date = daysCursor.getString(daysCursor.getColumnIndex("date"));
                // Rows with a null date are skipped silently, while a row that throws while
                // reading is logged and skipped.
                if (date != null) {
                    int steps = daysCursor.getInt(daysCursor.getColumnIndex("steps"));
                    int calories = daysCursor.getInt(daysCursor.getColumnIndex("calories"));
                    int activeMinutes = daysCursor.getInt(daysCursor.getColumnIndex("activeMinutes"));
                    int intensiveMinutes = daysCursor.getInt(daysCursor.getColumnIndex("intensiveMinutes"));
                    int pai = daysCursor.getInt(daysCursor.getColumnIndex("pai"));
                    float distance = daysCursor.getFloat(daysCursor.getColumnIndex("distance"));
                    int heartAvg = daysCursor.getInt(daysCursor.getColumnIndex("heartAvg"));
                    int heartMax = daysCursor.getInt(daysCursor.getColumnIndex("heartMax"));
                    int heartMin = daysCursor.getInt(daysCursor.getColumnIndex("heartMin"));
                    int spo2 = daysCursor.getInt(daysCursor.getColumnIndex("spo2"));
                    int str = daysCursor.getInt(daysCursor.getColumnIndex("stress"));
                    Day entity = new Day();
                    entity.date = date;
                    entity.steps = steps;
                    entity.calories = calories;
                    entity.activeMinutes = activeMinutes;
                    entity.intensiveMinutes = intensiveMinutes;
                    entity.pai = pai;
                    entity.hr = heartAvg;
                    // The float distance is truncated toward zero, so 1234.9 becomes 1234.
                    entity.distance = (int) distance;
                    entity.spo2 = spo2;
                    entity.stress = str;
                    // Besides the Day fields, heart, SpO2 and stress values are also copied into
                    // the UserSettings object returned by getStats.
                    UserSettings stats = entity.getStats();
                    stats.heartA = heartAvg;
                    stats.heartB = heartMax;
                    stats.heartC = heartMin;
                    stats.sleepA = spo2;
                    stats.sleepB = spo2;
                    stats.pulseA = str;
                    stats.pulseB = str;
                    items.add(entity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The cursor is closed before any insert, so the source read finishes even if an insert
        // throws.
        daysCursor.close();
        for (Day day : items) {
            NotifyDb.getInstance().getDayDao().insert(day);
        }
    }

    /**
     * Every point gets the device's current timezone offset, read per row from NotifyDb rather
     * than taken from the source. Points go through addToBatch, and the final saveAll stores
     * whatever remains, which may be an empty list.
     */
    public void importGps() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor gpsCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_GPSData", null);
        ArrayList items = new ArrayList<>();
        while (gpsCursor.moveToNext()) {
            try {
                long timestamp = gpsCursor.getLong(gpsCursor.getColumnIndex("timestamp"));
                if (isValidTimestamp(timestamp)) {
                    double altitude = gpsCursor.getDouble(gpsCursor.getColumnIndex("altitude"));
                    double latitude = gpsCursor.getDouble(gpsCursor.getColumnIndex("latitude"));
                    double longitude = gpsCursor.getDouble(gpsCursor.getColumnIndex("longitude"));
                    GPS gps = new GPS(timestamp, NotifyDb.getTimezoneOffset(), latitude, longitude, altitude);
                    addToBatch(items, gps, NotifyDb.getInstance().getGpsDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        gpsCursor.close();
        NotifyDb.getInstance().getGpsDao().saveAll(items);
    }

    /**
     * Imports heart rate samples; the bpm value comes from the intensity column.
     */
    public void importHeartRate() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor heartCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_HeartMonitorData", null);
        ArrayList items = new ArrayList<>();
        while (heartCursor.moveToNext()) {
            try {
                long timestamp = heartCursor.getLong(heartCursor.getColumnIndex("timestamp"));
                if (isValidTimestamp(timestamp)) {
                    int bpm = heartCursor.getInt(heartCursor.getColumnIndex("intensity"));
                    int isWorkout = heartCursor.getInt(heartCursor.getColumnIndex("isWorkout"));
                    boolean workout = isWorkout == 1;
                    Heart heart = new Heart(timestamp, NotifyDb.getTimezoneOffset(), bpm);
                    // Only an isWorkout value of exactly 1 sets flag 2; any other value leaves the
                    // Heart's default flag.
                    if (workout) {
                        heart.setFlag(2);
                    }
                    addToBatch(items, heart, NotifyDb.getInstance().getHeartDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        heartCursor.close();
        NotifyDb.getInstance().getHeartDao().saveAll(items);
    }

    /**
     * Builds one Sleep per valid row. For each, it looks up that night's day record to recover
     * JSON extras from xInfo and stores them on the day entity. The sessions themselves are saved
     * in one insertAll at the end, without batching.
     */
    public void importSleep() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor dayCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_SleepData", null);
        List<Sleep> items = new ArrayList<>();
        while (dayCursor.moveToNext()) {
            try {
                long startTime = dayCursor.getLong(dayCursor.getColumnIndex("startDateTime"));
                long endTime = dayCursor.getLong(dayCursor.getColumnIndex("endDateTime"));
                if (isValidTimestamp(startTime)) {
                    int hrAvg = dayCursor.getInt(dayCursor.getColumnIndex("heartRateAvg"));
                    int totalMinutes = dayCursor.getInt(dayCursor.getColumnIndex("totalMinutes"));
                    int deep = dayCursor.getInt(dayCursor.getColumnIndex("totalNREM"));
                    int light = dayCursor.getInt(dayCursor.getColumnIndex("totalREM"));
                    int awake = dayCursor.getInt(dayCursor.getColumnIndex("totalREMMinutes"));
                    // Uses the end time so a night that ends in the morning is matched to that
                    // morning's day; adjustToDay only shifts ends at 21:00 or later.
                    Cursor dayDataCursor = querySleepDays(endTime);
                    int turnOver = 0;
                    boolean hasA = false;
                    boolean hasB = false;
                    boolean hasC = false;
                    boolean hasD = false;
                    boolean hasE = false;
                    boolean hasF = false;
                    String notes = null;
                    int mood = 0;
                    int state = 0;
                    boolean hasData = false;
                    // Only the first matching day row is read, and the lookup cursor is closed
                    // only inside this branch.
                    if (dayDataCursor != null && dayDataCursor.moveToNext()) {
                        String extra = dayDataCursor.getString(dayDataCursor.getColumnIndex("xInfo"));
                        if (!TextUtils.isEmpty(extra)) {
                            // values read before a failing key are kept, the rest stay at their defaults
                            try {
                                JSONObject json = new JSONObject(extra);
                                // Set right after the JSON parses and before any key is read, so
                                // even a partly read object still updates the day entity below.
                                hasData = true;
                                state = json.getInt("mood");
                                hasA = json.getBoolean("ba");
                                hasB = json.getBoolean("bb");
                                hasC = json.getBoolean("bc");
                                hasD = json.getBoolean("bd");
                                hasE = json.getBoolean("be");
                                hasF = json.getBoolean("bf");
                                turnOver = json.getInt("turnOver");
                                notes = json.getString("notes");
                                mood = json.getInt("s");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        dayDataCursor.close();
                    }
                    Sleep sleep = new Sleep(startTime, endTime, NotifyDb.getTimezoneOffset());
                    sleep.lightMinutes = light;
                    sleep.remMinutes = awake;
                    sleep.deepMinutes = deep;
                    sleep.awakeMinutes = hrAvg;
                    sleep.totalMinutes = totalMinutes;
                    sleep.segments = turnOver;
                    sleep.state = mood;
                    // Only when xInfo parsed does the day entity from sleep.getDay() receive the
                    // notes and flags. It is then inserted at once, separately from the sleep
                    // list.
                    if (hasData) {
                        Day stats = sleep.getDay();
                        UserSettings settings = stats.getStats();
                        settings.label = notes;
                        settings.type = state;
                        settings.hasA = hasA;
                        settings.hasB = hasB;
                        settings.hasC = hasC;
                        settings.hasD = hasD;
                        settings.hasE = hasE;
                        settings.hasF = hasF;
                        NotifyDb.getInstance().getDayDao().insert(stats);
                    }
                    items.add(sleep);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        dayCursor.close();
        // All sleep sessions are held in memory and written in a single call.
        NotifyDb.getInstance().getSleepDao().insertAll(items);
    }

    /**
     * Imports sleep intervals; the heartRateAvg column becomes the interval score, and validity is
     * checked on the start time only.
     */
    public void importSleepIntervals() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor sleepCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_SleepIntervalData", null);
        ArrayList items = new ArrayList<>();
        while (sleepCursor.moveToNext()) {
            try {
                long startTime = sleepCursor.getLong(sleepCursor.getColumnIndex("startDateTime"));
                long endTime = sleepCursor.getLong(sleepCursor.getColumnIndex("endDateTime"));
                if (isValidTimestamp(startTime)) {
                    int type = sleepCursor.getInt(sleepCursor.getColumnIndex("type"));
                    int score = sleepCursor.getInt(sleepCursor.getColumnIndex("heartRateAvg"));
                    SleepInterval interval = new SleepInterval(startTime, endTime, NotifyDb.getTimezoneOffset(), type);
                    interval.score = score;
                    addToBatch(items, interval, NotifyDb.getInstance().getSleepIntervalDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        sleepCursor.close();
        NotifyDb.getInstance().getSleepIntervalDao().saveAll(items);
    }

    /**
     * Imports SpO2 readings; the type column becomes the reading's state.
     */
    public void importSpo2() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor spo2Cursor = db.rawQuery("SELECT * FROM Spo2Data", null);
        ArrayList items = new ArrayList<>();
        while (spo2Cursor.moveToNext()) {
            try {
                long timestamp = spo2Cursor.getLong(spo2Cursor.getColumnIndex("timestamp"));
                if (isValidTimestamp(timestamp)) {
                    int value = spo2Cursor.getInt(spo2Cursor.getColumnIndex("value"));
                    int state = spo2Cursor.getInt(spo2Cursor.getColumnIndex("type"));
                    Spo2 spo2 = new Spo2(timestamp, NotifyDb.getTimezoneOffset(), value);
                    spo2.state = state;
                    addToBatch(items, spo2, NotifyDb.getInstance().getSpo2Dao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        spo2Cursor.close();
        NotifyDb.getInstance().getSpo2Dao().saveAll(items);
    }

    /**
     * Converts stored step totals into per-record increments. Only two columns are selected, so
     * they are read by position 0 and 1. The ascending ORDER BY is required because each increment
     * is computed against the previous row.
     */
    public void importSteps() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor stepsCursor = db.rawQuery("SELECT dateTime, steps FROM rush_com_mc_miband1_model2_StepsData ORDER BY dateTime ASC", null);
        ArrayList items = new ArrayList<>();
        int lastSteps = 0;
        long lastTimestamp = 0;
        while (stepsCursor.moveToNext()) {
            try {
                long startTime = stepsCursor.getLong(0);
                if (isValidTimestamp(startTime)) {
                    // stored step counts are cumulative per day
                    if (!AppUtils.isSameDay(startTime, lastTimestamp)) {
                        lastSteps = 0;
                    }
                    int steps = stepsCursor.getInt(1);
                    int xSteps = steps - lastSteps;
                    lastSteps = steps;
                    lastTimestamp = startTime;
                    Record record = new Record(startTime, NotifyDb.getTimezoneOffset());
                    record.steps = xSteps;
                    addToBatch(items, record, NotifyDb.getInstance().getRecordDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        stepsCursor.close();
        NotifyDb.getInstance().getRecordDao().saveAll(items);
    }

    /**
     * Imports stress readings; the xType column becomes the mode.
     */
    public void importStress() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor stressCursor = db.rawQuery("SELECT * FROM StressData", null);
        ArrayList items = new ArrayList<>();
        while (stressCursor.moveToNext()) {
            try {
                long timestamp = stressCursor.getLong(stressCursor.getColumnIndex("timestamp"));
                if (isValidTimestamp(timestamp)) {
                    int stress = stressCursor.getInt(stressCursor.getColumnIndex("value"));
                    int type = stressCursor.getInt(stressCursor.getColumnIndex("xType"));
                    Stress contentValues = new Stress(timestamp, NotifyDb.getTimezoneOffset(), stress);
                    contentValues.mode = type;
                    addToBatch(items, contentValues, NotifyDb.getInstance().getStressDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        stressCursor.close();
        NotifyDb.getInstance().getStressDao().saveAll(items);
    }

    /**
     * Imports weight entries, reading body composition from the note column when it holds JSON.
     */
    public void importWeight() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor weightCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_Weight", null);
        ArrayList items = new ArrayList<>();
        while (weightCursor.moveToNext()) {
            try {
                long timestamp = weightCursor.getLong(weightCursor.getColumnIndex("timestamp"));
                if (isValidTimestamp(timestamp)) {
                    double value = weightCursor.getDouble(weightCursor.getColumnIndex("value"));
                    String note = weightCursor.getString(weightCursor.getColumnIndex("note"));
                    Weight weight = new Weight(timestamp, NotifyDb.getTimezoneOffset(), value);
                    // A null or empty note leaves metrics unset. If Gson cannot parse the note,
                    // the error is logged and the weight is still saved without metrics.
                    if (!(TextUtils.isEmpty(note))) {
                        try {
                            weight.metrics = this.gson.fromJson(note, BodyComposition.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    addToBatch(items, weight, NotifyDb.getInstance().getWeightDao());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        weightCursor.close();
        NotifyDb.getInstance().getWeightDao().saveAll(items);
    }

    /**
     * Builds one Workout per row with a valid end time and attaches a WorkoutRecord2 summary
     * assembled from the JSON columns of the matching detail row.
     */
    public void importWorkouts() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor workoutCursor = db.rawQuery("SELECT * FROM rush_com_mc_miband1_model2_Workout", null);
        ArrayList items = new ArrayList<>();
        while (workoutCursor.moveToNext()) {
            try {
                long endTime = workoutCursor.getLong(workoutCursor.getColumnIndex("endDateTime"));
                if (isValidTimestamp(endTime)) {
                    // Only the end time is validated; the start time is used as read.
                    long startTime = workoutCursor.getLong(workoutCursor.getColumnIndex("startDateTime"));
                    int avgHr = workoutCursor.getInt(workoutCursor.getColumnIndex("heartAvg"));
                    int minutes = workoutCursor.getInt(workoutCursor.getColumnIndex("minutes"));
                    int steps = workoutCursor.getInt(workoutCursor.getColumnIndex("steps"));
                    int type = workoutCursor.getInt(workoutCursor.getColumnIndex("type"));
                    int calories = workoutCursor.getInt(workoutCursor.getColumnIndex("xCalories"));
                    int distance = workoutCursor.getInt(workoutCursor.getColumnIndex("xDistance"));
                    int minutesPause = workoutCursor.getInt(workoutCursor.getColumnIndex("xMinutesPause"));
                    String title = workoutCursor.getString(workoutCursor.getColumnIndex("title"));
                    Cursor detailCursor = queryWorkoutDetail(startTime);
                    RecordList userInfo = null;
                    SegmentSummary ridingInfo = null;
                    SwimWorkoutData swimInfo = null;
                    WorkoutStats skiingInfo = null;
                    LapRecord skipRopeInfo = null;
                    MetricsSample rowingInfo = null;
                    WorkoutRecord2 workoutRecord = null;
                    String note = null;
                    // Only the first detail row is used. If there is none, every parsed section
                    // stays null and the note stays null.
                    if (detailCursor != null && detailCursor.moveToNext()) {
                        note = detailCursor.getString(detailCursor.getColumnIndex("note"));
                        // Each column is parsed in its own try, so one malformed JSON value nulls
                        // only that section. Gson returns null for a null string, so an absent
                        // column value also gives null.
                        try {
                            workoutRecord = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("info")), WorkoutRecord2.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            ridingInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("ridingInfo")), SegmentSummary.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            swimInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("swimInfo")), SwimWorkoutData.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            skiingInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("skiingInfo")), WorkoutStats.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            skipRopeInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("skipRopeInfo")), LapRecord.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            rowingInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("rowingInfo")), MetricsSample.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            userInfo = this.gson.fromJson(detailCursor.getString(detailCursor.getColumnIndex("userInfo")), RecordList.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        detailCursor.close();
                    }
                    Workout workout = new Workout(type, startTime, endTime, NotifyDb.getTimezoneOffset());
                    workout.avgHeartRate = avgHr;
                    workout.storedDuration = minutes;
                    workout.activeSeconds = steps;
                    workout.title = title;
                    workout.calories = calories;
                    workout.distance = distance;
                    workout.pauseSeconds = minutesPause;
                    // Guarantees a non-null summary even when info is missing or unparsable.
                    if (workoutRecord == null) {
                        workoutRecord = new WorkoutRecord2();
                    }
                    // These assignments are unconditional, so a section that was absent or failed
                    // to parse is set to null on the record, replacing anything the info JSON put
                    // in that field.
                    workoutRecord.paceInfo = swimInfo;
                    workoutRecord.stats = ridingInfo;
                    workoutRecord.splits = skiingInfo;
                    workoutRecord.elevation = skipRopeInfo;
                    workoutRecord.cadenceInfo = rowingInfo;
                    workoutRecord.summary = userInfo;
                    workoutRecord.notes = note;
                    workout.summary = workoutRecord;
                    items.add(workout);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        workoutCursor.close();
        // Workouts are inserted one at a time; a failing insert is logged and the remaining
        // workouts are still inserted.
        for (Workout item : (ArrayList<Workout>) items) {
            try {
                NotifyDb.getInstance().getWorkoutDao().insert(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openDatabase(Context context, File importedDb) {
        // Version 18 is passed to the helper that wraps the imported file; the opened handle stays
        // in dbHelper until closeHelper.
        this.dbHelper = new ImportDbHelper(context, importedDb, 18);
    }

    /**
     * Adds the item and flushes through the DAO's saveAll once the list holds 50000 items, then
     * clears the same list for reuse. This bounds memory. Callers must save the remainder
     * afterwards. For example, 120000 rows flush at 50000 and again at 100000, leaving 20000 for
     * the caller's final saveAll.
     */
    public final void addToBatch(List list, Object item, ListConsumer db) {
        list.add(item);

        if (list.size() >= 50000) {
            db.saveAll(list);
            list.clear();
        }
    }

    // rejects timestamps in the future or before 2010
    public final boolean isValidTimestamp(long t) {
        // Both bounds are inclusive, and the upper bound is the clock at the moment of each call.
        return t <= System.currentTimeMillis() && t >= 1262300400000L;
    }
}
