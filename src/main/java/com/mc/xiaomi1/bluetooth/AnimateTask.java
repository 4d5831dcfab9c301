/*
 * Waits, then queues a single timed command on the service's connection; the wait blocks whichever
 * thread runs this task.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class AnimateTask implements Runnable {

    public final ServiceCommandHandler handler;
    public final Intent intent;

    public AnimateTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The defaults give a 200 ms wait and a 400 ms pulse, so an intent with no extras queues
        // {400, 0} after 200 ms.
        int initialDelay = intent.getIntExtra("initialDelay", 200);
        int duration = intent.getIntExtra("duration", 400);
        // An interrupt only cuts the wait short; the command is still queued.
        try {
            Thread.sleep(initialDelay);
        } catch (InterruptedException ignored) {
        }
        // one on/off pair: a single pulse of the given length
        BaseService.getConnection(handler.service).queueCommand(new int[]{duration, 0}, null);
    }
}
