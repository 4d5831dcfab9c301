/*
 * Vibrates the wake-up alarm pattern in a loop while holding a partial wake lock. Afterwards it
 * clears the service's pending task and resets the connection's wake-up check time.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Context;
import android.os.PowerManager;

import com.mc.xiaomi1.model.UserPreferences;

public class WakeLockLoopTask implements Runnable {

    public final AlarmWakeTask task;

    public WakeLockLoopTask(AlarmWakeTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        PowerManager manager = (PowerManager) task.handler.service.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = manager
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Notify:WakeUp");
        // The lock is not reference counted and has a 20 000 ms timeout, so it lapses by itself if
        // the loop runs longer. The final release runs only if the lock is still held.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire( 20_000); // 20 secs
        int[] pattern = UserPreferences.getInstance(task.handler.service.getApplicationContext()).getWakeUpAlarm().getVibration().getPattern();
        BaseService.setLastActionTime(task.handler.service, System.currentTimeMillis());
        // The loop always runs for at least 6 s after the last action time, because && binds
        // tighter than ||. After that it continues only while the pending task is not cancelled,
        // the thread is not interrupted and less than 4 min have passed.
        while ((System.currentTimeMillis() - BaseService.getLastActionTime(task.handler.service)) < 6_000
                || !BaseService.getPendingTask(task.handler.service).isCancelled()
                && !Thread.currentThread().isInterrupted()
                && (System.currentTimeMillis() - BaseService.getLastActionTime(task.handler.service)) < 4 * 60_000)
        {
            BaseService.vibrateOnPattern(task.handler.service, pattern);
        }
        // Resets shared service state once vibration stops, whether the loop ended by timeout,
        // cancellation or interruption.
        BaseService.setPendingTask(task.handler.service, null);
        if (BaseService.getConnection(task.handler.service) != null) {
            BaseService.getConnection(task.handler.service).wakeUpCheckTime = 0L;
        }
        if (wakeLock.isHeld()) wakeLock.release();
    }
}
