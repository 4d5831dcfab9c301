/*
 * Adds every Reminder from a parcelable list extra to the connection's mode, with one call per
 * item in list order. Nothing is added when there is no connection or no list.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.Reminder;

import java.util.ArrayList;

public class AddListTask implements Runnable {

    public final ServiceCommandHandler handler;
    public final Intent intent;

    public AddListTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            final ArrayList<Reminder> reminders = this.intent.getParcelableArrayListExtra(
                    "52dba2e7-52ff-4cfa-a5ac-e25c554ba544");

            if (reminders != null) {
                for (Reminder reminder : reminders) {
                    // The connection is fetched again for each item, so each reminder goes to
                    // whichever connection is current at that moment.
                    BaseService.getConnection(handler.service).mode.addReminder(reminder);
                }
            }
        }
    }
}
