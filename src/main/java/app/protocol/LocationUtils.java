/*
 * Static helpers for Android Location objects. One gives a 3-D distance between two fixes through
 * GPS.distanceMeters; the other replaces a location's latitude and longitude in place using
 * CoordinateConverter.
 */
package app.protocol;

import android.content.Context;
import android.location.Location;

import com.mc.xiaomi1.modelX.GPS;

import geo.Coordinates;
import geo.CoordinateConverter;

public class LocationUtils {

    public static float distanceBetween(Location before, Location after) {
        // A missing endpoint yields 0 rather than an exception, so a caller can't tell it apart
        // from two identical fixes.
        if (before == null || after == null) {
            return 0;
        }

        // Arguments are grouped by axis, not by point: latitudes first, then longitudes, then
        // altitudes, each in the order before then after.
        float distance = GPS.distanceMeters(
                before.getLatitude(), after.getLatitude(),
                before.getLongitude(), after.getLongitude(),
                before.getAltitude(), after.getAltitude());
        return distance;
    }

    /**
     * Converts the GPS coordinates of the location with the coordinate converter.
     *
     * @param location the location to convert, updated in place
     * @return the same location
     */
    public static Location convertCoordinates(Context context, Location location) {
        // A null location is returned as is, without building a converter.
        if (location == null)
            return location;

        CoordinateConverter converter = new CoordinateConverter(context);
        // The source system is set to GPS before the source coordinates are supplied.
        converter.setSystem(CoordinateConverter.CoordinateSystem.GPS);
        try {
            converter.setSource(new Coordinates(location.getLatitude(), location.getLongitude()));
            Coordinates coordinate = converter.getResult();
            // If the converter gives no result, or throws, the location keeps its original
            // coordinates and the error is only printed.
            if (coordinate != null) {
                location.setLatitude(coordinate.getLatitude());
                location.setLongitude(coordinate.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }
}
