package app.health2;

import com.mc.xiaomi1.modelX.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.config2.GsonJsonHelper;
import app.db.sqlite.SqlDatabase;
import app.db.sqlite.SqlStatement;

import db.AppDatabase;
import db.DeleteAdapter;
import db.InsertAdapter;

import dbutil.CursorUtil;
import dbutil.DatabaseRunner;

/**
 * Data access for the `profile` table. Every read and write goes through DatabaseRunner.execute,
 * and each compiled statement is closed in a finally block, so it is released even when binding or
 * reading throws.
 */
public final class ProfileDao2 implements ProfileDao {
    public final AppDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;

    public ProfileDao2(AppDatabase database2) {
        this.database = database2;
        this.insertAdapter = new InsertAdapter() {
            @Override
            public void bind(SqlStatement sqlStatement, Object profile) {
                bindProfile(sqlStatement, (Profile) profile);
            }

            @Override
            public String createQuery() {
                // Binding 0 to `id` passes NULL through nullif, so a profile with id 0 is stored
                // without an explicit id and the table chooses one. OR REPLACE means a row that
                // clashes on a key is replaced, not rejected.
                return "INSERT OR REPLACE INTO `profile` (`id`,`active`,`name`,`icon`,`watchName`,`watchMAC`,`order`,`watchType`,`info`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // The bind positions 1 to 10 must follow the column order in createQuery. If a column
            // is added or reordered there, every index below must shift with it.
            public void bindProfile(SqlStatement sqlStatement, Profile profile) {
                sqlStatement.bindLong(1, (long) profile.id);
                // `active` is stored as 1 for true and 0 for false. getCurrent and reset depend on
                // these exact values.
                sqlStatement.bindLong(2, (long) (profile.active ? 1 : 0));
                String str = profile.name;
                if (str == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, str);
                }
                String str2 = profile.icon;
                if (str2 == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, str2);
                }
                String str3 = profile.watchName;
                if (str3 == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, str3);
                }
                String str4 = profile.watchMAC;
                if (str4 == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, str4);
                }
                sqlStatement.bindLong(7, (long) profile.order);
                sqlStatement.bindLong(8, (long) profile.watchType);
                // `info` is stored as JSON text, and `data` below as a blob. The read paths
                // reverse these with parseGModel and parseUserPreferences, so the two pairs must
                // stay symmetric.
                String jsonGModel = GsonJsonHelper.toJsonGModel(profile.info);
                if (jsonGModel == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, jsonGModel);
                }
                byte[] userPreferencesToBytes = GsonJsonHelper.userPreferencesToBytes(profile.data);
                if (userPreferencesToBytes == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindBlob(10, userPreferencesToBytes);
                }
            }
        };
        this.deleteAdapter = new DeleteAdapter() {
            @Override
            public void bind(SqlStatement sqlStatement, Object profile) {
                bindProfile(sqlStatement, (Profile) profile);
            }

            @Override
            public String createQuery() {
                // Only `id` identifies the row to delete. The other fields of the profile are
                // ignored.
                return "DELETE FROM `profile` WHERE `id` = ?";
            }

            public void bindProfile(SqlStatement sqlStatement, Profile profile) {
                sqlStatement.bindLong(1, (long) profile.id);
            }
        };
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteAll() {
        DatabaseRunner.execute(database, false, true, (sqlDatabase) -> {
            String query = "DELETE FROM profile";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                return sqlStatement.step() ? null : null;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public void insertAll(List list) {
        DatabaseRunner.execute(database, false, true, (sqlDatabase) -> insertAllInTransaction(list, (SqlDatabase) sqlDatabase));
    }

    @Override
    public Profile getByKey(String str) {
        return (Profile) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // `name = ?` with a NULL bound never matches in SQL. A null key therefore always
            // yields null, not a profile with no name. With duplicate names, LIMIT 1 returns an
            // unspecified one.
            String query = "SELECT * FROM profile WHERE name = ? LIMIT 1";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                if (Objects.isNull(str)) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, str);
                }

                // Columns are looked up by name rather than position, so the column order that
                // `SELECT *` returns does not matter here.
                int indexId = CursorUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = CursorUtil.getColumnIndex(sqlStatement, "active");
                int indexName = CursorUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = CursorUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = CursorUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = CursorUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = CursorUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = CursorUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = CursorUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = CursorUtil.getColumnIndex(sqlStatement, "data");

                // step() is false when no row matched, and the method then returns null instead of
                // an empty Profile.
                boolean hasModel = sqlStatement.step();
                Profile model;

                if (hasModel) {
                    model = new Profile();
                    // The stored integer is narrowed to int. Values outside the int range wrap.
                    model.id = (int) sqlStatement.getLong(indexId);
                    // Any nonzero stored value reads as active, not just 1.
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;
                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getString(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.icon = null;
                    } else {
                        model.icon = sqlStatement.getString(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.watchName = null;
                    } else {
                        model.watchName = sqlStatement.getString(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.watchMAC = null;
                    } else {
                        model.watchMAC = sqlStatement.getString(indexWatchMac);
                    }

                    model.order = (int) sqlStatement.getLong(indexOrder);
                    model.watchType = (int) sqlStatement.getLong(indexWatchType);

                    // A NULL column is passed to the parser as null rather than skipped, so the
                    // parser decides what an absent value becomes.
                    model.info = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getString(indexGModel));
                    model.data = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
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
    public void save(Profile profile) {
        DatabaseRunner.execute(database, false, true, (sqlDatabase) -> deleteInTransaction(profile, (SqlDatabase) sqlDatabase));
    }

    @Override
    public Profile getCurrent() {
        return (Profile) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // When several rows are active, the one with the highest id wins. Returns null when no
            // row is active, for example right after reset().
            String query = "SELECT * FROM profile WHERE active = 1 ORDER BY id DESC LIMIT 1";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                Profile model;

                int indexId = CursorUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = CursorUtil.getColumnIndex(sqlStatement, "active");
                int indexName = CursorUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = CursorUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = CursorUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = CursorUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = CursorUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = CursorUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = CursorUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = CursorUtil.getColumnIndex(sqlStatement, "data");

                boolean hasModel = sqlStatement.step();
                if (hasModel) {
                    model = new Profile();

                    model.id = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getString(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.icon = null;
                    } else {
                        model.icon = sqlStatement.getString(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.watchName = null;
                    } else {
                        model.watchName = sqlStatement.getString(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.watchMAC = null;
                    } else {
                        model.watchMAC = sqlStatement.getString(indexWatchMac);
                    }

                    model.order = (int) sqlStatement.getLong(indexOrder);
                    model.watchType = (int) sqlStatement.getLong(indexWatchType);
                    model.info = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getString(indexGModel));

                    model.data = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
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
        return (List) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // As with getByKey, a null MAC binds NULL, and `watchMAC = NULL` matches nothing, so
            // the result is an empty list. Rows are sorted by `order`, and ties are broken by id,
            // which gives a stable order.
            String query = "SELECT * FROM profile WHERE watchMAC = ? ORDER BY `order`, id";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                if (Objects.isNull(str)) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, str);
                }

                int indexId = CursorUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = CursorUtil.getColumnIndex(sqlStatement, "active");
                int indexName = CursorUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = CursorUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = CursorUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = CursorUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = CursorUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = CursorUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = CursorUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPrefs = CursorUtil.getColumnIndex(sqlStatement, "data");

                // The list is filled while step() keeps returning true. No matching rows gives an
                // empty list, never null.
                List<Profile> profiles = new ArrayList<>();
                boolean step = sqlStatement.step();
                while (step) {
                    Profile model = new Profile();
                    model.id = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getString(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.icon = null;
                    } else {
                        model.icon = sqlStatement.getString(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.watchName = null;
                    } else {
                        model.watchName = sqlStatement.getString(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.watchMAC = null;
                    } else {
                        model.watchMAC = sqlStatement.getString(indexWatchMac);
                    }

                    model.order = (int) sqlStatement.getLong(indexOrder);
                    model.watchType = (int) sqlStatement.getLong(indexWatchType);

                    model.info = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getString(indexGModel));

                    model.data = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPrefs) ? null : sqlStatement.getBlob(indexBytesToUserPrefs));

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
    public Profile get(int i) {
        return (Profile) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // `id` is expected to be unique, so at most the first row is read. An unknown id
            // returns null.
            String query = "SELECT * FROM profile WHERE id = ?";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                sqlStatement.bindLong(1, (long) i);

                int indexId = CursorUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = CursorUtil.getColumnIndex(sqlStatement, "active");
                int indexName = CursorUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = CursorUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = CursorUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = CursorUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = CursorUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = CursorUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = CursorUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPreferences = CursorUtil.getColumnIndex(sqlStatement, "data");

                boolean hasModel = sqlStatement.step();
                Profile model;

                if (hasModel) {
                    model = new Profile();
                    model.id = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getString(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.icon = null;
                    } else {
                        model.icon = sqlStatement.getString(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.watchName = null;
                    } else {
                        model.watchName = sqlStatement.getString(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.watchMAC = null;
                    } else {
                        model.watchMAC = sqlStatement.getString(indexWatchMac);
                    }

                    model.order = (int) sqlStatement.getLong(indexOrder);
                    model.watchType = (int) sqlStatement.getLong(indexWatchType);

                    model.info = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getString(indexGModel));
                    model.data = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPreferences) ? null : sqlStatement.getBlob(indexBytesToUserPreferences));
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
        return (List) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // Uses the same ordering as getListByKey, `order` first and then id, so both views
            // list profiles in the same sequence.
            String query = "SELECT * FROM profile ORDER BY `order`, id";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);
            try {
                int indexId = CursorUtil.getColumnIndex(sqlStatement, "id");
                int indexActive = CursorUtil.getColumnIndex(sqlStatement, "active");
                int indexName = CursorUtil.getColumnIndex(sqlStatement, "name");
                int indexIcon = CursorUtil.getColumnIndex(sqlStatement, "icon");
                int indexWatchName = CursorUtil.getColumnIndex(sqlStatement, "watchName");
                int indexWatchMac = CursorUtil.getColumnIndex(sqlStatement, "watchMAC");
                int indexOrder = CursorUtil.getColumnIndex(sqlStatement, "order");
                int indexWatchType = CursorUtil.getColumnIndex(sqlStatement, "watchType");
                int indexGModel = CursorUtil.getColumnIndex(sqlStatement, "info");
                int indexBytesToUserPrefs = CursorUtil.getColumnIndex(sqlStatement, "data");

                List<Profile> profiles = new ArrayList<>();
                boolean step = sqlStatement.step();
                while (step) {
                    Profile model = new Profile();
                    model.id = (int) sqlStatement.getLong(indexId);
                    model.active = ((int) sqlStatement.getLong(indexActive)) != 0;

                    if (sqlStatement.isNull(indexName)) {
                        model.name = null;
                    } else {
                        model.name = sqlStatement.getString(indexName);
                    }

                    if (sqlStatement.isNull(indexIcon)) {
                        model.icon = null;
                    } else {
                        model.icon = sqlStatement.getString(indexIcon);
                    }

                    if (sqlStatement.isNull(indexWatchName)) {
                        model.watchName = null;
                    } else {
                        model.watchName = sqlStatement.getString(indexWatchName);
                    }

                    if (sqlStatement.isNull(indexWatchMac)) {
                        model.watchMAC = null;
                    } else {
                        model.watchMAC = sqlStatement.getString(indexWatchMac);
                    }

                    model.order = (int) sqlStatement.getLong(indexOrder);
                    model.watchType = (int) sqlStatement.getLong(indexWatchType);

                    model.info = GsonJsonHelper.parseGModel(sqlStatement.isNull(indexGModel) ? null : sqlStatement.getString(indexGModel));

                    model.data = GsonJsonHelper.parseUserPreferences(sqlStatement.isNull(indexBytesToUserPrefs) ? null : sqlStatement.getBlob(indexBytesToUserPrefs));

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
        DatabaseRunner.execute(database, false, true, (sqlDatabase) -> insertInTransaction(profile, (SqlDatabase) sqlDatabase));
    }

    @Override
    public int getCount() {
        return (Integer) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // Counts distinct MAC values, not rows. Rows with a NULL watchMAC are not counted. For
            // example, with rows whose MACs are A, A, B and NULL, the result is 2. An aggregate
            // always returns one row, and an empty table gives 0.
            String query2 = "SELECT COUNT(DISTINCT watchMAC) FROM profile";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query2);
            try {
                int cnt;
                // The else branch only guards against no row at all. An aggregate query always
                // produces one row.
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

    @Override
    public void reset() {
        DatabaseRunner.execute(database, false, true, (sqlDatabase) -> {
            // Clears the flag on every row. After this, getCurrent returns null until some profile
            // is written with active set.
            String query = "UPDATE profile SET active = 0";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);

            try {
                return sqlStatement.step() ? null : null;
            } finally {
                sqlStatement.close();
            }
        });
    }

    @Override
    public int size() {
        return (Integer) DatabaseRunner.execute(database, true, false, (sqlDatabase) -> {
            // Returns the largest `order` value, not a row count. COALESCE turns the NULL that MAX
            // gives on an empty table into 0. For example, with orders 1 and 3 the result is 3.
            String query = "SELECT COALESCE(MAX(`order`),0) FROM profile";
            SqlStatement sqlStatement = ((SqlDatabase) sqlDatabase).compileStatement(query);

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
     * Runs inside the write block passed to DatabaseRunner. The null return only satisfies the
     * lambda's return type.
     */
    public final Object deleteInTransaction(Profile profile, SqlDatabase sqlDatabase) {
        this.deleteAdapter.delete(sqlDatabase, profile);
        return null;
    }

    public final Object insertInTransaction(Profile profile, SqlDatabase sqlDatabase) {
        this.insertAdapter.insert(sqlDatabase, profile);
        return null;
    }

    /**
     * Passes the whole list to one insertAll call, so every element goes through the same OR
     * REPLACE insert as insertInTransaction.
     */
    public final Object insertAllInTransaction(List list, SqlDatabase sqlDatabase) {
        this.insertAdapter.insertAll(sqlDatabase, list);
        return null;
    }
}
