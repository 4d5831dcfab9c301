/*
 * Runs on the main thread after PostToMainRunnable posts it, and shows one of two toasts depending
 * on the connection state.
 */
package com.mc.xiaomi1.bluetooth;

import app.plugin.AppUtils;

public class ConnectionCheckRunnable implements Runnable {
    public final PostToMainRunnable parent;

    public ConnectionCheckRunnable(PostToMainRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A missing connection and an inactive session both lead to the first toast; only an
        // active session selects the second.
        if (BaseService.getConnection(parent.handler.service) == null || !BaseService.getConnection(parent.handler.service).isSessionActive()) {
            AppUtils.showToast(parent.handler.service.getApplicationContext(),
                    "ac306bc3-5e73-4300-b90e-2098a7f3ff60");
        } else {
            AppUtils.showToast(parent.handler.service.getApplicationContext(),
                    "e3313cc4-6d6c-48c5-b6e1-a9feb20ee101");
        }
    }
}
