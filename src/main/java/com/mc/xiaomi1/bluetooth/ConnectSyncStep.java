package com.mc.xiaomi1.bluetooth;

import android.os.Handler;

public class DelayedTask implements Runnable {
    public final ReconnectTask task;

    public DelayedTask(ReconnectTask task) {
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
