/*
 * SQLite store for pedometer steps in a table of (date, steps). Each day row holds a negative
 * baseline, and the row with date -1 holds the last saved sensor counter, so a day's total is its
 * row plus the counter. getInstance hands out one shared helper and counts references; close only
 * closes the database when that count reaches zero, so every getInstance needs a matching close.
 */
package app.pedometer;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class StepDatabase extends SQLiteOpenHelper {
    public static StepDatabase instance;
    public static AtomicInteger openCount = new AtomicInteger();
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("4f7ba6dc-8bd5-422d-9238-88ade69e2ffc", 0);
    }
    public static synchronized StepDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StepDatabase(context.getApplicationContext());
        }
        openCount.incrementAndGet();
        return instance;
    }
    public StepDatabase(Context c) {
        super(c, "pedometer", null, 2);
    }
    /**
     * Drops the shared helper and its count without closing; the next getInstance opens a new
     * helper.
     */
    public static void reset() {
        instance = null;
        openCount = new AtomicInteger();
    }
    /**
     * Returns Integer.MIN_VALUE when no row has the date; if several rows match, the first is
     * used.
     */
    public int getStepsForDate(long date) {
        Cursor cursor = getReadableDatabase().query("steps",
                new String[]{"steps"},
                "date = ?",
                new String[]{String.valueOf(date)},
                null, null, null);
        cursor.moveToFirst();
        int result = (cursor.getCount() == 0) ? Integer.MIN_VALUE : cursor.getInt(0);
        cursor.close();
        return result;
    }
    /**
     * Acts only when the date has no row and steps is non-negative. It adds steps to the
     * latest-dated row, then inserts the date with -steps, so a counter of 1000 at a day change
     * ends the previous day at +1000 and starts the new one at -1000.
     */
    public void insertDate(long date, int steps) {
        getWritableDatabase().beginTransaction();
        try {
            Cursor cursor = getReadableDatabase().query("steps",
                    new String[]{"date"},
                    "date = ?", new String[]{String.valueOf(date)},
                    null, null, null);
            if (cursor.getCount() == 0 && steps >= 0) {
                addSteps(steps);
                ContentValues values = new ContentValues();
                values.put("date", date);
                values.put("steps", -steps);
                getWritableDatabase().insert("steps", null, values);
            }
            cursor.close();
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }
    /**
     * Unless a shutdown was flagged, adds the counter to the latest row first. It then deletes
     * every negative row, resets the counter row to 0, releases one reference and clears the flag.
     */
    public void migrate(Context context) {
        SharedPreferences prefs = StepDatabase.getPrefs(context);
        prefs = StepDatabase.getPrefs(context);
        if (!prefs.getBoolean("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b", false)) {
            addSteps(Math.max(0, getTodaySteps()));
        }
        deleteInvalidRows();
        updateTodaySteps(0);
        close();
        prefs.edit().remove("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b").apply();
    }
    public void deleteInvalidRows() {
        getWritableDatabase().delete("steps", "steps < ?", new String[]{"0"});
    }
    public int getTodaySteps() {
        int result = getStepsForDate(-1L);
        if (result == Integer.MIN_VALUE) {
            return 0;
        }
        return result;
    }
    @Override
    public void close() {
        if (openCount.decrementAndGet() == 0) {
            super.close();
        }
    }
    // Adds to the row with the latest date
    public void addSteps(int steps) {
        // steps is an int spliced into the SQL. If only the -1 row exists, MAX(date) selects it.
        getWritableDatabase().execSQL("UPDATE steps SET steps = steps + " + steps + " WHERE date = (SELECT MAX(date) FROM steps)");
    }
    // The row with date -1 holds the current sensor counter
    public void updateTodaySteps(int steps) {
        ContentValues values = new ContentValues();
        values.put("steps", steps);
        // Inserts only when the update changed no row, which keeps a single -1 row.
        if (getWritableDatabase().update("steps", values, "date = -1", null) == 0) {
            values.put("date", -1);
            getWritableDatabase().insert("steps", null, values);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Date has no key; uniqueness rests on insertDate's check and on updateTodaySteps.
        db.execSQL("CREATE TABLE steps (date INTEGER, steps INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
