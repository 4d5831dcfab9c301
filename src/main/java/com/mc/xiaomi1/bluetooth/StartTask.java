/*
 * Runs BaseService.startup for the handler's service. It adds no checks or arguments of its own.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 启动任务
 */
public class StartTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public StartTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.startup(handler.service);
    }
}
