/*
 * Switches workout safe mode from the "safe" extra. The flag is saved to workout settings first;
 * then a partial wake lock with a timeout is acquired when safe mode is on, or the service's wake
 * lock is released when it is off.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.PowerManager;

import com.mc.xiaomi1.model.UserPreferences;

public class WakeLockRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public WakeLockRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean safe = intent.getBooleanExtra("safe", false);
        UserPreferences.getInstance(handler.service.getApplicationContext()).getWorkoutSettings().setSafeMode(safe);
        // Exceptions from the wake lock steps are swallowed, but the safe mode preference has
        // already been saved by then.
        try {
            if (safe) {
                // Keep the CPU awake for up to one hour
                PowerManager powerManager = (PowerManager) handler.service.getSystemService("power");
                BaseService.setWakeLock(handler.service, powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "BaseService:WakeWorkoutSafe"));
                // Without reference counting, a single release undoes any number of acquires, and
                // the 3600000 ms timeout frees the lock even if no release ever comes.
                BaseService.getWakeLock(handler.service).setReferenceCounted(false);
                BaseService.getWakeLock(handler.service).acquire(3600000);
            } else {
                BaseService.releaseWakeLockFor(handler.service);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
