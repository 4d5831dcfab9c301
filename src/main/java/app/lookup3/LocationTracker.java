/*
 * Abstract base for a process-wide location tracker tied to a BLE connection manager. getInstance
 * creates it once, as one of two concrete trackers chosen by a Constants switch, and reuses it
 * afterwards; subclasses implement starting, stopping, readiness, refresh and location updates.
 */
package app.lookup3;

import android.location.Location;
import android.os.Handler;

import app.config2.Constants;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.ArrayList;

public abstract class LocationTracker {
    /**
     * Written only by getInstance and never cleared there, so the first tracker created stays for
     * the life of the process.
     */
    public static LocationTracker INSTANCE = null;
    public boolean tracking;
    public final BleConnectionManager device;
    public int updateCount;
    public boolean active;
    public ArrayList listeners;
    public Location lastLocation;
    public Handler handler;
    public boolean locationReady;

    public LocationTracker(BleConnectionManager device) {
        this.device = device;
    }

    /**
     * With no instance yet and a null device, the result is null; once an instance exists the
     * device argument is ignored, even if it is a different manager.
     */
    public static LocationTracker getInstance(BleConnectionManager device) {
        if (INSTANCE == null && device != null) {
            if (Constants.alwaysTrue()) {
                INSTANCE = new BufferedWorkoutTracker(device);
            } else {
                INSTANCE = new GpsWorkoutTracker(device);
            }
        }
        return INSTANCE;
    }

    public boolean isTracking() {
        return tracking;
    }

    public abstract boolean startTracking();

    public abstract boolean isReady();

    public abstract void stopTracking();

    public abstract void onLocationUpdate(BleConnectionManager device, Location location);

    public abstract void refresh();
}
