/*
 * Runs the wrapped task directly on whatever thread calls run. Any exception from the task
 * propagates to that caller.
 */
package com.mc.xiaomi1.bluetooth;

public class RunnableDelegateRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Runnable task;

    public RunnableDelegateRunnable(ServiceCommandHandler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
