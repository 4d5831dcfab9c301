/*
 * Flushes the connection's current mode, fetched through getMode(). It makes no null or
 * connection-state check before doing so.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 刷新任务
 * 功能：执行模式刷新操作
 */
public class FlushTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public FlushTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).getMode().flush();
    }
}
