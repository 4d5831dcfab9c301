/*
 * Handles a wake-up alarm firing. It cancels the pending wake-up alarms, may start the ringtone
 * service, and makes sure Bluetooth is on and the device connected. It then stamps the check time
 * and replaces the service's pending wake task with a new WakeLockLoopTask. All of this work after
 * the cancels runs only when the smart alarm is active or expired for the snooze flag and a
 * connection object exists. The task blocks its thread with fixed sleeps of 2 and 15 seconds and
 * with polling, so it can hold its thread for a long time.
 */
package com.mc.xiaomi1.bluetooth;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.xiaomi.helper.Poller;
import com.xiaomi.helper.RingtoneService;

import app.lookup3.BluetoothHelper;

import app.plugin.AppUtils;

import java.util.Date;
import java.util.concurrent.Executors;

/**
 * 闹钟唤醒任务，处理闹钟触发时的逻辑
 * 功能：播放铃声、连接设备、提交后台任务
 */
public class AlarmWakeTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 意图

    public AlarmWakeTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        AlarmManager alarmManager = (AlarmManager) handler.service.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The snooze flag picks which wake-up intent is cancelled, and it is also passed to
        // isActiveOrExpired.
        boolean snooze = intent.getBooleanExtra("snoozeMode", false);
        // 取消待处理的闹钟请求
        alarmManager.cancel(handler.service.getWakeUpIntent(snooze));
        alarmManager.cancel(handler.service.getWakeUpLatencyIntent());
        alarmManager.cancel(BaseService.getActionIntent(handler.service.getApplicationContext(), 17));

        if (prefs != null && prefs.getSmartAlarm().isActiveOrExpired(snooze)) { // 检查闹钟是否启用
            if (BaseService.getConnection(handler.service) != null) {
                if (prefs.getSmartAlarm().isRingtoneEnabled()) { // 检查是否需要播放铃声
                    // 启动铃声服务
                    Intent radio = AppUtils.createServiceIntent(handler.service, RingtoneService.class);
                    radio.putExtra("ringtone", prefs.getSmartAlarm().getRingtone());
                    radio.putExtra("showNotification", false);
                    radio.putExtra("notificationTitle", handler.service.getString(R.string.wakeup));
                    handler.service.startService(radio);
                }
                // 未连接或蓝牙未开启时先建立连接
                if (!BaseService.getConnection(handler.service).isConnected() || !BluetoothHelper.getInstance().isEnabled5()) {
                    if (!BluetoothHelper.getInstance().isEnabled5()) {
                        // 开启蓝牙
                        try {
                            BluetoothHelper.getInstance().enableBluetooth(handler.service.getApplicationContext());
                            Thread.sleep(2000);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // 连接到设备
                        BaseService.getConnection(handler.service).scheduleConnect(false);
                    }
                    // 等待连接完成，或120秒
                    Poller.waitUntil(new ComputeFlagsSupplier(this), 1000, 120);
                    // 再等待15秒
                    try {
                        Thread.sleep(15000);
                    } catch (InterruptedException ignored) {
                    }
                }
                // This stamp is taken after the connection handling and waits, so it marks the end
                // of the waiting rather than the moment the alarm fired.
                BaseService.getConnection(handler.service).wakeUpCheckTime = new Date().getTime();
                // 取消之前的任务
                if (BaseService.getPendingTask(handler.service) != null) {
                    // The earlier wake task is cancelled with interruption before the new one is
                    // stored, so the old loop does not keep running beside the new one.
                    BaseService.getPendingTask(handler.service).cancel(true);
                }
                // 提交新的后台任务
                BaseService.setWakeTask(handler.service, Executors.newSingleThreadExecutor().submit(new WakeLockLoopTask(this)));
            }

        }
    }
}
