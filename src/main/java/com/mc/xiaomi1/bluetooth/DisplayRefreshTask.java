/*
 * Refreshes the connection's throttle with the connection's own context. StopServiceTask submits
 * it only after checking that the connection exists.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 刷新任务
 * 用连接管理器的上下文刷新节流器
 */
public class DisplayRefreshTask implements Runnable {
    public final StopServiceTask task; // 停止服务任务引用

    public DisplayRefreshTask(StopServiceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaseService.getConnection(task.handler.service).throttle.refresh(BaseService.getConnection(task.handler.service).context);
    }
}
