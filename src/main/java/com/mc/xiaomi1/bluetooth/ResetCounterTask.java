/*
 * Sets the connection's lastHighAlert time back to zero. A connection must already exist, because
 * no null check is made.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 重置最后高警报时间任务
 */
public class ResetCounterTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public ResetCounterTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 重置最后高警报时间
        BaseService.getConnection(handler.service).lastHighAlert = 0L;
    }
}
