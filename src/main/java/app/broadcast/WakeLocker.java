/*
 * Keeps one shared partial wake lock that callers take and drop through static methods, unless the
 * user preference that disables wake locks is set, in which case both methods return at once.
 * Acquiring first releases any lock still held in the static field, so this class holds at most
 * one lock at a time. Releasing always clears the field.
 */
package app.broadcast;

import android.content.Context;
import android.os.PowerManager;

import com.mc.xiaomi1.model.UserPreferences;

public abstract class WakeLocker {
    public static PowerManager.WakeLock wakeLock = null;

    public static void acquireWakeLock(final Context context) {
        acquireWakeLockWithTimeout(context, 10000);
    }

    public static void acquireWakeLockWithTimeout(final Context context, long millis) {
        final UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null && settings.isWakeLockDisabled()) {
            return;
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        } catch (Exception e) {
        }

        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is not reference counted, so a single release undoes any number of
            // acquires, and the timeout passed to acquire drops it even if release is never
            // called.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, "Notify:WakeLocker");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(millis);
        } catch (Exception e) {
            // On any failure the field is left null, so a later release has nothing to release.
            wakeLock = null;
        }
    }

    public static void releaseWakeLock(final Context context) {
        final UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null && settings.isWakeLockDisabled()) {
            return;
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        } catch (Exception e) {
        } finally {
            wakeLock = null;
        }
    }
}
