package app.protocol;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeats a keep-alive action while a band link is open; stop() ends it when the session is
 * released.
 */
public class KeepAlive {
    public static KeepAlive instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable action;
    public long intervalMillis;

    public static synchronized void init() {
        if (instance == null) {
            instance = new KeepAlive();
        }
    }

    public static synchronized KeepAlive getInstance() {
        init();
        return instance;
    }

    public void start(final Runnable action, long intervalMillis) {
        stop();
        this.action = action;
        this.intervalMillis = intervalMillis;
        handler.postDelayed(tick, intervalMillis);
    }

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Runnable current = action;
            if (current == null) {
                return;
            }
            current.run();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public void stop() {
        this.action = null;
        handler.removeCallbacks(tick);
    }
}
