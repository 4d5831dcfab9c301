/*
 * Sends notification items from the intent to the watch as an alarm list. It sends only when the
 * connection is ready and its mode is a WatchSyncHandler.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.WatchSyncHandler;

import app.plugin.AppUtils;

import app.model.NotificationItem;

// 处理状态通知任务
public class StatusArrayTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public StatusArrayTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The array is read under the same fixed key that ActionArrayTask uses. A null result
        // skips the send.
        NotificationItem[] statusArray = (NotificationItem[]) AppUtils.castArray(intent.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"), NotificationItem.class);
        // The instanceof test guards the cast below, so other mode types ignore the request.
        if (statusArray != null && BaseService.getConnection(handler.service).isReady() && BaseService.getConnection(handler.service).mode instanceof WatchSyncHandler) {
            ((WatchSyncHandler) BaseService.getConnection(handler.service).mode).sendAlarmList(statusArray);
        }
    }
}
