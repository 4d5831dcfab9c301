/*
 * Adds a single Reminder, carried as a parcelable extra of the intent, to the mode of the
 * service's current connection. Nothing happens when there is no connection or when the extra is
 * absent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.Reminder;

public class AddItemTask implements Runnable {

    public final ServiceCommandHandler handler;
    public final Intent intent;

    public AddItemTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            Reminder reminder = (Reminder)
                    this.intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (reminder != null) {
                BaseService.getConnection(handler.service).mode.addReminder(reminder);
            }
        }
    }
}
