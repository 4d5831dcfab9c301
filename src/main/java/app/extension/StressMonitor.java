/*
 * Starts a stress measurement every INTERVAL_MILLIS, run through a Handler on the main looper
 * while enabled. setEnabled posts the first run one interval ahead, and each run posts the next. A
 * run while disconnected skips the measurement but still posts the next one, so the cycle survives
 * a dropped connection.
 */
package app.extension;

import android.os.Handler;
import android.os.Looper;

import app.lookup3.BandSyncManager;

/**
 * Automatic stress for bands that measure it on request: while enabled, a stress measurement is
 * started every 30 minutes.
 */
public class StressMonitor {
    public static final long INTERVAL_MILLIS = 30 * 60 * 1000L;

    public final BandSyncManager session;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean enabled;

    public final Runnable measure = new Runnable() {
        @Override
        public void run() {
            if (!enabled) {
                return;
            }
            if (session.manager.isConnected()) {
                session.measureStress();
            }
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public StressMonitor(BandSyncManager session) {
        this.session = session;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        // Removing the pending run first keeps at most one scheduled, so turning it off and on
        // again does not double the rate.
        handler.removeCallbacks(measure);
        if (enabled) {
            handler.postDelayed(measure, INTERVAL_MILLIS);
        }
    }
}
