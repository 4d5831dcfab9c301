/*
 * Refreshes a state through ByteTables and compares it with an expected decoded value. On a
 * mismatch it shows AppConfig.proOnly both as a toast and as a service notification. On a match it
 * switches to the next profile, refreshes the notification and broadcasts an action.
 */
package com.mc.xiaomi1.bluetooth;

import android.os.Handler;
import android.os.Looper;

import app.config2.AppConfig;

import app.tables4.ByteTables;
import com.xiaomi.helper.ProfileHelper;

import app.plugin.AppUtils;

/**
 * 设备检查任务
 * 功能：检查设备状态，处理设备准备状态
 */
public class DeviceCheckTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public DeviceCheckTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 检查当前设备状态
        if (ByteTables.getInstance2().refreshState(handler.service.getApplicationContext(), false) != ByteTables.decodeByteA(8)) {
            // The toast is posted to the main looper because this task may run on a thread without
            // a looper.
            new Handler(Looper.getMainLooper()).post(new ShowToastTask(this));
            handler.service.showNotificationMessage(AppConfig.proOnly);
        } else { // 处理设备准备完成状态
            ProfileHelper.switchToNextProfile(handler.service); // 切换到活动配置文件
            handler.service.refreshNotification(); // 发送状态更新
            AppUtils.sendAction(handler.service.getApplicationContext(), "26e42805-5660-4f15-921d-f5283773c66e");
        }
    }
}
