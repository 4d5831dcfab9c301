package app.dbimport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens an exported database file as it is, for DatabaseImporter to read; its schema is the
 * exporter's, so nothing is created or upgraded here.
 */
public class ImportDbHelper extends SQLiteOpenHelper {

    public ImportDbHelper(Context context, File file, int version) {
        super(context, file.getPath(), null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
