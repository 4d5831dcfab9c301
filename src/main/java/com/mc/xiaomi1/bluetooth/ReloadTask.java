/*
 * Asks the existing connection to resync the ringer mode. A connection must already exist, because
 * no null check is made.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 重新同步响铃模式任务
 */
public class ReloadTask implements Runnable {
    public final ServiceCommandHandler handler;

    public ReloadTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).syncRingerMode();
    }
}
