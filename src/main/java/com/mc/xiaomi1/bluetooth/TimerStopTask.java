/*
 * Reads timerID from the intent, defaulting to 0, and passes it to BaseService.stopTimer. An
 * intent without the extra therefore stops timer 0.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

/**
 * 定时器停止任务
 * 功能：处理定时器停止请求
 */
public class TimerStopTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 定时器意图

    public TimerStopTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int timerNumber = intent.getIntExtra("timerID", 0);
        BaseService.stopTimer(handler.service, timerNumber); // 停止定时器
    }
}
