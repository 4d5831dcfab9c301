/*
 * Room migration from schema 11 to 12 that creates DailyAppStats with a composite key of dayKey
 * and appName, giving one row per day and app; IF NOT EXISTS keeps reruns harmless.
 */
package app.config2;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration11To12 extends Migration {
    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DailyAppStats` (`dayKey` INTEGER NOT NULL, `appName` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `filteredCount` INTEGER NOT NULL, PRIMARY KEY(`dayKey`, `appName`))");
    }
}
