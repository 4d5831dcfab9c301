/*
 * Posts a ConnectionCheckRunnable to a new Handler on the main looper, so that its toast is shown
 * from the main thread.
 */
package com.mc.xiaomi1.bluetooth;

import android.os.Handler;
import android.os.Looper;

public class PostToMainRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public PostToMainRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ConnectionCheckRunnable(this));
    }
}
