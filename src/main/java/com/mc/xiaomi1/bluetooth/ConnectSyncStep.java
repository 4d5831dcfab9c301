package com.mc.xiaomi1.bluetooth;

import android.os.Handler;

/**
 * The step after ConnectStartTask's wait (the part DelayedTask.2 of the first commit).
 */
public class ConnectSyncStep implements Runnable {
    public final ConnectStartTask task;

    public ConnectSyncStep(ConnectStartTask task) {
        this.task = task;
    }

    /**
     * Second step of the chain: 1 s on fast retry, otherwise 600 ms, before the forced sync.
     */
    @Override
    public void run() {
        new Handler(this.task.manager.context.getMainLooper())
                .postDelayed(new DelayedRetry(this), this.task.fastRetry ? 1000L : 600L);
    }
}
