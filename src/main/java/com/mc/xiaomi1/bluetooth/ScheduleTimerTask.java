/*
 * Schedules one alarm to fire 120000 ms (two minutes) from now. If the service has no BLE
 * connection manager, it creates one first.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.xiaomi.helper.AlarmHelper;

/**
 * 定时调度任务，用于处理定时调度的闹钟
 * 主要功能：
 * 1. 处理定时闹钟调度
 * 2. 创建新的BLE连接管理器
 * 3. 设置闹钟触发时间
 */
public class ScheduleTimerTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 意图

    public ScheduleTimerTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 获取闹钟编号，若无效则退出
        int alarmNumber = intent.getIntExtra("num", -1);
        // A missing num extra gives -1, so such an intent exits before any connection is created
        // or alarm scheduled.
        if (alarmNumber == -1) return;
        // 若当前无BLE连接，创建新连接
        if (BaseService.getConnection(handler.service) == null) {
            // A manager is created only when none exists. An existing connection is kept as it is.
            BaseService.setConnection(handler.service, new BleConnectionManager(handler.service, true));
        }
        // 设置闹钟触发时间（当前时间+2分钟）
        AlarmHelper.getInstance().scheduleAlarm(handler.service.getApplicationContext(), alarmNumber, System.currentTimeMillis() + 120000L);
    }
}
