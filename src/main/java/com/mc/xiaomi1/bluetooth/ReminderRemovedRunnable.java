/*
 * Handles a reminder update for the id in the "reminderID" extra. When "removed" is set, it looks
 * up the reminder in preferences, may store a native id on it, and unregisters it. With a
 * non-negative native id it then re-adds the reminder to the device mode and stops. Otherwise it
 * triggers the reminder with the userPresence flag.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Reminder;

public class ReminderRemovedRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ReminderRemovedRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String reminderId = intent.getStringExtra("reminderID");
        boolean removed = intent.getBooleanExtra("removed", false);
        boolean present = intent.getBooleanExtra("userPresence", false);
        if (reminderId == null) {
            return;
        }
        if (removed) {
            int nativeId = intent.getIntExtra("reminderNativeID", -1);
            UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
            Reminder reminder = (Reminder) prefs.getReminders().get(reminderId);
            // A native id of 0 is not stored but still takes the re-add path below, while the
            // default -1 skips both steps and falls through to triggerReminder.
            if (nativeId > 0) {
                reminder.setPriority2(nativeId);
            }
            prefs.unregister(reminder);
            if (nativeId >= 0) {
                BaseService.getConnection(handler.service).mode.addReminder(reminder);
                return;
            }
        }
        BaseService.triggerReminder(handler.service, reminderId, present);
    }
}
