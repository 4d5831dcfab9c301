/*
 * Runs the connection mode's connected action, but only when a connection exists and reports
 * itself connected. Otherwise the task does nothing.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 连接状态下执行的任务
 */
public class ConnectedActionTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器

    public ConnectedActionTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null &&
                BaseService.getConnection(handler.service).isConnected()) { // 仅在已连接时执行
            BaseService.getConnection(handler.service).mode.runConnectedAction();
        }
    }
}
