/*
 * Starts the location service through BaseService, using a mode and a check flag read from the
 * intent.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

import android.content.Intent;

/**
 * 系统模式启动任务
 * 功能：执行系统模式启动
 */
public class ModeStartTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 模式参数

    public ModeStartTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean check = intent.getBooleanExtra("checkRunning", false);
        // Without a mode extra, the mode falls back to the workout's GPS segment from user
        // preferences. The checkRunning flag defaults to false.
        int currentMode = intent.getIntExtra("mode", UserPreferences.getInstance(handler.service.getApplicationContext()).getWorkout().getGpsSegment());
        BaseService.triggerLocationService(handler.service, currentMode, check);
    }
}
