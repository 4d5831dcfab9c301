package geo;

/**
 * A point on the map in degrees, as the location searches take it (a corner of a search box, or
 * the point to look up).
 */
public class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
