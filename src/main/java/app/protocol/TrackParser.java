/*
 * Decodes a binary track into TrackPoints. A little-endian header at offset 32 gives a start time
 * and a start position. Fixed-size records then each add a time step and two position offsets to
 * running sums, and each sum is turned back into a latitude and longitude in degrees.
 */
package app.protocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.track.TrackPoint;

public class TrackParser {
    public static TrackPoint[] parseTrack(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(32);
        int time;
        double longitude;
        double latitude;
        boolean z;
        // A flag byte whose low two bits are both set marks extended records, which carry an extra
        // header double and an altitude per point; records then begin at offset 70 instead of 62.
        if ((buffer.get() & 3) != 3) {
            time = buffer.getInt();
            longitude = buffer.getDouble();
            latitude = buffer.getDouble();
            ((Buffer) buffer).position(62);
            z = false;
        } else {
            time = buffer.getInt();
            longitude = buffer.getDouble();
            latitude = buffer.getDouble();
            buffer.getDouble();
            ((Buffer) buffer).position(70);
            z = true;
        }
        // Degrees to radians; the loop divides by the same factor to get back to degrees.
        double latitudeRad = latitude * 0.017453292519943d;
        double longitudeRad = longitude * 0.017453292519943d;
        // extended records carry four more bytes
        int recordSize = z ? 19 : 15;
        ArrayList arrayList = new ArrayList(buffer.remaining() / recordSize);
        double longitudeSum = longitudeRad;
        double latitudeSum = latitudeRad;
        // Each record holds a time step, two skipped bytes, longitude and latitude offsets as
        // floats and three skipped bytes, followed in extended mode by the altitude and two more
        // skipped bytes.
        while (buffer.remaining() > recordSize) {
            short s = buffer.getShort();
            buffer.getShort();
            float f = buffer.getFloat();
            float f2 = buffer.getFloat();
            buffer.get();
            buffer.get();
            buffer.get();
            // Time steps accumulate: a start of 1000 with steps 5 and 3 gives points at 1005 and
            // 1008.
            time += s;
            latitudeSum += (double) f2;
            longitudeSum += (double) f;
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.time = time;
            trackPoint.latitude = (latitudeSum / 6.383807E06 + latitudeRad) / 0.017453292519943d;
            // Longitude sums are also divided by the cosine of the start latitude before being
            // turned back into degrees.
            trackPoint.longitude = (longitudeSum / 6.383807E06 / Math.cos(latitudeRad) + longitudeRad) / 0.017453292519943d;
            trackPoint.hasAltitude = z;
            if (z) {
                double sh = buffer.getShort();
                buffer.getShort();
                trackPoint.altitude = sh;
            }
            arrayList.add(trackPoint);
        }
        return (TrackPoint[]) arrayList.toArray(new TrackPoint[0]);
    }
}
