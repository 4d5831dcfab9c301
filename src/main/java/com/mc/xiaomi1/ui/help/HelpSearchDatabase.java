/*
 * Keeps an on-device copy of the help search database, taken from the app's bundled assets.
 * isDatabaseCurrent and copyDatabaseFromAssets are used as a pair: the check returns false when
 * the copy is missing, cannot be opened, or has a user_version other than 14, and the copy step
 * replaces the file and stamps version 14. The SQLiteOpenHelper callbacks are empty, so the helper
 * never creates or migrates tables itself.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HelpSearchDatabase extends SQLiteOpenHelper {
    public static final String TAG = "c";

    public HelpSearchDatabase(Context context) {
        super(context, "helpSearchLast.db", null, 14);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }

    public static boolean isDatabaseCurrent(Context context) {
        SQLiteDatabase sqLiteDatabase = null;
        // If opening throws, -1 stays here and the version check below fails.
        int frozenVersion = -1;
        try {
            String databasePath = context.getDatabasePath("helpSearchLast.db").getPath();
            sqLiteDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
            frozenVersion = sqLiteDatabase.getVersion();
            sqLiteDatabase.close();
        } catch (SQLiteException ignored) {}

        // sqLiteDatabase is still null only when openDatabase threw, for example because the file
        // does not exist yet.
        if (sqLiteDatabase == null) {
            return false;
        } else if (frozenVersion != 14) {
            return false;
        }
        return true;
    }

    public static void copyDatabaseFromAssets(Context context) {
        InputStream inputStream = null;

        try {
            String databasePath = context.getDatabasePath("helpSearchLast.db").getPath();
            File file = BackupUtils.fileFromPath(databasePath);
            // Any old file is deleted before the asset is streamed over the same path.
            if (file.exists()) {
                file.delete();
            }

            inputStream = context.getAssets().open("helpSearchLast.db");
            OutputStream outputStream = new FileOutputStream(databasePath);
            byte[] data = new byte[1024];
            int count;

            // read returns -1 at end of stream, which ends the 1024-byte chunk loop.
            while ((count = inputStream.read(data)) > 0) {
                outputStream.write(data, 0, count);
            }
            outputStream.flush();
            outputStream.close();

            SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
            // Stamping user_version 14 makes the next isDatabaseCurrent call return true for this
            // file.
            database.execSQL("PRAGMA user_version = 14");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as an Error, prefixed with TAG, so ordinary catch
            // (Exception) blocks in callers do not absorb it.
            throw new Error(TAG + " Error copying database");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
