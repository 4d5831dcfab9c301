/*
 * Reads and writes Statistics rows in the `stats` table through a RoomDatabase. saveStatistics
 * runs an INSERT OR REPLACE on a writable connection inside a transaction. findStatistics runs a
 * read-only lookup by statName. Both hand a lambda to DBUtil.performBlocking, which supplies the
 * SQLiteConnection. The insert adapter maps entity fields onto differently named columns by
 * position, and queryStatistics reverses that mapping, so the two must change together. The
 * constructor also builds a delete adapter that matches rows on statName alone.
 */
package app.health2;

import androidx.room.util.DBUtil;

import com.mc.xiaomi1.modelX.Statistics;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class StatsDaoImpl implements StatisticsDao {
    /**
     * Every public call borrows its connection from this database through performBlocking.
     */
    public final RoomDatabase __db;
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfStatistics;
    public final EntityInsertAdapter __insertAdapterOfStatistics;

    public StatsDaoImpl(RoomDatabase appDatabase) {
        this.__db = appDatabase;
        // INSERT OR REPLACE means a new row that conflicts with an existing key replaces that row
        // instead of making the insert fail.
        this.__insertAdapterOfStatistics = new EntityInsertAdapter() {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `stats` (`statName`,`periodStart`,`periodEnd`,`totalNotifications`,`uniqueNotifications`,`totalVibrationsLength`,`totalVibrations`,`uniqueVibrationsLength`,`uniqueVibrations`,`totalRalrenia`,`uniqueRalrenia`,`batteryLevelStart`,`batteryLevelEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement sqlStatement, Object entity) {
                // Casts the untyped entity to Statistics, so passing any other type throws
                // ClassCastException.
                bindStatistics(sqlStatement, (Statistics) entity);
            }

            // Binds by position: placeholder n gets the nth column listed above. So range goes to
            // statName, count to totalNotifications, total to uniqueNotifications, and so on
            // through hours to batteryLevelEnd. Reordering either side puts values in the wrong
            // columns without any error.
            public void bindStatistics(SQLiteStatement sqlStatement, Statistics statistics) {
                String statName = statistics.range;
                // A null range is bound as SQL NULL and is never passed to bindText.
                if (statName == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, statName);
                }
                sqlStatement.bindLong(2, statistics.startTime);
                sqlStatement.bindLong(3, statistics.endTime);
                sqlStatement.bindLong(4, statistics.count);
                sqlStatement.bindLong(5, statistics.total);
                sqlStatement.bindLong(6, statistics.active);
                sqlStatement.bindLong(7, statistics.sessions);
                sqlStatement.bindLong(8, statistics.errors);
                sqlStatement.bindLong(9, statistics.duration);
                sqlStatement.bindLong(10, statistics.warnings);
                sqlStatement.bindLong(11, statistics.success);
                sqlStatement.bindLong(12, statistics.minutes);
                sqlStatement.bindLong(13, statistics.hours);
            }
        };
        // This delete matches rows by statName only, and every other field of the entity is
        // ignored.
        this.__deleteAdapterOfStatistics = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                return "DELETE FROM `stats` WHERE `statName` = ?";
            }

            @Override
            public void bind(SQLiteStatement sqlStatement, Object entity) {
                bindStatistics(sqlStatement, (Statistics) entity);
            }

            public void bindStatistics(SQLiteStatement sqlStatement, Statistics statistics) {
                String statName = statistics.range;
                // With a null name the WHERE clause becomes statName = NULL, which SQL never
                // treats as true, so no row is deleted.
                if (statName == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, statName);
                }
            }
        };
    }

    @Override
    public void saveStatistics(final Statistics statistics) {
        // The flags are read-only false and in-transaction true, so the insert runs on a writable
        // connection inside a transaction.
        DBUtil.performBlocking(this.__db, false, true, connection -> insertInternal(statistics, (SQLiteConnection) connection));
    }

    /**
     * Returns null only because performBlocking needs a value back from its block.
     */
    public final Object insertInternal(Statistics statistics, SQLiteConnection connection) {
        this.__insertAdapterOfStatistics.insert(connection, statistics);
        return null;
    }

    @Override
    public Statistics findStatistics(final String statName) {
        // Uses a read-only connection with no transaction. The Object result is cast back and is
        // null when no row matches.
        return (Statistics) DBUtil.performBlocking(this.__db, true, false, connection -> queryStatistics(statName, (SQLiteConnection) connection));
    }

    public static List getRequiredConverters() {
        // No type converters are needed, and Collections.emptyList returns a shared immutable
        // list.
        return Collections.emptyList();
    }

    public static Statistics queryStatistics(String statName, SQLiteConnection connection) {
        // The finally block closes this statement even when binding or reading throws.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM stats WHERE statName = ?");
        try {
            // The same null rule applies as in the delete: statName = NULL matches no row, so a
            // null name always yields null.
            if (statName == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, statName);
            }
            // Column indexes are resolved by name once, before stepping. A missing column throws
            // here instead of reading the wrong slot.
            int statNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "statName");
            int periodStartColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "periodStart");
            int periodEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "periodEnd");
            int totalNotificationsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "totalNotifications");
            int uniqueNotificationsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "uniqueNotifications");
            int totalVibrationsLengthColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "totalVibrationsLength");
            int totalVibrationsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "totalVibrations");
            int uniqueVibrationsLengthColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "uniqueVibrationsLength");
            int uniqueVibrationsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "uniqueVibrations");
            int totalRalreniaColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "totalRalrenia");
            int uniqueRalreniaColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "uniqueRalrenia");
            int batteryLevelStartColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "batteryLevelStart");
            int batteryLevelEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "batteryLevelEnd");
            Statistics statistics = null;
            // Only the first row is read, so any later row with the same name is ignored.
            if (prepare.step()) {
                Statistics entity = new Statistics();
                if (prepare.isNull(statNameColumn)) {
                    entity.range = null;
                } else {
                    entity.range = prepare.getText(statNameColumn);
                }
                entity.startTime = prepare.getLong(periodStartColumn);
                entity.endTime = prepare.getLong(periodEndColumn);
                // These columns are read as 64-bit integers and narrowed to int. A stored value
                // beyond the int range keeps only its low 32 bits.
                entity.count = (int) prepare.getLong(totalNotificationsColumn);
                entity.total = (int) prepare.getLong(uniqueNotificationsColumn);
                entity.active = (int) prepare.getLong(totalVibrationsLengthColumn);
                entity.sessions = (int) prepare.getLong(totalVibrationsColumn);
                entity.errors = (int) prepare.getLong(uniqueVibrationsLengthColumn);
                entity.duration = (int) prepare.getLong(uniqueVibrationsColumn);
                entity.warnings = (int) prepare.getLong(totalRalreniaColumn);
                entity.success = (int) prepare.getLong(uniqueRalreniaColumn);
                entity.minutes = (int) prepare.getLong(batteryLevelStartColumn);
                entity.hours = (int) prepare.getLong(batteryLevelEndColumn);
                statistics = entity;
            }
            return statistics;
        } finally {
            prepare.close();
        }
    }
}
