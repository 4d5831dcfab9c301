/*
 * Hides the picture on the connection's mode, reaching the service through the poster's
 * notification task and its handler.
 */
package com.mc.xiaomi1.bluetooth;

public class DelayedTask implements Runnable {
    public final DelayedPostTask poster;

    public DelayedTask(DelayedPostTask poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        BaseService.getConnection(poster.task.handler.service).mode.hidePicture();
    }
}
