package app.health2;

import com.mc.xiaomi1.modelX.Stress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config2.GsonJsonHelper;
import m1.h_2;
import m1.k0_2;
import m1.z_2;
import s1.k_2;
import app.db.sqlite.e_2;

/**
 * Row access for the `stress` table, keyed by `dateTime`; every statement runs through s1.b_2.c on
 * the database handle and is closed in a finally block.
 */
public final class StressDaoImpl implements StressDao {
    public final z_2 database;

    public final h_2 insertAdapter;

    public final m1.f_2 deleteAdapter;

    public StressDaoImpl(z_2 db) {
        database = db;
        insertAdapter = new h_2() {
            // SQL used for inserting a row
            @Override
            public String b() {
                // INSERT OR REPLACE means a second reading with the same `dateTime` overwrites the
                // first rather than failing, so saveAll and insert double as update.
                return "INSERT OR REPLACE INTO `stress` (`dateTime`,`tz`,`value`,`type`,`info`) VALUES (?,?,?,?,?)";
            }

            // Binds the entity's columns to the insert statement
            @Override
            public void a(e_2 statement, Object value) {
                Stress entity = (Stress) value;
                statement.s(1, entity.time);
                // Field names and column names differ here: source goes to `tz`, mode to `type`,
                // details to `info`; the read paths below rely on the same pairing.
                statement.s(2, (long) entity.source);
                statement.s(3, (long) entity.value);
                statement.s(4, (long) entity.mode);
                final String string = GsonJsonHelper.toJsonLModel(entity.details);
                // A null JSON result is stored as SQL NULL, and the read path passes NULL back
                // into parseLModel.
                if (string == null) {
                    statement.u(5);
                } else {
                    statement.S(5, string);
                }
            }
        };
        deleteAdapter = new m1.f_2() {
            // SQL used for deleting a row
            @Override
            public String b() {
                // Deletion matches on `dateTime` only, so any other field of the passed entity is
                // ignored.
                return "DELETE FROM `stress` WHERE `dateTime` = ?";
            }

            // Binds the key column to the delete statement
            @Override
            public void a(e_2 statement, Object value) {
                Stress entity = (Stress) value;
                statement.s(1, entity.time);
            }
        };
    }

    @Override
    public List<Stress> getStressBetween(long start, long end) {
        // The first two flags passed here are true, false for reads and false, true for writes
        // throughout this class.
        return s1.b_2.c(database, true, false, connection -> {
            // Both bounds are inclusive and in the same unit as `dateTime`; start greater than end
            // yields an empty list, not an error.
            final String _sql = "SELECT * FROM stress WHERE dateTime >= ? AND dateTime <= ? ORDER BY dateTime ASC";
            final e_2 _stmt = connection.O1(_sql);
            try {
                int _argIndex = 1;
                _stmt.s(_argIndex, start);
                _argIndex = 2;
                _stmt.s(_argIndex, end);
                // Columns are looked up by name rather than position, so the SELECT * order does
                // not matter.
                final int _columnIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _columnIndexOfSource = k_2.d(_stmt, "tz");
                final int _columnIndexOfValue = k_2.d(_stmt, "value");
                final int _columnIndexOfMode = k_2.d(_stmt, "type");
                final int _columnIndexOfDetails = k_2.d(_stmt, "info");
                final List<Stress> _result = new ArrayList<Stress>();
                while (_stmt.J1()) {
                    final Stress _item;
                    final int _tmpSource;
                    // Stored values are read as long and narrowed to int; a value outside int
                    // range written by other code would wrap.
                    _tmpSource = (int) (_stmt.getLong(_columnIndexOfSource));
                    final int _tmpValue;
                    _tmpValue = (int) (_stmt.getLong(_columnIndexOfValue));
                    final String _tmpDetails;
                    _tmpDetails = _stmt.isNull(_columnIndexOfDetails) ? null : _stmt.s1(_columnIndexOfDetails);
                    _item = new Stress();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = _tmpSource;
                    _item.value = _tmpValue;
                    _item.mode = (int) (_stmt.getLong(_columnIndexOfMode));
                    _item.details = GsonJsonHelper.parseLModel(_tmpDetails);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void clearAll() {
        s1.b_2.c(database, false, true, connection -> {
            final String _sql = "DELETE FROM stress";
            final e_2 _stmt = connection.O1(_sql);
            try {
                // One step of the statement runs the DELETE; no rows returned, so the step result
                // is ignored.
                _stmt.J1();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void saveAll(List<Stress> entities) {
        s1.b_2.c(database, false, true, connection -> {
            // All entities go through the adapter within one call; with INSERT OR REPLACE,
            // duplicates in the list leave the last one per `dateTime`.
            insertAdapter.c(connection, entities);
            return null;
        });
    }

    @Override
    public int countStress(w1.g_2 query) {
        // Copies the raw query so its SQL and argument binding can be run on the connection
        final m1.i0_2 compiled = k0_2.h(query).j();
        final String _sql = compiled.f();
        return s1.b_2.c(database, true, false, connection -> {
            final e_2 _stmt = connection.O1(_sql);
            try {
                compiled.e().invoke(_stmt);
                final int _result;
                // An empty result reads as 0 rather than null.
                if (_stmt.J1()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Stress last() {
        return s1.b_2.c(database, true, false, connection -> {
            // strftime('%s') gives seconds, multiplied by 1000 to compare with millisecond
            // `dateTime`; rows timestamped in the future are skipped. Returns null when none
            // match.
            final String _sql = "SELECT * FROM stress WHERE dateTime <= (strftime('%s', 'NOW') * 1000) ORDER BY dateTime DESC LIMIT 1";
            final e_2 _stmt = connection.O1(_sql);
            try {
                final int _columnIndexOfTime = k_2.d(_stmt, "dateTime");
                final int _columnIndexOfSource = k_2.d(_stmt, "tz");
                final int _columnIndexOfValue = k_2.d(_stmt, "value");
                final int _columnIndexOfMode = k_2.d(_stmt, "type");
                final int _columnIndexOfDetails = k_2.d(_stmt, "info");
                final Stress _result;
                if (_stmt.J1()) {
                    final Stress _item;
                    final int _tmpSource;
                    _tmpSource = (int) (_stmt.getLong(_columnIndexOfSource));
                    final int _tmpValue;
                    _tmpValue = (int) (_stmt.getLong(_columnIndexOfValue));
                    final String _tmpDetails;
                    _tmpDetails = _stmt.isNull(_columnIndexOfDetails) ? null : _stmt.s1(_columnIndexOfDetails);
                    _item = new Stress();
                    _item.time = _stmt.getLong(_columnIndexOfTime);
                    _item.source = _tmpSource;
                    _item.value = _tmpValue;
                    _item.mode = (int) (_stmt.getLong(_columnIndexOfMode));
                    _item.details = GsonJsonHelper.parseLModel(_tmpDetails);
                    _result = _item;
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(Stress entity) {
        s1.b_2.c(database, false, true, connection -> {
            insertAdapter.d(connection, entity);
            return null;
        });
    }

    @Override
    public void delete(Stress entity) {
        s1.b_2.c(database, false, true, connection -> {
            deleteAdapter.c(connection, entity);
            return null;
        });
    }

    // This DAO needs no type converters
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
