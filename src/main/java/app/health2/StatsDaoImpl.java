package app.health2;

import com.mc.xiaomi1.modelX.Statistics;

import java.util.Collections;
import java.util.List;

import m1.f_2;
import m1.h_2;
import m1.z_2;

import s1.k_2;

import app.db.sqlite.b_2;
import app.db.sqlite.e_2;

public final class StatsDaoImpl implements StatisticsDao {
    public final z_2 __db;
    public final f_2 __deleteAdapterOfStatistics;
    public final h_2 __insertAdapterOfStatistics;

    public StatsDaoImpl(z_2 appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfStatistics = new h_2() {
            @Override
            public String b() {
                // INSERT OR REPLACE keyed on the stored row means saving statistics under an
                // existing name replaces the previous record.
                return "INSERT OR REPLACE INTO `stats` (`statName`,`periodStart`,`periodEnd`,`totalNotifications`,`uniqueNotifications`,`totalVibrationsLength`,`totalVibrations`,`uniqueVibrationsLength`,`uniqueVibrations`,`totalRalrenia`,`uniqueRalrenia`,`batteryLevelStart`,`batteryLevelEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(e_2 sqlStatement, Object entity) {
                bindStatistics(sqlStatement, (Statistics) entity);
            }

            // Bind order must match the column list in the INSERT text; statName is the only
            // nullable value and binds SQL NULL when absent.
            public void bindStatistics(e_2 sqlStatement, Statistics statistics) {
                String statName = statistics.statName;
                if (statName == null) {
                    sqlStatement.u(1);
                } else {
                    sqlStatement.S(1, statName);
                }
                sqlStatement.s(2, statistics.periodStart);
                sqlStatement.s(3, statistics.periodEnd);
                sqlStatement.s(4, statistics.totalNotifications);
                sqlStatement.s(5, statistics.uniqueNotifications);
                sqlStatement.s(6, statistics.totalVibrationsLength);
                sqlStatement.s(7, statistics.totalVibrations);
                sqlStatement.s(8, statistics.uniqueVibrationsLength);
                sqlStatement.s(9, statistics.uniqueVibrations);
                sqlStatement.s(10, statistics.totalRalrenia);
                sqlStatement.s(11, statistics.uniqueRalrenia);
                sqlStatement.s(12, statistics.batteryLevelStart);
                sqlStatement.s(13, statistics.batteryLevelEnd);
            }
        };
        this.__deleteAdapterOfStatistics = new f_2() {
            @Override
            public String b() {
                // Deletion matches by statName only; a null name binds NULL, which never equals
                // anything in SQL, so nothing is deleted.
                return "DELETE FROM `stats` WHERE `statName` = ?";
            }

            @Override
            public void a(e_2 sqlStatement, Object entity) {
                bindStatistics(sqlStatement, (Statistics) entity);
            }

            public void bindStatistics(e_2 sqlStatement, Statistics statistics) {
                String statName = statistics.statName;
                if (statName == null) {
                    sqlStatement.u(1);
                } else {
                    sqlStatement.S(1, statName);
                }
            }
        };
    }

    @Override
    public void saveStatistics(final Statistics statistics) {
        s1.b_2.c(this.__db, false, true, connection -> insertInternal(statistics, (b_2) connection));
    }

    public final Object insertInternal(Statistics statistics, b_2 connection) {
        this.__insertAdapterOfStatistics.d(connection, statistics);
        return null;
    }

    @Override
    public Statistics findStatistics(final String statName) {
        return (Statistics) s1.b_2.c(this.__db, true, false, connection -> queryStatistics(statName, (b_2) connection));
    }

    public static List empty() {
        return Collections.emptyList();
    }

    public static Statistics queryStatistics(String statName, b_2 connection) {
        e_2 prepare = connection.O1("SELECT * FROM stats WHERE statName = ?");
        try {
            // A null name binds NULL, and since statName = NULL is never true in SQL, the lookup
            // then returns null rather than a row with no name.
            if (statName == null) {
                prepare.u(1);
            } else {
                prepare.S(1, statName);
            }
            // Columns are resolved by name so the mapping survives a different SELECT * column
            // order.
            int statNameColumn = k_2.d(prepare, "statName");
            int periodStartColumn = k_2.d(prepare, "periodStart");
            int periodEndColumn = k_2.d(prepare, "periodEnd");
            int totalNotificationsColumn = k_2.d(prepare, "totalNotifications");
            int uniqueNotificationsColumn = k_2.d(prepare, "uniqueNotifications");
            int totalVibrationsLengthColumn = k_2.d(prepare, "totalVibrationsLength");
            int totalVibrationsColumn = k_2.d(prepare, "totalVibrations");
            int uniqueVibrationsLengthColumn = k_2.d(prepare, "uniqueVibrationsLength");
            int uniqueVibrationsColumn = k_2.d(prepare, "uniqueVibrations");
            int totalRalreniaColumn = k_2.d(prepare, "totalRalrenia");
            int uniqueRalreniaColumn = k_2.d(prepare, "uniqueRalrenia");
            int batteryLevelStartColumn = k_2.d(prepare, "batteryLevelStart");
            int batteryLevelEndColumn = k_2.d(prepare, "batteryLevelEnd");
            Statistics statistics = null;
            // Only the first matching row is read; returns null when no statistics exist under
            // that name.
            if (prepare.J1()) {
                Statistics entity = new Statistics();
                if (prepare.isNull(statNameColumn)) {
                    entity.statName = null;
                } else {
                    entity.statName = prepare.s1(statNameColumn);
                }
                entity.periodStart = prepare.getLong(periodStartColumn);
                entity.periodEnd = prepare.getLong(periodEndColumn);
                // Counters are stored as integers and narrowed to int on read; out-of-range values
                // wrap.
                entity.totalNotifications = (int) prepare.getLong(totalNotificationsColumn);
                entity.uniqueNotifications = (int) prepare.getLong(uniqueNotificationsColumn);
                entity.totalVibrationsLength = (int) prepare.getLong(totalVibrationsLengthColumn);
                entity.totalVibrations = (int) prepare.getLong(totalVibrationsColumn);
                entity.uniqueVibrationsLength = (int) prepare.getLong(uniqueVibrationsLengthColumn);
                entity.uniqueVibrations = (int) prepare.getLong(uniqueVibrationsColumn);
                entity.totalRalrenia = (int) prepare.getLong(totalRalreniaColumn);
                entity.uniqueRalrenia = (int) prepare.getLong(uniqueRalreniaColumn);
                entity.batteryLevelStart = (int) prepare.getLong(batteryLevelStartColumn);
                entity.batteryLevelEnd = (int) prepare.getLong(batteryLevelEndColumn);
                statistics = entity;
            }
            return statistics;
        } finally {
            prepare.close();
        }
    }
}
