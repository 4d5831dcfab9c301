/*
 * Schedules a DelayedTask on the main thread that hides the picture after a delay in seconds; a
 * timeout of zero or less schedules nothing.
 */
package com.mc.xiaomi1.bluetooth;

import android.os.Handler;
import android.os.Looper;

public class DelayedPostTask implements Runnable {
    public final ShowNotificationTask task;
    public final int timeout;

    public DelayedPostTask(ShowNotificationTask task, int timeout) {
        this.task = task;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // timeout is in seconds
        if (timeout > 0){
            // For example, a timeout of 5 posts the hide 5000 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedTask(this), timeout * 1000);
        }
    }
}
