/*
 * Fires a stored timer. It queues the timer's notification on the connection, marks the timer
 * disabled with expiry 0, and broadcasts that state in the same format SaveTimerTask uses.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.config2.AppConfig;
import app.config2.Constants;

import com.mc.xiaomi1.model.TimerReminder;

import app.lookup3.NotificationSender;

import app.plugin.AppUtils;

/**
 * 处理定时器触发逻辑
 */
public class TimerFireTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 定时器消息意图

    public TimerFireTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 获取定时器编号，默认定时器编号为0
        int timerNumber = intent.getIntExtra("timerID", 0);
        TimerReminder timerReminder = TimerReminder.fromIndex(handler.service.getApplicationContext(), timerNumber);
        // 定时器丢失或已被处理，退出
        if (timerReminder == null || timerReminder.getExpiryMillis() == 0L) return;
        // Timer number 99 has special mode set before it is queued, so the queued reminder carries
        // the flag.
        if (timerNumber == 99) {
            timerReminder.setSpecialMode(true); // 编号99的定时器需特殊处理
        }
        // 将定时器通知加入队列
        NotificationSender.getInstance().enqueue(BaseService.getConnection(handler.service), timerReminder);
        // 重置定时器的时间戳
        timerReminder.setDisabled(true);
        timerReminder.setExpiryMillis(0L);
        // 构建定时器状态更新的意图
        Intent timerBroadcast = AppUtils.createBroadcastIntent(Constants.SERVICE_ACTION);
        timerBroadcast.putExtra("type", "772c4923-1234-48a3-8d59-0330163da0ec");
        timerBroadcast.putExtra("timerID", timerNumber);
        timerBroadcast.putExtra("disabled", true);
        // The expiry was zeroed just above, so the broadcast's nextTime is always 0.
        timerBroadcast.putExtra("nextTime", timerReminder.getExpiryMillis());
        // 发送定时器状态更新的广播
        BaseService.sendUpdateBroadcast(handler.service, timerBroadcast);
    }
}
