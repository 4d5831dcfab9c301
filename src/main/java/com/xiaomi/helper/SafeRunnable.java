/*
 * run calls execute and discards any Throwable it throws, Errors included.
 */
package com.xiaomi.helper;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
        }
    }

    public abstract void execute();

}
