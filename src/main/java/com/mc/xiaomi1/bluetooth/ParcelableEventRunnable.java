/*
 * Reads a Reminder parcelable from the intent and adds it to the connection's mode. The connection
 * is checked first, so the intent is not read without one, and a missing extra adds nothing.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.Reminder;

public class ParcelableEventRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ParcelableEventRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            Reminder reminder = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (reminder != null) {
                BaseService.getConnection(handler.service).getMode().addReminder(reminder);
            }
        }
    }
}
