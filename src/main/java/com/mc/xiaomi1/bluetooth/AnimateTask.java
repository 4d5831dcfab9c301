package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

/**
 * Animates the connection with timing taken from the intent.
 */
public class AnimateTask implements Runnable {

    public final ServiceCommandHandler handler;
    public final Intent intent;

    public AnimateTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Defaults are 200 for the initial delay and 400 for the duration when the extras are
        // absent.
        int initialDelay = intent.getIntExtra("initialDelay", 200);
        int duration = intent.getIntExtra("duration", 400);
        BaseService.getConnection(handler.service).animate(initialDelay, duration);
    }
}
