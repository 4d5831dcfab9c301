/*
 * Applies a ringer mode number taken from the intent to the system AudioManager. A null manager is
 * skipped.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 设置手机铃声模式的任务
 * 主要功能：
 * 1. 设置手机的铃声模式（静音/振动/普通）
 * 2. 与系统音频管理器交互
 */
public class SetRingerModeTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器引用
    public final Intent intent;                 // 传入的意图，包含铃声模式参数

    /**
     * 构造函数
     * @param handler 服务命令处理器
     * @param intent 包含铃声模式信息的意图
     */
    public SetRingerModeTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 获取系统音频管理器
        AudioManager audioManager = (AudioManager) handler.service.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 从意图中获取要设置的铃声模式并应用
            audioManager.setRingerMode(intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0));
        }
    }
}
