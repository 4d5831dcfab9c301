package app.health2;

import com.mc.xiaomi1.modelX.Weight;
import app.config2.GsonJsonHelper;
import dbutil.CursorUtil;
import dbutil.DatabaseRunner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import persistence.AppDatabase;
import persistence.DeleteAdapter;
import persistence.InsertAdapter;
import app.db.sqlite.SqlDatabase;
import app.db.sqlite.SqlStatement;

/**
 * Data access for the `weight` table, keyed by `dateTime`. Writes run through DatabaseRunner as
 * write transactions, reads as read-only ones.
 */
public final class WeightDao2 implements WeightDao {
    public final AppDatabase database;
    public final InsertAdapter insertAdapter = new InsertAdapter() {
        @Override
        public void bind(SqlStatement s, Object o) {
            bindWeight(s, (Weight) o);
        }

        @Override
        public String sql() {
            // INSERT OR REPLACE means saving a weight whose dateTime already exists overwrites
            // that row instead of failing.
            return "INSERT OR REPLACE INTO `weight` (`dateTime`,`tz`,`value`,`info`) VALUES (?,?,?,?)";
        }

        public void bindWeight(SqlStatement sqlStatement, Weight weight) {
            // Parameter order must match the column list in sql(): dateTime, tz, value, info.
            sqlStatement.bindLong(1, weight.time);
            sqlStatement.bindLong(2, weight.source);
            sqlStatement.bindDouble(3, weight.kilograms);
            String jsonMModel = GsonJsonHelper.toJsonMModel(weight.metrics);
            // A null JSON result is stored as SQL NULL, which the readers map back to a null info
            // string before parsing.
            if (jsonMModel == null) {
                sqlStatement.bindNull(4);
            } else {
                sqlStatement.bindText(4, jsonMModel);
            }
        }
    };
    public final DeleteAdapter deleteAdapter = new DeleteAdapter() {
        @Override
        public void bind(SqlStatement s, Object o) {
            bindWeight(s, (Weight) o);
        }

        @Override
        public String sql() {
            // Rows are matched on dateTime alone, so only the time of the passed Weight matters
            // for deletion.
            return "DELETE FROM `weight` WHERE `dateTime` = ?";
        }

        public void bindWeight(SqlStatement sqlStatement, Weight weight) {
            sqlStatement.bindLong(1, weight.time);
        }
    };

    public WeightDao2(AppDatabase appDatabase) {
        database = appDatabase;
    }

    /**
     * Returns the shared immutable empty list; callers must not add to it.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    private Object deleteRows(List list, SqlDatabase sqlDatabase) {
        deleteAdapter.deleteAll(sqlDatabase, list);
        return null;
    }

    private Object insertRows(List list, SqlDatabase sqlDatabase) {
        insertAdapter.insertAll(sqlDatabase, list);
        return null;
    }

    @Override
    public void delete(Weight weight) {
       // The flags are the reverse of those the readers pass, so every write call uses this same
       // pair.
       DatabaseRunner.run(this.database, false, true, (sqlDatabase) -> deleteRow(weight, sqlDatabase));
    }

    @Override
    public void insert(Weight weight) {
        DatabaseRunner.run(this.database, false, true,(sqlDatabase) -> insertRow(weight, sqlDatabase));
    }

    public final Object deleteRow(Weight weight, SqlDatabase sqlDatabase) {
        this.deleteAdapter.delete(sqlDatabase, weight);
        return null;
    }

    public final Object insertRow(Weight weight, SqlDatabase sqlDatabase) {
        insertAdapter.insert(sqlDatabase, weight);
        return null;
    }

    @Override // app.health2.WeightDao
    public List getWeightsBetween(long start, long end) {
        return (List) DatabaseRunner.run(database, true, false, (sqlDatabase) -> {
            ArrayList arrayList;
            // Both bounds are inclusive and results come oldest first.
            SqlStatement statement = sqlDatabase.prepare("SELECT * FROM weight WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC");
            try {
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                // Column indexes are resolved once by name, so the SELECT * column order does not
                // matter.
                int dateTimeColumn = CursorUtil.getColumnIndex(statement, "dateTime");
                int tzColumn = CursorUtil.getColumnIndex(statement, "tz");
                int valueColumn = CursorUtil.getColumnIndex(statement, "value");
                int infoColumn = CursorUtil.getColumnIndex(statement, "info");
                arrayList = new ArrayList();
                while (statement.step()) {
                    Weight weight = new Weight();
                    weight.time = statement.getLong(dateTimeColumn);
                    // The tz column is read as a long and narrowed to int.
                    weight.source = (int) statement.getLong(tzColumn);
                    weight.kilograms = statement.getDouble(valueColumn);
                    String info = null;
                    if (!statement.isNull(infoColumn)) {
                        info = statement.getText(infoColumn);
                    }
                    weight.metrics = GsonJsonHelper.parseMModel(info);
                    arrayList.add(weight);
                }
            } finally {
                // The statement is closed even when binding or stepping throws.
                statement.close();
            }
            return arrayList;
        });
    }

    @Override // app.health2.WeightDao
    public void clearAll() {
       DatabaseRunner.run(this.database, false, true, (sqlDatabase) -> {
            // Removes every weight row; there is no filter.
            SqlStatement statement = sqlDatabase.prepare("DELETE FROM weight");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
       });
    }

    @Override
    public void saveAll(List list) {
        // All rows are inserted within one runner call, with the same replace-on-conflict rule as
        // insert.
        DatabaseRunner.run(this.database, false, true, (sqlDatabase) -> insertRows(list, sqlDatabase));
    }

    @Override
    public void deleteAll(List list) {
        DatabaseRunner.run(this.database, false, true, (sqlDatabase) -> deleteRows(list, sqlDatabase));
    }

    @Override
    public List getRecentWeights(int limit) {
        return (List) DatabaseRunner.run(this.database, true, false, (sqlDatabase) -> {
            ArrayList arrayList;
            // Entries dated in the future are excluded. strftime('%s') gives seconds, so it is
            // multiplied by 1000 to compare with millisecond dateTime values. The newest rows come
            // first, capped at limit.
            SqlStatement statement = sqlDatabase.prepare("SELECT * FROM weight WHERE dateTime <= (strftime('%s', 'NOW') * 1000) ORDER BY dateTime DESC LIMIT ?");
            try {
                statement.bindLong(1, (long) limit);
                int dateTimeColumn = CursorUtil.getColumnIndex(statement, "dateTime");
                int tzColumn = CursorUtil.getColumnIndex(statement, "tz");
                int valueColumn = CursorUtil.getColumnIndex(statement, "value");
                int infoColumn = CursorUtil.getColumnIndex(statement, "info");
                arrayList = new ArrayList();
                while (statement.step()) {
                    Weight weight = new Weight();
                    weight.time = statement.getLong(dateTimeColumn);
                    weight.source = (int) statement.getLong(tzColumn);
                    weight.kilograms = statement.getDouble(valueColumn);
                    String info = null;
                    if (!statement.isNull(infoColumn)) {
                        info = statement.getText(infoColumn);
                    }
                    weight.metrics = GsonJsonHelper.parseMModel(info);
                    arrayList.add(weight);
                }
            } finally {
                statement.close();
            }
            return arrayList;
        });
    }
}
