/*
 * Turns the wake-up alarm on in user preferences, then asks the service to schedule the wake-up.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

public class EnableFeatureTask implements Runnable {

    public final ServiceCommandHandler owner;

    public EnableFeatureTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        UserPreferences.getInstance(owner.service.getApplicationContext()).getWakeUpAlarm().setEnabled(true);
        // Runs after the enable step, so the preference is written before scheduling starts.
        owner.service.scheduleWakeUp();
    }
}
