/*
 * Immutable pair of a latitude and a longitude, stored as doubles.
 */
package app.lookup14;

public class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
