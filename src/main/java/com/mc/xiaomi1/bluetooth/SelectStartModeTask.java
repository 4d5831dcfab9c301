/*
 * Arms or cancels timer alarm 1 for the service, depending on the workout timer settings in user
 * preferences.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

public class SelectStartModeTask implements Runnable {

    public final ServiceCommandHandler owner;

    public SelectStartModeTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        UserPreferences preferences = UserPreferences.getInstance(owner.service.getApplicationContext());
        // Both checks must pass. An enabled timer with an interval of 0 or less cancels the alarm
        // instead of arming it.
        if (preferences.getWorkout().isTimerEnabled() && preferences.getWorkout().getTimerInterval() > 0) {
            BaseService.triggerTimerAlarm(owner.service, 1, true);
        } else {
            BaseService.cancelTimerAlarm(owner.service, 1);
        }
    }
}
