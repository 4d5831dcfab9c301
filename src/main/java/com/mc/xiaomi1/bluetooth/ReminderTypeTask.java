/*
 * Maps a reminder type code from the intent onto one of six sync calls on the connection mode.
 * Each call receives true for both of its flags.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.model.NotifyType;

// Task to trigger a reminder of the type given in the intent
public class ReminderTypeTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ReminderTypeTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The default of -1 covers a missing extra. Together with the > -1 test, it means a
        // missing or negative code does nothing.
        int reminderType = intent.getIntExtra("8aee2812-7784-4094-bf1b-254623c80fe6", -1);
        if (BaseService.getConnection(handler.service) != null && reminderType > -1) {
            // The codes are compared against NotifyType codes in order, and the first match wins.
            // A code that matches none of the six types is ignored. Adding a type needs both a
            // NotifyType code and a new branch here.
            if (reminderType == NotifyType.INCOMING_CALL.getCode()) {
                BaseService.getConnection(handler.service).mode.syncCallNotify(true, true);
            } else if (reminderType == NotifyType.SPORT_REACH_GOAL.getCode()) {
                BaseService.getConnection(handler.service).mode.syncGoalNotify(true, true);
            } else if (reminderType == NotifyType.ALARM.getCode()) {
                BaseService.getConnection(handler.service).mode.syncAlarmNotify(true, true);
            } else if (reminderType == NotifyType.LONG_SIT.getCode()) {
                BaseService.getConnection(handler.service).mode.syncLongSitNotify(true, true);
            } else if (reminderType == NotifyType.EVENT_REMIND.getCode()) {
                BaseService.getConnection(handler.service).mode.syncEventNotify(true, true);
            } else if (reminderType == NotifyType.APP_NOTIFY.getCode()) {
                BaseService.getConnection(handler.service).mode.syncAppNotify(true, true);
            }
        }
    }
}
