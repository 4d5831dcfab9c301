/*
 * Clears the connection's last speed-alarm time when the intent carries a positive index extra.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class ResetIdleTimerTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public ResetIdleTimerTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        int index = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -1);
        // A missing extra gives -1, and zero is also ignored, so only values of 1 or more reset
        // the time.
        if (index > 0) {
            BaseService.getConnection(owner.service).lastSpeedAlarm = 0L;
        }
    }
}
