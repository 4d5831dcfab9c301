/*
 * Passes the intent's userPresence flag to BaseService.triggerBackup.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

class UserPresenceTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    UserPresenceTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra counts as false, and false is still passed on, so the call always
        // happens.
        boolean unlocked = intent.getBooleanExtra("userPresence", false);
        BaseService.triggerBackup(handler.service, unlocked);
    }
}
