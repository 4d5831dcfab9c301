/*
 * Starts a workout session that feeds GPS fixes to the shared app.protocol.LocationTracker
 * instance instead of a recorder. beginFor picks an exercise mode and GPS default from a numeric
 * code, applies the user's preference and an optional force flag, and passes a new ActivityRecord
 * to startSession. For flagged sessions, startSession checks permission and the GPS provider, arms
 * a 10-second status timer and broadcasts an intent.
 */
package app.lookup3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import app.tables2.ActivityRecord;
import app.tables2.ExerciseMode;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

public class GpsWorkoutTracker extends LocationTracker {

    public ActivityRecord session;

    public GpsWorkoutTracker(BleConnectionManager device) {
        super(device);
    }

    @Override
    public void refresh() {
        this.tracking = false;
        this.locationReady = false;
        this.active = true;
        if( this.session != null && this.session.isFlag() ) {

            Intent intent = AppUtils.createIntent("a7cbd353-79b9-4dd7-ab92-431be2f27fdb");
            intent.putExtra("mode", 90);
            AppUtils.sendIntent(this.device.context, intent);
        }
    }

    public static void updateStatus(GpsWorkoutTracker tracker, byte status) {
        tracker.setStatus(status);
    }

    private void startSession(ActivityRecord session) {
        UserPreferences.getInstance(this.device.context);
        try {
            // Blocks the caller for 200 ms; an interrupt just ends the wait early.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        this.updateCount = 0;
        this.lastLocation = null;
        this.listeners = null;

        this.tracking = true;
        this.locationReady = false;
        this.active = true;

        this.session = session;
        // Unlike BufferedWorkoutTracker, no recorder is told about the session; only flagged
        // sessions start location updates.
        if (this.session.isFlag()) {
            if (this.startLocationUpdates()) {

                Intent trackerIntent = AppUtils.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                // checkRunning is true here, and the intent is sent only when startLocationUpdates
                // succeeded.
                trackerIntent.putExtra("checkRunning", true);
                trackerIntent.putExtra("mode", 90);
                AppUtils.sendIntent(this.device.context, trackerIntent);

            }

        }
    }

    @Override
    public boolean startTracking() {
        if( this.session != null && this.session.getValue() == 1 ) {
            return true;
        }else return false;
    }

    @Override
    public boolean isReady() {
        if( this.session == null ) {
            return false;
        }
        return this.session.isFlag();
    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void onLocationUpdate(BleConnectionManager manager, Location location) {
        // The preference is read on every fix, so disabling GPS in settings drops fixes at once
        // without ending the session.
        if( UserPreferences.getInstance(manager.getAppContext()).isGpsDisabled() ) {
            return;
        }

        // This is the protocol package's LocationTracker singleton, a different class from the
        // superclass of the same simple name.
        app.protocol.LocationTracker tracker = app.protocol.LocationTracker.getInstance();
        tracker.onLocationChanged(location);


    }

    public final boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        return locationManager != null && locationManager.isProviderEnabled("gps");
    }

    /**
     * Permission is checked before the provider. Missing fine-location permission reports status
     * 3, and a disabled GPS provider reports status 4; either one returns false. Success reports
     * status 2 and returns true.
     */
    public final boolean startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(device.context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            this.setStatus((byte) 3);
            return false;
        }
        if (!this.isGpsEnabled(this.device.context)) {
            this.setStatus((byte) 4);
            return false;
        }

        if (this.handler == null) {
            this.handler = new Handler(this.device.context.getMainLooper());
        }

        this.setStatus((byte) 2);

        // after 10 seconds the status moves on to 1
        this.handler.removeCallbacksAndMessages(null);
        // There is no guard flag, so each successful start that no later start supersedes within
        // 10 seconds reports status 1.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GpsWorkoutTracker.updateStatus(GpsWorkoutTracker.this, (byte) 1);
            }
        }, 10000);

        return true;
    }

    public final void setStatus(byte status) {
    }


    /**
     * Same as beginFor without forcing GPS.
     */
    public void begin(BleConnectionManager device, int deviceType) {
        this.beginFor(device, deviceType, false);
    }

    public void beginFor(BleConnectionManager deviceKind, int outputMode, boolean forceGps) {
        UserPreferences prefs = UserPreferences.getInstance(deviceKind.context);
        ExerciseMode mode;
        boolean preferGps;
        // For example, 81 gives OUTDOOR with GPS and 15 gives EXERCISE without; codes outside the
        // table fall back to WALK with GPS.
        if (outputMode == 4 || outputMode == 102 || outputMode == 81) {
            mode = ExerciseMode.OUTDOOR;
            preferGps = true;
        } else if (outputMode == 56 || outputMode == 55 || outputMode == 49) {
            mode = ExerciseMode.INDOOR;
            preferGps = false;
        } else if (outputMode == 12 || outputMode == 96 || outputMode == 11) {
            mode = ExerciseMode.RIDING;
            preferGps = true;
        } else if (outputMode == 44) {
            mode = ExerciseMode.POOL_SWIM;
            preferGps = false;
        } else if (outputMode == 15) {
            mode = ExerciseMode.EXERCISE;
            preferGps = false;
        } else if (outputMode == 810) {
            mode = ExerciseMode.SOMATOSENSORY;
            preferGps = false;
        } else {
            mode = ExerciseMode.WALK;
            preferGps = true;
        }

        if( prefs.isWorkoutGpsCustomized() ) {
            preferGps = prefs.isWorkoutGps();
        }
        // Applied last, so it overrides both the table and a customized preference: code 44 with
        // the preference off and forceGps true yields POOL_SWIM with GPS.
        if(forceGps) preferGps =true;
        startSession(new ActivityRecord(mode, 0, preferGps));

    }

}
