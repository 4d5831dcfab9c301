/*
 * Moves the call-manager restart onto the UI thread. It posts a ServiceRestartTask built from this
 * task, which reaches the service through this task's handler.
 */
package com.mc.xiaomi1.bluetooth;

import app.plugin.AppUtils;

/**
 * 服务重绑定任务
 * 功能：处理服务重新绑定的逻辑
 */
public class ServiceRebindTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public ServiceRebindTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 执行服务重启任务
        AppUtils.runOnUiThread(handler.service.getApplicationContext(), new ServiceRestartTask(this));
    }
}
