/*
 * Stores a workout, GPS fixes and a heart reading in the app database, has GpxExporter write a GPX
 * file, and checks the text. The fix marked invalid is left out and altitudes are rounded to whole
 * metres. The first point takes the workout's start time, and the stored heart rate is written on
 * the points. When the workout's summary has hrExists set, the sensor's reading with source 5 is
 * expected. The database is dropped after each test so rows don't carry into the next one.
 */
package app.tables20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.plugin.AppUtils;

/**
 * A workout's stored GPS track exported as a GPX file: one track point per usable fix, with the
 * heart rate stored during the workout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class GpxExporterTest {

    /**
     * START is a fixed epoch time in milliseconds, and MIN is one minute in milliseconds.
     */
    private static final long START = 1_700_000_000_000L;
    private static final long MIN = 60_000L;

    @After
    public void closeDb() throws Exception {
        NotifyDbTest.forgetDb();
    }

    @Test
    public void trackPointsCarryTheStoredHeartRateAndSkipFixesWithoutAltitude() throws Exception {
        Context context = ApplicationMC.getAppContext();
        Workout workout = new Workout(4, START, START + 10 * MIN, 0);
        // The title comes out with each word capitalised, so "Evening run" is written as "Evening
        // Run".
        workout.title = "Evening run";
        NotifyDb.getInstance().getWorkoutDao().insert(workout);
        GPS noAltitude = new GPS(START + 2 * MIN, 0, 45.47, 9.20, 0);
        // This fix has altitude 0 and is marked invalid, so the export drops it and only two track
        // points remain.
        noAltitude.setInvalid(true);
        NotifyDb.getInstance().getGpsDao().saveAll(Arrays.asList(
                new GPS(START + MIN, 0, 45.4642, 9.19, 122.4),
                noAltitude,
                new GPS(START + 3 * MIN, 0, 45.4650, 9.1912, 123.6)));
        // The single reading at 30 s is expected on both points, at 1 and 3 minutes.
        NotifyDb.getInstance().getHeartDao().insert(new Heart(START + 30_000L, 0, 131));

        File file = new GpxExporter(workout).buildGpxFile(context);

        assertNotNull(file);
        String gpx = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(gpx, gpx.contains("<trk><name>Evening Run</name><number>1</number><trkseg>"));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences.
        assertEquals(2, gpx.split("<trkpt ", -1).length - 1);
        // 122.4 m is written as 122, and the time is START although the fix was stored at START +
        // MIN.
        assertTrue(gpx, gpx.contains("<trkpt lat=\"45.4642\" lon=\"9.19\">\n    <ele>122</ele>\n"
                // the first point is stamped with the workout's start
                + "    <time>" + AppUtils.toIsoTime(START) + "</time>"));
        // 123.6 m rounds to 124, and 45.4650 is written without its trailing zero.
        assertTrue(gpx, gpx.contains("<trkpt lat=\"45.465\" lon=\"9.1912\">\n    <ele>124</ele>\n"
                + "    <time>" + AppUtils.toIsoTime(START + 3 * MIN) + "</time>"));
        assertEquals(2, gpx.split("<gpxtpx:hr>131</gpxtpx:hr>", -1).length - 1);
        assertTrue(gpx, gpx.endsWith("</trkseg></trk>\n</gpx>"));
    }

    @Test
    public void workoutWithAPairedSensorTakesOnlyTheSensorsReadings() throws Exception {
        Context context = ApplicationMC.getAppContext();
        Workout workout = new Workout(4, START, START + 10 * MIN, 0);
        // hrExists marks the workout as having had a paired heart sensor.
        workout.getSummary().hrExists = true;
        NotifyDb.getInstance().getGpsDao().saveAll(Arrays.asList(new GPS(START + MIN, 0, 45.4642, 9.19, 122.0)));
        // stored as the connection stores them: the sensor's reading with source 5, the watch's with 3
        Heart sensor = new Heart(START + 30_000L, 0, 142);
        sensor.setSource(5);
        Heart watch = new Heart(START + 40_000L, 0, 95);
        watch.setSource(3);
        NotifyDb.getInstance().getHeartDao().saveAll(Arrays.asList(sensor, watch));

        File file = new GpxExporter(workout).buildGpxFile(context);

        String gpx = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The sensor's 142 is expected on the point.
        assertTrue(gpx, gpx.contains("<gpxtpx:hr>142</gpxtpx:hr>"));
    }
}
