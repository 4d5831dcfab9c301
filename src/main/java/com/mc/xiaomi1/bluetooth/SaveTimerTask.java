/*
 * Saves a timer's state when asked, then always hands the timer number to
 * BaseService.processTimer. When saveTimer is set, the intent's disabled flag and next time are
 * written into the stored TimerReminder. The same two values are sent in an update broadcast, so
 * the stored state and the broadcast agree.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.config2.AppConfig;
import app.config2.Constants;

import com.mc.xiaomi1.model.TimerReminder;

import app.plugin.AppUtils;

/**
 * Uses the same broadcast format as TimerFireTask: the fixed type key plus the timerID, disabled
 * and nextTime extras.
 */
public class SaveTimerTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器引用
    public final Intent intent;                 // 传入的意图，包含定时器信息

    // 构造函数：初始化处理器和意图
    public SaveTimerTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 从意图中提取定时器保存状态和ID
        boolean shouldSave = intent.getBooleanExtra("saveTimer", false); // 是否需要保存定时器
        // A missing timerID extra becomes 0, so it targets timer 0 instead of being rejected.
        int timerId = intent.getIntExtra("timerID", 0);                  // 定时器标识符

        if (shouldSave) {
            // 构建定时器状态更新的广播意图
            Intent broadcast = AppUtils.createBroadcastIntent(Constants.SERVICE_ACTION); // 创建广播意图
            broadcast.putExtra("type", "772c4923-1234-48a3-8d59-0330163da0ec"); // 消息类型标识
            broadcast.putExtra("timerID", timerId);                       // 定时器ID
            // When the extras are absent, disabled defaults to true and nextTime to 0. The
            // broadcast and the stored update below use the same defaults.
            broadcast.putExtra("disabled", intent.getBooleanExtra("disabled", true)); // 是否禁用
            broadcast.putExtra("nextTime", intent.getLongExtra("nextTime", 0L)); // 下一个触发时间

            // 更新本地定时器存储
            TimerReminder timerReminder = TimerReminder.fromIndex(handler.service.getApplicationContext(), timerId); // 获取对应定时器
            timerReminder.setDisabled(intent.getBooleanExtra("disabled", true));   // 更新禁用状态
            timerReminder.setExpiryMillis(intent.getLongExtra("nextTime", 0L));      // 更新触发时间

            // 发送广播更新应用中的定时器状态
            BaseService.sendUpdateBroadcast(handler.service, broadcast);
        }
        // 调用服务方法继续处理定时器逻辑
        BaseService.processTimer(handler.service, timerId);
    }
}
