/*
 * Marks the alarm in the connection's notify queue as active at the current time. Then, if the
 * user has a non-empty vibration pattern, it builds a notification rule from the pattern, disables
 * the rule and enqueues it for the connection through the notification sender.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.VibrationPattern;

import app.lookup3.NotificationSender;

public class UpdateStatsAndNotifyTask implements Runnable {

    public final ServiceCommandHandler owner;

    public UpdateStatsAndNotifyTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        VibrationPattern pattern = UserPreferences.getInstance(owner.service.getApplicationContext()).getVibrationPattern();
        // The queue updates run before the pattern check, so they happen even when no pattern is
        // set.
        BaseService.getConnection(owner.service).notifyQueue.updateAlarmTime(System.currentTimeMillis(), false);
        BaseService.getConnection(owner.service).notifyQueue.setAlarmActive(true);
        if (pattern != null) {
            if (pattern.getLength() > 0) {
                NotificationRule rule = NotificationRule.fromVibration(owner.service.getApplicationContext(), pattern, false);
                rule.setEnabled(false);
                NotificationSender.getInstance().enqueue(BaseService.getConnection(owner.service), rule);
            }
        }

    }
}
