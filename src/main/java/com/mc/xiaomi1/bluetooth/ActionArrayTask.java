/*
 * Forwards reminder items carried by an intent to the device through the connection's mode. It
 * sends only when a connection exists and reports itself connected.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

import reminders.ReminderItem;

// 处理操作提醒任务
public class ActionArrayTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ActionArrayTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // castArray turns the parcelable array stored under the fixed key into a ReminderItem
        // array. A null result means nothing is sent.
        ReminderItem[] actionArray = (ReminderItem[]) AppUtils.castArray(intent.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"), ReminderItem.class);
        if (actionArray != null && BaseService.getConnection(handler.service) != null &&
                BaseService.getConnection(handler.service).isConnected()) { // 仅在已连接时发送
            BaseService.getConnection(handler.service).mode.sendReminders(actionArray);
        }
    }
}
