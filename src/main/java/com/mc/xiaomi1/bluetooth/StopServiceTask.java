/*
 * Shuts the service down in a fixed order. It clears the sync time and the running flag, stops
 * media playback and releases the notify helper. It then resets notification state, cancels two
 * notifications, and drops the foreground and active state. If a connection exists, it queues a
 * throttle refresh on the connection's executor. A connection that is not ready then gets a sync
 * request; a ready one has its projection stopped when needed, receives a setting and is told the
 * service stopped.
 */
package com.mc.xiaomi1.bluetooth;

import android.app.NotificationManager;
import android.content.Context;

import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.NotifyMediaProjectionService;
import com.mc.xiaomi1.model.UserPreferences;
import com.xiaomi.helper.MediaActionHelper;

/**
 * 停止服务任务
 * 功能：处理服务停止时的逻辑
 */
public class StopServiceTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public StopServiceTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.lastSyncTime = 0L; // 重置最后同步时间
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        prefs.setRunning(false);
        MediaActionHelper.getInstance().stopPlayerAndRestoreVolume(handler.service.getApplicationContext());
        if (BaseService.notifyHelper != null) { // 释放通知助手
            // The flash-disable broadcast is sent while the helper still exists, before it is
            // released. The field is then set to null, so a second stop skips this block.
            AppUtils.sendBroadcast(handler.service.getApplicationContext(), MediaActionHelper.buildFlashDisableIntent(handler.service.getApplicationContext()));
            BaseService.notifyHelper.release();
            BaseService.notifyHelper = null;
        }
        NotificationService.reset();
        ApplicationMC.serviceRunning = false;
        // 清除通知
        NotificationManager notifyManager = (NotificationManager) handler.service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager != null) {
            notifyManager.cancel(10150);
            notifyManager.cancel(10184);
        }
        BaseService.setForeground(handler.service, false);
        BaseService.setActive(handler.service, false);

        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).executor.submit(new DisplayRefreshTask(this)); // 提交刷新任务
            // A connection that is not ready gets only a sync request. The early return skips the
            // projection stop, sendSetting and onServiceStop.
            if (!BaseService.getConnection(handler.service).isReady()) {
                // 如果未就绪，请求同步
                BaseService.getConnection(handler.service).requestSync(false);
                return;
            }
            if (BaseService.getConnection(handler.service).isProjectionActive() &&
                    !AppUtils.isServiceRunning(handler.service.getApplicationContext(), NotifyMediaProjectionService.class)) {
                BaseService.getConnection(handler.service).mode.stopProjection();
            }
            BaseService.getConnection(handler.service).sendSetting(null, false, true);
            BaseService.getConnection(handler.service).mode.onServiceStop();
        }

    }
}
