/*
 * Schedules a reminder through BaseService.triggerScheduleReminder, using the intent's reminderID
 * and autoSet extras and a final flag fixed to true.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

class ReminderSetTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ReminderSetTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String id = intent.getStringExtra("reminderID");
        boolean autoSet = intent.getBooleanExtra("autoSet", false);
        // Nothing is scheduled when reminderID is absent; autoSet defaults to false.
        if (id != null)
            BaseService.triggerScheduleReminder(handler.service, id, autoSet, true);
    }
}
