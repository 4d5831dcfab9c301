/*
 * Empty callback that holds a SendTestNotificationTask and does nothing when run.
 */
package com.mc.xiaomi1.bluetooth;

public class NoOpCallback implements Runnable {

    public final SendTestNotificationTask task;

    public NoOpCallback(SendTestNotificationTask task) {
        this.task = task;
    }
    @Override
    public void run() {
    }
}
