/*
 * Stores and reads Weight records in the weight table, mapping time to dateTime, source to tz,
 * kilograms to value and metrics to a JSON text column info. The two adapters carry the SQL and
 * the binding for inserts and deletes. Every public method hands a lambda to
 * DBUtil.performBlocking, which supplies the connection and blocks the caller until the work is
 * done. The two read queries build Weight objects from the result columns and parse info back with
 * GsonJsonHelper.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Weight;
import app.config2.GsonJsonHelper;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Data access for the `weight` table, keyed by `dateTime`. Writes run through DBUtil as
 * write transactions, reads as read-only ones.
 */
public final class WeightDao2 implements WeightDao {
    public final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so a Weight whose time matches an existing row overwrites that row
     * instead of failing on the dateTime key.
     */
    public final EntityInsertAdapter insertAdapter = new EntityInsertAdapter() {
        @Override
        public void bind(SQLiteStatement s, Object o) {
            bindWeight(s, (Weight) o);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `weight` (`dateTime`,`tz`,`value`,`info`) VALUES (?,?,?,?)";
        }

        // Parameters are bound by position in the order the INSERT lists its columns. When metrics
        // serialise to null, info is stored as SQL NULL instead of text.
        public void bindWeight(SQLiteStatement sqlStatement, Weight weight) {
            sqlStatement.bindLong(1, weight.time);
            sqlStatement.bindLong(2, weight.source);
            sqlStatement.bindDouble(3, weight.kilograms);
            String jsonMModel = GsonJsonHelper.toJsonMModel(weight.metrics);
            if (jsonMModel == null) {
                sqlStatement.bindNull(4);
            } else {
                sqlStatement.bindText(4, jsonMModel);
            }
        }
    };
    /**
     * Only the time is bound, so every other field of the Weight passed in is ignored. A time with
     * no matching row deletes nothing.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter = new EntityDeleteOrUpdateAdapter() {
        @Override
        public void bind(SQLiteStatement s, Object o) {
            bindWeight(s, (Weight) o);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `weight` WHERE `dateTime` = ?";
        }

        public void bindWeight(SQLiteStatement sqlStatement, Weight weight) {
            sqlStatement.bindLong(1, weight.time);
        }
    };

    public WeightDao2(RoomDatabase appDatabase) {
        database = appDatabase;
    }

    /**
     * Returns an empty list because the JSON column is converted by hand in the bind and read code
     * rather than by a registered converter.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The batch helpers return null only because the performBlocking block must return a value.
     * handleMultiple runs the single-row delete for each list element on the same connection.
     */
    private Object deleteRows(List list, SQLiteConnection sqlDatabase) {
        deleteAdapter.handleMultiple(sqlDatabase, list);
        return null;
    }

    private Object insertRows(List list, SQLiteConnection sqlDatabase) {
        insertAdapter.insert(sqlDatabase, list);
        return null;
    }

    @Override
    public void delete(Weight weight) {
       // The flags mean a writable connection (not read-only) inside a transaction, and the call
       // returns only after deleteRow has run.
       DBUtil.performBlocking(this.database, false, true, (sqlDatabase) -> deleteRow(weight, sqlDatabase));
    }

    @Override
    public void insert(Weight weight) {
        DBUtil.performBlocking(this.database, false, true,(sqlDatabase) -> insertRow(weight, sqlDatabase));
    }

    /**
     * deleteRow and insertRow are the single-row bodies used by delete and insert, and they share
     * one connection with the caller's transaction.
     */
    public final Object deleteRow(Weight weight, SQLiteConnection sqlDatabase) {
        this.deleteAdapter.handle(sqlDatabase, weight);
        return null;
    }

    public final Object insertRow(Weight weight, SQLiteConnection sqlDatabase) {
        insertAdapter.insert(sqlDatabase, weight);
        return null;
    }

    @Override // app.health2.WeightDao
    public List getWeightsBetween(long start, long end) {
        return (List) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            ArrayList arrayList;
            // Both bounds are inclusive. For example, start 1000 and end 2000 return the rows at
            // 1000 and at 2000, oldest first.
            SQLiteStatement statement = sqlDatabase.prepare("SELECT * FROM weight WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC");
            try {
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                // Columns are found by name because the query uses SELECT *, so the reads do not
                // depend on the column order in the table.
                int dateTimeColumn = SQLiteStatementUtil.getColumnIndex(statement, "dateTime");
                int tzColumn = SQLiteStatementUtil.getColumnIndex(statement, "tz");
                int valueColumn = SQLiteStatementUtil.getColumnIndex(statement, "value");
                int infoColumn = SQLiteStatementUtil.getColumnIndex(statement, "info");
                arrayList = new ArrayList();
                while (statement.step()) {
                    Weight weight = new Weight();
                    weight.time = statement.getLong(dateTimeColumn);
                    // tz is read as a long and narrowed to int to fill source.
                    weight.source = (int) statement.getLong(tzColumn);
                    weight.kilograms = statement.getDouble(valueColumn);
                    // A NULL info column gives parseMModel a null argument rather than text.
                    String info = null;
                    if (!statement.isNull(infoColumn)) {
                        info = statement.getText(infoColumn);
                    }
                    weight.metrics = GsonJsonHelper.parseMModel(info);
                    arrayList.add(weight);
                }
            } finally {
                // Closing in finally releases the statement even if stepping or JSON parsing
                // throws.
                statement.close();
            }
            return arrayList;
        });
    }

    @Override // app.health2.WeightDao
    public void clearAll() {
       // Deletes every row inside one write transaction. A DELETE returns no rows, so a single
       // step runs it.
       DBUtil.performBlocking(this.database, false, true, (sqlDatabase) -> {
            SQLiteStatement statement = sqlDatabase.prepare("DELETE FROM weight");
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
        // The whole list is inserted inside one transaction, and each element goes through the
        // same OR REPLACE insert as insert().
        DBUtil.performBlocking(this.database, false, true, (sqlDatabase) -> insertRows(list, sqlDatabase));
    }

    @Override
    public void deleteAll(List list) {
        DBUtil.performBlocking(this.database, false, true, (sqlDatabase) -> deleteRows(list, sqlDatabase));
    }

    @Override
    public List getRecentWeights(int limit) {
        return (List) DBUtil.performBlocking(this.database, true, false, (sqlDatabase) -> {
            ArrayList arrayList;
            // strftime('%s','NOW') gives Unix seconds, and multiplying by 1000 treats dateTime as
            // epoch milliseconds, so rows dated in the future are left out. Rows come newest
            // first, at most limit of them; with limit 3 you get the three latest past entries.
            SQLiteStatement statement = sqlDatabase.prepare("SELECT * FROM weight WHERE dateTime <= (strftime('%s', 'NOW') * 1000) ORDER BY dateTime DESC LIMIT ?");
            try {
                statement.bindLong(1, (long) limit);
                int dateTimeColumn = SQLiteStatementUtil.getColumnIndex(statement, "dateTime");
                int tzColumn = SQLiteStatementUtil.getColumnIndex(statement, "tz");
                int valueColumn = SQLiteStatementUtil.getColumnIndex(statement, "value");
                int infoColumn = SQLiteStatementUtil.getColumnIndex(statement, "info");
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
