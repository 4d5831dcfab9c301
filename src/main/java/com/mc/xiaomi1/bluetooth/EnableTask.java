/*
 * Calls the service's startPhoneLost with true. The handler supplies the service, and the task
 * adds no checks.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 启用任务
 * 功能：启用服务功能
 */
public class EnableTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public EnableTask(ServiceCommandHandler handler) {
        this.handler = handler; // 构造函数中传入handler进行初始化
    }

    @Override
    public void run() {
        handler.service.startPhoneLost(true); // 启用服务
    }
}
