/*
 * Keeps one lazily opened SQLite helper for the process. getDatabase creates a SqliteHelper on
 * first use, turns on write-ahead logging once and hands out its writable database. closeDatabase
 * closes the helper, so the next call starts over.
 */
package app.alexa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DatabaseManager {
    public static SQLiteOpenHelper helper = null;
    /**
     * Two fixed threads over an unbounded queue, so extra tasks wait instead of being rejected.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static boolean initialized = false;


    public static SQLiteDatabase getDatabase(Context context) {
        // WAL is enabled only when the helper is created. A failure there is ignored, and the
        // writable database is still returned below.
        if (helper == null) {
            helper = new SqliteHelper(context);
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.enableWriteAheadLogging();
            } catch (Exception e) {
            }
        }
        return helper.getWritableDatabase();
    }

    public static void closeDatabase() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
    }

    /**
     * Both null and "" give false.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }
}
