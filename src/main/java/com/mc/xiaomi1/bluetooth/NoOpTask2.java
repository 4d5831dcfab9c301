/*
 * A Runnable whose run does nothing. It only holds the command handler it was built with.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 空任务
 */
public class NoOpTask2 implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public NoOpTask2(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    // 空实现
    @Override
    public void run() {
    }
}
