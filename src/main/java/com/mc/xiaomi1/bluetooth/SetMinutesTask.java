/*
 * Saves a phone-lost minutes value, then triggers resume followed by snooze with true.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

public class SetMinutesTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SetMinutesTask(ServiceCommandHandler context, Intent intent) {
        this.handler = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        int minutes = intent.getIntExtra("minutes", -1);
        // The default of -1 marks a missing extra, so only values of zero or more are stored: a 0
        // is saved, while a missing extra does nothing.
        if (minutes >= 0) {
            UserPreferences.getInstance(handler.service.getApplicationContext()).setPhoneLostMinutes(minutes);
            BaseService.triggerResume(handler.service);
            BaseService.triggerSnooze(handler.service, true);
        }
    }
}
