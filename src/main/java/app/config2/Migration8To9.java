/*
 * Room migration from schema 8 to 9 that adds one column each to the stress and gps tables.
 */
package app.config2;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration8To9 extends Migration {
    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        SQLite.execSQL(db, "ALTER TABLE `stress` ADD COLUMN `info` TEXT DEFAULT NULL");
        // SQLite needs a non-null default to add a NOT NULL column, so existing rows get speed 0.
        SQLite.execSQL(db, "ALTER TABLE `gps` ADD COLUMN `speed` REAL NOT NULL DEFAULT 0");
    }
}
