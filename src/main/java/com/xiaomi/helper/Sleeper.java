/*
 * Runnable that blocks its thread for delayMillis, printing the stack trace if interrupted.
 */
package com.xiaomi.helper;

public class Sleeper implements Runnable {
    public final int delayMillis;

    public Sleeper(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
