/*
 * Builds a little-endian track buffer by hand and checks TrackParser.parseTrack. The header at
 * offset 32 holds a byte, the start time as an int, then longitude and latitude as doubles. From
 * offset 62, each 15-byte record adds its time and scaled position deltas to running totals.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import app.track.TrackPoint;

/** A recorded track: start time and position in the header, then points as running deltas. */
public class TrackParserTest {

    /**
     * Each record is 2 + 2 + 4 + 4 + 3 = 15 bytes: a short time delta, a zero short, float
     * longitude and latitude deltas, then three zero bytes.
     */
    static void point(ByteBuffer buffer, int timeDelta, float lonDelta, float latDelta) {
        buffer.putShort((short) timeDelta).putShort((short) 0).putFloat(lonDelta).putFloat(latDelta)
                .put((byte) 0).put((byte) 0).put((byte) 0);
    }

    @Test
    public void pointsAreRunningSumsFromTheStart() {
        // 62 header bytes, three 15-byte points and one byte more.
        ByteBuffer buffer = ByteBuffer.allocate(62 + 3 * 15 + 1).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(32);
        buffer.put((byte) 0).putInt(1000).putDouble(10.0).putDouble(50.0);
        buffer.position(62);
        point(buffer, 5, 0f, 0f);
        // 0.001 rad north, scaled by the parser's 6.383807E06
        point(buffer, 5, 0f, (float) (6.383807E06 * 0.001));
        point(buffer, 5, 0f, 0f);

        TrackPoint[] points = TrackParser.parseTrack(buffer.array());

        assertEquals(3, points.length);
        // Times run on from the 1000 in the header: 1000 + 5 = 1005, then 1010.
        assertEquals(1005, points[0].time);
        assertEquals(1010, points[1].time);
        assertEquals(50.0, points[0].latitude, 1e-4);
        assertEquals(10.0, points[0].longitude, 1e-4);
        // 6383.807 divided by the scale gives 0.001 rad, which adds about 0.0573 degrees to 50.0.
        assertEquals(50.0 + Math.toDegrees(0.001), points[1].latitude, 1e-4);
        assertEquals(points[1].latitude, points[2].latitude, 1e-9);
        assertFalse(points[0].hasAltitude);
    }
}
