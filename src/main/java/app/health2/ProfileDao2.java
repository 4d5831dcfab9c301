/*
 * Maps rows of the profile table to Profile objects and back through Room's connection API. Writes
 * go through two adapters built in the constructor: an INSERT OR REPLACE adapter that serves both
 * insertAll and update, and a delete-by-id adapter. Each is called from a helper that runs inside
 * DBUtil.performBlocking with the transaction flag set. The row-reading queries prepare a SELECT,
 * look up the ten column indexes by name and step through the result, copying each column into a
 * Profile and decoding the info text and data blob with GsonJsonHelper. The only shared state is
 * the database and the two adapters, all assigned once in the constructor.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.config2.GsonJsonHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

/**
 * Data access for the `profile` table. Every read and write goes through DBUtil.execute,
 * and each compiled statement is closed in a finally block, so it is released even when binding or
 * reading throws.
 */
public final class ProfileDao2 implements ProfileDao {
    /**
     * The Room database every query runs against; each method hands it to DBUtil.performBlocking
     * rather than opening a connection itself.
     */
    public final RoomDatabase database;
    /**
     * Shared by insertAll and update, so both use the same INSERT OR REPLACE statement and the
     * same column binding.
     */
    public final EntityInsertAdapter insertAdapter;
    /**
     * Though typed as a delete-or-update adapter, its query only deletes, and it matches the row
     * by id alone.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    public ProfileDao2(RoomDatabase database2) {
        this.database = database2;
        // The binding order below must match the column list in createQuery position by position;
        // adding a column means changing both, or values land in the wrong columns.
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            public void bind(SQLiteStatement sqlStatement, Object profile) {
                // The cast throws ClassCastException if anything other than a Profile reaches the
                // adapter.
                bindProfile(sqlStatement, (Profile) profile);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a profile whose extraA is 0 is
                // written without an id of its own; with any other value, say 5, a row that
                // conflicts on id 5 is replaced rather than raising an error.
                return "INSERT OR REPLACE INTO `profile` (`id`,`active`,`name`,`icon`,`watchName`,`watchMAC`,`order`,`watchType`,`info`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            public void bindProfile(SQLiteStatement sqlStatement, Profile profile) {
                // extraA is the row id; the nullif in the query decides what a value of 0 means.
                sqlStatement.bindLong(1, (long) profile.extraA);
                // The boolean is stored as 1 or 0, which getCurrent's active = 1 filter and the
                // readers' non-zero test rely on.
                sqlStatement.bindLong(2, (long) (profile.active ? 1 : 0));
                // Each nullable text field is bound as SQL NULL when absent, so a null survives
                // the round trip and reads back as null.
                String str = profile.name;
                if (str == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, str);
                }
                String str2 = profile.extraE;
                if (str2 == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindText(4, str2);
                }
                // email goes to the watchName column and emailAddress to watchMAC; the readers map
                // them back the same way, and getListByKey and getCount work on watchMAC.
                String str3 = profile.email;
                if (str3 == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindText(5, str3);
                }
                String str4 = profile.emailAddress;
                if (str4 == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindText(6, str4);
                }
                // extraH fills the order column that getAll and getListByKey sort by and that size
                // takes the maximum of.
                sqlStatement.bindLong(7, (long) profile.extraH);
                // copyGeneration is written to the watchType column and read back from it.
                sqlStatement.bindLong(8, (long) profile.copyGeneration);
                // The unused field is serialised to JSON text for the info column; a null result
                // from the helper stores NULL.
                String jsonGModel = GsonJsonHelper.toJsonGModel(profile.unused);
                if (jsonGModel == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindText(9, jsonGModel);
                }
                // preferences are stored as a blob in the data column and turned back into an
                // object by GsonJsonHelper.parseUserPreferences on read.
                byte[] userPreferencesToBytes = GsonJsonHelper.userPreferencesToBytes(profile.preferences);
                if (userPreferencesToBytes == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindBlob(10, userPreferencesToBytes);
                }
            }
        };
        // Only the id parameter is bound, so a Profile whose other fields differ from the stored
        // row still deletes it.
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(SQLiteStatement sqlStatement, Object profile) {
                bindProfile(sqlStatement, (Profile) profile);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `profile` WHERE `id` = ?";
            }

            public void bindProfile(SQLiteStatement sqlStatement, Profile profile) {
                // Binds extraA directly, without the nullif applied on insert, so a profile still
                // holding 0 matches only a row whose id is 0.
                sqlStatement.bindLong(1, (long) profile.extraA);
            }
        };
    }

    /**
     * Returns an empty list because no type converter classes are declared for this DAO.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteAll() {
        // false, true asks for a writable connection inside a transaction; the read methods pass
        // true, false instead.
        DBUtil.performBlocking(database, false, true, (sqlDatabase) -> {
            // No WHERE clause: every profile row is removed, unlike delete, which removes a single
            // id.
            String query = "DELETE FROM profile";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                // step executes the statement; both branches return null because the block must
                // return a value and a DELETE yields no rows.
                return sqlStatement.step() ? null : null;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public void insertAll(List list) {
        // All profiles in the list are written in the one write transaction opened here, each with
        // INSERT OR REPLACE, so two entries with id 3 leave the values of the later one.
        DBUtil.performBlocking(database, false, true, (sqlDatabase) -> insertAllInTransaction(list, (SQLiteConnection) sqlDatabase));
    }

    @Override
    public Profile getByKey(String str) {
        // Read-only and outside a transaction; returns the first profile whose name equals the
        // key, or null when none matches.
        return (Profile) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            String query = "SELECT * FROM profile WHERE name = ? LIMIT 1";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                // A null key binds NULL, and name = NULL is never true in SQL, so a null key
                // always yields null rather than the rows that have no name.
                if (Objects.isNull(str)) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, str);
                }

                // Indexes are looked up by name rather than hard-coded, so they follow the table's
                // actual column order.
                int indexId = SQLiteStatementUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = SQLiteStatementUtil.getColumnIndex(sqlStatement, "active");
                int indexName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = SQLiteStatementUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = SQLiteStatementUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = SQLiteStatementUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = SQLiteStatementUtil.getColumnIndex(sqlStatement, "data");

                // LIMIT 1 means a single step is enough; false here means no row matched.
                boolean hasModel = sqlStatement.step();
                Profile model;

                if (hasModel) {
                    model = new Profile();
                    // The cast to int keeps only the low 32 bits of a stored id outside int range.
                    model.extraA = (int) sqlStatement.getLong(indexId);
                    // Any non-zero value reads as active, not just the 1 that bindProfile writes.
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;
                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getText(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.extraE = null;
                    } else {
                        model.extraE = sqlStatement.getText(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.email = null;
                    } else {
                        model.email = sqlStatement.getText(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.emailAddress = null;
                    } else {
                        model.emailAddress = sqlStatement.getText(indexWatchMac);
                    }

                    model.extraH = (int) sqlStatement.getLong(indexOrder);
                    model.copyGeneration = (int) sqlStatement.getLong(indexWatchType);

                    // Both converters receive null for a NULL column, so their handling of null
                    // decides what the Profile gets.
                    model.unused = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getText(indexGModel));
                    model.preferences = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
                } else {
                    model = null;
                }

                return model;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public void delete(Profile profile) {
        DBUtil.performBlocking(database, false, true, (sqlDatabase) -> deleteInTransaction(profile, (SQLiteConnection) sqlDatabase));
    }

    @Override
    public Profile getCurrent() {
        // Of all rows with active = 1, returns the one with the highest id; with active ids 3 and
        // 7 it returns 7, and with none it returns null.
        return (Profile) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            // Matches active = 1 exactly, so a row whose active holds another non-zero value is
            // skipped here even though the readers treat it as active.
            String query = "SELECT * FROM profile WHERE active = 1 ORDER BY id DESC LIMIT 1";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                Profile model;

                int indexId = SQLiteStatementUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = SQLiteStatementUtil.getColumnIndex(sqlStatement, "active");
                int indexName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = SQLiteStatementUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = SQLiteStatementUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = SQLiteStatementUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = SQLiteStatementUtil.getColumnIndex(sqlStatement, "data");

                // No parameter is bound; the step runs the query as prepared.
                boolean hasModel = sqlStatement.step();
                if (hasModel) {
                    model = new Profile();

                    model.extraA = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getText(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.extraE = null;
                    } else {
                        model.extraE = sqlStatement.getText(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.email = null;
                    } else {
                        model.email = sqlStatement.getText(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.emailAddress = null;
                    } else {
                        model.emailAddress = sqlStatement.getText(indexWatchMac);
                    }

                    model.extraH = (int) sqlStatement.getLong(indexOrder);
                    model.copyGeneration = (int) sqlStatement.getLong(indexWatchType);
                    model.unused = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getText(indexGModel));

                    model.preferences = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
                } else {
                    model = null;
                }

                return model;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public List getListByKey(String str) {
        // Returns every profile with the given watchMAC, sorted by order with id breaking ties; an
        // unmatched or null key gives an empty list, never null.
        return (List) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            // order is quoted with backticks because it is an SQL keyword.
            String query = "SELECT * FROM profile WHERE watchMAC = ? ORDER BY `order`, id";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                if (Objects.isNull(str)) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, str);
                }

                int indexId = SQLiteStatementUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = SQLiteStatementUtil.getColumnIndex(sqlStatement, "active");
                int indexName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = SQLiteStatementUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = SQLiteStatementUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = SQLiteStatementUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPrefs = SQLiteStatementUtil.getColumnIndex(sqlStatement, "data");

                List<Profile> profiles = new ArrayList<>();
                // Each step moves to the next row; the loop ends when step returns false after the
                // last one.
                boolean step = sqlStatement.step();
                while (step) {
                    Profile model = new Profile();
                    model.extraA = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getText(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.extraE = null;
                    } else {
                        model.extraE = sqlStatement.getText(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.email = null;
                    } else {
                        model.email = sqlStatement.getText(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.emailAddress = null;
                    } else {
                        model.emailAddress = sqlStatement.getText(indexWatchMac);
                    }

                    model.extraH = (int) sqlStatement.getLong(indexOrder);
                    model.copyGeneration = (int) sqlStatement.getLong(indexWatchType);

                    model.unused = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getText(indexGModel));

                    model.preferences = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPrefs) ? null : sqlStatement.getBlob(indexBytesToUserPrefs));

                    profiles.add(model);
                    // Advancing only at the end of the body makes every field above read from the
                    // same current row.
                    step = sqlStatement.step();
                }

                return profiles;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public Profile get(int i) {
        // Looks up the single profile with id i, or returns null when there is none.
        return (Profile) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            String query = "SELECT * FROM profile WHERE id = ?";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                // Binds i unchanged; unlike insert there is no nullif, so get(0) only finds a row
                // stored with id 0.
                sqlStatement.bindLong(1, (long) i);

                int indexId = SQLiteStatementUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = SQLiteStatementUtil.getColumnIndex(sqlStatement, "active");
                int indexName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = SQLiteStatementUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = SQLiteStatementUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = SQLiteStatementUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = SQLiteStatementUtil.getColumnIndex(sqlStatement, "data");

                // Only the first row is read; the query has no LIMIT, but any further row would be
                // ignored.
                boolean hasModel = sqlStatement.step();
                Profile model;

                if (hasModel) {
                    model = new Profile();
                    model.extraA = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getText(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.extraE = null;
                    } else {
                        model.extraE = sqlStatement.getText(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.email = null;
                    } else {
                        model.email = sqlStatement.getText(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.emailAddress = null;
                    } else {
                        model.emailAddress = sqlStatement.getText(indexWatchMac);
                    }

                    model.extraH = (int) sqlStatement.getLong(indexOrder);
                    model.copyGeneration = (int) sqlStatement.getLong(indexWatchType);

                    model.unused = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getText(indexGModel));
                    model.preferences = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
                } else {
                    model = null;
                }

                return model;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public List getAll() {
        // Returns all profiles sorted by order then id; an empty table gives an empty list.
        return (List) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            String query = "SELECT * FROM profile ORDER BY `order`, id";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);
            try {
                int indexId = SQLiteStatementUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = SQLiteStatementUtil.getColumnIndex(sqlStatement, "active");
                int indexName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = SQLiteStatementUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = SQLiteStatementUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = SQLiteStatementUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = SQLiteStatementUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPrefs = SQLiteStatementUtil.getColumnIndex(sqlStatement, "data");

                // A new ArrayList is built on every call, so a caller changing it does not affect
                // other results.
                List<Profile> profiles = new ArrayList<>();
                boolean step = sqlStatement.step();
                while (step) {
                    Profile model = new Profile();
                    model.extraA = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getText(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.extraE = null;
                    } else {
                        model.extraE = sqlStatement.getText(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.email = null;
                    } else {
                        model.email = sqlStatement.getText(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.emailAddress = null;
                    } else {
                        model.emailAddress = sqlStatement.getText(indexWatchMac);
                    }

                    model.extraH = (int) sqlStatement.getLong(indexOrder);
                    model.copyGeneration = (int) sqlStatement.getLong(indexWatchType);

                    model.unused = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getText(indexGModel));

                    model.preferences = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPrefs) ? null : sqlStatement.getBlob(indexBytesToUserPrefs));

                    profiles.add(model);
                    step = sqlStatement.step();
                }

                return profiles;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public void update(Profile profile) {
        // Uses the insert adapter, so update is INSERT OR REPLACE: a profile whose id is not
        // stored yet is inserted, and one with extraA 0 is written with a NULL id instead of
        // updating any row.
        DBUtil.performBlocking(database, false, true, (sqlDatabase) -> insertInTransaction(profile, (SQLiteConnection) sqlDatabase));
    }

    @Override
    public int getCount() {
        // Counts distinct watchMAC values, not rows; for MACs A, A, B and one NULL it returns 2,
        // because COUNT(DISTINCT) skips NULL.
        return (Integer) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            String query2 = "SELECT COUNT(DISTINCT watchMAC) FROM profile";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query2);
            try {
                int cnt;
                // An aggregate yields one row even on an empty table, where the count is 0; the
                // else branch keeps cnt defined if no row comes back.
                if (sqlStatement.step()) {
                    // Column 0 is the only result column, so no lookup by name is needed.
                    cnt = (int) sqlStatement.getLong(0);
                } else {
                    cnt = 0;
                }

                return cnt;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public void reset() {
        // Clears the active flag on every row, after which getCurrent returns null until a profile
        // is written as active again.
        DBUtil.performBlocking(database, false, true, (sqlDatabase) -> {
            String query = "UPDATE profile SET active = 0";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);

            try {
                // As in deleteAll, this runs the UPDATE and returns null only to satisfy the
                // block's return type.
                return sqlStatement.step() ? null : null;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public int size() {
        // Returns the largest order value, not a row count; orders 1, 4 and 2 give 4.
        return (Integer) DBUtil.performBlocking(database, true, false, (sqlDatabase) -> {
            // COALESCE turns MAX's NULL on an empty table into 0, so an empty table returns 0.
            String query = "SELECT COALESCE(MAX(`order`),0) FROM profile";
            SQLiteStatement sqlStatement = ((SQLiteConnection) sqlDatabase).prepare(query);

            try {
                int cnt;
                if (sqlStatement.step()) {
                    cnt = (int) sqlStatement.getLong(0);
                } else {
                    cnt = 0;
                }
                return cnt;
            } finally {
                sqlStatement.close();
            }
        });
    }

    /**
     * Runs inside the write block passed to DBUtil. The null return only satisfies the
     * lambda's return type.
     */
    public final Object deleteInTransaction(Profile profile, SQLiteConnection sqlDatabase) {
        // handle binds the profile's id through the delete adapter and runs the DELETE on the
        // given connection.
        this.deleteAdapter.handle(sqlDatabase, profile);
        return null;
    }

    /**
     * Backs update and runs inside the write transaction that update opens.
     */
    public final Object insertInTransaction(Profile profile, SQLiteConnection sqlDatabase) {
        this.insertAdapter.insert(sqlDatabase, profile);
        return null;
    }

    /**
     * Backs insertAll; the adapter inserts each element of the list in order on the same
     * connection, and an empty list writes nothing.
     */
    public final Object insertAllInTransaction(List list, SQLiteConnection sqlDatabase) {
        this.insertAdapter.insert(sqlDatabase, list);
        return null;
    }
}
