/*
 * Passes the reminder ID from the intent to BaseService.triggerRefreshReminder, with its flag
 * fixed to true.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

class ReminderCancelTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ReminderCancelTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String id = intent.getStringExtra("reminderID");
        // A missing reminderID extra gives null, which skips the call.
        if (id != null)
            BaseService.triggerRefreshReminder(handler.service, id, true);
    }
}
