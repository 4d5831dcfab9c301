/*
 * Pushes alarm settings to the device and then always reschedules the local alarms. The intent
 * decides whether one alarm or all of them are sent. It can also skip the device update and still
 * reschedule.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.xiaomi.helper.AlarmHelper;

/**
 * 闹钟更新任务
 * 传递当前闹钟(或所有闹钟)到手环设置中
 */
public class AlarmUpdateTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 意图

    public AlarmUpdateTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The default of -1, used when the extra is absent, means every alarm is sent. Any other
        // value picks one alarm by type from the user preferences.
        int count = intent.getIntExtra("alarmNumber", -1);
        boolean onlyApp = intent.getBooleanExtra("onlyApp", false);
        // When onlyApp is set or no connection exists, the device is not touched, but the
        // rescheduling below still runs.
        if (!onlyApp && BaseService.getConnection(handler.service) != null) {
            if (count == -1) {
                // 更新所有闹钟
                BaseService.getConnection(handler.service).enableAllAlarms(false);
            } else {
                // 更新单个闹钟
                AlarmRecord record = AlarmHelper.getInstance().getAlarmByType(UserPreferences.getInstance(handler.service.getApplicationContext()), count);
                BaseService.getConnection(handler.service).setAlarm(record);
            }
        }
        // 重新调度闹钟
        BaseService.rescheduleAlarms(handler.service);
    }
}
