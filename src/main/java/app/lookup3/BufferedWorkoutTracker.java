/*
 * Runs a workout session whose location samples go to an ActivityTracker recorder. begin maps a
 * device type to an exercise mode and GPS default, starts the session, then sends the recorder a
 * START command carrying a time offset. startSession resets the inherited tracking state and lets
 * the recorder record the session. For flagged sessions it checks permission and the GPS provider,
 * posts a 10-second status timer and broadcasts an intent. active2 is shared by startSession,
 * startLocationUpdates and that timer.
 */
package app.lookup3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.audio.ActivityTracker;
import app.plugin.AppUtils;
import app.tables2.ActivityRecord;
import app.tables2.ExerciseMode;
import app.tables2.MessageListener;
import app.tables2.MessageType;
import app.tables2.WorkoutRecord;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class BufferedWorkoutTracker extends LocationTracker {

    public ActivityRecord session;
    /**
     * Guards the delayed status runnable: startSession and startLocationUpdates set it true, and
     * the runnable clears it once it reports status 1.
     */
    public final AtomicBoolean active2=new AtomicBoolean(true);
    public final MessageListener recorder;

    public BufferedWorkoutTracker(BleConnectionManager device) {
        super(device);

        this.recorder = new ActivityTracker(device);
    }

    public static AtomicBoolean getActive(BufferedWorkoutTracker tracker) {
        return tracker.active2;
    }

    public static void updateStatus(BufferedWorkoutTracker tracker, byte status) {
        tracker.setStatus(status);
    }

    private boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        return locationManager != null && locationManager.isProviderEnabled("gps");
    }

    /**
     * Permission is checked before the provider. Missing fine-location permission reports status
     * 3, and a disabled GPS provider reports status 4; either one returns false. Otherwise it
     * reports status 2, arms the timer and returns true.
     */
    private boolean startLocationUpdates() {


        if (ContextCompat.checkSelfPermission(device.context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            this.setStatus((byte) 3);
            return false;
        }
        if (!this.isGpsEnabled(this.device.context)) {
            this.setStatus((byte) 4);
            return false;
        }

        this.setStatus((byte) 2);

        // Created lazily on the main looper and reused, so the timer always runs on the main
        // thread.
        if (this.handler == null) {
            this.handler = new Handler(this.device.context.getMainLooper());
        }

        // after 10 seconds the status moves on to 1, once per start
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BufferedWorkoutTracker.getActive(BufferedWorkoutTracker.this).get()) {
                    BufferedWorkoutTracker.updateStatus(BufferedWorkoutTracker.this, (byte) 1);
                    BufferedWorkoutTracker.getActive(BufferedWorkoutTracker.this).getAndSet(false);
                }
            }
        }, 10000);

        active2.getAndSet(true);

        return true;
    }

    private void setStatus(byte status) {
    }

    @Override
    public boolean startTracking() {
        // True only when the session's getValue() is 1; false while no session exists.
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

        ActivityTracker tracker = ((ActivityTracker) this.recorder);
        tracker.onLocation(location);

    }
    public MessageListener getRecorder() {
        return recorder;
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
    public void startSession(ActivityRecord session) {
        UserPreferences.getInstance(this.device.context);
        try {
            // Blocks the calling thread for 200 ms before resetting state; an interrupt only
            // shortens the wait.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        this.updateCount = 0;
        this.lastLocation = null;
        this.listeners = null;

        this.tracking = true;
        this.locationReady = false;
        this.active = true;
        active2.set(true);


        this.session = session;

        // The recorder is told about the session only when getValue() is 0, and before any GPS
        // checks, so the session is recorded even if location startup fails.
        if( this.session.getValue() == 0 ) {
            this.getRecorder().onRecord(this.session);
        }

        if (this.session.isFlag()) {
            if (this.startLocationUpdates()) {


                Intent trackerIntent = AppUtils.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                // Sent only when startLocationUpdates returned true; checkRunning is false here,
                // unlike in GpsWorkoutTracker.
                trackerIntent.putExtra("checkRunning", false);
                trackerIntent.putExtra("mode", 90);
                AppUtils.sendIntent(this.device.context, trackerIntent);

            }

        }


    }
    public void begin(BleConnectionManager device, int deviceType) {
        UserPreferences prefs = UserPreferences.getInstance(device.context);
        ExerciseMode mode;
        boolean preferGps;
        // Device types map to a mode and a GPS default: 12 gives RIDING with GPS, and 44 gives
        // POOL_SWIM without. Any unlisted value falls through to WALK with GPS.
        if (deviceType == 4 || deviceType == 102 || deviceType == 81) {
            mode = ExerciseMode.OUTDOOR;
            preferGps = true;
        } else if (deviceType == 56 || deviceType == 55 || deviceType == 49) {
            mode = ExerciseMode.INDOOR;
            preferGps = false;
        } else if (deviceType == 12 || deviceType == 96 || deviceType == 11) {
            mode = ExerciseMode.RIDING;
            preferGps = true;
        } else if (deviceType == 44) {
            mode = ExerciseMode.POOL_SWIM;
            preferGps = false;
        } else if (deviceType == 15) {
            mode = ExerciseMode.EXERCISE;
            preferGps = false;
        } else if (deviceType == 810) {
            mode = ExerciseMode.SOMATOSENSORY;
            preferGps = false;
        } else {
            mode = ExerciseMode.WALK;
            preferGps = true;
        }

        if( prefs.isWorkoutGpsCustomized() ) {
            preferGps = prefs.isWorkoutGps();
        }
        ActivityRecord session = new ActivityRecord(mode, 0, preferGps);

        // The session starts before the START command, so location startup and any onRecord call
        // come before it.
        startSession(session);

        long limitSecs = prefs.getTimeZoneOffsetMillis() / 1000;
        long localTimeOffset = ((Calendar.getInstance().getTimeZone()).getDSTSavings() / 1000);
        // Sums three offsets in seconds: the preference minutes times 60, the stored zone offset
        // and the current zone's DST saving. For example, 30 min, 3600000 ms and 3600000 ms give
        // 1800 + 3600 + 3600 = 9000, which is stored in ascent.
        long key = (long) ( ( prefs.getTimeOffsetMinutes() * 60 ) +(limitSecs+localTimeOffset));

        WorkoutRecord data = new WorkoutRecord();
        data.ascent = (int) key;
        data.setDistance( 0 );
        this.getRecorder().onCommand(MessageType.START, data);
    }

}
