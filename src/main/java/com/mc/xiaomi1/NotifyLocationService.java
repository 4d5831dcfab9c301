/*
 * Keeps GPS updates running inside a foreground service. Every start command first puts up the
 * location notification, then either tears everything down (a stop extra or a null intent) or
 * registers one GPS listener at the requested interval. requestLocationUpdates and
 * removeLocationUpdates share the locationManager and gpsListener fields, so only one listener is
 * registered at a time. Fixes arrive on the main looper through the inner listener and go to
 * handleLocation, and onDestroy unregisters the listener however the service ends.
 */
package com.mc.xiaomi1;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.lookup3.LocationTracker;
import app.notification2.NotificationBuilder2;

/**
 * The foreground service that keeps GPS fixes coming during a workout. Started by the service and
 * the band session with the GPS segment (seconds between fixes) and whether the notification shows
 * the running workout; the stop extra ends it. Each fix goes to the workout's location tracker
 * (app.lookup3) when one is set up, else to the band session's GPS tracker (app.protocol) while it
 * is active.
 */
public class NotifyLocationService extends Service {

    public static final String EXTRA_SEGMENT = "7b09203f-1a62-40e4-9c39-d1df6f527ed0";
    public static final String EXTRA_WORKOUT = "9b3fe8b2-30e6-4f78-8e68-7179cadb7858";
    public static final String EXTRA_STOP = "be13221b-cbc0-4d0c-adf2-1425ca0884b6";

    private static final int NOTIFICATION_ID = 10140;

    public LocationManager locationManager;

    public LocationUpdateListener gpsListener;

    public int segment = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean workout = intent != null && intent.getBooleanExtra(EXTRA_WORKOUT, false);
        // startForeground runs before the stop check, so every start, including one that only
        // stops, puts up the foreground notification first; on Q and above it is declared as a
        // location service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildLocationNotification(getApplicationContext(), workout), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildLocationNotification(getApplicationContext(), workout));
        }
        // A null intent, as after the system restarts the service, is handled the same as the stop
        // extra.
        if (intent == null || intent.getBooleanExtra(EXTRA_STOP, false)) {
            removeLocationUpdates();
            LocationTracker tracker = LocationTracker.INSTANCE;
            if (tracker != null) {
                tracker.stopTracking();
            }
            shutdown();
            return START_NOT_STICKY;
        }
        // The interval is clamped to at least one second: a missing or zero extra gives 1 (1000
        // ms), and 5 gives 5000 ms.
        segment = Math.max(1, intent.getIntExtra(EXTRA_SEGMENT, 1));
        if (!requestLocationUpdates()) {
            shutdown();
        }
        return START_NOT_STICKY;
    }

    public final boolean requestLocationUpdates() {
        // Either the fine or the coarse permission lets it go on; only when both are missing does
        // it return false, and the caller then shuts the service down.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // A new start replaces the listener, so a changed segment takes effect.
        removeLocationUpdates();
        try {
            gpsListener = new LocationUpdateListener();
            // The minimum distance is 0, so only the time interval limits updates, and the
            // callbacks run on the main looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, segment * 1000L, 0.0f, gpsListener, Looper.getMainLooper());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed request leaves no listener behind, so removeLocationUpdates then has
            // nothing to unregister.
            gpsListener = null;
            return false;
        }
    }

    public final void removeLocationUpdates() {
        // Both must be set; before the first successful request there is nothing to remove.
        if (locationManager != null && gpsListener != null) {
            try {
                locationManager.removeUpdates(gpsListener);
            } catch (Exception ex) {
            }
        }
        // Cleared even when removeUpdates threw, so the next request starts fresh.
        gpsListener = null;
    }

    public final void handleLocation(Location location) {
        if (location == null) {
            return;
        }
        LocationTracker tracker = LocationTracker.INSTANCE;
        // The app.lookup3 tracker takes priority, and the return keeps the same fix from also
        // reaching the band session's tracker.
        if (tracker != null) {
            tracker.onLocationUpdate(tracker.device, location);
            return;
        }
        app.protocol.LocationTracker gpsTracker = app.protocol.LocationTracker.getInstance();
        // With neither tracker set up or active, the fix is dropped.
        if (gpsTracker.active) {
            gpsTracker.onLocationChanged(location);
        }
    }

    public final void shutdown() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }

    /**
     * An inner class, not a static one, so its callback reaches this service's handleLocation.
     */
    public class LocationUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    }
}
