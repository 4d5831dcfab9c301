/*
 * A Runnable that does nothing. PictureTask passes it as the callback argument to sendNavImage.
 */
package com.mc.xiaomi1.bluetooth;

/**
 * 空回调任务
 * 功能：提供空回调实现
 */
public class EmptyCallback implements Runnable {
    public final PictureTask task; // 图片任务引用

    public EmptyCallback(PictureTask task) {
        this.task = task;
    }

    // 空回调实现，不执行任何操作
    @Override
    public void run() {
    }
}
