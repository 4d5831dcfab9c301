/*
 * Reads an integer status from the intent and passes it, with the application context, to
 * ReminderHelper.triggerTasker.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.xiaomi.helper.ReminderHelper;

class ShowStatusTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ShowStatusTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra is not skipped; status 0 is passed on instead.
        int status = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
        ReminderHelper.triggerTasker(handler.service.getApplicationContext(), status);
    }
}
