/*
 * Shows AppConfig.proOnly as a long toast through the service's application context.
 * DeviceCheckTask posts it to the main looper when its state check fails.
 */
package com.mc.xiaomi1.bluetooth;

import android.widget.Toast;

import app.config2.AppConfig;

/**
 * 显示Toast提示任务
 * 功能：在主线程显示长时间提示消息
 */
public class ShowToastTask implements Runnable {
    public final DeviceCheckTask task; // 设备检查任务引用

    public ShowToastTask(DeviceCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.handler.service.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
    }
}
