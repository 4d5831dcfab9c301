/*
 * Sends an image URI from the intent's picture extra to the connection mode as a navigation image,
 * with an EmptyCallback as the callback. A missing URI or a missing connection ends the task
 * quietly. The connection state itself is not checked.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.net.Uri;

/**
 * 处理图片数据任务
 * 功能：将图片数据传递给BLE连接管理器
 */
public class PictureTask implements Runnable {
    public final ServiceCommandHandler handler; // 服务命令处理器
    public final Intent intent; // 意图

    public PictureTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 获取图片URI
        Uri pictureUri = intent.getParcelableExtra("picture");
        // 无图片或无连接时退出
        if (pictureUri == null || BaseService.getConnection(handler.service) == null) {
            return;
        }
        // 将图片传递给BLE连接管理器
        BaseService.getConnection(handler.service).mode.sendNavImage(pictureUri, new EmptyCallback(this));
    }
}
