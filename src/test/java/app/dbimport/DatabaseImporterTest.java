/*
 * Builds an SQLite file with the older app's table names and runs DatabaseImporter.startImport on
 * its own thread. It then reads the health database through NotifyDb's DAOs. The first test fills
 * every table the importer needs and checks that heart rates and per-minute steps arrive and that
 * the activity finishes. The second test leaves out StressData and checks that the import stops
 * before heart rates, leaves the activity open and shows a dialog. setUp and tearDown both call
 * NotifyDbTest.forgetDb, so each test starts with no open health database.
 */
package app.dbimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A database exported by the older app imported into the health database, as the import screen
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class DatabaseImporterTest {

    /**
     * A fixed time in milliseconds, well before now, so rows at T and T + 60000 pass the
     * importer's "not after now" cutoff.
     */
    private static final long T = 1_700_000_000_000L;

    private Activity activity;
    private File exported;

    @Before
    public void setUp() throws Exception {
        // Called here as well as after each test, so a database left open by another test class is
        // dropped before this one starts.
        closeDb();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        exported = new File(activity.getCacheDir(), "exported.db");
        // Any file left from an earlier run is removed, so exportedDb always creates its tables in
        // a new file.
        exported.delete();
    }

    @After
    public void closeDb() throws Exception {
        NotifyDbTest.forgetDb();
    }

    /**
     * Creates each table the importer reads, each with only the columns these tests insert.
     * Passing false leaves out StressData, which drives the failure path.
     */
    private SQLiteDatabase exportedDb(boolean withStress) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(exported, null);
        db.execSQL("CREATE TABLE DataDay (date TEXT)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_StepsData (dateTime INTEGER, steps INTEGER)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_Weight (timestamp INTEGER)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_GPSData (timestamp INTEGER)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_Workout (startDateTime INTEGER)");
        db.execSQL("CREATE TABLE Spo2Data (timestamp INTEGER)");
        if (withStress) {
            db.execSQL("CREATE TABLE StressData (timestamp INTEGER)");
        }
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_HeartMonitorData (timestamp INTEGER, intensity INTEGER, isWorkout INTEGER)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_SleepIntervalData (startDateTime INTEGER)");
        db.execSQL("CREATE TABLE rush_com_mc_miband1_model2_SleepData (startDateTime INTEGER)");
        return db;
    }

    private void runImport() throws Exception {
        // The returned thread is started here. The join waits up to 30 s, and the looper idle then
        // runs the work posted to the main thread (finishing the activity, showing the dialog)
        // before anything is asserted.
        Thread thread = DatabaseImporter.startImport(activity, exported, null);
        thread.start();
        thread.join(30_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heartAndCumulativeStepsComeInAndTheAppRestarts() throws Exception {
        SQLiteDatabase db = exportedDb(true);
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_HeartMonitorData VALUES (?, 72, 0)", new Object[]{T});
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_HeartMonitorData VALUES (?, 130, 1)", new Object[]{T + 60_000L});
        // Stamped after now: left out.
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_HeartMonitorData VALUES (?, 90, 0)", new Object[]{System.currentTimeMillis() + 3_600_000L});
        // The old app kept the day's running total; each minute gets what it added.
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_StepsData VALUES (?, 100)", new Object[]{T});
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_StepsData VALUES (?, 250)", new Object[]{T + 60_000L});
        db.close();

        runImport();

        // The upper bound reaches two hours past now, so the row stamped one hour ahead would be
        // counted if it had been imported; a size of 2 shows it was dropped.
        List<?> hearts = NotifyDb.getInstance().getHeartDao().getBetween(T, System.currentTimeMillis() + 7_200_000L);
        assertEquals(2, hearts.size());
        for (Object o : hearts) {
            Heart heart = (Heart) o;
            assertEquals(heart.time == T ? 72 : 130, heart.bpm);
            // The row with isWorkout 1 is stored with flag 2, and the row with isWorkout 0 keeps
            // flag 0.
            assertEquals(heart.time == T ? 0 : 2, heart.flag);
        }
        // Both minutes come back, so the end bound T + 60000 is included.
        List<Record> records = NotifyDb.getInstance().getRecordDao().getRecords(T, T + 60_000L);
        assertEquals(2, records.size());
        assertEquals(100, records.get(0).steps);
        // Worked from the running totals: 100 at T, then 250 - 100 = 150 for the next minute.
        assertEquals(150, records.get(1).steps);
        // A complete import finishes the activity that started it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileWithoutOneOfTheTablesStopsTheImportWithANotice() throws Exception {
        SQLiteDatabase db = exportedDb(false);
        db.execSQL("INSERT INTO rush_com_mc_miband1_model2_HeartMonitorData VALUES (?, 72, 0)", new Object[]{T});
        db.close();

        runImport();

        // Heart rates come after stress, so they are not read.
        assertEquals(0, NotifyDb.getInstance().getHeartDao().getBetween(T, T).size());
        // On failure the activity stays open and the notice is a dialog that is showing once the
        // main looper has idled.
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
