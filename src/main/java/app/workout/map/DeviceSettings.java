package app.workout.map;

import app.lookup14.LatLngPoint;

/**
 * The bounds of a track on the osmdroid map: its south-west (min) and north-east (max) corners.
 * Stats collects the points and builds them.
 */
public class DeviceSettings {
    public final LatLngPoint min;
    public final LatLngPoint max;

    public DeviceSettings(LatLngPoint min, LatLngPoint max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Widens the bounds point by point. build() before any add gives bounds at 0,0.
     */
    public static class Stats {
        public double minLat = Double.MAX_VALUE;
        public double minLon = Double.MAX_VALUE;
        public double maxLat = -Double.MAX_VALUE;
        public double maxLon = -Double.MAX_VALUE;
        public int count;

        public Stats add(LatLngPoint point) {
            minLat = Math.min(minLat, point.latitude);
            minLon = Math.min(minLon, point.longitude);
            maxLat = Math.max(maxLat, point.latitude);
            maxLon = Math.max(maxLon, point.longitude);
            count++;
            return this;
        }

        public DeviceSettings build() {
            if (count == 0) {
                return new DeviceSettings(new LatLngPoint(0, 0), new LatLngPoint(0, 0));
            }
            return new DeviceSettings(new LatLngPoint(minLat, minLon), new LatLngPoint(maxLat, maxLon));
        }
    }
}
