package geo;

import android.content.Context;

/**
 * Converts a point from a coordinate system to the one the maps of mainland China use (GCJ-02).
 * Points outside mainland China and points already in GCJ-02 are not moved.
 */
public class CoordinateConverter {

    public enum CoordinateSystem {
        // WGS-84, as the phone's GPS gives it.
        GPS,
        // GCJ-02.
        GCJ02
    }

    // The ellipsoid of the conversion (Krasovsky 1940): semi-major axis and eccentricity squared.
    public static final double AXIS = 6378245.0;
    public static final double ECCENTRICITY = 0.00669342162296594323;

    public final Context context;
    public CoordinateSystem system = CoordinateSystem.GPS;
    public Coordinates source;

    public CoordinateConverter(Context context) {
        this.context = context;
    }

    public void setSystem(CoordinateSystem system) {
        this.system = system;
    }

    public void setSource(Coordinates source) {
        this.source = source;
    }

    /**
     * The source point in GCJ-02; null when no source was set.
     */
    public Coordinates getResult() {
        if (source == null) {
            return null;
        }
        if (system != CoordinateSystem.GPS || isOutsideChina(source.getLatitude(), source.getLongitude())) {
            return source;
        }
        double lat = source.getLatitude();
        double lng = source.getLongitude();
        double dLat = shiftLatitude(lng - 105.0, lat - 35.0);
        double dLng = shiftLongitude(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - ECCENTRICITY)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new Coordinates(lat + dLat, lng + dLng);
    }

    public static boolean isOutsideChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static double shiftLatitude(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double shiftLongitude(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
