/*
 * Cancels any current notification on the connection, then runs a vibration test for the duration
 * given in the intent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class SetDurationTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public SetDurationTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        if (BaseService.getConnection(owner.service) != null) {
            BaseService.getConnection(owner.service).cancelCurrentNotification();
        }
        // Falls back to 100 when no duration extra is present. The test still runs when there is
        // no connection.
        long j = intent.getLongExtra("duration", 100L);
        BaseService.triggerVibrateTest(owner.service, j);
    }
}
