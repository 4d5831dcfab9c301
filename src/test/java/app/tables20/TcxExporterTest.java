/*
 * Writes a 30-minute workout with 3000 m of distance and no step or heart data through TcxExporter
 * and checks the text. The activity is named Running, there is one trackpoint a minute with the
 * distance rising in equal steps, and no average heart rate is written.
 */
package app.tables20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Workout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A workout exported as a TCX file, as the upload sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class TcxExporterTest {

    private static final long START = 1_700_000_000_000L;

    @After
    public void closeDb() throws Exception {
        NotifyDbTest.forgetDb();
    }

    @Test
    public void runWithoutStepsOrHeartIsOnePointAMinuteWithTheDistanceSpreadEvenly() throws Exception {
        Context context = ApplicationMC.getAppContext();
        // 30 minutes from START give 31 trackpoints, counting both minute 0 and minute 30.
        Workout workout = new Workout(4, START, START + 30 * 60_000L, 0);
        workout.setDistance(3000);

        File file = new TcxExporter(workout).writeTcxFile(context);

        assertNotNull(file);
        String tcx = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(tcx, tcx.contains("<Activity Sport=\"Running\">"));
        assertTrue(tcx, tcx.endsWith("</TrainingCenterDatabase>"));
        // split with limit -1 counts every occurrence, including one at the very end.
        assertEquals(31, tcx.split("<Trackpoint>", -1).length - 1);
        // 3000 m over 30 minutes is 100 m a minute, so the first point after the start reads
        // 100.0.
        assertTrue(tcx, tcx.contains("<DistanceMeters>100.0</DistanceMeters>"));
        // The last trackpoint reaches the full 3000.0 and closes the track with sensor state
        // Absent.
        assertTrue(tcx, tcx.contains("<DistanceMeters>3000.0</DistanceMeters>\n          <SensorState>Absent</SensorState>\n        </Trackpoint>\n\t  </Track>"));
        assertTrue(tcx, !tcx.contains("<AverageHeartRateBpm>"));
    }
}
