/*
 * Sets the connection's lastHeartAlert back to zero. As in ResetCounterTask, a connection must
 * already exist.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 重置时间戳任务
 * 功能：重置最后一次心率警报的时间戳
 */
public class ResetTimestampTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public ResetTimestampTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).lastHeartAlert = 0L; // 重置心率警报时间戳
    }
}
